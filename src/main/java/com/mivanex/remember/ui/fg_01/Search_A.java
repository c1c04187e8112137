/*
 * Search screen over notes and files. A query, submitted from the keyboard's editor action or the
 * tv_search button, clears both result lists, refills files from FileDao.findAllByName and notes
 * from NoteDao.findAllbyName, notifies both adapters, and shows ig_nosearch only when both lists
 * come back empty. The latest submitted text is kept in mText, which the two inner dialogs reuse
 * to reload the note list after they change a note. Row callbacks from SearchNoteAdapter either
 * open one of those dialogs or launch AddPenActivity for the chosen note. Leaving through
 * ig_finfish or the back key posts a "NewMsg" MessageEvent before finishing, and onDestroy closes
 * both DAOs.
 */
package com.mivanex.remember.ui.fg_01;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.dialog.widget.base.BaseDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.mivanex.remember.R;
import com.mivanex.remember.base.BaseActivity;
import com.mivanex.remember.share.eventmessage.MessageEvent;
import com.mivanex.remember.ui.adapter.SearAdapter;
import com.mivanex.remember.ui.adapter.SearchNoteAdapter;
import com.mivanex.remember.ui.addnotes.AddPenActivity;
import com.mivanex.remember.ui.sqllite.dao.FileDao;
import com.mivanex.remember.ui.sqllite.dao.NoteDao;
import com.mivanex.remember.ui.sqllite.dao.impl.FileDaoImpl;
import com.mivanex.remember.ui.sqllite.dao.impl.NoteDaoImpl;
import com.mivanex.remember.ui.sqllite.model.FileModel;
import com.mivanex.remember.ui.sqllite.model.InfoModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Search_A extends BaseActivity {

    @BindView(R.id.et_poi_ms)
    EditText et_poi_ms;
    @BindView(R.id.ry_filelist)
    RecyclerView ry_filelist;
    private Unbinder unbinder;
    @BindView(R.id.ry_info)
    RecyclerView ry_info;
    /**
     * Both lists are passed to their adapters and afterwards only changed in place, by clear and
     * then addAll, with notifyDataSetChanged after each change.
     */
    private List<FileModel> fileModels = new ArrayList<>();
    private SearAdapter adapter;
    private FileDao fileDao;
    private NoteDao noteDao;
    private SearchNoteAdapter infoAdapter;
    private Bitmap bit;
    private List<InfoModel> infoModelList = new ArrayList<>();
    private FengDialog fengDialog;
    private KaiQiDialog kaiQiDialog;
    @BindView(R.id.ig_nosearch)
    ImageView ig_nosearch;
    /**
     * Holds the text of the most recent submission and is set before the empty check. An empty
     * submission therefore overwrites it while the shown rows stay from the earlier search. The
     * dialogs reload notes with this value.
     */
    private String mText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ISShowToolBar = false;
        setContentView(R.layout.activity_search_);
        setToolbarVisibility(false);
        ImmersionBar.with(baseContext)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Binding runs after setContentView and before any bound view is touched below.
        unbinder = ButterKnife.bind(this);
        noteDao = new NoteDaoImpl(baseContext);
        fileDao = new FileDaoImpl(baseContext);

        ry_filelist.setLayoutManager(new LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false));
        adapter = new SearAdapter(baseContext, fileModels);
        ry_filelist.setAdapter(adapter);
        infoAdapter = new SearchNoteAdapter(baseContext, infoModelList,bit);
        ry_info.setAdapter(infoAdapter);

        // 监听
        infoAdapter.setOnDelListener(new SearchNoteAdapter.onSwipeListener() {
            @Override
            public void onfengClick(int pos) {
                // A row whose getFengcun() is 1 opens FengDialog, and any other value opens
                // KaiQiDialog. Both dialogs get the row's note id rather than its position, so the
                // DAO update targets that note even if the list is reloaded.
                if (infoModelList.get(pos).getFengcun() == 1) {
                    fengDialog = new FengDialog(baseContext,infoModelList.get(pos).getNoteid());
                    fengDialog.show();
                } else {
                    kaiQiDialog = new KaiQiDialog(baseContext,infoModelList.get(pos).getNoteid());
                    kaiQiDialog.show();
                }
            }

            @Override
            public void onDel(int pos) {

            }

            @Override
            public void chuandi(int pos) {
                // The extras carry the row's identity and display flags to AddPenActivity; pos is
                // the row's index in infoModelList at click time.
                Intent intent = new Intent(baseContext, AddPenActivity.class);
                intent.putExtra("fid", infoModelList.get(pos).getFid());
                intent.putExtra("beforeName", infoModelList.get(pos).getNotename());
                intent.putExtra("noteid", infoModelList.get(pos).getNoteid());
                intent.putExtra("ontop", infoModelList.get(pos).getOntop());
                intent.putExtra("showzy", infoModelList.get(pos).getShowzy());
                intent.putExtra("pos", pos);
                // The stored picture is a Base64 string that is decoded to raw bytes with
                // Base64.DEFAULT. Base64.decode throws IllegalArgumentException if the string is
                // not valid Base64.
                intent.putExtra("picture", Base64.decode(infoModelList.get(pos).getPicture().getBytes(), Base64.DEFAULT));
                startActivity(intent);
            }

            @Override
            public void onRename(int pos) {

            }

            @Override
            public void onmove(int pos) {

            }

            @Override
            public void onImagClick(int pos) {

            }
        });
        ry_info.setLayoutManager(new LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false));

        et_poi_ms.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Runs for every editor action without checking the action id, and returns true each
            // time, so the event is consumed even when the query is empty.
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                mText = et_poi_ms.getText().toString();
                if (TextUtils.isEmpty(mText)) {
                    Toast.makeText(baseContext, "请输入您所要搜索的文字", Toast.LENGTH_SHORT).show();
                    return true;
                }

                // Both lists are cleared before they are refilled, so results of an earlier query
                // never mix with the new ones.
                fileModels.clear();
                infoModelList.clear();
                fileModels.addAll(fileDao.findAllByName(mText));
                adapter.notifyDataSetChanged();
                infoModelList.addAll(noteDao.findAllbyName(mText));
                infoAdapter.notifyDataSetChanged();

                // For example, a query that matches two files and no notes leaves infoModelList
                // empty but still hides ig_nosearch, because the image shows only when both lists
                // are empty.
                if (infoModelList.size() == 0 && fileModels.size() == 0) {
                    ig_nosearch.setVisibility(View.VISIBLE);
                } else {
                    ig_nosearch.setVisibility(View.GONE);
                }
                return true;
            }
        });
    }

    /**
     * Dialog for a note whose getFengcun() is not 1. As an inner class it uses the activity's
     * noteDao, infoModelList, infoAdapter and mText directly.
     */
    private class KaiQiDialog extends BaseDialog {
        private Context mContext;
        private int notid;
        private TextView tv_delcanel;
        private TextView tv_delsumit;


        public KaiQiDialog(Context context, int notid) {
            super(context);
            this.mContext = context;
            this.notid = notid;
        }

        @Override
        public View onCreateView() {
            // Sets the dialog width to 70% of the screen width.
            widthScale(0.7f);
            showAnim(DialogIn);
            dismissAnim(DialogOut);
            View inflate = View.inflate(mContext, R.layout.item_kai, null);
            tv_delcanel = inflate.findViewById(R.id.tv_delcanel);
            tv_delsumit = inflate.findViewById(R.id.tv_delsumit);
            return inflate;
        }

        /**
         * Relies on onCreateView having run first, since both TextViews are assigned there.
         */
        @Override
        public void setUiBeforShow() {
            tv_delcanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            tv_delsumit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The note list is reloaded with the same query text only when the update
                    // returns true, and the file list is not reloaded. The dialog closes whether
                    // or not the update succeeds.
                    if (noteDao.updateKaiQIyId(notid)) {
                        Toast.makeText(mContext, "已经开启", Toast.LENGTH_SHORT).show();
                        infoModelList.clear();
                        infoModelList.addAll(noteDao.findAllbyName(mText));
                        infoAdapter.notifyDataSetChanged();
                    }
                    dismiss();
                }
            });
        }
    }

    /**
     * Same flow as KaiQiDialog, but it inflates item_feng and calls updateFengById; used for notes
     * whose getFengcun() is 1.
     */
    private class FengDialog extends BaseDialog {
        private Context mContext;
        private int notid;
        private TextView tv_delcanel;
        private TextView tv_delsumit;

        public FengDialog(Context context, int notid) {
            super(context);
            this.mContext = context;
            this.notid = notid;
        }

        @Override
        public View onCreateView() {
            widthScale(0.7f);
            showAnim(DialogIn);
            dismissAnim(DialogOut);
            View inflate = View.inflate(mContext, R.layout.item_feng, null);
            tv_delcanel = inflate.findViewById(R.id.tv_delcanel);
            tv_delsumit = inflate.findViewById(R.id.tv_delsumit);
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            tv_delcanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            tv_delsumit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (noteDao.updateFengById(notid)) {
                        Toast.makeText(mContext, "已经封存", Toast.LENGTH_SHORT).show();
                        infoModelList.clear();
                        infoModelList.addAll(noteDao.findAllbyName(mText));
                        infoAdapter.notifyDataSetChanged();
                    }
                    dismiss();
                }
            });
        }
    }

    @OnClick({R.id.tv_search, R.id.ig_finfish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // Same steps as the editor-action path above, so a change to one path needs the
                // same change in the other.
                mText = et_poi_ms.getText().toString();
                if (TextUtils.isEmpty(mText)) {
                    Toast.makeText(baseContext, "请输入您所要搜索的文字", Toast.LENGTH_SHORT).show();
                    return;
                }

                fileModels.clear();
                infoModelList.clear();
                fileModels.addAll(fileDao.findAllByName(mText));
                adapter.notifyDataSetChanged();
                infoModelList.addAll(noteDao.findAllbyName(mText));
                infoAdapter.notifyDataSetChanged();

                if (infoModelList.size() == 0 && fileModels.size() == 0) {
                    ig_nosearch.setVisibility(View.VISIBLE);
                } else {
                    ig_nosearch.setVisibility(View.GONE);
                }
                break;
            case R.id.ig_finfish:
                // Posts before finishing, so subscribers get the "NewMsg" event as this screen
                // closes.
                EventBus.getDefault().post(new MessageEvent("NewMsg", "1"));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both DAOs are closed here and not reopened. bit is recycled only when it is non-null.
        noteDao.closeDB();
        fileDao.closeDB();
        if (bit != null) {
            bit.recycle();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts the same "NewMsg" event as ig_finfish and finishes. super.onKeyDown is never
        // called, and false is returned for every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new MessageEvent("NewMsg", "1"));
            finish();
        }
        return false;
    }
}
