/*
 * Exercises MainActivity's navigation through the Screens helpers. Drawer positions 0 to 7 each
 * swap in one content fragment and close the drawer. Position 8 starts a browser intent and leaves
 * the content alone. Back, menu and home-button input go through onKeyDown and onMenuItemSelected.
 * Every action is followed by Screens.settle, so drawer animations and fragment changes finish
 * before the assertions read the state.
 */
package com.zaldetia.cargo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Window;

import com.zaldetia.cargo.fragments.AboutFragment;
import com.zaldetia.cargo.fragments.ContactsFragment;
import com.zaldetia.cargo.fragments.FaqsFragment;
import com.zaldetia.cargo.fragments.HomeFragment;
import com.zaldetia.cargo.fragments.NewsFragment;
import com.zaldetia.cargo.fragments.SchedulesFragment;
import com.zaldetia.cargo.fragments.SettingsFragment;
import com.zaldetia.cargo.fragments.TrackTraceFragment;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class NavigationTest extends ServicesTest {

    @Test
    public void eachDrawerEntryOpensItsScreen() {
        MainActivity activity = Screens.start();
        Class<?>[] screens = { HomeFragment.class, TrackTraceFragment.class, SchedulesFragment.class, NewsFragment.class,
                FaqsFragment.class, ContactsFragment.class, SettingsFragment.class, AboutFragment.class };
        // Walks the positions from 7 down to 0, so Home is also reached by switching away from
        // another screen rather than being the start screen already shown.
        for (int position = screens.length - 1; position >= 0; position--) {
            Screens.open(activity, position);
            assertSame(screens[position], activity.getContent().getClass());
            assertFalse(activity.getNavigationDrawer().isDrawerOpen());
        }
    }

    @Test
    public void websiteOnPhoneStartsBrowserAndKeepsScreen() {
        MainActivity activity = Screens.start();
        // Position 8 is one past the eight fragment entries. It must fire ACTION_VIEW with the
        // website string while Home stays as the content.
        Screens.open(activity, 8);
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.tap_cargo_website), intent.getDataString());
        assertTrue(activity.getContent() instanceof HomeFragment);
    }

    @Test
    public void aboutShowsItsTitle() {
        MainActivity activity = Screens.start();
        Screens.open(activity, 7);
        assertEquals("About", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void backClosesDrawerThenStepsBackThenFinishes() {
        MainActivity activity = Screens.start();
        Screens.open(activity, 1);
        activity.getNavigationDrawer().openDrawer();
        Screens.settle();
        // The order matters. The first press only closes the open drawer. The second pops Track &
        // Trace back to Home. Only the third, with Home showing, finishes the activity.
        back(activity);
        assertFalse(activity.getNavigationDrawer().isDrawerOpen());
        assertTrue(activity.getContent() instanceof TrackTraceFragment);
        back(activity);
        assertTrue(activity.getContent() instanceof HomeFragment);
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuKeyOpensDrawer() {
        MainActivity activity = Screens.start();
        // The drawer starts open on a first launch, so it is closed first; otherwise the menu
        // key's effect could not be seen.
        activity.getNavigationDrawer().closeDrawer();
        Screens.settle();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        Screens.settle();
        assertTrue(activity.getNavigationDrawer().isDrawerOpen());
    }

    @Test
    public void homeButtonOpensDrawerOnHomeAndGoesBackElsewhere() {
        MainActivity activity = Screens.start();
        activity.getNavigationDrawer().closeDrawer();
        Screens.settle();
        // The home button arrives as a menu item with android.R.id.home. On Home it opens the
        // drawer, but on another screen (position 4) it steps back to Home and leaves the drawer
        // closed.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        Screens.settle();
        assertTrue(activity.getNavigationDrawer().isDrawerOpen());

        Screens.open(activity, 4);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        Screens.settle();
        assertTrue(activity.getContent() instanceof HomeFragment);
        assertFalse(activity.getNavigationDrawer().isDrawerOpen());
    }

    /**
     * Sends a back key press, then settles so the drawer or fragment change has finished before
     * the caller asserts.
     */
    private static void back(MainActivity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.settle();
    }
}
