/*
 * Tests the news (position 3) and FAQ (position 4) screens, each of which lists two entries from
 * the services. reopenFromCache goes to Home, stops the server and opens the screen again; it
 * expects no error dialog and still two rows. The news test also opens an item's detail fragment,
 * and the FAQ test toggles an answer and checks the question icon's colour.
 */
package com.zaldetia.cargo.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldetia.cargo.MainActivity;
import com.zaldetia.cargo.R;
import com.zaldetia.cargo.Screens;
import com.zaldetia.cargo.ServicesTest;

import org.junit.Test;

import stubs.server.CargoServer;

public class FeedsTest extends ServicesTest {

    private MainActivity activity;

    private ListView list() {
        // Both screens keep their ListView under the id scrollview, so one helper serves both.
        return activity.getContent().getView().findViewById(R.id.scrollview);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the screen again with the services down: it must come from the cache. */
    private void reopenFromCache(int position) throws Exception {
        // Going to Home first makes the next selection a real switch, so the screen is rebuilt
        // while the server is down.
        Screens.open(activity, 0);
        CargoServer.stop();
        try {
            Screens.open(activity, position);
            assertNull(Screens.dialogText());
            assertEquals(2, list().getCount());
        } finally {
            CargoServer.startOnce();
        }
    }

    @Test
    public void newsAreListedCachedAndOpenTheirItem() throws Exception {
        activity = Screens.start();
        Screens.open(activity, 3);
        assertEquals(View.GONE, activity.findViewById(android.R.id.progress).getVisibility());
        ListView list = list();
        assertEquals(2, list.getCount());
        // Rows are built straight from the adapter, so the check does not depend on which children
        // have been laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("14/12/2026", text(row, R.id.date));
        assertEquals("New freighter route to Luanda", text(row, R.id.text));
        assertEquals("11/12/2026", text(list.getAdapter().getView(1, null, list), R.id.date));

        reopenFromCache(3);

        shadowOf(list()).performItemClick(0);
        Screens.settle();
        assertTrue(activity.getContent() instanceof NewsSubDetailFragment);
        assertEquals("New freighter route to Luanda", text(activity.getContent().getView(), R.id.title));
        assertEquals("14/12/2026", text(activity.getContent().getView(), R.id.date));
        assertEquals("From January a weekly freighter links Lisbon and Luanda.", text(activity.getContent().getView(), R.id.text));
    }

    @Test
    public void faqAnswerOpensAndClosesAndListIsCached() throws Exception {
        activity = Screens.start();
        Screens.open(activity, 4);
        ListView list = list();
        assertEquals(2, list.getCount());
        // This test uses the first laid-out child instead, because it taps that row and watches
        // its answer change in place.
        View row = list.getChildAt(0);
        TextView question = row.findViewById(R.id.question);
        TextView answer = row.findViewById(R.id.answer);
        assertEquals("How do I track a shipment?", question.getText().toString());
        assertEquals(View.GONE, answer.getVisibility());

        row.findViewById(R.id.itemContainer).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("Enter the 11-digit airway bill number in Track & Trace.", answer.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.orange), iconColour(question));

        row.findViewById(R.id.itemContainer).performClick();
        assertEquals(View.GONE, answer.getVisibility());
        assertEquals(0xFF9E9E9E, iconColour(question));

        reopenFromCache(4);
    }

    private static int iconColour(TextView question) {
        // Reads pixel (0,0) of the left compound drawable, which must be a BitmapDrawable. A
        // closed question gives 0xFF9E9E9E and an open one gives the orange colour resource.
        return ((BitmapDrawable) question.getCompoundDrawables()[0]).getBitmap().getPixel(0, 0);
    }
}
