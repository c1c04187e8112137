/*
 * Behaves exactly like a vertical LinearLayoutManager, since its only constructor just forwards
 * the context.
 */
package com.mivanex.remember.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 列表布局管理器（线性）
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
