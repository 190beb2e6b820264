/*
 * Checks the first-run behaviour of the navigation drawer. The first start shows Home with the
 * drawer open and sets navigation_drawer_learned in the default shared preferences. A second start
 * in the same test reads that flag, so Home opens with the drawer closed.
 */
package com.zaldetia.cargo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.zaldetia.cargo.fragments.HomeFragment;

import org.junit.Test;

public class AppTest extends ServicesTest {

    @Test
    public void firstLaunchOpensDrawerOverHomeAndLaterLaunchesDoNot() {
        MainActivity activity = Screens.start();
        assertTrue(activity.getContent() instanceof HomeFragment);
        assertEquals("Home", activity.getSupportActionBar().getTitle().toString());
        assertTrue(activity.getNavigationDrawer().isDrawerOpen());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("navigation_drawer_learned", false));

        activity.finish();
        MainActivity again = Screens.start();
        assertTrue(again.getContent() instanceof HomeFragment);
        assertFalse(again.getNavigationDrawer().isDrawerOpen());
    }
}
