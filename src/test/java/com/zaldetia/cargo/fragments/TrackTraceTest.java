/*
 * Exercises the track and trace screen end to end against the local CargoServer. It covers the
 * airway bill field's carrier-code padding, the validation dialogs, and searching by the enter key
 * or the done action. It also covers the detail screen for one-leg and three-leg waybills with its
 * map markers and lines, recreation from saved state, and the error dialogs for an unknown number
 * and a stopped server. openForm starts the activity on drawer position 1 and caches the field,
 * and search types a number, presses search and returns the detail fragment that becomes the
 * content. Tests that stop the server restart it in a finally block so later tests still reach it.
 */
package com.zaldetia.cargo.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.zaldetia.cargo.MainActivity;
import com.zaldetia.cargo.R;
import com.zaldetia.cargo.Screens;
import com.zaldetia.cargo.ServicesTest;
import com.zaldetia.cargo.beans.TrackTraceSearch;
import com.zaldetia.cargo.util.Util;

import org.junit.Test;

import java.util.List;

import stubs.server.CargoServer;

public class TrackTraceTest extends ServicesTest {

    private MainActivity activity;
    /**
     * The airway bill input of the currently open form; it must be looked up again after the form
     * is rebuilt.
     */
    private EditText field;

    private void openForm() {
        activity = Screens.start();
        Screens.open(activity, 1);
        field = activity.findViewById(R.id.airwaybill);
    }

    /**
     * The cast holds even when the lookup fails, since the error tests expect the detail screen to
     * be the content while its dialog is up and to go back only after OK.
     */
    private TrackTraceSubDetailFragment search(String number) {
        openForm();
        field.setText(number);
        activity.findViewById(R.id.searchButton).performClick();
        Screens.settle();
        return (TrackTraceSubDetailFragment) activity.getContent();
    }

