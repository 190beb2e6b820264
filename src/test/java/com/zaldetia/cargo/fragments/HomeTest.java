/*
 * Tests Home's shortcuts built from the Track & Trace search history. With no history only the
 * check-cargo button shows, and it opens Track & Trace. With two searches recorded through
 * Util.addSearchToHistory, the newer one fills slot 1 and the older one slot 2. Tapping a slot
 * reopens that bill's detail.
 */
package com.zaldetia.cargo.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zaldetia.cargo.MainActivity;
import com.zaldetia.cargo.R;
import com.zaldetia.cargo.Screens;
import com.zaldetia.cargo.ServicesTest;
import com.zaldetia.cargo.beans.TrackTraceSearch;
import com.zaldetia.cargo.util.Util;

import org.junit.Test;

public class HomeTest extends ServicesTest {

    private MainActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void withoutHistoryOnlyTheCheckCargoButtonShows() {
        activity = Screens.start();
        assertEquals(View.VISIBLE, visibility(R.id.checkCargoButton));
        assertEquals(View.GONE, visibility(R.id.airwaybill1Container));
        assertEquals(View.GONE, visibility(R.id.airwaybill2Container));
        activity.findViewById(R.id.checkCargoButton).performClick();
        Screens.settle();
        assertTrue(activity.getContent() instanceof TrackTraceFragment);
    }

    @Test
    public void lastTwoAirwayBillsShowAndReopenTheirDetail() {
        activity = Screens.start();
        Util.addSearchToHistory(activity, new TrackTraceSearch("047 87654321", "OPO", "MPM"));
        Util.addSearchToHistory(activity, new TrackTraceSearch("047 12345675", "LIS", "GRU"));
        // History is written after the activity has started, so Home is left and opened again to
        // make it read the new entries.
        Screens.open(activity, 1);
        Screens.open(activity, 0);
        assertEquals(View.GONE, visibility(R.id.checkCargoButton));
        assertEquals("047 12345675", text(R.id.airwaybill1Number));
        assertEquals("LIS", text(R.id.airwaybill1Origin));
        assertEquals("GRU", text(R.id.airwaybill1Destination));
        assertEquals("047 87654321", text(R.id.airwaybill2Number));
        assertEquals("MPM", text(R.id.airwaybill2Destination));
        activity.findViewById(R.id.airwaybill2Container).performClick();
        Screens.settle();
        // The detail receives the bill number with its space removed, and its title ends in (1/3)
        // after origin and destination.
        assertEquals("04787654321", activity.getContent().getArguments().getString("airwaybillNumber"));
        assertEquals("OPO > MPM (1/3)", activity.getSupportActionBar().getTitle().toString());
    }
}
