/*
 * Shows the notes of one folder, chosen by the "fid" extra, in a RecyclerView whose rows come from
 * the infoModels list loaded through NoteDao. Row callbacks from InfoAdapter open the inner
 * dialogs or start AddPenActivity and MoveFile_A. A popup menu switches batch-edit mode, toggles
 * summaries and re-sorts the list. Each dialog writes through noteDao and then refills infoModels
 * in place before notifying the adapter. noteDao is opened in onCreate and closed in onDestroy, so
 * every dialog, click and event handler relies on running between those two calls.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.mivanex.remember.share.Const;
import com.mivanex.remember.share.eventmessage.MessageEvent;
import com.mivanex.remember.ui.adapter.InfoAdapter;
import com.mivanex.remember.ui.addnotes.AddPenActivity;
import com.mivanex.remember.ui.sqllite.dao.NoteDao;
import com.mivanex.remember.ui.sqllite.dao.impl.NoteDaoImpl;
import com.mivanex.remember.ui.sqllite.model.InfoModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 笔记列表
 */
public class NoteList_A extends BaseActivity {

    @BindView(R.id.ry_allnotelist)
    RecyclerView ry_allnotelist;

    /**
     * The list handed to InfoAdapter and changed by every handler and dialog. After the adapter is
     * built, code refills it with clear then addAll and never reassigns it, so this activity keeps
     * working on the same object it gave the InfoAdapter constructor.
     */
    List<InfoModel> infoModels = new ArrayList<>();
    private InfoAdapter infoAdapter;
    private NoteDao noteDao;
    /**
     * Folder id read from the "fid" extra, or -1 when the extra is absent. Initial loads, reloads
     * from handlers and new-note starts pass this value.
     */
    private int fid;
    private Bitmap bitmap;
    /**
     * Each dialog field holds only the most recent instance, because every click builds a new
     * dialog.
     */
    private UpNoteDialog noteDialog;
    private DelNote delNote;
    private FengDialog fengDialog;
    private KaiQiDialog kaiQiDialog;
    private PopupWindow popupWindow;
    private View popview;
    /**
     * Starts true, and the summary toggle in the popup flips it.
     */
    private boolean IsShowZY = true;
    @BindView(R.id.ig_opensetting)
    ImageView ig_opensetting;
    @BindView(R.id.ll_allbian)
    LinearLayout ll_allbian;
    @BindView(R.id.ll_Allchose)
    LinearLayout ll_Allchose;
    @BindView(R.id.tv_noteAlname)
    TextView tv_noteAlname;
    /**
     * Overwritten by the rl_move scan before it is read, so after a scan it is true only when at
     * least one note is selected.
     */
    private boolean ISnoteMove = true;
    private boolean ISAll = false;
    private List<Integer> movenoteid;
    private DeleteAllDialog deleteAllDialog;
    /**
     * Ids of the selected notes, collected by rl_delete and handed to DeleteAllDialog.
     */
    private List<Integer> delnoteid;
    /**
     * Set by the rl_delete scan and read again inside DeleteAllDialog's confirm handler, so the
     * dialog depends on the scan having run first.
     */
    private boolean IsHaveDelNote = false;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ISShowToolBar = false;
        setContentView(R.layout.activity_note_list_);
        setToolbarVisibility(false);
        ImmersionBar.with(baseContext).
                statusBarDarkFont(true, 0.2f).
                init();
        // Must come after setContentView, because ButterKnife looks the bound ids up in the layout
        // that was just inflated.
        unbinder = ButterKnife.bind(this);
        tv_noteAlname.setText(this.getIntent().getStringExtra("fname"));
        // The only database access object in this activity. The inner dialogs use it through the
        // outer instance, and onDestroy closes it.
        noteDao = new NoteDaoImpl(baseContext);
        fid = getIntent().getIntExtra("fid", -1);
        // This assignment happens before the adapter is constructed, so the adapter receives this
        // loaded list.
        infoModels = noteDao.findAll(fid);

