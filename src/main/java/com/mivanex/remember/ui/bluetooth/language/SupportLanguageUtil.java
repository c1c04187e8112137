/*
 * Maps the app's language tags to Locale values, and falls back to the device's own language when
 * a tag is not in the map. The system-wide Resources are used for that fallback, so a locale the
 * app has applied to its own resources does not change the result.
 */
package com.mivanex.remember.ui.bluetooth.language;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 应用支持的语言：LanguageConstants 中的标签对应的 Locale
 */
public class SupportLanguageUtil {
    private static Map<String, Locale> mSupportLanguages = new HashMap<String, Locale>() {{
        put(LanguageConstants.ENGLISH, Locale.ENGLISH);
        put(LanguageConstants.SIMPLIFIED_CHINESE, Locale.SIMPLIFIED_CHINESE);
        put(LanguageConstants.TRADITIONAL_CHINESE, Locale.TRADITIONAL_CHINESE);
    }};

    /**
     * 标签对应的 Locale；不支持的标签返回系统首选语言
     */
    public static Locale getSupportLanguage(String language) {
        // A null or unknown tag is not a key in the map, so it also gets the system language.
        if (mSupportLanguages.containsKey(language)) {
            return mSupportLanguages.get(language);
        }
        return getSystemPreferredLanguage();
    }

    /**
     * 系统首选语言（不受应用自己设置的语言影响）
     */
    public static Locale getSystemPreferredLanguage() {
        Configuration config = Resources.getSystem().getConfiguration();
        // From API 24 the configuration holds a list of locales, and element 0 is the user's first
        // choice. Older versions have only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }
}
