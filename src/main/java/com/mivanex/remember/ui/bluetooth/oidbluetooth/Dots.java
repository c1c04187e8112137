/*
 * Holds one pen point: its book, page, screen position, pressure, event type, width, color,
 * counter and angle. All of these are public fields that a JSON library can write directly through
 * the empty constructor.
 */
package com.mivanex.remember.ui.bluetooth.oidbluetooth;

/**
 * 一个记录下来的笔迹点。坐标已换算到屏幕上；ntype 0 落笔、1 移动、2 抬笔。
 * 公有字段由 fastjson 直接读写，保存和重新打开笔记时原样往返。
 */
public class Dots {
    public int bookID;
    public int pageID;
    public float pointX;
    public float pointY;
    public int force;
    public int ntype;
    public int penWidth;
    public int ncolor;
    public int counter;
    public int angle;

    /**
     * fastjson 反序列化用
     */
    public Dots() {
    }

    /**
     * The arguments follow the field order, and ntype comes before penWidth and ncolor. Swapping
     * these int arguments still compiles but records the wrong values.
     */
    public Dots(int bookID, int pageID, float pointX, float pointY, int force, int ntype, int penWidth, int ncolor, int counter, int angle) {
        this.bookID = bookID;
        this.pageID = pageID;
        this.pointX = pointX;
        this.pointY = pointY;
        this.force = force;
        this.ntype = ntype;
        this.penWidth = penWidth;
        this.ncolor = ncolor;
        this.counter = counter;
        this.angle = angle;
    }

    public int getBookID() {
        return bookID;
    }
}
