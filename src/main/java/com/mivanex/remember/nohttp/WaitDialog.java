/*
 * Builds a small dialog with a spinning progress bar and one line of text, laying out its views in
 * code rather than from XML. The constructor builds the layout, and setDialog creates one, fills
 * in the text and sets the cancel listener. It leaves showing the dialog to the caller.
 */
package com.mivanex.remember.nohttp;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待提示对话框：一个转圈进度条加一行提示文字，视图在代码中构建
 */
public class WaitDialog extends Dialog {
    private TextView mMessageView;

    public WaitDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView below adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        // 16dp is converted to pixels for the padding. For example, a density of 2 gives 32px on
        // every side of the layout and between the spinner and the text.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        mMessageView = new TextView(context);
        mMessageView.setPadding(padding, 0, 0, 0);
        layout.addView(mMessageView);

        setContentView(layout);
    }

    /**
     * 创建一个带提示文字的等待对话框，listener 为取消时的回调（可为 null）
     */
    public static WaitDialog setDialog(Context context, String message, DialogInterface.OnCancelListener listener) {
        WaitDialog dialog = new WaitDialog(context);
        dialog.mMessageView.setText(message);
        // Touches outside do not cancel the dialog, but back can still cancel it, and that calls
        // this listener.
        dialog.setOnCancelListener(listener);
        return dialog;
    }
}
