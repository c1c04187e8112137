/*
 * Reads and writes strings and booleans under a fixed preference file name in private mode. Every
 * method opens that same file, so keys written by one caller are visible to all.
 */
package com.mivanex.remember.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具，所有键存在同一个文件中
 */
public class PreferencesUtils {
    public static final String PREFERENCE_NAME = "remember";

    public static String getString(Context context, String key) {
        // With no default given, a missing key returns null.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return settings(context).getString(key, defaultValue);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit writes synchronously and returns whether the value reached storage, so this call
        // blocks until the write is done.
        return settings(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return settings(context).getBoolean(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return settings(context).edit().putBoolean(key, value).commit();
    }

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
