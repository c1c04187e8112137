/*
 * Shows the home screen of folders and notes in two RecyclerViews, loading both from the folder
 * and note DAOs into fileAll and infoModels, the lists handed to the adapters. Taps, swipe-menu
 * callbacks and popup items either start other activities or open one of the inner dialogs. Each
 * dialog writes through a DAO and then refills the shared lists with clear and addAll before
 * notifying the adapters. An edit mode, entered from the popup and left through cancel, a
 * confirmed bulk delete or a NewMsg event, shows row checkboxes whose selections drive bulk move
 * and delete. Pen connection state comes from the pen agent at start through a Handler message,
 * and later from EventBus events.
 */
package com.mivanex.remember.ui.fg_01;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.dialog.widget.base.BaseDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tqltech.tqlpencomm.PenCommAgent;
import com.mivanex.remember.R;
import com.mivanex.remember.base.BaseFragment;
import com.mivanex.remember.share.Const;
import com.mivanex.remember.share.eventmessage.MessageEvent;
import com.mivanex.remember.ui.adapter.FilelistAdapter;
import com.mivanex.remember.ui.adapter.InfoAdapter;
import com.mivanex.remember.ui.addnotes.AddPenActivity;
import com.mivanex.remember.ui.linkpen.LinkPenActivity;
import com.mivanex.remember.ui.linkpen.UpdatePen_A;
import com.mivanex.remember.ui.sqllite.dao.FileDao;
import com.mivanex.remember.ui.sqllite.dao.NoteDao;
import com.mivanex.remember.ui.sqllite.dao.impl.FileDaoImpl;
import com.mivanex.remember.ui.sqllite.dao.impl.NoteDaoImpl;
import com.mivanex.remember.ui.sqllite.model.FileModel;
import com.mivanex.remember.ui.sqllite.model.InfoModel;
import com.mivanex.remember.utils.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
public class Fg_home extends BaseFragment {


    /**
     * Set in onCreateView and released in onDestroyView; the bound views below are usable only
     * between those two calls.
     */
    Unbinder unbinder;
    /**
     * Link icon: its image follows the pen connection state, and a tap opens UpdatePen_A when
     * blueConnects is true and LinkPenActivity otherwise.
     */
    @BindView(R.id.ig_lnk)
    ImageView ig_lnk;
    /**
     * Opens the popup menu; it is hidden while edit mode is on and shown again when edit mode
     * ends.
     */
    @BindView(R.id.ig_menu)
    ImageView ig_menu;
    /**
     * Folder list, backed by fileAll through FilelistAdapter.
     */
    @BindView(R.id.ry_filelist)
    RecyclerView ry_filelist;
    /**
     * Note list, backed by infoModels through InfoAdapter.
     */
    @BindView(R.id.ry_info)
    RecyclerView ry_info;
    @BindView(R.id.ig_addNote)
    ImageView ig_addNote;
    /**
     * Shown and hidden together with ll_allbian and ll_Allchose as part of the edit-mode bar.
     */
    @BindView(R.id.tv_kong)
    TextView tv_kong;
    /**
     * Empty-state view, visible when the note query returns no rows; ll_searchs and rl_notlist are
     * hidden then, and the reverse holds when rows exist.
     */
    @BindView(R.id.ll_cNote)
    LinearLayout ll_cNote;
    @BindView(R.id.ll_searchs)
    LinearLayout ll_searchs;

    @BindView(R.id.ll_allbian)
    LinearLayout ll_allbian;
    @BindView(R.id.ll_Allchose)
    LinearLayout ll_Allchose;

    @BindView(R.id.rl_notlist)
    RelativeLayout rl_notlist;


    /**
     * Each dialog field keeps only the most recently opened instance; a new one is built on every
     * open so it carries the ids of the row that was tapped.
     */
    private DeleteDialog deleteDialog;
    private DeleteAllDialog deleteAllDialog;
    private DelNote delNote;
    private KaiQiDialog kaiQiDialog;
    private FengDialog fengDialog;

    private View view;
    private FilelistAdapter adapter;
    private InfoAdapter infoAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Shared by both adapters and every dialog. Reloads clear and refill these same list objects
     * instead of assigning new ones, because these objects were passed to the adapter constructors
     * in initview.
     */
    private List<FileModel> fileAll = new ArrayList<>();
    private List<InfoModel> infoModels = new ArrayList<>();

    private PopupWindow popupWindow;
    /**
     * Pen agent fetched in initview; its isConnect result picks the first handler message.
     */
    private PenCommAgent bleManager;

    private View popview;

    private UpfileDialog upfileDialog;
    private NewfileDialog dialog;
    private NoteDao noteDao;
    private FileDao fileDao;
    private UpNoteDialog noteDialog;

