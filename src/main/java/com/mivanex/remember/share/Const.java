/*
 * Holds one entrance animation and one exit animation for dialogs, as static fields that any class
 * can read or replace.
 */
package com.mivanex.remember.share;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;

/**
 * 全局常量
 */
public class Const {
    /**
     * 对话框进出动画，与 BaseActivity 中的一对相同
     */
    public static BaseAnimatorSet DialogIn = new BounceEnter();
    public static BaseAnimatorSet DialogOut = new SlideBottomExit();
}
