/*
 * Base fragment that registers with EventBus in onCreate and unregisters in onDestroy, keeps its
 * host activity in baseContext, and once the view exists sets up the immersion bar and the refresh
 * header and footer. A wait dialog is built lazily and reused, and status bar styling is reapplied
 * whenever the fragment is shown again after being hidden.
 */
package com.mivanex.remember.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.mivanex.remember.R;
import com.mivanex.remember.nohttp.WaitDialog;
import com.mivanex.remember.share.eventmessage.MessageEvent;
import com.mivanex.remember.utils.DynamicTimeFormat;
import com.mivanex.remember.widget.WrapContentLinearLayoutManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragment extends Fragment {
    /**
     * Host activity, set in onAttach and again in onCreate; null before the fragment is attached.
     */
    public Activity baseContext = null;      //上下文实例
    public WrapContentLinearLayoutManager linearLayoutManager_lfc;
    public LinearLayoutManager linearLayoutManager;                     // 默认RecycleView
    public GridLayoutManager gridLayoutManager;
    public StaggeredGridLayoutManager staggeredGridLayoutManager;
    public boolean isLoadingMore; //是否是加载更多
    public ClassicsFooter mClassicsFooter;
    public ClassicsHeader mClassicsHeader;
    public int pageNum = 1;
    public boolean IsFirstLoad = true; //是否是第一次加载数据
    private WaitDialog mWaitDialog;   //等待提示对话框
    protected ImmersionBar mImmersionBar;
    public boolean isFragmentShow = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus accepts this registration because of the @Subscribe method onEventBus at the
        // bottom; subclasses override it to receive MessageEvent on the main thread.
        EventBus.getDefault().register(this);//注册eventbus
        baseContext = getActivity();
    }

    private void initDialog() {
        // Builds a new dialog on every call, replacing any existing one, with a cancel listener
        // that does nothing.
        mWaitDialog = new WaitDialog(baseContext);
        mWaitDialog.setCancelable(true);
        mWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    public void showDialog(boolean cancelabel, String mess) {
        // The message only matters on first creation: a later call with different text shows the
        // original text again; null or empty text falls back to loadingmess.
        if (mWaitDialog == null) {
            if (TextUtils.isEmpty(mess)) {
                mess = getResources().getString(R.string.loadingmess);
            }
            mWaitDialog = WaitDialog.setDialog(baseContext, mess, null);
        }
        mWaitDialog.setCancelable(cancelabel);
        mWaitDialog.show();
    }

    public void showDialog(boolean cancelabel) {
        if (mWaitDialog == null) {
            mWaitDialog = WaitDialog.setDialog(baseContext, getResources().getString(R.string.loadingmess), null);
        }
        mWaitDialog.setCancelable(cancelabel);
        mWaitDialog.show();
    }

    public void hideDialog() {
        // Unlike BaseActivity.hideDialog, dismiss is called without checking isShowing.
        if (mWaitDialog != null)
            mWaitDialog.dismiss();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();  //在BaseFragment里销毁
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, when baseContext is already set by onAttach, which both
        // setups need.
        initImmersionBar();
        initSmartRefresh();
    }

    private void initSmartRefresh() {
        mClassicsHeader = new ClassicsHeader(baseContext);
        mClassicsFooter = new ClassicsFooter(baseContext);
        final Random random = new Random();
        // As in the activity, a random offset under one week puts the last update time in the past
        // seven days, the second setTimeFormat replaces the first, and the time is hidden anyway.
        int offset = random.nextInt(7 * 24 * 60 * 60 * 1000);
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - offset));
        DateFormat definiteFormat = new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA);
        mClassicsHeader.setTimeFormat(definiteFormat);
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        mClassicsHeader.setEnableLastTime(false);
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.Translate); //刷新显示样式
        mClassicsHeader.setPrimaryColor(this.getResources().getColor(R.color.white));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so baseContext is available from attachment on.
        baseContext = this.getActivity();
    }


    public static void hideSoftInput(Context context, EditText editText) {
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only when becoming visible again and after onViewCreated has set mImmersionBar;
        // reapplies the fragment's bar, then the host's navigation color and dark status font.
        if (!hidden) {
            if (mImmersionBar != null) {
                mImmersionBar.init();
                ImmersionBar.with(baseContext).navigationBarColor(R.color.base_text).statusBarDarkFont(true, 0.2f).init();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected void initImmersionBar() {
        //在BaseFragment里初始化
        mImmersionBar = ImmersionBar.with(this);
        // The fragment's bar handles the keyboard and skips the KitKat navigation bar, then the
        // host activity's status bar gets dark icons.
        mImmersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
        ImmersionBar.with(baseContext).statusBarDarkFont(true, 0.2f).init();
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