    /**
     * Written by NewfileDialog when a folder is saved; they hold the last name and timestamp sent
     * to the DAO.
     */
    private String newFileName;
    private String newDataTime;
    /**
     * Passed to InfoAdapter and recycled in onDestroyView if non-null; no code in this class
     * assigns it.
     */
    private Bitmap bit;
    /**
     * True after handler message 1 or an MSGLINK event, false after message 2 or MSGNOLINK; it
     * decides which activity the link icon opens.
     */
    private boolean blueConnects = false;

    /**
     * Ids gathered from the selected rows by the delete and move buttons; each click starts from
     * new empty lists.
     */
    private List<Integer> delfid;
    private List<Integer> delnoteid;
    private List<Integer> movenoteid;


    /**
     * Copied into every folder's flags by cancel (false) and select-all (true); NewMsg resets it
     * to false.
     */
    private boolean ISAll = false;
    //文件夹不能移动
    private boolean ISAllMove = true;
    //是否选择移动笔记
    private boolean ISnoteMove = true;

    /**
     * Set by the delete button and read later when DeleteAllDialog is confirmed, so they tell that
     * dialog which DAO calls to make.
     */
    private boolean IsHaveDelFile = false;
    private boolean IsHaveDelNote = false;
    /**
     * Summary visibility state toggled from the popup; starts true, meaning summaries are treated
     * as shown.
     */
    private boolean IsShowZY = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens here, before onViewCreated calls initview, because initview uses the
        // bound views.
        view = inflater.inflate(R.layout.fragment_fg_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initview();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reapplies the status and navigation bar styling each time the fragment is shown
            // again, since hiding and showing does not rerun initview.
            mImmersionBar.reset().statusBarDarkFont(true).init();
            ImmersionBar.with(baseContext).navigationBarColor(R.color.base_text).keyboardEnable(false).statusBarDarkFont(true, 0.2f).init();
        }
    }

    /**
     * One handler for every bound button, dispatched on the view id; the move and delete branches
     * read the select flags that the row checkbox callbacks set in initview.
     */
    @OnClick({R.id.ig_lnk, R.id.ig_menu, R.id.ig_tianjia, R.id.rl_delete, R.id.ll_searchs, R.id.ig_addNote, R.id.tv_allcanel, R.id.tv_allchoose, R.id.rl_move})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ig_lnk:
                if (blueConnects) {
                    startActivity(new Intent(baseContext, UpdatePen_A.class));
                } else {
                    startActivity(new Intent(baseContext, LinkPenActivity.class));
                }

                break;
            case R.id.ig_menu:
                showPopouview(view);
                break;
            // Both add buttons open the same naming screen.
            case R.id.ig_tianjia:
            case R.id.ig_addNote:
                startActivity(new Intent(baseContext, NoteName_A.class));
                break;
            // Leaves edit mode by clearing both the checkbox display and the selection on every
            // row, so the next edit session starts with nothing selected.
            case R.id.tv_allcanel:
                ISAll = false;
                for (int i = 0; i < fileAll.size(); i++) {
                    fileAll.get(i).setISSHow(ISAll);
                    fileAll.get(i).setSelect(ISAll);
                }
                for (int i = 0; i < infoModels.size(); i++) {
                    infoModels.get(i).setSelect(false);
                    infoModels.get(i).setISshow(false);
                }

                adapter.notifyDataSetChanged();
                infoAdapter.notifyDataSetChanged();
                ll_allbian.setVisibility(View.GONE);
                tv_kong.setVisibility(View.GONE);
                ll_Allchose.setVisibility(View.GONE);
                ig_menu.setVisibility(View.VISIBLE);
                break;
            // Marks every row selected but leaves the checkbox-display flags alone, so the effect
            // is visible only while edit mode is on.
            case R.id.tv_allchoose:
                ISAll = true;
                for (int i = 0; i < fileAll.size(); i++) {
                    fileAll.get(i).setSelect(ISAll);
                }
                for (int i = 0; i < infoModels.size(); i++) {
                    infoModels.get(i).setSelect(ISAll);
                }
                adapter.notifyDataSetChanged();
                infoAdapter.notifyDataSetChanged();
                break;

            case R.id.ll_searchs:
                startActivity(new Intent(baseContext, Search_A.class));
                break;
            // ISAllMove ends false when any folder is selected and ISnoteMove ends true when any
            // note is. Example: notes 5 and 9 selected and no folders gives noteIds {5, 9} under
            // the key listnoteid; one selected folder shows the folder warning and returns before
            // any activity starts.
            case R.id.rl_move: {
                ISAllMove = true;
                ISnoteMove = false;
                movenoteid = new ArrayList<>();
                movenoteid.clear();

                for (int i = 0; i < fileAll.size(); i++) {
                    if (fileAll.get(i).isSelect()) {
                        ISAllMove = false;
                    }
                }
                for (int i = 0; i < infoModels.size(); i++) {
                    if (infoModels.get(i).isSelect()) {
                        ISnoteMove = true;
                        movenoteid.add(infoModels.get(i).getNoteid());
                    }
                }
                // With no notes loaded there is nothing to move, so the note check fails.
                if (infoModels.size() == 0) {
                    ISnoteMove = false;
                }
                // The folder check runs first, so a selection containing both folders and notes
                // gets the folder warning.
                if (!ISAllMove) {
                    Toast.makeText(baseContext, "文件夹不可以移动", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!ISnoteMove) {
                    Toast.makeText(baseContext, "请选择你要移动笔记", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(baseContext, MoveFile_A.class);
                // The boxed ids are copied into an int array because the extra is put as an int[].
                int[] noteIds = new int[movenoteid.size()];
                for (int i = 0; i < movenoteid.size(); i++) {
                    noteIds[i] = movenoteid.get(i);
                }
                intent.putExtra("listnoteid", noteIds);
                startActivity(intent);
            }
            break;
            // Collects selected folder and note ids separately; the two flags stay set after this
            // click because DeleteAllDialog reads them on confirm. Example: folders 2 and 4 and
            // note 7 selected gives delfid [2, 4], delnoteid [7] and both flags true.
            case R.id.rl_delete:

                delfid = new ArrayList<>();
                delfid.clear();
                delnoteid = new ArrayList<>();
                delnoteid.clear();
                IsHaveDelFile = false;
                IsHaveDelNote = false;

                for (int i = 0; i < fileAll.size(); i++) {
                    if (fileAll.get(i).isSelect()) {
                        IsHaveDelFile = true;
                        delfid.add(fileAll.get(i).getFid());

                    }
                }
                for (int i = 0; i < infoModels.size(); i++) {
                    if (infoModels.get(i).isSelect()) {
                        IsHaveDelNote = true;
                        delnoteid.add(infoModels.get(i).getNoteid());
                    }
                }
                // Nothing selected: warn and open no dialog.
                if (!IsHaveDelFile && !IsHaveDelNote) {
                    Toast.makeText(baseContext, "请选择你要删除的文件", Toast.LENGTH_SHORT).show();
                    return;

                }
                // Folder ids are the first list and become the dialog's fdelids; note ids become
                // fnoteIds.
                deleteAllDialog = new DeleteAllDialog(baseContext, delfid, delnoteid);
                deleteAllDialog.show();

                break;
        }
    }


    /**
     * Inflates the popup layout and anchors the window below the tapped view; the PopupWindow
     * itself is built only on the first call and reused after that. Every item handler dismisses
     * the popup before acting.
     */
    private void showPopouview(View view) {
        popview = LayoutInflater.from(baseContext).inflate(R.layout.pop_window, null);
        if (popupWindow == null) {
            // The true argument makes the window focusable, so it takes input while open.
            popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // A background drawable is set alongside outside-touchable so that a tap outside closes
        // the popup.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        popupWindow.showAsDropDown(view);
        // Edit item: shows the edit bar, hides the menu icon and turns on the checkbox display on
        // every folder and note row.
        popview.findViewById(R.id.ll_bianji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ll_allbian.setVisibility(View.VISIBLE);
                tv_kong.setVisibility(View.VISIBLE);
                ll_Allchose.setVisibility(View.VISIBLE);
                ig_menu.setVisibility(View.GONE);
                for (int i = 0; i < fileAll.size(); i++) {
                    fileAll.get(i).setISSHow(true);
                }
                for (int i = 0; i < infoModels.size(); i++) {
                    infoModels.get(i).setISshow(true);

                }
                adapter.notifyDataSetChanged();
                infoAdapter.notifyDataSetChanged();

            }
        });
        // New-folder item opens NewfileDialog, which saves and refreshes the folder list itself.
        popview.findViewById(R.id.ll_newfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                dialog = new NewfileDialog(baseContext);
                dialog.show();
            }
        });


        // Example: IsShowZY starts true, so the first tap takes the else branch, clears every
        // note's summary flag, sets the label and stores false; the next tap sets the flags back
        // and stores true.
        final TextView tv_zhaiyao = popview.findViewById(R.id.tv_zhaiyao);
        popview.findViewById(R.id.ll_showzy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!IsShowZY) {
                    tv_zhaiyao.setText("显示摘要");
                    for (int i = 0; i < infoModels.size(); i++) {
                        infoModels.get(i).setISshowZY(true);
                    }
                    IsShowZY=true;
                } else {
                    tv_zhaiyao.setText("隐藏摘要");
                    for (int i = 0; i < infoModels.size(); i++) {
                        infoModels.get(i).setISshowZY(false);
                    }
                    IsShowZY=false;
                }
                infoAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
        // Both sort items reload folders and notes from the DAO in another order; notes use
        // argument 0, the same argument the home list uses elsewhere.
        popview.findViewById(R.id.ll_cretetime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                fileAll.clear();
                fileAll.addAll(fileDao.findAllbyNewTime());
                adapter.notifyDataSetChanged();

                infoModels.clear();
                infoModels.addAll(noteDao.findAllbyNewTime(0));
                infoAdapter.notifyDataSetChanged();
            }
        });
        popview.findViewById(R.id.ll_uptime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                fileAll.clear();
                fileAll.addAll(fileDao.findAllbyTime());
                adapter.notifyDataSetChanged();

                infoModels.clear();
                infoModels.addAll(noteDao.findAllbyTime(0));
                infoAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Runs once per view creation: fetches the pen agent, opens both DAOs, loads the lists, picks
     * the empty or list layout for notes, wires both adapters and their swipe callbacks, then
     * reports the pen state through the handler.
     */
    private void initview() {



        bleManager = PenCommAgent.GetInstance(baseContext.getApplication());

        //笔记列表

        noteDao = new NoteDaoImpl(baseContext);
        // The field is replaced here by the DAO result; this is the list object all later reloads
        // clear and refill.
        infoModels = noteDao.findAll(0);
        if (infoModels.size() == 0) {
            ll_cNote.setVisibility(View.VISIBLE);
            ll_searchs.setVisibility(View.GONE);
            rl_notlist.setVisibility(View.GONE);
        } else {
            ll_cNote.setVisibility(View.GONE);
            ll_searchs.setVisibility(View.VISIBLE);
            rl_notlist.setVisibility(View.VISIBLE);
        }

        //文件夹列表
        fileDao = new FileDaoImpl(baseContext);
        fileAll = fileDao.findAll();


        // Applies the bar styling on first creation; onHiddenChanged repeats it on later shows.
        ImmersionBar.with(baseContext).navigationBarColor(R.color.base_text).keyboardEnable(false).statusBarDarkFont(true, 0.2f).init();


        // The adapter takes fileAll, so the field must be loaded before this line.
        adapter = new FilelistAdapter(baseContext, fileAll);
        ry_filelist.setAdapter(adapter);
        ry_filelist.setLayoutManager(layoutManager = new LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false));
        // On finger up, closes whatever swipe menu SwipeMenuLayout has cached as open; returning
        // false lets the RecyclerView still handle the touch for scrolling and clicks.
        ry_filelist.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
                    if (null != viewCache) {
                        viewCache.smoothClose();
                    }
                }
                return false;
            }
        });
        // Callbacks receive adapter positions, which index fileAll directly.
        adapter.setOnDelListener(new FilelistAdapter.onSwipeListener() {

            @Override
            public void onDel(int pos) {
                //说明就是系统目录下，这个目前是初始目录下，所以不能删除

                if (fileAll.get(pos).getFid() != 1) {
                    // Example: a folder with fid 3 opens DeleteDialog for id 3, while fid 1 only
                    // shows the warning toast.
                    deleteDialog = new DeleteDialog(baseContext, fileAll.get(pos).getFid());
                    deleteDialog.show();
                } else {
                    Toast.makeText(baseContext, "此文件为系统重要文件不能删除", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRename(int pos) {
                // Rename works by folder id, not by position, so the dialog stays valid after the
                // list reloads.
                upfileDialog = new UpfileDialog(baseContext, fileAll.get(pos).getFid());
                upfileDialog.show();

            }

            @Override
            public void onImagClick(int pos) {
                // Tapping a row's checkbox image flips its select flag; these flags are what the
                // move and delete buttons read.
                fileAll.get(pos).setSelect(!fileAll.get(pos).isSelect());
                adapter.notifyDataSetChanged();

            }
        });


        // bit is passed as it stands at this point in initview.
        infoAdapter = new InfoAdapter(baseContext, infoModels, bit);
        ry_info.setAdapter(infoAdapter);
        ry_info.setLayoutManager(layoutManager = new LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false));
        // Same swipe-menu closing as the folder list, for the note list.
        ry_info.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
                    if (null != viewCache) {
                        viewCache.smoothClose();
                    }
                }
                return false;
            }
        });
        infoAdapter.setOnDelListener(new InfoAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                // The note id and its folder id are passed; DelNote deletes by note id and reloads
                // the home list with argument 0.
                delNote = new DelNote(baseContext, infoModels.get(pos).getNoteid(), infoModels.get(pos).getFid());
                delNote.show();
            }

            @Override
            public void onRename(int pos) {
                // UpNoteDialog reloads the notes with findAll using this folder id after a
                // successful rename.
                noteDialog = new UpNoteDialog(baseContext, infoModels.get(pos).getNoteid(), infoModels.get(pos).getFid());
                noteDialog.show();
            }

            @Override
            public void onmove(int pos) {
                // A single move uses the key noteid with one int, while the bulk move button uses
                // listnoteid with an int array.
                Intent intent = new Intent(baseContext, MoveFile_A.class);
                intent.putExtra("noteid", infoModels.get(pos).getNoteid());
                startActivity(intent);
            }

            @Override
            public void onfengClick(int pos) {
                // A getFengcun value of 1 opens FengDialog, which calls updateFengById; any other
                // value opens KaiQiDialog, which calls updateKaiQIyId and shows the note name in
                // its prompt.
                if (infoModels.get(pos).getFengcun() == 1) {
                    fengDialog = new FengDialog(baseContext, infoModels.get(pos).getNoteid());
                    fengDialog.show();
                } else {
                    kaiQiDialog = new KaiQiDialog(baseContext, infoModels.get(pos).getNoteid(), infoModels.get(pos).getNotename());
                    kaiQiDialog.show();
                }


            }


            @Override
            public void onImagClick(int pos) {
                infoModels.get(pos).setSelect(!infoModels.get(pos).isSelect());
                infoAdapter.notifyDataSetChanged();
            }

            @Override
            public void chuandi(int pos) {
                // Opens AddPenActivity with the row's folder id, name, note id, ontop and showzy
                // values and its list position.
                Intent intent = new Intent(baseContext, AddPenActivity.class);
                intent.putExtra("fid", infoModels.get(pos).getFid());
                intent.putExtra("beforeName", infoModels.get(pos).getNotename());
                intent.putExtra("noteid", infoModels.get(pos).getNoteid());
                intent.putExtra("ontop", infoModels.get(pos).getOntop());
                intent.putExtra("showzy", infoModels.get(pos).getShowzy());
                intent.putExtra("pos", pos);
                // The stored picture is Base64 text; its decoded bytes, not the text, go into the
                // picture extra.
                byte[] bytes = infoModels.get(pos).getPicture().getBytes();
                byte[] decode = Base64.decode(bytes, Base64.DEFAULT);
                intent.putExtra("picture", decode);


                startActivity(intent);

            }

        });
        // The pen state is posted through the handler rather than applied here; message 1 also
        // announces the link on EventBus.
        if (bleManager.isConnect()) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }

    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment. Message 1 marks the pen linked, posts MSGLINK, the same event name onEventBus
     * handles, and shows a toast; message 2 marks it unlinked without posting anything.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    EventBus.getDefault().post(new MessageEvent("MSGLINK", "1"));
                    ig_lnk.setImageResource(R.mipmap.ic_alerlink);
                    Toast.makeText(baseContext, "连接成功", Toast.LENGTH_SHORT).show();
                    blueConnects = true;

                    break;
                case 2:
                    ig_lnk.setImageResource(R.mipmap.ic_closelink);
                    blueConnects = false;
                    break;
            }
        }
    };

    /**
     * Runs on the main thread. Null or empty names return early; otherwise each of the three names
     * is checked on its own.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent event) {
        super.onEventBus(event);
        String name = event.name;
        if (TextUtils.isEmpty(name)) {
            return;
        }


        // NewMsg follows adding or moving notes. It reloads the folders and the home notes, picks
        // the empty or the list layout as initview does and leaves edit mode as cancel does.
        if (name.equals("NewMsg")) {
            fileAll.clear();
            fileAll.addAll(fileDao.findAll());
            adapter.notifyDataSetChanged();
            infoModels.clear();
            infoModels.addAll(noteDao.findAll(0));
            if (infoModels.size() == 0) {
                ll_cNote.setVisibility(View.VISIBLE);
                ll_searchs.setVisibility(View.GONE);
                rl_notlist.setVisibility(View.GONE);
            } else {
                ll_cNote.setVisibility(View.GONE);
                ll_searchs.setVisibility(View.VISIBLE);
                rl_notlist.setVisibility(View.VISIBLE);
            }
            infoAdapter.notifyDataSetChanged();
            ISAll = false;
            ll_allbian.setVisibility(View.GONE);
            tv_kong.setVisibility(View.GONE);
            ll_Allchose.setVisibility(View.GONE);
            ig_menu.setVisibility(View.VISIBLE);

        }

        // Connection events update the icon and blueConnects and also store the state under the
        // link preference key, which the handler messages do not write.
        if (name.equals("MSGNOLINK")) {
            ig_lnk.setImageResource(R.mipmap.ic_closelink);
            blueConnects = false;
            PreferencesUtils.putBoolean(baseContext, "link", false);
        }
        if (name.equals("MSGLINK")) {
            ig_lnk.setImageResource(R.mipmap.ic_alerlink);
            blueConnects = true;
            PreferencesUtils.putBoolean(baseContext, "link", true);
        }
    }


    /**
     * Undoes what onCreateView and initview set up. Removing handler callbacks drops a queued
     * message 1 or 2 that would otherwise touch ig_lnk after the views are unbound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (bit != null) {
            bit.recycle();
        }
        // Both DAOs were created in initview, so closing them here depends on initview having run
        // for this view.
        fileDao.closeDB();
        noteDao.closeDB();
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Renames one note, keeping the note id and folder id given at construction; setUiBeforShow
     * uses the views that onCreateView looked up.
     */
    private class UpNoteDialog extends BaseDialog {

        private Context mContext;
        private int upid;
        private EditText et_upfile;
        private TextView tv_upcanel;
        private TextView tv_upsumit;
        private ImageView ig_clear;
        private TextView tv_notelength;
        private int fid;

        public UpNoteDialog(Context context, int upid, int fid) {
            super(context);
            mContext = context;
            this.upid = upid;
            this.fid = fid;

        }

        @Override
        public View onCreateView() {
            // The dialog takes 70 percent of the screen width and uses the shared in and out
            // animations, as every dialog in this class does.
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
                public void onClick(View v) {
                    dismiss();
                }
            });
            tv_upsumit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Checks run in order: empty text shows a toast and hides the length hint;
                    // more than 10 characters shows the hint and keeps the dialog open; otherwise
                    // the rename is saved. Example: an 11-character name stays in the dialog with
                    // the hint visible.
                    if (TextUtils.isEmpty(et_upfile.getText().toString())) {
                        Toast.makeText(mContext, "修改文件为空", Toast.LENGTH_SHORT).show();
                        tv_notelength.setVisibility(View.INVISIBLE);
                    } else if (et_upfile.getText().length() > 10) {
                        tv_notelength.setVisibility(View.VISIBLE);

                    } else {
                        tv_notelength.setVisibility(View.INVISIBLE);
                        String name = et_upfile.getText().toString();
                        // The new name goes to the DAO together with the current time in the
                        // yyyy-MM-dd HH:mm:ss pattern.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String format = sdf.format(new Date());
                        boolean updated = noteDao.update(new InfoModel(upid, name, format));
                        if (updated) {
                            Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                            infoModels.clear();
                            // Reloads the notes with findAll(fid), the folder id passed at
                            // construction.
                            infoModels.addAll(noteDao.findAll(fid));
                            infoAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();

                        }

                        // The dialog closes whether or not the update succeeded, but only once
                        // both checks have passed.
                        dismiss();
                    }
                }
            });
            // Clears the input only when it holds text.
            ig_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!et_upfile.getText().toString().isEmpty()) {
                        et_upfile.setText("");
                    }
                }
            });
        }
    }


    /**
     * Confirms and deletes one note by its id, then reloads the home note list.
     */
    private class DelNote extends BaseDialog {

        private Context mContext;
        private int deleteid;
        private int fids;
        private TextView tv_delcanel;
        private TextView tv_delsumit;

        public DelNote(Context context, int deleteid, int fids) {
            super(context);
            this.mContext = context;
            this.deleteid = deleteid;
            this.fids = fids;
        }

        //初始化界面控件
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

        //初始化界面控件的显示数据
        @Override
        public void setUiBeforShow() {
            tv_delcanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            tv_delsumit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // On success the list reloads from findAll(0) and the layout switches to the
                    // empty state when no notes remain.
                    boolean delete = noteDao.delete(deleteid);
                    if (delete) {
                        infoModels.clear();
                        infoModels.addAll(noteDao.findAll(0));
                        infoAdapter.notifyDataSetChanged();
                        // Only the empty case changes the layout here.
                        if (infoModels.size() == 0) {
                            ll_cNote.setVisibility(View.VISIBLE);
                            ll_searchs.setVisibility(View.GONE);
                            rl_notlist.setVisibility(View.GONE);
                        }

                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();

                    }
                    // The dialog closes after either outcome.
                    dismiss();
                }
            });

        }


    }


    /**
     * Confirms a bulk delete of the folder and note ids gathered by the delete button.
     */
    private class DeleteAllDialog extends BaseDialog {

        private Context mContext;


        private List<Integer> fnoteIds;
        private List<Integer> fdelids;
        private TextView tv_delcanel;
        private TextView tv_delsumit;

        public DeleteAllDialog(Context context, List<Integer> fidsAll, List<Integer> fnoteIds) {
            super(context);
            this.mContext = context;
            fdelids = fidsAll;
            this.fnoteIds = fnoteIds;
        }

        //初始化界面控件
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

        //初始化界面控件的显示数据
        @Override
        public void setUiBeforShow() {
            tv_delcanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            tv_delsumit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // deleted stays true only when every DAO call succeeds. That decides the
                    // success or failure toast.
                    boolean deleted = true;
                    // Each &= evaluates its right side even after a failure, so every DAO call
                    // still runs. Folder deletion removes the folders with delteAllFile and then
                    // their notes with deletAllfid, both given the same id array.
                    if (IsHaveDelFile) {
                        int[] fids = new int[fdelids.size()];
                        for (int i = 0; i < fdelids.size(); i++) {
                            fids[i] = fdelids.get(i);
                        }
                       deleted &= fileDao.delteAllFile(fids);
                       deleted &= noteDao.deletAllfid(fids);
                    }
                    // Selected notes are deleted by their own ids after any folder deletion.
                    if (IsHaveDelNote) {
                        int[] noteIds = new int[fnoteIds.size()];
                        for (int i = 0; i < fnoteIds.size(); i++) {
                            noteIds[i] = fnoteIds.get(i);
                        }
                        deleted &= noteDao.deletAllNoteid(noteIds);
                    }


                    // On success both lists reload, the empty layout is picked if no notes remain,
                    // and the edit bar is hidden with the menu icon restored; on failure edit mode
                    // stays on.
                    if (deleted) {

                        fileAll.clear();
                        fileAll.addAll(fileDao.findAll());
                        adapter.notifyDataSetChanged();

                        infoModels.clear();
                        infoModels.addAll(noteDao.findAll(0));
                        infoAdapter.notifyDataSetChanged();
                        if (infoModels.size() == 0) {
                            ll_cNote.setVisibility(View.VISIBLE);
                            ll_searchs.setVisibility(View.GONE);
                            rl_notlist.setVisibility(View.GONE);
                        }
                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                        ll_allbian.setVisibility(View.GONE);
                        tv_kong.setVisibility(View.GONE);
                        ll_Allchose.setVisibility(View.GONE);
                        ig_menu.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();

                    }
                    dismiss();
                }
            });

        }

    }

    /**
     * Confirms the updateKaiQIyId change for one note, showing the note's name in the prompt.
     */
    private class KaiQiDialog extends BaseDialog {


        private Context mContext;
        private int notid;
        private String noteNmaes;
        private TextView tv_kaiInfo;
        private TextView tv_delcanel;
        private TextView tv_delsumit;

        public KaiQiDialog(Context context, int notebookid, String notebookName) {
            super(context);
            this.mContext = context;
            this.notid = notebookid;
            this.noteNmaes = notebookName;
        }

        //初始化界面控件
        @Override
        public View onCreateView() {
            widthScale(0.7f);
            showAnim(Const.DialogIn);
            dismissAnim(Const.DialogOut);

            View inflate = View.inflate(mContext, R.layout.item_kai, null);
            tv_delcanel = inflate.findViewById(R.id.tv_delcanel);
            tv_delsumit = inflate.findViewById(R.id.tv_delsumit);
            tv_kaiInfo = inflate.findViewById(R.id.tv_kaiInfo);

            return inflate;
        }

        //初始化界面控件的显示数据
        @Override
        public void setUiBeforShow() {
            // The prompt text is built from the name passed at construction.
            tv_kaiInfo.setText("笔记本“" + noteNmaes + "”将启用 确定要启用吗？");
            tv_delcanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            tv_delsumit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // On failure nothing is shown, but the dialog still closes.
                    boolean updated = noteDao.updateKaiQIyId(notid);
                    if (updated) {
                        Toast.makeText(mContext, "已经开启", Toast.LENGTH_SHORT).show();
                        infoModels.clear();
                        infoModels.addAll(noteDao.findAll(0));
                        infoAdapter.notifyDataSetChanged();
                    }
                    dismiss();

                }
            });

        }


    }

    /**
     * Confirms the updateFengById change for one note id.
     */
    private class FengDialog extends BaseDialog {
        private Context mContext;
        private int notid;
        private TextView tv_delcanel;
        private TextView tv_delsumit;

        public FengDialog(Context context, int notebookid) {
            super(context);
            this.mContext = context;
            this.notid = notebookid;
        }

        //初始化界面控件
        @Override
        public View onCreateView() {
            widthScale(0.7f);
            showAnim(Const.DialogIn);
            dismissAnim(Const.DialogOut);

            View inflate = View.inflate(mContext, R.layout.item_feng, null);
            tv_delcanel = inflate.findViewById(R.id.tv_delcanel);
            tv_delsumit = inflate.findViewById(R.id.tv_delsumit);

            return inflate;
        }

        //初始化界面控件的显示数据
        @Override
        public void setUiBeforShow() {
            tv_delcanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            tv_delsumit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Success shows a toast and reloads the home note list; failure only closes
                    // the dialog.
                    boolean updated = noteDao.updateFengById(notid);
                    if (updated) {
                        Toast.makeText(mContext, "已经封存", Toast.LENGTH_SHORT).show();
                        infoModels.clear();
                        infoModels.addAll(noteDao.findAll(0));
                        infoAdapter.notifyDataSetChanged();

                    }
                    dismiss();

                }
            });

        }
    }


    /**
     * Deletes one folder and the notes filed under it.
     */
    private class DeleteDialog extends BaseDialog {

        private Context mContext;
        private int deleteid;
        private TextView tv_delcanel;
        private TextView tv_delsumit;

        public DeleteDialog(Context context, int delid) {
            super(context);
            this.mContext = context;
            deleteid = delid;

        }

        //初始化界面控件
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

        //初始化界面控件的显示数据
        @Override
        public void setUiBeforShow() {
            tv_delcanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            tv_delsumit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Both calls run as separate statements, so the notes are deleted even if the
                    // folder delete fails. Success reloads only the folder list and shows no
                    // toast; failure of either call shows the failure toast.
                    boolean fileDeleted = fileDao.delete(deleteid);
                    boolean notesDeleted = noteDao.deletefid(deleteid);

                    if (fileDeleted && notesDeleted) {
                        fileAll.clear();
                        fileAll.addAll(fileDao.findAll());
                        adapter.notifyDataSetChanged();

                    } else {
                        Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();

                    }
                    dismiss();
                }
            });

        }
    }

    /**
     * Renames one folder with the same checks as the note rename: empty text, then more than 10
     * characters, then save.
     */
    private class UpfileDialog extends BaseDialog {


        private Context mContext;
        private int upid;
        private EditText et_upfile;
        private TextView tv_upcanel;
        private TextView tv_upsumit;
        private ImageView ig_clear;
        private TextView tv_notelength;

        public UpfileDialog(Context context, int id) {
            super(context);
            this.mContext = context;
            this.upid = id;
        }

        //初始化界面控件
        @Override
        public View onCreateView() {
            widthScale(0.7f);

            showAnim(Const.DialogIn);
            dismissAnim(Const.DialogOut);

            View inflate = View.inflate(mContext, R.layout.item_dialogupf, null);
            et_upfile = inflate.findViewById(R.id.et_upfile);
            ig_clear = inflate.findViewById(R.id.ig_clear);
            tv_upcanel = inflate.findViewById(R.id.tv_upcanel);
            tv_upsumit = inflate.findViewById(R.id.tv_upsumit);
            tv_notelength = inflate.findViewById(R.id.tv_notelength);
            return inflate;
        }

        //初始化界面控件的显示数据
        @Override
        public void setUiBeforShow() {

            tv_upcanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            tv_upsumit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (TextUtils.isEmpty(et_upfile.getText().toString())) {
                        Toast.makeText(mContext, "修改文件夹为空", Toast.LENGTH_SHORT).show();
                        tv_notelength.setVisibility(View.INVISIBLE);
                    } else if (et_upfile.getText().length() > 10) {
                        tv_notelength.setVisibility(View.VISIBLE);
                    } else {
                        tv_notelength.setVisibility(View.INVISIBLE);

                        String name = et_upfile.getText().toString();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String format = sdf.format(new Date());
                        // The folder is updated by id with the new name and the current time;
                        // success reloads the folder list.
                        boolean update = fileDao.update(new FileModel(upid, name, format));

                        if (update) {
                            Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                            fileAll.clear();
                            fileAll.addAll(fileDao.findAll());
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();

                        }

                        dismiss();
                    }
                }
            });
            ig_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!et_upfile.getText().toString().isEmpty()) {
                        et_upfile.setText("");
                    }
                }
            });

        }
    }

    /**
     * Creates a new folder from the typed name and refreshes the folder list.
     */
    private class NewfileDialog extends BaseDialog {


        private Context mContext;
        private TextView tv_canel;
        private TextView tv_sumit;
        private EditText et_file;
        private ImageView ig_clear;
        private TextView tv_notelength;

        public NewfileDialog(Context context) {
            super(context);
            this.mContext = context;
        }

        //初始化界面控件
        @Override
        public View onCreateView() {
            widthScale(0.7f);

            showAnim(Const.DialogIn);
            dismissAnim(Const.DialogOut);

            View inflate = View.inflate(mContext, R.layout.item_dialognf, null);
            tv_canel = inflate.findViewById(R.id.tv_canel);
            tv_sumit = inflate.findViewById(R.id.tv_sumit);
            et_file = inflate.findViewById(R.id.et_file);
            ig_clear = inflate.findViewById(R.id.ig_clear);
            tv_notelength = inflate.findViewById(R.id.tv_notelength);
            return inflate;
        }

        //初始化界面控件的显示数据
        @Override
        public void setUiBeforShow() {

            tv_canel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            tv_sumit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Example: a name of 3 characters passes both checks and is saved; an empty
                    // field shows a toast and saves nothing.
                    if (TextUtils.isEmpty(et_file.getText().toString())) {
                        Toast.makeText(mContext, "添加失败添加文件夹为空", Toast.LENGTH_SHORT).show();
                        tv_notelength.setVisibility(View.INVISIBLE);
                    } else if (et_file.getText().length() > 10) {
                        tv_notelength.setVisibility(View.VISIBLE);

                    } else {
                        tv_notelength.setVisibility(View.INVISIBLE);
                        newFileName = et_file.getText().toString();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        newDataTime = sdf.format(new Date());
                        // The same timestamp string is passed for both time arguments of the new
                        // folder.
                        boolean save = fileDao.save(new FileModel(newFileName, newDataTime, newDataTime));
                        if (save) {
                            Toast.makeText(mContext, "文件夹创建成功", Toast.LENGTH_SHORT).show();
                            fileAll.clear();
                            fileAll.addAll(fileDao.findAll());
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, "文件夹创建失败", Toast.LENGTH_SHORT).show();

                        }

                        // The dialog closes after a save attempt, successful or not; failed checks
                        // keep it open.
                        dismiss();
                    }
                }
            });
            // Clears the input only when it holds text.
            ig_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!et_file.getText().toString().isEmpty()) {
                        et_file.setText("");
                    }
                }
            });

        }
    }

}
