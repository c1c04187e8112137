/*
 * Lets the user pick a folder and then either saves a new note into it or moves existing notes
 * into it, depending on the intent extras. Tapping a row in the folder list only records that
 * folder's id in fid. The move button then reads the extras to choose between a starred new note,
 * a pinned new note, a batch move and a single-note move. A nested dialog creates folders and
 * refills the list that was handed to the adapter. Every way out (cancel, both back controls, the
 * back key, a finished save or move) posts MessageEvent("NewMsg", "1") before finishing.
 */
package com.mivanex.remember.ui.fg_01;

import android.content.Context;
import android.content.Intent;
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

import com.flyco.dialog.widget.base.BaseDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.mivanex.remember.R;
import com.mivanex.remember.base.BaseActivity;
import com.mivanex.remember.share.Const;
import com.mivanex.remember.share.eventmessage.MessageEvent;
import com.mivanex.remember.ui.MainActivity;
import com.mivanex.remember.ui.adapter.MoveNoteAdapter;
import com.mivanex.remember.ui.sqllite.dao.FileDao;
import com.mivanex.remember.ui.sqllite.dao.NoteDao;
import com.mivanex.remember.ui.sqllite.dao.impl.FileDaoImpl;
import com.mivanex.remember.ui.sqllite.dao.impl.NoteDaoImpl;
import com.mivanex.remember.ui.sqllite.model.FileModel;
import com.mivanex.remember.ui.sqllite.model.InfoModel;
import com.mivanex.remember.utils.ActivityStack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MoveFile_A extends BaseActivity {


    @BindView(R.id.ry_file)
    RecyclerView ry_file;
    @BindView(R.id.tv_newFile)
    TextView tv_newFile;
    @BindView(R.id.tv_movefile)
    TextView tv_movefile;
    @BindView(R.id.tv_base_right)
    TextView tv_base_right;
    @BindView(R.id.img_base_back)
    ImageView img_base_back;
    @BindView(R.id.tv_base_back)
    TextView tv_base_back;

    private NoteDao noteDao;
    private FileDao fileDao;
    /**
     * Passed to the adapter in onCreate and later cleared and refilled in place after a folder is
     * created, so the adapter's list is the same object.
     */
    private List<FileModel> fileModels = new ArrayList<>();
    /**
     * Target folder id; it stays 0 unless a row is tapped, so pressing move without choosing saves
     * or moves into folder 0.
     */
    private int fid = 0;
    private NewfileDialog newfileDialog;
    private MoveNoteAdapter moveNoteAdapter;
    private String newDataTime;
    private String newFileName;
    private SimpleDateFormat dateFormat;
    private boolean moved;
    /**
     * Set in onCreate only for a single-note move; in every other case it stays 0 and is not read.
     */
    private int noteid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_file_);
        ButterKnife.bind(this);
        ImmersionBar.with(baseContext).statusBarDarkFont(true, 0.2f).init();
        mImmersionBar.navigationBarColor(R.color.base_text).keyboardEnable(false).init();
        fileDao = new FileDaoImpl(baseContext);
        noteDao = new NoteDaoImpl(baseContext);
        // Folders are loaded once here; afterwards only the new-folder dialog reloads them.
        fileModels = fileDao.findAll();
        // Date-only pattern used for both date fields of notes saved below, e.g. "2020-03-05" with
        // no time part.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // A single note is being moved only when no create type is given and a note id is passed
        if (getIntent().getIntExtra("createtype", -1) != 0 && getIntent().getIntExtra("createtype", -1) != 1
                && getIntent().getIntExtra("noteid", -1) != -1) {
            noteid = getIntent().getIntExtra("noteid", -1);
        }
        init_title("全部文件夹", "取消", "返回");
        // The right title button and both back controls behave the same as the hardware back key.
        tv_base_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent("NewMsg", "1"));
                finish();

            }
        });

        img_base_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent("NewMsg", "1"));
                finish();
            }
        });
        tv_base_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent("NewMsg", "1"));
                finish();
            }
        });
        moveNoteAdapter = new MoveNoteAdapter(baseContext, fileModels);
        linearLayoutManager = new LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false);
        ry_file.setLayoutManager(linearLayoutManager);
        ry_file.setAdapter(moveNoteAdapter);
        // A row tap only stores that folder's id; nothing is written until tv_movefile is clicked.
        moveNoteAdapter.setOnDelListener(new MoveNoteAdapter.onSwipeListener() {
            @Override
            public void onClieck(int pos) {
                fid = fileModels.get(pos).getFid();
            }
        });
    }


    @OnClick({R.id.tv_newFile, R.id.tv_movefile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_newFile:
                newfileDialog = new NewfileDialog(baseContext);
                newfileDialog.show();
                break;
            // The createtype extra picks the action: 0 saves a starred note, 1 a pinned note, and
            // any other value (-1 when absent) moves notes. For a move, a noteid of -1 means the
            // listnoteid array is used; otherwise one note, e.g. noteid 5, is moved with
            // updateFid(fid, 5).
            case R.id.tv_movefile:
                if (getIntent().getIntExtra("createtype", -1) == 0) {
                    // noteDao.updateFeng() runs before the save in both create branches.
                    noteDao.updateFeng();
                    // The mbytes extra is stored as Base64 text. This branch differs from the
                    // createtype 1 branch in the fifth argument, the int pair 0, 1 (versus 1, 0)
                    // and the toast.
                    noteDao.save(new InfoModel(fid, getIntent().getStringExtra("bfname"), dateFormat.format(new Date()), Base64.encodeToString(getIntent().getByteArrayExtra("mbytes"), Base64.DEFAULT), "", dateFormat.format(new Date()), 0, 1, getIntent().getStringExtra("jsonstring"), getIntent().getStringExtra("jsonkey"), 1, getIntent().getIntExtra("istankuang",0)));
                    EventBus.getDefault().post(new MessageEvent("NewMsg", "1"));
                    Toast.makeText(baseContext, "标星成功", Toast.LENGTH_SHORT).show();
                    // MainActivity is started, then every other activity on the stack is popped,
                    // so this one and any screens under it are closed.
                    startActivity(new Intent(baseContext, MainActivity.class));
                    ActivityStack.getScreenManager().popAllActivityExceptOne(MainActivity.class);
                    finish();
                } else {
                    if (getIntent().getIntExtra("createtype", -1) == 1) {
                        noteDao.updateFeng();
                        noteDao.save(new InfoModel(fid, getIntent().getStringExtra("bfname"), dateFormat.format(new Date()), Base64.encodeToString(getIntent().getByteArrayExtra("mbytes"), Base64.DEFAULT), "！", dateFormat.format(new Date()), 1, 0, getIntent().getStringExtra("jsonString"), getIntent().getStringExtra("jsonkey"), 1, getIntent().getIntExtra("istankuang",0)));
                        EventBus.getDefault().post(new MessageEvent("NewMsg", "1"));
                        Toast.makeText(baseContext, "置顶成功", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(baseContext, MainActivity.class));
                        ActivityStack.getScreenManager().popAllActivityExceptOne(MainActivity.class);
                        finish();
                    } else {
                        // With no single note id, the ids of all notes to move come from the int
                        // array extra.
                        if (getIntent().getIntExtra("noteid", -1) == -1) {
                            int[] noteIds = getIntent().getIntArrayExtra("listnoteid");
                            // When updateAllNote returns false, no event is posted and the screen
                            // stays open with no message.
                            moved = noteDao.updateAllNote(fid, noteIds);
                            if (moved) {
                                EventBus.getDefault().post(new MessageEvent("NewMsg", "1"));
                                finish();
                                Toast.makeText(baseContext, "笔记移动成功", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // Uses the note id captured in onCreate, not a fresh read of the
                            // extra.
                            moved = noteDao.updateFid(fid, noteid);
                            if (moved) {
                                EventBus.getDefault().post(new MessageEvent("NewMsg", "1"));
                                finish();
                                Toast.makeText(baseContext, "笔记移动成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                }

                break;
        }
    }

    /**
     * Inner dialog that asks for a folder name and saves it through the activity's fileDao, then
     * refreshes the activity's folder list.
     */
    private class NewfileDialog extends BaseDialog {
        private ImageView ig_clear;
        private TextView tv_notelength;
        private EditText et_file;
        private TextView tv_canel, tv_sumit;
        private Context mContext;

        public NewfileDialog(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public View onCreateView() {
            // The dialog takes 0.7 of the screen width and uses the app's shared in/out
            // animations.
            widthScale(0.7f);
            showAnim(Const.DialogIn);
            dismissAnim(Const.DialogOut);
            View view = View.inflate(mContext, R.layout.item_dialognf, null);
            tv_notelength = view.findViewById(R.id.tv_notelength);
            tv_canel = view.findViewById(R.id.tv_canel);
            tv_sumit = view.findViewById(R.id.tv_sumit);
            et_file = view.findViewById(R.id.et_file);
            ig_clear = view.findViewById(R.id.ig_clear);
            return view;
        }

        @Override
        public void setUiBeforShow() {
            tv_canel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            tv_sumit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(et_file.getText().toString())) {
                        Toast.makeText(mContext, "添加失败添加文件夹为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // Names longer than 10 characters only show the length hint and are not
                        // saved; the dialog stays open, as it does for an empty name.
                        if (et_file.getText().length() > 10) {
                            tv_notelength.setVisibility(View.VISIBLE);

                        } else {
                            tv_notelength.setVisibility(View.GONE);
                            newFileName = et_file.getText().toString();
                            // Folders get a full date-time stamp, unlike the date-only note dates,
                            // and the same value is used for both time fields of FileModel.
                            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            newDataTime = timeFormat.format(new Date());
                            // After a successful save the list is reloaded from the database
                            // rather than appending the new model, so it holds exactly what
                            // storage returns.
                            if (fileDao.save(new FileModel(newFileName, newDataTime, newDataTime))) {
                                Toast.makeText(mContext, "文件夹创建成功", Toast.LENGTH_SHORT).show();
                                fileModels.clear();
                                fileModels.addAll(fileDao.findAll());
                                moveNoteAdapter.notifyDataSetChanged();

                            } else {
                                Toast.makeText(mContext, "文件夹创建失败", Toast.LENGTH_SHORT).show();
                            }
                            // Reached after both success and failure, so the dialog only stays
                            // open for an empty or too-long name.
                            dismiss();
                        }
                    }
                }
            });
            ig_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the text only when something is there.
                    if (!et_file.getText().toString().isEmpty()) {
                        et_file.setText("");
                    }
                }
            });
        }
    }

    /**
     * Posts the refresh event and finishes on the back key; other keys do nothing here, and false
     * is returned for all keys.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                EventBus.getDefault().post(new MessageEvent("NewMsg", "1"));
                finish();
                break;
            }
        }
        return false;
    }

    /**
     * Closes the folder DAO's database when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        fileDao.closeDB();
    }
}
