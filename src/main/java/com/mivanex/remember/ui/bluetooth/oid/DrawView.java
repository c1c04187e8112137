/*
 * Keeps a screen-sized bitmap that callers draw strokes onto through the public canvas and paint.
 * onDraw copies that bitmap to the view. Drawing on the canvas does not redraw the view by itself,
 * so the view has to be invalidated before new strokes appear.
 */
package com.mivanex.remember.ui.bluetooth.oid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 笔迹图层：调用方通过 canvas 和 paint 画到背后的位图上，onDraw 把位图画到屏幕
 */
public class DrawView extends View {
    public Canvas canvas;
    public Paint paint;
    private Bitmap bitmap;

    public DrawView(Context context) {
        super(context);
        // The bitmap covers the whole screen, so any point of the page fits on it.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Points outside the screen's pixel size fall off the bitmap and are clipped.
        bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        initDraw();
    }

    /**
     * 重置画笔；位图上已画的笔迹保留
     */
    public void initDraw() {
        // A new Paint starts with the default black color and a stroke width of 0, which is a
        // hairline. So setVcolor and setVwidth have to be called again after each initDraw.
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 设置画笔颜色
     */
    public void setVcolor(int color) {
        paint.setColor(color);
    }

    /**
     * 设置画笔粗细
     */
    public void setVwidth(int width) {
        paint.setStrokeWidth(width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bitmap is drawn at the origin with no paint, so it appears at full opacity and
        // unscaled.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
