/*
 * Application object that stores itself in a static field during onCreate so getInstance can hand
 * it out anywhere. It also keeps device state as public static mutable fields with startup
 * defaults, plus a tmp_ set with its own defaults.
 */
package com.mivanex.remember;

import android.app.Application;

/**
 * 应用全局对象
 */
public class MyApp extends Application {

    private static MyApp instance;


    /**
     * Returns null until onCreate has run.
     */
    public static synchronized MyApp getInstance() {
        return instance;
    }


    public static String mPenName = "SmartPen";
    public static String mCustomerID = "0000";
    public static String mFirmWare = "B736_OID1-V10000";
    public static String mMCUFirmWare = "MCUF_R01";
    public static String mBTMac = "00:00:00:00:00:2F";
    public static long mTimer = 1262275200;           // in second
    public static boolean mPowerOnMode = true;
    public static int mPowerOffTime = 20;             // auto power off timer
    public static boolean mCharging = false;           // the charging state
    public static boolean mBeep = true;
    public static int mBattery = 100;                 // battery level
    public static int mPenSens = 0;
    public static int mTwentyPressure = 0;
    public static int mThreeHundredPressure = 0;
    public static long mElementCode = 0;
    public static int mUsedMem = 0;             // used memory

    /**
     * tmp_mPenName starts null, unlike mPenName; the other tmp_ fields have separate defaults, for
     * example tmp_mPowerOffTime is 0 where mPowerOffTime is 20.
     */
    public static String tmp_mPenName;
    public static long tmp_mTimer = 0;
    public static boolean tmp_mPowerOnMode = true;
    public static int tmp_mPowerOffTime = 0;
    public static boolean tmp_mEnableLED = false;
    public static boolean tmp_mBeep = true;
    public static int tmp_mPenSens = 0;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }


}
