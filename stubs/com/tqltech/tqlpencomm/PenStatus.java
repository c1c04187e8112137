/* Stand-in for the TQL pen SDK (com.tqltech.tqlpencomm), which no registry serves: only the members this app calls. */
package com.tqltech.tqlpencomm;

/**
 * Full pen status as reported by onReceivePenAllStatus.
 */
public class PenStatus {
    public int mPenBattery;
    public int mPenMemory;
    public long mPenTime;
    public boolean mPenPowerOnMode;
    public int mPenAutoOffTime;
    public boolean mPenBeep;
    public int mPenSensitivity;
    public boolean mPenEnableLed;
    public String mPenName;
    public String mPenMac;
    public String mBtFirmware;
    public String mPenMcuVersion;
    public String mPenCustomer;
    public int mPenTwentyPressure;
    public int mPenThirdPressure;
}
