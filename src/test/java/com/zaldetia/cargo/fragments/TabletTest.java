/*
 * Runs the app under a Robolectric tablet configuration and checks that each drawer entry opens
 * its fragment. The website entry must load inside an in-app web view with the action bar hidden,
 * and the back key must first walk web history and then return home. The booking web view must
 * stay in its placeholder across pause and resume. pressBack reaches the web view's key listener
 * by reflection, the route the back key takes while the web view has focus.
 */
package com.zaldetia.cargo.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vj.widgets.AutoResizeTextView;
import com.zaldetia.cargo.MainActivity;
import com.zaldetia.cargo.R;
import com.zaldetia.cargo.Screens;
import com.zaldetia.cargo.ServicesTest;

import org.junit.Test;
import java.lang.reflect.Field;
import org.robolectric.annotation.Config;

@Config(qualifiers = "sw600dp-w600dp-h960dp")
public class TabletTest extends ServicesTest {

    private MainActivity activity;

    /**
     * Both web screens used here are reached through FullScreenWebViewFragment; the cast fails if
     * the content is any other fragment.
     */
    private WebView webView() {
        return ((FullScreenWebViewFragment) activity.getContent()).getWebView();
    }

    @Test
    public void everyMenuScreenOpensOnATablet() {
        activity = Screens.start();
        // The index in this array equals the drawer position, and the count check below ties its
        // length to the number of drawer entries.
        Class<?>[] screens = { HomeFragment.class, TrackTraceFragment.class, SchedulesFragment.class, NewsFragment.class,
                FaqsFragment.class, ContactsFragment.class, SettingsFragment.class, AboutFragment.class, WebSiteFragment.class,
                WebViewBookingFragment.class };
        assertEquals(screens.length, ((android.widget.ListView) activity.findViewById(android.R.id.list)).getCount());
        // Opens the entries from the last to the first and checks the content class at each
        // position.
        for (int position = screens.length - 1; position >= 0; position--) {
            Screens.open(activity, position);
            assertEquals(screens[position], activity.getContent().getClass());
        }
        Screens.open(activity, 2);
        // On this configuration the schedules origin field is an AutoResizeTextView.
        assertTrue(activity.findViewById(R.id.origin) instanceof AutoResizeTextView);
    }

    @Test
    public void websiteOpensInsideWithoutActionBarAndBackStepsThroughPages() throws Exception {
        activity = Screens.start();
        Screens.open(activity, 8);
        assertTrue(activity.getContent() instanceof WebSiteFragment);
        assertEquals(activity.getString(R.string.tap_cargo_website), shadowOf(webView()).getLastLoadedUrl());
        // No other activity is started, so the page opens inside the app rather than in an
        // external browser.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        assertEquals(View.INVISIBLE, activity.findViewById(androidx.appcompat.R.id.action_bar).getVisibility());

        // Two history entries let the first back press go back one page; the second press then
        // leaves the website screen for home and shows the action bar again.
        shadowOf(webView()).pushEntryToHistory(activity.getString(R.string.tap_cargo_website));
        shadowOf(webView()).pushEntryToHistory(activity.getString(R.string.tap_cargo_website) + "/cargo");
        pressBack();
        assertTrue(activity.getContent() instanceof WebSiteFragment);
        assertEquals(1, shadowOf(webView()).getGoBackInvocations());
        pressBack();
        assertTrue(activity.getContent() instanceof HomeFragment);
        assertEquals(View.VISIBLE, activity.findViewById(androidx.appcompat.R.id.action_bar).getVisibility());
    }

    /** Hands the back key to the web view's key listener, as the focused web view gets it. */
    private void pressBack() throws Exception {
        // mListenerInfo and its mOnKeyListener are private fields of View, so reflection is used
        // to call the listener the fragment registered; this stops working if the platform renames
        // either field.
        Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object listeners = info.get(webView());
        Field key = listeners.getClass().getDeclaredField("mOnKeyListener");
        key.setAccessible(true);
        ((View.OnKeyListener) key.get(listeners)).onKey(webView(), KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Settles so any fragment change caused by the key is finished before the caller asserts.
        Screens.settle();
    }

    @Test
    public void eBookingIsTheTenthEntry() {
        activity = Screens.start();
        Screens.open(activity, 9);
        assertTrue(activity.getContent() instanceof WebViewBookingFragment);
        assertEquals(activity.getString(R.string.tap_cargo_booking_website_prd), shadowOf(webView()).getLastLoadedUrl());
        // Pauses and resumes through the shared controller, then checks that the same WebView
        // instance is again the first child of its placeholder.
        Screens.controller.pause().resume();
        Screens.settle();
        assertEquals(webView(), ((ViewGroup) activity.findViewById(R.id.webViewPlaceholder)).getChildAt(0));
    }
}
