/*
 * Switches the app's resources to a chosen language, which SupportLanguageUtil maps to a Locale.
 * applyLanguage changes the configuration of the existing Resources and pushes it back.
 * attachBaseContext chooses by API level: on Android N and later it returns a new context built
 * from a configuration carrying the locale, and below N it applies the locale to the given context
 * and returns that same context.
 */
package com.mivanex.remember.ui.bluetooth.language;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class LanguageUtil {
    public static void applyLanguage(Context context, String language) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        Locale supportLanguage = SupportLanguageUtil.getSupportLanguage(language);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(supportLanguage);
        } else {
            config.locale = supportLanguage;
        }
        // The locale is pushed back through updateConfiguration on every version, so the
        // resources look up strings in the new language.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Callers must use the returned context, because on N and later only that context is built
     * with the new locale.
     */
    public static Context attachBaseContext(Context context, String language) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createConfigurationResources(context, language);
        } else {
            applyLanguage(context, language);
            return context;
        }
    }
    
    @TargetApi(Build.VERSION_CODES.N)
    private static Context createConfigurationResources(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // A null or empty language falls back to the system's preferred language here, while
        // applyLanguage hands it straight to getSupportLanguage.
        Locale locale = TextUtils.isEmpty(language)
                ? SupportLanguageUtil.getSystemPreferredLanguage()
                : SupportLanguageUtil.getSupportLanguage(language);
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
