/*
 * Runs with a French device configuration and checks each language tag two ways. attachBaseContext
 * must return a context whose first locale matches. applyLanguage must switch the application's
 * own resources, shown by its locale and the translated system cancel string. The empty tag falls
 * back to the device's French.
 */
package com.mivanex.remember.ui.bluetooth.language;

import android.content.Context;

import com.mivanex.remember.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** The tags en, zh and zh-hant; an empty tag gives the system language. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr")
public class LanguageUtilTest {

    @Test
    public void languagesAndTheSystemDefault() {
        String[] tags = {LanguageConstants.ENGLISH, LanguageConstants.SIMPLIFIED_CHINESE,
                LanguageConstants.TRADITIONAL_CHINESE, ""};
        Locale[] locales = {Locale.ENGLISH, Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.FRENCH};
        String[] cancel = {"Cancel", "取消", "取消", "Annuler"};
        // The three arrays are parallel by index, and the tag is each assert's message so a
        // failure names its case.
        for (int i = 0; i < tags.length; i++) {
            Context attached = LanguageUtil.attachBaseContext(Host.app(), tags[i]);
            assertEquals(tags[i], locales[i], attached.getResources().getConfiguration().getLocales().get(0));

            LanguageUtil.applyLanguage(Host.app(), tags[i]);
            assertEquals(tags[i], locales[i], Host.app().getResources().getConfiguration().getLocales().get(0));
            assertEquals(tags[i], cancel[i], Host.app().getString(android.R.string.cancel));
        }
    }
}