    private String text(int id) {
        return ((TextView) activity.getContent().getView().findViewById(id)).getText().toString();
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void focusFillsCarrierCodeAndPaddingWithCursorAfter() {
        openForm();
        field.requestFocus();
        Screens.settle();
        String text = field.getText().toString();
        // Focus alone inserts the carrier code 047 followed by one or more spaces, and the cursor
        // lands at the end so the next digit follows the padding.
        assertTrue(text, text.matches("047 +"));
        assertEquals(text.length(), field.getSelectionEnd());
    }

    @Test
    public void watcherKeepsSpacingWhileTyping() {
        openForm();
        // Typing the carrier code one digit at a time yields the same padded text as focusing.
        for (char digit : "047".toCharArray()) {
            field.getText().append(digit);
            Screens.settle();
        }
        String padded = field.getText().toString();
        assertTrue(padded, padded.matches("047 +"));
        field.getText().append('1');
        Screens.settle();
        assertEquals(padded + "1", field.getText().toString());
        // Deleting the digit typed after the padding removes the padding too, leaving only "047".
        field.getText().delete(field.length() - 1, field.length());
        Screens.settle();
        assertEquals("047", field.getText().toString());
    }

    @Test
    public void searchValidatesEachPartOfTheNumber() {
        openForm();
        // Each case pairs an input with the string resource id of its expected message, kept as
        // text and parsed back below: empty input, a too-short carrier code, and a serial part of
        // only four digits.
        String[][] cases = { { "", R.string.tracktrace_error_message + "" }, { "12", R.string.tracktrace_error_message3 + "" },
                { "047 1234", R.string.tracktrace_error_message2 + "" } };
        for (String[] c : cases) {
            field.setText(c[0]);
            activity.findViewById(R.id.searchButton).performClick();
            Screens.settle();
            // The dialog shows the mandatory-field label, a colon and the specific message; after
            // OK the form stays the content.
            assertEquals(activity.getString(R.string.mandatory_field_label) + ": " + activity.getString(Integer.parseInt(c[1])), Screens.dialogText());
            Screens.pressOk();
            assertTrue(activity.getContent() instanceof TrackTraceFragment);
        }
    }

    @Test
    public void enterAndDoneSearchWithoutSpaces() {
        openForm();
        field.setText("047 12345675");
        // Enter and the IME done action both search, and the number handed to the detail fragment
        // has its spaces removed: "047 12345675" becomes "04712345675".
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Screens.settle();
        assertEquals("04712345675", activity.getContent().getArguments().getString("airwaybillNumber"));

        // Reselecting position 1 builds a new form, so the field is fetched again.
        activity.getNavigationDrawer().selectItem(1);
        Screens.settle();
        field = activity.findViewById(R.id.airwaybill);
        field.setText("047 87654321");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.settle();
        assertEquals("04787654321", activity.getContent().getArguments().getString("airwaybillNumber"));
    }

    @Test
    public void oneLegWaybillShowsSummaryMapAndGoesIntoHistory() {
        TrackTraceSubDetailFragment detail = search("047 12345675");
        assertEquals("047 12345675", text(R.id.airwaybillCode));
        assertEquals("4", text(R.id.pieces));
        assertEquals("250.5", text(R.id.weight));
        assertEquals("LISBON, PORTUGAL", text(R.id.origin));
        assertEquals("SAO PAULO, BRAZIL", text(R.id.destination));
        assertEquals("LIS", text(R.id.originCode));
        assertEquals("GRU", text(R.id.destinationCode));
        // A single leg gives a title without a page counter and hides the lines view; its map has
        // two markers and one line.
        assertEquals("LIS > GRU", title());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.routesPager)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.lines).getVisibility());
        assertEquals(2, detail.markers.size());
        assertEquals(1, detail.polylines.size());
        List<TrackTraceSearch> history = Util.getPreviousAirwayBillInfoSearches(activity);
        // The search is stored as the newest history entry together with its origin and
        // destination codes.
        assertEquals(new TrackTraceSearch("047 12345675", "LIS", "GRU"), history.get(0));

        // The array lets the callback hand the map out; the next line relies on the callback
        // having run before getMapAsync returns.
        GoogleMap[] map = new GoogleMap[1];
        detail.mapFragment.getMapAsync(ready -> map[0] = ready);
        LatLng panned = new LatLng(10, 10);
        // Moves the camera and then checks that nothing snaps it back once the pending work has
        // run.
        map[0].moveCamera(CameraUpdateFactory.newLatLngZoom(panned, 5));
        Screens.settle();
        assertEquals(panned, map[0].getCameraPosition().target);
    }

    @Test
    public void routeWithoutCountriesOrSlashDateStillShows() {
        search("047 11111111");
        // A missing country is shown as "NULL" after the city.
        assertEquals("FARO, NULL", text(R.id.origin));
        assertEquals("LISBON, NULL", text(R.id.destination));
        View leg = ((ViewPager) activity.findViewById(R.id.routesPager)).getChildAt(0);
        // The first leg's date is shown in year-month-day form.
        assertEquals("2026-12-17", ((TextView) leg.findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void threeLegWaybillPagesThroughItsLegs() {
        // The number is searched here without a space; the title carries the page position,
        // "(1/3)" on the first leg and "(2/3)" after paging to index 1.
        TrackTraceSubDetailFragment detail = search("04787654321");
        assertEquals("OPO > MPM (1/3)", title());
        ViewPager pager = activity.findViewById(R.id.routesPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lines).getVisibility());
        assertEquals("OPO", ((TextView) pager.getChildAt(0).findViewById(R.id.originCode)).getText().toString());
        assertEquals(3, detail.markers.size());
        // Three legs give three markers and two lines.
        assertEquals(2, detail.polylines.size());
        pager.setCurrentItem(1);
        Screens.settle();
        assertEquals("OPO > MPM (2/3)", title());
    }

    @Test
    public void detailSurvivesRecreationWithoutNewRequest() throws Exception {
        search("04712345675");
        Bundle saved = new Bundle();
        // Saves state through the controller and writes the bundle to a parcel, which throws if
        // the saved state holds a value that cannot be parcelled.
        Screens.controller.saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.recycle();
        // With the server stopped, any new request would end in the no-internet dialog, so a null
        // dialog text shows the recreated detail was rebuilt from saved data alone.
        CargoServer.stop();
        try {
            activity = Screens.controller.recreate().get();
            Screens.settle();
            assertTrue(activity.getContent() instanceof TrackTraceSubDetailFragment);
            assertNull(Screens.dialogText());
            assertEquals("047 12345675", text(R.id.airwaybillCode));
        } finally {
            CargoServer.startOnce();
        }
    }

    @Test
    public void unknownWaybillShowsServiceErrorAndGoesBack() {
        search("04700000000");
        // The service's error title and message are joined with a colon; after OK the form is the
        // content again.
        assertEquals("Airway bill not found: No shipment was found with the airway bill 04700000000.", Screens.dialogText());
        Screens.pressOk();
        assertTrue(activity.getContent() instanceof TrackTraceFragment);
    }

    @Test
    public void serverDownShowsNoInternetDialog() throws Exception {
        CargoServer.stop();
        try {
            search("04712345675");
            // A failed connection shows the no-internet title and message joined with a colon.
            assertEquals(activity.getString(R.string.no_internet_error_title) + ": " + activity.getString(R.string.no_internet_error_msg),
                    Screens.dialogText());
        } finally {
            CargoServer.startOnce();
        }
    }
}
