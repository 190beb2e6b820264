/*
 * Checks the stored locale option through Util and the default airport read through RunInfo. A
 * fresh store reports "en", "pt" gives Portuguese, and other codes fall back differently.
 */
package com.zaldetia.cargo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.zaldetia.cargo.ServicesTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

public class SettingsRulesTest extends ServicesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void localeFollowsTheStoredOption() {
        assertEquals("en", Util.getLocaleOption(context));
        Util.setLocaleOption(context, "pt");
        assertEquals(new Locale("pt"), Util.getLocale(context));
        Util.setLocaleOption(context, "fr");
        // "fr" falls back to English, while "at" below gives the JVM default locale.
        assertEquals(new Locale("en"), Util.getLocale(context));
        Util.setLocaleOption(context, "at");
        assertEquals(Locale.getDefault(), Util.getLocale(context));
    }

    @Test
    public void noDefaultAirportUntilOneIsSaved() {
        assertNull(RunInfo.instance().getPersistedDefaultAirport(context));
    }
}
