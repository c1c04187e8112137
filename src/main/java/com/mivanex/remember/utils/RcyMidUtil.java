/*
 * Helps with horizontal lists. isVisible checks whether a position is currently on screen, and
 * scrollToMiddleW smooth-scrolls so that an item's centre lines up with the list's centre.
 */
package com.mivanex.remember.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向 RecyclerView 居中工具：把选中的条目滚到列表中间
 */
public class RcyMidUtil {

    /**
     * position 是否在当前可见范围内
     */
    public static boolean isVisible(LinearLayoutManager manager, int position) {
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        // When nothing is laid out, both ends are RecyclerView.NO_POSITION, so no real position
        // counts as visible.
        return position >= first && position <= last;
    }

    /**
     * 横向滚动，使 view（position 处的条目）的中心对准 RecyclerView 的中心
     */
    public static void scrollToMiddleW(RecyclerView recyclerView, LinearLayoutManager manager, View view, int position) {
        // An item scrolled out of view has no laid-out child, so the view passed in is used
        // instead.
        View child = manager.findViewByPosition(position);
        if (child == null) {
            child = view;
        }
        int center = recyclerView.getWidth() / 2;
        int childCenter = child.getLeft() + child.getWidth() / 2;
        // For example, a width of 1000 gives a centre of 500. A child with left 700 and width 200
        // has its centre at 800, so the list scrolls 300 to the right, and a negative result
        // scrolls left.
        recyclerView.smoothScrollBy(childCenter - center, 0);
    }
}
