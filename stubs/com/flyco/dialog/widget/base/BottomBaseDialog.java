/* Stand-in for the FlycoDialog library (com.flyco.dialog), which no registry serves: only the members this app calls. */
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;

/**
 * BaseDialog shown as a sheet along the bottom of the screen, full width by default.
 */
public abstract class BottomBaseDialog extends BaseDialog {
    public BottomBaseDialog(Context context) {
        super(context);
        getWindow().setGravity(Gravity.BOTTOM);
        // 去掉对话框背景的边距，贴住屏幕两边和底部
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
