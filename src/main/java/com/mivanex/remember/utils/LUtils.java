package com.mivanex.remember.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 尺寸换算与提示工具
 */
public class LUtils {
    /**
     * 当前显示的提示，页面销毁时取消
     */
    private static Toast toast;

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 隐藏提示
     */
    public static void hideToask() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
