/* Stand-in for the FlycoDialog library (com.flyco.dialog), which no registry serves: only the members this app calls. */
package com.flyco.dialog.widget.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.flyco.animation.BaseAnimatorSet;

/**
 * Dialog whose content comes from onCreateView. Each time it shows, setUiBeforShow runs, the
 * window takes widthScale of the screen width and the show animation plays. With a dismiss
 * animation set, the dialog closes when that animation ends.
 */
public abstract class BaseDialog extends Dialog {
    protected Context mContext;
    protected float mWidthScale = 1;
    protected View mOnCreateView;
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;
    private boolean mIsDismissing;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 创建对话框的内容
     */
    public abstract View onCreateView();

    /**
     * 显示前设置界面（每次显示都会调用）
     */
    public abstract void setUiBeforShow();

    public void widthScale(float widthScale) {
        mWidthScale = widthScale;
    }

    public void showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
    }

    public void dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOnCreateView = onCreateView();
        setContentView(mOnCreateView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * mWidthScale);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mShowAnim != null) {
            mShowAnim.playOn(mOnCreateView, null);
        }
    }

    @Override
    public void dismiss() {
        if (mDismissAnim == null || !isShowing()) {
            super.dismiss();
            return;
        }
        // 动画进行中再次调用时不重复
        if (mIsDismissing) return;
        mIsDismissing = true;
        mDismissAnim.playOn(mOnCreateView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mIsDismissing = false;
                BaseDialog.super.dismiss();
                // 下次显示时内容回到原位
                mOnCreateView.setAlpha(1);
                mOnCreateView.setTranslationY(0);
            }
        });
    }
}