        ry_allnotelist.setLayoutManager(new LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false));
        infoAdapter = new InfoAdapter(baseContext, infoModels, bitmap);
        // Each callback gets an adapter position and indexes infoModels with it, so the position
        // must lie inside the current list.
        infoAdapter.setOnDelListener(new InfoAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                // The dialog gets the note's id and its folder id, but its reload uses the
                // activity's fid.
                delNote = new DelNote(baseContext, infoModels.get(pos).getNoteid(), infoModels.get(pos).getFid());
                delNote.show();
            }

            @Override
            public void onRename(int pos) {
                // The rename dialog gets the note's own fid, and it reloads with that value.
                noteDialog = new UpNoteDialog(baseContext, infoModels.get(pos).getNoteid(), infoModels.get(pos).getFid());
                noteDialog.show();
            }

            @Override
            public void onmove(int pos) {
                // Single-note move sends one int under "noteid", while the batch move in
                // onViewClicked sends an int[] under "listnoteid".
                Intent intent = new Intent(baseContext, MoveFile_A.class);
                intent.putExtra("noteid", infoModels.get(pos).getNoteid());
                startActivity(intent);
            }

            @Override
            public void onfengClick(int pos) {
                // A getFengcun() value of exactly 1 opens FengDialog, which calls updateFengById.
                // Any other value opens KaiQiDialog, which calls updateKaiQIyId.
                if (infoModels.get(pos).getFengcun() == 1) {
                    fengDialog = new FengDialog(baseContext, infoModels.get(pos).getNoteid());
                    fengDialog.show();
                } else {
                    kaiQiDialog = new KaiQiDialog(baseContext, infoModels.get(pos).getNoteid());
                    kaiQiDialog.show();
                }
            }

            @Override
            public void onImagClick(int position) {
                // Flips only this row's selection. notifyDataSetChanged then redraws every row.
                infoModels.get(position).setSelect(!infoModels.get(position).isSelect());
                infoAdapter.notifyDataSetChanged();
            }

            @Override
            public void chuandi(int pos) {
                Intent intent = new Intent(baseContext, AddPenActivity.class);

                // The stored picture is Base64 text that is decoded into raw bytes for the editor.
                // getPicture() must return non-null text, or getBytes throws before the activity
                // starts.
                byte[] bs = Base64.decode(infoModels.get(pos).getPicture().getBytes(), Base64.DEFAULT);
                intent.putExtra("picture", bs);
                intent.putExtra("fid", infoModels.get(pos).getFid());
                intent.putExtra("beforeName", infoModels.get(pos).getNotename());
                intent.putExtra("noteid", infoModels.get(pos).getNoteid());
                // Together with the extras above, these carry the note's current state so
                // AddPenActivity opens on the existing note. "pos" is the row's adapter position.
                intent.putExtra("ontop", infoModels.get(pos).getOntop());
                intent.putExtra("showzy", infoModels.get(pos).getShowzy());
                intent.putExtra("pos", pos);
                startActivity(intent);
            }
        });
        ry_allnotelist.setAdapter(infoAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bitmap is null-checked because recycle is only called on an existing Bitmap.
        if (bitmap != null) bitmap.recycle();
        // Releases the view bindings and the database handle that onCreate opened.
        unbinder.unbind();
        noteDao.closeDB();
    }

    /**
     * One handler for six view ids, dispatched on the clicked view's id.
     */
    @OnClick({R.id.ig_finfish, R.id.ig_opensetting, R.id.tv_allchoose, R.id.tv_allcanel, R.id.rl_delete, R.id.rl_move})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ig_finfish:
                finish();
                // finish() does not end this method, so the "NewMsg" event is still posted.
                // onEventBus here reloads on that same name.
                EventBus.getDefault().post(new MessageEvent("NewMsg", "1"));
                break;
            case R.id.ig_opensetting:
                showPopouview(view);
                break;
            case R.id.rl_delete:
                // A fresh list on each press keeps ids from an earlier press out of this batch.
                delnoteid = new ArrayList<>();
                delnoteid.clear();
                // Reset first, then set true on the first selected note, so it ends true only if
                // some row is selected. For example, with rows 0 and 2 of three selected, it ends
                // true and delnoteid holds those two ids.
                IsHaveDelNote = false;
                for (int i = 0; i < infoModels.size(); i++) {
                    if (infoModels.get(i).isSelect()) {
                        IsHaveDelNote = true;
                        delnoteid.add(infoModels.get(i).getNoteid());
                    }
                }
                if (IsHaveDelNote) {
                    deleteAllDialog = new DeleteAllDialog(baseContext, delnoteid);
                    deleteAllDialog.show();
                } else {
                    Toast.makeText(baseContext, "请选择你要删除的文件", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_move:
                movenoteid = new ArrayList<>();
                // Same scan as delete. For an empty list the loop never runs and the flag stays
                // false, so the toast is shown and the method returns.
                ISnoteMove = false;
                for (int i = 0; i < infoModels.size(); i++) {
                    if (infoModels.get(i).isSelect()) {
                        ISnoteMove = true;
                        movenoteid.add(infoModels.get(i).getNoteid());
                    }
                }
                if (infoModels.size() == 0) ISnoteMove = false;
                if (!ISnoteMove) {
                    Toast.makeText(baseContext, "请选择你要移动笔记", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(baseContext, MoveFile_A.class);
                // The extra is sent as int[], so the boxed ids are unboxed one by one. For
                // example, selected ids 3 and 7 become {3, 7}.
                int[] noteIds = new int[movenoteid.size()];
                for (int i = 0; i < movenoteid.size(); i++) {
                    noteIds[i] = movenoteid.get(i);
                }
                intent.putExtra("listnoteid", noteIds);
                startActivity(intent);
                break;
            case R.id.tv_allchoose:
                // Select all sets isSelect on every model but leaves batch mode and the bars as
                // they are.
                ISAll = true;
                for (int i = 0; i < infoModels.size(); i++) {
                    infoModels.get(i).setSelect(ISAll);
                }
                infoAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_allcanel:
                // Cancel clears both the selection and the ISshow flag on every model, then hides
                // both batch bars and shows the settings icon again.
                ISAll = false;
                for (int i = 0; i < infoModels.size(); i++) {
                    infoModels.get(i).setSelect(ISAll);
                    infoModels.get(i).setISshow(ISAll);
                }
                infoAdapter.notifyDataSetChanged();
                ll_allbian.setVisibility(View.GONE);
                ll_Allchose.setVisibility(View.GONE);
                ig_opensetting.setVisibility(View.VISIBLE);
                break;
        }

    }

    private void showPopouview(View view) {
        // The content view is inflated again on every call, while the PopupWindow itself is
        // created only on the first call and reused after that.
        popview = LayoutInflater.from(baseContext).inflate(R.layout.popou_note, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popview,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        // Anchors the popup below the view that was clicked, which is the settings icon.
        popupWindow.showAsDropDown(view);

        popview.findViewById(R.id.ll_bianji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(baseContext, "批量编辑", Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
                ll_allbian.setVisibility(View.VISIBLE);
                ll_Allchose.setVisibility(View.VISIBLE);
                ig_opensetting.setVisibility(View.GONE);
                // Enters batch-edit mode by setting ISshow on every model, after showing both
                // batch bars and hiding the settings icon.
                for (int i = 0; i < infoModels.size(); i++) {
                    infoModels.get(i).setISshow(true);
                }
                infoAdapter.notifyDataSetChanged();
            }
        });

        popview.findViewById(R.id.ll_newnote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(baseContext, AddPenActivity.class);
                // A new note is started with only this folder's fid, and no note id or picture.
                intent.putExtra("fid", fid);
                startActivity(intent);
            }
        });
        TextView tv_zhaiyaos = popview.findViewById(R.id.tv_zhaiyaos);
        popview.findViewById(R.id.ll_showzy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle: when IsShowZY is false, every model's ISshowZY and the flag become true.
                // Otherwise both become false, and the label text is swapped each time.
                if (!IsShowZY) {
                    tv_zhaiyaos.setText("显示摘要");
                    for (int i = 0; i < infoModels.size(); i++) {
                        infoModels.get(i).setISshowZY(true);
                    }
                    IsShowZY = true;
                } else {
                    tv_zhaiyaos.setText("隐藏摘要");
                    for (int i = 0; i < infoModels.size(); i++) {
                        infoModels.get(i).setISshowZY(false);
                    }
                    IsShowZY = false;
                }
                infoAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
        popview.findViewById(R.id.ll_cretetime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the rows with those that findAllbyNewTime returns for this folder, in
                // the order it returns them.
                infoModels.clear();
                infoModels.addAll(noteDao.findAllbyNewTime(fid));
                infoAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
        popview.findViewById(R.id.ll_uptime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as above, using the order from findAllbyTime.
                infoModels.clear();
                infoModels.addAll(noteDao.findAllbyTime(fid));
                infoAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });

    }

    @Override
    public void onEventBus(MessageEvent event) {
        // The base class handles the event first. A null or empty name is then ignored.
        super.onEventBus(event);
        String name = event.name;
        if (TextUtils.isEmpty(name)) return;
        if (name.equals("NewMsg")) {
            infoModels.clear();
            // Reloads from the database and leaves batch-edit mode by hiding both bars and showing
            // the settings icon.
            infoModels.addAll(noteDao.findAll(fid));
            infoAdapter.notifyDataSetChanged();
            ll_allbian.setVisibility(View.GONE);
            ig_opensetting.setVisibility(View.VISIBLE);
            ll_Allchose.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does the same as ig_finfish: it finishes and posts "NewMsg". The method returns
        // false for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            EventBus.getDefault().post(new MessageEvent("NewMsg", "1"));
        }
        return false;
    }

    /**
     * 批量删除笔记Dialog
     */
    private class DeleteAllDialog extends BaseDialog {
        private TextView tv_delcanel;
        private TextView tv_delsumit;
        private Context mContext;
        /**
         * Ids collected by rl_delete when this dialog was built.
         */
        private List<Integer> fnoteIds;
        /**
         * deleted holds the result of the last batch delete and decides which toast is shown.
         */
        private boolean deleted;

        public DeleteAllDialog(Context context, List<Integer> fnoteIds) {
            super(context);
            this.mContext = context;
            this.fnoteIds = fnoteIds;
        }

        @Override
        public View onCreateView() {
            // Uses 70% of the screen width, with the shared enter and exit animations from Const.
            widthScale(0.7f);
            showAnim(Const.DialogIn);
            dismissAnim(Const.DialogOut);
            View inflate = View.inflate(mContext, R.layout.item_dialogdelf, null);
            tv_delcanel = inflate.findViewById(R.id.tv_delcanel);
            tv_delsumit = inflate.findViewById(R.id.tv_delsumit);
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            // Cancel only dismisses, leaving the selection and batch mode unchanged.
            tv_delcanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            tv_delsumit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reads the activity's flag rather than its own list. rl_delete builds this
                    // dialog only when the flag was true.
                    if (IsHaveDelNote) {
                        // deletAllNoteid takes an int[], so the list is unboxed. For example, [4,
                        // 9] becomes {4, 9}.
                        int[] noteIds = new int[fnoteIds.size()];
                        for (int i = 0; i < fnoteIds.size(); i++) {
                            noteIds[i] = fnoteIds.get(i);
                        }

                        deleted = noteDao.deletAllNoteid(noteIds);
                    }
                    // On success it reloads the folder and leaves batch-edit mode. On failure it
                    // shows a failure toast and leaves the view as it was.
                    if (deleted) {
                        infoModels.clear();
                        infoModels.addAll(noteDao.findAll(fid));
                        infoAdapter.notifyDataSetChanged();
                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                        ll_allbian.setVisibility(View.GONE);
                        ll_Allchose.setVisibility(View.GONE);
                        ig_opensetting.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                    // The dialog closes whichever branch ran.
                    dismiss();
                }
            });

        }
    }

    /**
     * 修改笔记Dialog
     */
    private class UpNoteDialog extends BaseDialog {

        private Context mContext;
        private ImageView ig_clear;
        private EditText et_upfile;
        private TextView tv_upcanel;

        private TextView tv_upsumit;
        private int upid;
        private int fid;
        private TextView tv_notelength;

        /**
         * This fid shadows the activity's fid and comes from the note's getFid(), so the reload
         * after rename uses the note's folder.
         */
        public UpNoteDialog(Context context, int id, int fid) {
            super(context);
            this.upid = id;
            mContext = context;
            this.fid = fid;
        }


        @Override
        public View onCreateView() {
            widthScale(0.7f);
            showAnim(Const.DialogIn);
            dismissAnim(Const.DialogOut);
            View inflate = View.inflate(mContext, R.layout.item_dialognote, null);
            et_upfile = inflate.findViewById(R.id.et_upnote);
            ig_clear = inflate.findViewById(R.id.ig_clear);
            tv_upcanel = inflate.findViewById(R.id.tv_upcanel);
            tv_upsumit = inflate.findViewById(R.id.tv_upsumit);
            tv_notelength = inflate.findViewById(R.id.tv_notelength);
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            tv_upcanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            tv_upsumit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty name shows a toast and returns without dismissing, so the user can
                    // keep typing.
                    if (TextUtils.isEmpty(et_upfile.getText().toString())) {
                        Toast.makeText(mContext, "修改文件为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // More than 10 characters shows the length hint and returns with the dialog
                    // still open. For example, 10 characters pass and 11 are rejected.
                    if (et_upfile.getText().length() > 10) {
                        tv_notelength.setVisibility(View.VISIBLE);
                        return;
                    }
                    String notename = et_upfile.getText().toString();
                    //格式化日期
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The "yyyy-MM-dd HH:mm:ss" pattern always gives a 19-character timestamp, and
                    // it is stored with the new name.
                    String time = format.format(new Date());
                    // The update is built from the note id, the new name and the timestamp. Only a
                    // true result triggers the reload, and the dialog is dismissed either way.
                    if (noteDao.update(new InfoModel(upid, notename, time))) {
                        Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                        infoModels.clear();
                        infoModels.addAll(noteDao.findAll(fid));
                        infoAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
                    }
                    dismiss();
                }
            });
            ig_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The field is cleared only when it holds text.
                    if (!et_upfile.getText().toString().isEmpty()) {
                        et_upfile.setText("");
                    }
                }
            });
        }
    }

    /**
     * 删除笔记Dialog
     */
    private class DelNote extends BaseDialog {
        private TextView tv_delcanel;
        private TextView tv_delsumit;
        private Context mContext;
        private int deleteid;
        private int fids;

        /**
         * Stores the note id to delete. The reload after deleting uses the activity's fid.
         */
        public DelNote(Context context, int id, int fids) {
            super(context);
            this.mContext = context;
            this.deleteid = id;
            this.fids = fids;
        }

        @Override
        public View onCreateView() {
            widthScale(0.7f);
            showAnim(Const.DialogIn);
            dismissAnim(Const.DialogOut);
            View inflate = View.inflate(mContext, R.layout.item_dialogdelf, null);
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
                    // Deletes by note id. On true it reloads the folder and shows the success
                    // toast, and on false only the failure toast.
                    if (noteDao.delete(deleteid)) {
                        infoModels.clear();
                        infoModels.addAll(noteDao.findAll(fid));
                        infoAdapter.notifyDataSetChanged();
                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                    dismiss();
                }
            });

        }
    }

    /**
     * 笔记开启 dialog
     */
    private class KaiQiDialog extends BaseDialog {
        private TextView tv_delcanel;
        private TextView tv_delsumit;
        private Context mContext;
        private int notid;

        /**
         * Keeps the id of the note whose state updateKaiQIyId changes.
         */
        public KaiQiDialog(Context context, int id) {
            super(context);
            this.mContext = context;
            this.notid = id;
        }

        @Override
        public View onCreateView() {
            widthScale(0.7f);
            showAnim(DialogIn);
            dismissAnim(DialogOut);
            View inflate = View.inflate(mContext, R.layout.item_kai, null);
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
                    // Only a true result shows the toast and reloads. A false result just
                    // dismisses the dialog without any message.
                    if (noteDao.updateKaiQIyId(notid)) {
                        Toast.makeText(mContext, "已经开启", Toast.LENGTH_SHORT).show();
                        infoModels.clear();
                        infoModels.addAll(noteDao.findAll(fid));
                        infoAdapter.notifyDataSetChanged();
                    }

                    dismiss();
                }
            });

        }
    }

    /**
     * 笔记封存 dialog
     */
    private class FengDialog extends BaseDialog {
        private TextView tv_delcanel;
        private TextView tv_delsumit;
        private Context mContext;
        private int notid;

        /**
         * Keeps the id of the note passed to updateFengById.
         */
        public FengDialog(Context context, int id) {
            super(context);
            this.mContext = context;
            this.notid = id;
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
                    // Same pattern as KaiQiDialog: on true it shows a toast and reloads, and on
                    // false it only dismisses.
                    if (noteDao.updateFengById(notid)) {
                        Toast.makeText(mContext, "已经封存", Toast.LENGTH_SHORT).show();
                        infoModels.clear();
                        infoModels.addAll(noteDao.findAll(fid));
                        infoAdapter.notifyDataSetChanged();
                    }

                    dismiss();
                }
            });

        }
    }
}
