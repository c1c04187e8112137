/*
 * Base activity that places every screen inside a shared frame. onCreate locks portrait, sets pan
 * mode for the keyboard, installs activity_base, registers with EventBus and the activity stack,
 * and prepares the refresh header and footer. Subclasses then call setContentView, which adds
 * their layout into lay_base_total and reruns toolbar and status bar setup, so it must come after
 * super.onCreate. Title bar helpers look up views lazily, the wait dialog is built once and
 * reused, and onDestroy undoes the registrations.
 */
package com.mivanex.remember.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.trycatch.mysnackbar.TSnackbar;
import com.mivanex.remember.R;
import com.mivanex.remember.nohttp.WaitDialog;
import com.mivanex.remember.share.eventmessage.MessageEvent;
import com.mivanex.remember.utils.ActivityStack;
import com.mivanex.remember.utils.DynamicTimeFormat;
import com.mivanex.remember.utils.LUtils;
import com.mivanex.remember.widget.WrapContentLinearLayoutManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public int pageNum = 1;
    public boolean isLoadingMore;
    /**
     * When true, setWhiteBar applies the white status bar styling on every toolbar setup and
     * resume.
     */
    protected boolean ISShowToolBar = true;
    protected boolean IShowWhiteBar = false;
    public boolean IsFirstLoad = true; //是否是第一次加载数据
    private LinearLayout rootLayout = null;
    /**
     * Static, so one snackbar reference is shared by all instances and the countdown runnable of
     * any of them dismisses it.
     */
    private static TSnackbar snackBar;
    public WaitDialog mWaitDialog;   //等待提示对话框
    protected ImmersionBar mImmersionBar;
    public RelativeLayout layTitlebar;
    public TextView tvBarBottomLine,mTvBaseTitle, mTvBaseBack, mTvBaseRight; //标题栏中间文字、标题栏左边文字、标题栏右边文字
    public ImageView mImgBaseBack, mImgBaseIndex, mImgBaseRight, mImgBaseRight2;//标题栏左边图片
    /**
     * Seconds left in the snackbar countdown, reset to 5 after each dismissal.
     */
    private int timer = 5;
    private Handler handler_time = new Handler();
    public LinearLayout mLay_NoWifi;   //提示网络连接问题的布局
    public GridLayoutManager gridLayoutManager;
    public StaggeredGridLayoutManager staggeredGridLayoutManager;
    public WrapContentLinearLayoutManager linearLayoutManager_lfc;
    public LinearLayoutManager linearLayoutManager;           // 默认RecycleView
    public Activity baseContext;
    public ClassicsFooter mClassicsFooter;
    public ClassicsHeader mClassicsHeader;
    private InputMethodManager imm;
    public FrameLayout mLay_Select; //选择框

    public Toolbar toolbar;

    public BaseAnimatorSet DialogIn;
    public BaseAnimatorSet DialogOut;

    // 倒计时结束后关闭 snackBar
    private Runnable runnable = new Runnable() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void run() {
            // Each run takes one off the counter and reposts itself after 1000 ms until it reaches
            // zero. Posted with timer at 5, it runs five times and dismisses on the fifth, four
            // seconds after the first run. Errors from dismiss are swallowed and the counter is
            // reset for the next countdown.
            timer--;
            if (timer == 0) {
                if (snackBar != null) {
                    try {
                        snackBar.dismiss();
                    } catch (Exception e) {
                    }
                }
                timer = 5;
            } else {
                handler_time.postDelayed(this, 1000);
            }
        }
    };


    public static void hideSoftInput(Context context, EditText editText) {
        // Clears focus from the field, then hides the keyboard for its window with flag 0, so the
        // hide is not limited to implicitly shown keyboards.
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     */
    public void ShowSoftKeyBord(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only acts when the input method is not already active for this field; toggleSoftInput
        // flips the keyboard state rather than forcing it open.
        if (!imm.isActive(editText)) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void finish() {
        super.finish();
        hideSoftKeyBoard();
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyBoard() {
        View view = getCurrentFocus();
        // The input method service is fetched once and cached in imm; with no focused view nothing
        // is hidden.
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (view != null) {
            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * The three TextWatcher callbacks are empty, so a subclass can add this activity as a watcher
     * and override only the ones it needs.
     */
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void afterTextChanged(Editable s) {
    }

    /***********************************************
     * onCreate                       *
     ***********************************************/
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Soft input mode and portrait orientation are set before super.onCreate.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // Calls the superclass version directly, bypassing the override below, because that
        // override needs lay_base_total from this base layout to exist.
        super.setContentView(R.layout.activity_base);
        // EventBus rejects registering a class with no @Subscribe method; the empty onEventBus at
        // the bottom fulfils that, and subclasses override it to receive MessageEvent on the main
        // thread.
        EventBus.getDefault().register(this);//注册eventbus
        baseContext = this;
        //初始化 ToolBar
        initToolbar();
        ActivityStack.getScreenManager().pushActivity(this);  //加入Activity管理栈
        initSmartRefresh();

        this.DialogIn = new BounceEnter();
        this.DialogOut = new SlideBottomExit();
    }

    private void initSmartRefresh() {
        mClassicsHeader = new ClassicsHeader(baseContext);
        mClassicsFooter = new ClassicsFooter(baseContext);
        final Random random = new Random();
        // Random offset below 604,800,000 ms, one week, so the header's last update time lands
        // somewhere in the past seven days; the product still fits in an int.
        int offset = random.nextInt(7 * 24 * 60 * 60 * 1000);
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - offset));
        DateFormat definiteFormat = new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA);
        mClassicsHeader.setTimeFormat(definiteFormat);
        // This second setTimeFormat replaces the SimpleDateFormat set just above, and
        // setEnableLastTime(false) then hides the time anyway.
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        mClassicsHeader.setEnableLastTime(false);
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.Translate); //刷新显示样式
        mClassicsHeader.setPrimaryColor(this.getResources().getColor(R.color.white));

    }

    private void initDialog() {
        // Builds the dialog only once, makes it cancelable and attaches a cancel listener that
        // does nothing.
        if (mWaitDialog == null) {
            mWaitDialog = WaitDialog.setDialog(baseContext, getResources().getString(R.string.loadingmess), null);
        }
        mWaitDialog.setCancelable(true);
        mWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    public void showDialog(boolean cancelabel) {
        // The dialog is built on first use and reused afterwards; only its cancelable flag changes
        // between calls.
        if (mWaitDialog == null) {
            mWaitDialog = WaitDialog.setDialog(baseContext, getResources().getString(R.string.loadingmess), null);
        }
        mWaitDialog.setCancelable(cancelabel);
        mWaitDialog.show();
    }

    public void showDialog(boolean cancelabel, String mess) {
        // The message is applied only when the dialog is first built: showDialog(true, "A") then
        // showDialog(false, "B") shows "A" again, now not cancelable. A null or empty message
        // falls back to loadingmess.
        if (mWaitDialog == null) {
            if (TextUtils.isEmpty(mess)) {
                mess = getResources().getString(R.string.loadingmess);
            }
            mWaitDialog = WaitDialog.setDialog(baseContext, mess, null);
        }
        mWaitDialog.setCancelable(cancelabel);
        mWaitDialog.show();
    }

    public void hideDialog() {
        // Does nothing when no dialog exists or it is not showing.
        if (mWaitDialog != null) {
            if (mWaitDialog.isShowing()) mWaitDialog.dismiss();
        }
    }

    public void init_title() {
        // Binds every title bar view by id from the current content; an id not present leaves its
        // field null, which changeTitle and isShowRightImg partly cover by looking views up again.
        mTvBaseTitle = findViewById(R.id.tv_base_title);
        mTvBaseRight = findViewById(R.id.tv_base_right);
        mImgBaseRight = findViewById(R.id.img_base_right);
        mImgBaseRight2 = findViewById(R.id.img_base_right2);
        mImgBaseBack = findViewById(R.id.img_base_back);
        mTvBaseBack = findViewById(R.id.tv_base_back);
        layTitlebar = findViewById(R.id.lay_titlebar);
        tvBarBottomLine = findViewById(R.id.tv_bar_bottom_line);
    }


    public void ShowSelect() {
        mLay_Select.setVisibility(View.VISIBLE);
    }

    public void init_title(String title) {
        init_title();
        changeTitle(title);
    }

    public void init_title(String title, String right) {
        init_title();
        changeTitle(title, right);
    }

    public void init_title(String title, String right, String left) {
        init_title();
        changeTitle(title, right, left);
    }

    /**
     * 修改标题，修改标题栏文字内容，布局未定义情况下，进行初始化
     *
     * @param s 标题栏中间文字
     */
    public void changeTitle(String s) {
        // Looks the title view up only if init_title has not run yet.
        if (mTvBaseTitle == null)
            mTvBaseTitle = findViewById(R.id.tv_base_title);
        mTvBaseTitle.setText(s);
    }

    /**
     * 修改标题及右边文字，右边文字为 null 时隐藏
     *
     * @param s  标题栏中间文字
     * @param r  标题栏右边文字
     */
    public void changeTitle(String s, String r) {
        changeTitle(s);

        if (mTvBaseRight == null)
            mTvBaseRight = findViewById(R.id.tv_base_right);
        // A null right text makes the view INVISIBLE, keeping its space in the bar; an empty
        // string still shows the view, with no text.
        if (r == null) {
            mTvBaseRight.setVisibility(View.INVISIBLE);
        } else {
            mTvBaseRight.setVisibility(View.VISIBLE);
            mTvBaseRight.setText(r);
        }
    }

    /**
     * 修改标题、右边文字及左边文字
     *
     * @param s    标题栏中间文字
     * @param r    标题栏右边文字
     * @param back 标题栏左边文字
     */
    public void changeTitle(String s, String r, String back) {
        changeTitle(s);
        if (mTvBaseRight == null)
            mTvBaseRight = findViewById(R.id.tv_base_right);
        if (r == null) {
            mTvBaseRight.setVisibility(View.INVISIBLE);
        } else {
            mTvBaseRight.setVisibility(View.VISIBLE);
            mTvBaseRight.setText(r);
        }
        // Unlike the right view, mTvBaseBack is never looked up here, so init_title must have run
        // before a non-null back text is passed.
        if (back != null) {
            mTvBaseBack.setText(back);
        }
    }


    /**
     * 设置透明状态栏
     */
    public void transparentStatusBar() {
        // 4.4以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // On API 19 and above, ORs the translucent status flag into the window's existing
            // flags, leaving the others as they were.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    public void isShowRightImg(boolean show) {
        if (mImgBaseRight == null)
            mImgBaseRight = findViewById(R.id.img_base_right);
        // Hides with INVISIBLE, so the slot keeps its width in the title bar.
        if (show) {
            mImgBaseRight.setVisibility(View.VISIBLE);
        } else {
            mImgBaseRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置透明状态栏
     *
     * @param showToolbar 是否显示toolbar
     */
    public void transparentStatusBar(boolean showToolbar) {
        transparentStatusBar();
        setToolbarVisibility(showToolbar);
    }

    /**
     * 设置toolbar的显示与隐藏
     */
    public void setToolbarVisibility(boolean isVisibility) {
        // Does nothing when no toolbar was found; GONE, unlike INVISIBLE, frees the toolbar's
        // space.
        if (toolbar != null) {
            if (isVisibility) {
                toolbar.setVisibility(View.VISIBLE);
            } else {
                toolbar.setVisibility(View.GONE);
            }
        }
    }

    private void initToolbar() {
        // Runs from onCreate and again from setContentView, so the toolbar is found once the child
        // layout is attached; DISPLAY_SHOW_CUSTOM alone hides the default title and home button.
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            }
        }
        // Immersion setup must come before setWhiteBar, which dereferences mImmersionBar whenever
        // ISShowToolBar is true; a subclass returning false from isImmersionBarEnabled therefore
        // needs ISShowToolBar false too.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setWhiteBar();
    }

    /**
     * 标题栏之类统一监听，子activity需要回调监听重写该方法即可
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 监听复选框，子activity需要回调监听重写该方法即可
     *
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * 设置白底黑字的样式
     */
    public void setWhiteBar() {
        if (ISShowToolBar) {
            // The first call turns on dark status bar icons; the second configures mImmersionBar
            // with the toolbar as title bar, white status bar, base_text navigation color and
            // keyboard handling off.
            ImmersionBar.with(baseContext).statusBarDarkFont(true, 0.2f).init();
            mImmersionBar.titleBar(toolbar).navigationBarColor(R.color.base_text).statusBarColor(R.color.white).keyboardEnable(false).init();
        }
    }

    protected void initImmersionBar() {
        //在BaseActivity里初始化
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Immersion bar, EventBus and activity stack registrations made during creation are
        // released here.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();  //在BaseActivity里销毁
        }
        EventBus.getDefault().unregister(this);//解除注册
        ActivityStack.getScreenManager().popActivity(this);  //移除Activity

        LUtils.hideToask();
    }



    /**
     * 默认的按钮点击事件，标题栏的左右按钮点击后返回
     *
     * @param view
     */
    public void doClick(View view) {
        // All three title bar ids, including the right-hand text, lead to onBackPressed; other ids
        // are ignored.
        switch (view.getId()) {
            case R.id.img_base_back:
                onBackPressed();
                break;
            case R.id.tv_base_back:
                onBackPressed();
                break;
            case R.id.tv_base_right:
                onBackPressed();
                break;
        }
    }

    /**
     * 添加默认不带参数跳转开启Activity
     *
     * @param clazz 继承BaseActivity的Activity
     */
    public void startActivity(Class<?> clazz) {
        // Shorthand that starts the given class with a plain explicit intent and no extras.
        startActivity(new Intent(this, clazz));
    }

    /**
     * 默认 setContentView
     * 添加默认baseActivity 布局，其中包括：Toolbar
     *
     * @param view 子activity的布局
     */
    @Override
    public void setContentView(View view) {
        // Returns without adding anything if the base layout is not installed, for example when
        // called before super.onCreate.
        rootLayout = findViewById(R.id.lay_base_total);
        if (rootLayout == null) return;
        rootLayout.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Reruns toolbar and status bar setup now that the child layout, which may hold the
        // toolbar, is attached.
        initToolbar();
    }

    /**
     * 默认 setContentView
     * 主要子activity布局
     *
     * @param resId 布局文件id
     */
    @Override
    public void setContentView(int resId) {
        // Inflates with no parent and passes the view to the override above, which supplies
        // match-parent sizing.
        setContentView(View.inflate(this, resId, null));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Status bar setup and white bar styling are rebuilt on every resume, not only at
        // creation.
        if (isImmersionBarEnabled())
            initImmersionBar();
        setWhiteBar();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setActionBar(Object... objects) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // Expects objects[0] as the title and objects[1] as a Boolean; fewer arguments throw
            // ArrayIndexOutOfBoundsException and a non-Boolean second one throws
            // ClassCastException.
            ab.setTitle(objects[0].toString());
            ab.setDisplayHomeAsUpEnabled((Boolean) objects[1]);
        }
    }


    /**
     * 接收到分发到事件
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent messageEvent) {


    }


}
