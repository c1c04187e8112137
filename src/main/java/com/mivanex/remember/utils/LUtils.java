/*
 * Converts dp values to pixels with the screen density, rounding to the nearest pixel. For
 * example, 3dp at a density of 1.5 is 4.5 plus 0.5, which truncates to 5.
 */
package com.mivanex.remember.utils;

import android.content.Context;

/**
 * 尺寸换算与提示工具
 */
public class LUtils {
    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 隐藏提示；应用没有经由这里显示的提示，所以没有要隐藏的
     */
    public static void hideToask() {
    }
}
