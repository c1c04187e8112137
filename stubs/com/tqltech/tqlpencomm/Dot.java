/* Stand-in for the TQL pen SDK (com.tqltech.tqlpencomm), which no registry serves: only the members this app calls. */
package com.tqltech.tqlpencomm;

/**
 * One point written by the pen. Position is x + fx / 100 and y + fy / 100 in paper units.
 */
public class Dot {
    public enum DotType {
        PEN_DOWN, PEN_MOVE, PEN_UP
    }

    public int force;
    public int Counter;
    public int x;
    public int fx;
    public int y;
    public int fy;
    public DotType type;
    public int PageID;
    public int BookID;
    public int angle;

    public Dot() {
    }
}
