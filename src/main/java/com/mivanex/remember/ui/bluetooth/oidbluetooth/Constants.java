/*
 * Holds the fixed pixel size of the page background image as two compile-time constants.
 */
package com.mivanex.remember.ui.bluetooth.oidbluetooth;

/**
 * 常量
 */
public class Constants {
    /**
     * 页面背景图的实际像素尺寸。与纸张点阵范围 119.44444 x 168 同比例（各乘 9）。
     */
    public static final int BG_REAL_WIDTH = 1075;
    public static final int BG_REAL_HEIGHT = 1512;
}
