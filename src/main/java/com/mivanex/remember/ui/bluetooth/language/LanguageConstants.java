/*
 * Language tag strings for English, Simplified Chinese and Traditional Chinese, kept as shared
 * constants.
 */
package com.mivanex.remember.ui.bluetooth.language;

public class LanguageConstants {
    public static final String ENGLISH = "en";
    public static final String SIMPLIFIED_CHINESE = "zh";
    public static final String TRADITIONAL_CHINESE = "zh-hant";
}
