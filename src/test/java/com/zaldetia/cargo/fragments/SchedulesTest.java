/*
 * Tests the flight schedules screen at drawer position 2: the date, origin and destination form,
 * its airport dialogs, stored airports, validation dialogs, results, per-leg detail and the last
 * two flight searches shown on Home. searchRoute drives the whole path. openForm starts a new
 * activity, pickDate calls the picker's onDateSet directly, and pick taps a row and clicks the
 * matching airport in the dialog. The search button leads to SchedulesResultsFragment, and
 * openFlight then opens SchedulesSubResultsFragment. Some tests stop the server and restart it in
 * finally to check stored or failed loads.
 */
package com.zaldetia.cargo.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zaldetia.cargo.MainActivity;
import com.zaldetia.cargo.R;
import com.zaldetia.cargo.Screens;
import com.zaldetia.cargo.ServicesTest;
import com.zaldetia.cargo.beans.FlightSearch;
import com.zaldetia.cargo.fragments.base.DatePickerFragment;
import com.zaldetia.cargo.http.json.response.Airport;
import com.zaldetia.cargo.util.Constants;
import com.zaldetia.cargo.util.RunInfo;
import com.zaldetia.cargo.util.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import stubs.server.CargoServer;

public class SchedulesTest extends ServicesTest {

    private MainActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void openForm() {
        activity = Screens.start();
        Screens.open(activity, 2);
    }

    /** Taps a row, and picks the airport of that code in the list dialog it opens. */
    private void pick(int row, String code) {
        activity.findViewById(row).performClick();
        Screens.settle();
        // The list lives in the latest dialog and holds Airport items matched by code. An absent
        // code fails the test instead of silently picking nothing.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.airportsList);
        for (int i = 0; i < list.getCount(); i++) {
            if (((Airport) list.getItemAtPosition(i)).getCode().equals(code)) {
                shadowOf(list).performItemClick(i);
                Screens.settle();
                return;
            }
        }
        throw new AssertionError(code + " is not offered");
    }

    private void pickDate(Calendar date) {
        activity.findViewById(R.id.dateContainer).performClick();
        Screens.settle();
        // The picker is found by its fragment tag, and onDateSet gets Calendar's zero-based month,
        // as the picker expects. The fragment is dismissed by hand because no dialog button is
        // pressed.
        DatePickerFragment picker = (DatePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("datePicker");
        picker.onDateSet(null, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.dismiss();
        Screens.settle();
    }

    private void searchRoute(String origin, String destination) {
        // Searches for today's date.
        searchRoute(origin, destination, Calendar.getInstance());
    }

    private void searchRoute(String origin, String destination, Calendar date) {
        openForm();
        pickDate(date);
        pick(R.id.originContainer, origin);
        pick(R.id.destinationContainer, destination);
        activity.findViewById(R.id.searchButton).performClick();
        Screens.settle();
    }

    private void openFlight(int row) {
        ListView list = activity.findViewById(android.R.id.list);
        shadowOf(list).performItemClick(row);
        Screens.settle();
    }

    @Test
    public void formStartsTodayAndDatePickerSetsTheDate() {
        openForm();
        assertEquals(Util.getCurrentDate(), text(R.id.date));
        activity.findViewById(R.id.dateContainer).performClick();
        Screens.settle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker allows from one day back to sixteen days ahead of now. Each bound is checked
        // within a minute to absorb the time between opening the picker and reading it.
        long day = 24L * 60 * 60 * 1000;
        assertEquals(System.currentTimeMillis() - day, dialog.getDatePicker().getMinDate(), 60000);
        assertEquals(System.currentTimeMillis() + 16 * day, dialog.getDatePicker().getMaxDate(), 60000);
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DATE, 3);
        ((DatePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("datePicker"))
                .onDateSet(dialog.getDatePicker(), later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        // Three days ahead lies inside the window and is shown in Constants.DATE_FORMAT.
        assertEquals(Constants.DATE_FORMAT.format(later.getTime()), text(R.id.date));
    }

    @Test
    public void airportsAreFetchedOnceAndKeptInTheDatabase() throws Exception {
        openForm();
        // The first form load stores eight airports. With the server then stopped, a new form
        // still offers LIS and fills its code and upper-case name, so the list must come from
        // storage.
        List<Airport> stored = RunInfo.instance().getAirports(activity);
        assertEquals(8, stored.size());
        assertEquals("", stored.get(0).getCode());
        CargoServer.stop();
        try {
            openForm();
            pick(R.id.originContainer, "LIS");
            assertEquals("LIS", text(R.id.originCode));
            assertEquals("LISBON", text(R.id.origin));
        } finally {
            CargoServer.startOnce();
        }
    }

    @Test
    public void tappingOriginAfterAFailedOrCancelledLoadOpensTheList() throws Exception {
        // The form opens while the server is down, so its airport load fails. The server is back
        // before any tap.
        CargoServer.stop();
        try {
            openForm();
        } finally {
            CargoServer.startOnce();
        }
        // The two taps are made without settling, and the dialog they open is cancelled. After the
        // looper drains, a fresh tap must still open a list offering LIS.
        activity.findViewById(R.id.originContainer).performClick();
        activity.findViewById(R.id.originContainer).performClick();
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.settle();
        pick(R.id.originContainer, "LIS");
        assertEquals("LIS", text(R.id.originCode));
    }

    @Test
    public void originListHasLetterIndexAndPickingItLoadsItsArrivals() {
        openForm();
        activity.findViewById(R.id.originContainer).performClick();
        Screens.settle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.airportsList);
        // The adapter is also a SectionIndexer. Its first section is F and section 1 starts at
        // position 2, so positions 0 and 1 fall under F.
        Object[] sections = ((android.widget.SectionIndexer) list.getAdapter()).getSections();
        assertEquals("F", sections[0]);
        assertEquals(2, ((android.widget.SectionIndexer) list.getAdapter()).getPositionForSection(1));
        ShadowDialog.getLatestDialog().dismiss();

        pick(R.id.originContainer, "OPO");
        pick(R.id.destinationContainer, "LIS");
        assertEquals("LIS", text(R.id.destinationCode));
        // Changing the origin from OPO to LIS clears the LIS destination chosen earlier. The
        // destination list for LIS then holds three arrivals, with OPO first.
        pick(R.id.originContainer, "LIS");
        assertEquals("", text(R.id.destinationCode));
        activity.findViewById(R.id.destinationContainer).performClick();
        Screens.settle();
        ListView arrivals = ShadowDialog.getLatestDialog().findViewById(R.id.airportsList);
        assertEquals(3, arrivals.getCount());
        assertEquals("OPO", ((Airport) arrivals.getItemAtPosition(0)).getCode());
        ShadowDialog.getLatestDialog().dismiss();

        // PDL offers no arrivals, so the destination tap shows the no-airports dialog instead of a
        // list.
        pick(R.id.originContainer, "PDL");
        activity.findViewById(R.id.destinationContainer).performClick();
        Screens.settle();
        assertEquals(activity.getString(R.string.no_airports_found_title) + ": " + activity.getString(R.string.no_airports_found_message), Screens.dialogText());
    }

    @Test
    public void formValidationDialogs() {
        openForm();
        String mandatory = activity.getString(R.string.mandatory_field_label) + ": ";
        // A destination tap or a search made with no origin shows the same mandatory-field dialog,
        // which is closed with OK before the next step.
        activity.findViewById(R.id.destinationContainer).performClick();
        Screens.settle();
        assertEquals(mandatory + activity.getString(R.string.schedules_error_message), Screens.dialogText());
        Screens.pressOk();
        activity.findViewById(R.id.searchButton).performClick();
        Screens.settle();
        assertEquals(mandatory + activity.getString(R.string.schedules_error_message), Screens.dialogText());
        Screens.pressOk();

        pick(R.id.originContainer, "LIS");
        pick(R.id.destinationContainer, "OPO");
        // Twenty days is past the picker's sixteen-day window, but onDateSet still puts it in the
        // form. The search then refuses it with the second message and stays on the form.
        Calendar late = Calendar.getInstance();
        late.add(Calendar.DATE, 20);
        pickDate(late);
        activity.findViewById(R.id.searchButton).performClick();
        Screens.settle();
        assertEquals(mandatory + activity.getString(R.string.schedules_error_message2), Screens.dialogText());
        assertTrue(activity.getContent() instanceof SchedulesFragment);
    }

    @Test
    public void resultsListTheRouteFlightsOfTheDay() {
        searchRoute("LIS", "OPO");
        assertTrue(activity.getContent() instanceof SchedulesResultsFragment);
        assertEquals("LIS", text(R.id.originCode));
        assertEquals("OPO", text(R.id.destinationCode));
        assertEquals("LISBON", text(R.id.origin));
        assertEquals("PORTO", text(R.id.destination));
        // The header shows the day name followed by a comma and a space, with the date in a
        // separate view, both as Util formats today.
        assertEquals(Util.getDayName(Calendar.getInstance()) + ", ", text(R.id.weekDay));
        assertEquals(Util.getDate(activity, Calendar.getInstance()), text(R.id.date));
        ListView list = activity.findViewById(android.R.id.list);
        // LIS to OPO today yields two flights, and the first row shows departure time, arrival
        // time and flight number.
        assertEquals(2, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("07:00", ((TextView) row.findViewById(R.id.origin)).getText().toString());
        assertEquals("07:55", ((TextView) row.findViewById(R.id.destination)).getText().toString());
        assertEquals("TP 1950", ((TextView) row.findViewById(R.id.flight)).getText().toString());
    }

    @Test
    public void routeWithoutFlightsThatDayShowsNoneFoundAndGoesBack() {
        // Moving the date off Sunday makes the search fall on Monday to Saturday, when OPO to LIS
        // must find no flights and show the dialog.
        Calendar notSunday = Calendar.getInstance();
        if (notSunday.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            notSunday.add(Calendar.DATE, 1);
        }
        searchRoute("OPO", "LIS", notSunday);
        assertEquals(activity.getString(R.string.no_flights_found_label) + ": " + activity.getString(R.string.no_flights_found), Screens.dialogText());
        Screens.pressOk();
        assertTrue(activity.getContent() instanceof SchedulesFragment);
    }

    @Test
    public void flightDetailShowsEachLegOnItsPageAndMap() {
        searchRoute("LIS", "MPM");
        openFlight(0);
        SchedulesSubResultsFragment detail = (SchedulesSubResultsFragment) activity.getContent();
        // This LIS to MPM flight's title shows page 1 of 2, and the pager holds two pages. The map
        // holds three markers and two polylines. Opening it also saves the search, with TP0201 to
        // MPM first in history.
        assertEquals("LIS > MPM (1/2)", activity.getSupportActionBar().getTitle().toString());
        ViewPager pager = activity.findViewById(R.id.segmentsPager);
        assertEquals(2, pager.getAdapter().getCount());
        View leg = pager.getChildAt(0);
        TextView status = leg.findViewById(R.id.status);
        assertEquals(activity.getString(R.string.flight_status_scheduled), status.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.airport_green_background), status.getCurrentTextColor());
        assertEquals("A330", ((TextView) leg.findViewById(R.id.aircraft)).getText().toString());
        assertEquals("7h 40m", ((TextView) leg.findViewById(R.id.time)).getText().toString());
        assertEquals(3, detail.markers.size());
        assertEquals(2, detail.polylines.size());
        assertEquals(View.GONE, activity.findViewById(R.id.warning).getVisibility());
        FlightSearch saved = Util.getPreviousFlightSearches(activity).get(0);
        assertEquals("TP0201", saved.getFlightNumber());
        assertEquals("MPM", saved.getDestination());
    }

    @Test
    public void delayedFlightShowsEstimatedTimes() {
        searchRoute("LIS", "OPO");
        openFlight(1);
        View leg = ((ViewPager) activity.findViewById(R.id.segmentsPager)).getChildAt(0);
        TextView status = leg.findViewById(R.id.status);
        // The second LIS to OPO flight shows a delayed status in orange, and its arrival label
        // reads as estimated. The title here has no page counter.
        assertEquals(activity.getString(R.string.flight_status_delayed_arrival_two_lines), status.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.orange), status.getCurrentTextColor());
        assertEquals("14:10", ((TextView) leg.findViewById(R.id.scheduledDeparture)).getText().toString());
        assertEquals(activity.getString(R.string.schedule_results_estimated_arrival), ((TextView) leg.findViewById(R.id.scheduledArrivalLabel)).getText().toString());
        assertEquals("LIS > OPO", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void legsPastTheSearchedDestinationAreDropped() {
        searchRoute("LIS", "LAD");
        openFlight(0);
        // For LIS to LAD the first flight's pager holds only one page.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.segmentsPager)).getAdapter().getCount());
    }

    @Test
    public void notCargoFlightShowsWarning() {
        searchRoute("FAO", "LIS");
        openFlight(0);
        // This FAO to LIS flight shows the warning view that stays gone for the LIS to MPM flight.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.warning).getVisibility());
    }

    @Test
    public void lastTwoFlightsShowOnHomeAndReopenTheirDetail() {
        activity = Screens.start();
        String today = Util.getCurrentDate();
        // Two searches are recorded, newest last. Schedules and then Home are opened so Home is
        // rebuilt and reads the history, with LIS to OPO in slot 1 and FAO to LIS in slot 2.
        Util.addToFlightSearchHistory(activity, new FlightSearch("TP6001", today, "FAO", "LIS"));
        Util.addToFlightSearchHistory(activity, new FlightSearch("TP1950", today, "LIS", "OPO"));
        Screens.open(activity, 2);
        Screens.open(activity, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.findFlightsButton).getVisibility());
        // The expected texts come from FlightSearch's own display methods, so the check follows
        // their formatting rather than a fixed string.
        assertEquals(new FlightSearch("TP1950", today, "LIS", "OPO").getFlightNumberToDisplay(activity), text(R.id.flightSearch1Flight));
        assertEquals(new FlightSearch("TP1950", today, "LIS", "OPO").getFlightDateForDisplay(activity), text(R.id.flightSearch1Date));
        assertEquals("LIS", text(R.id.flightSearch1Origin));
        assertEquals("OPO", text(R.id.flightSearch1Destination));
        assertEquals("FAO", text(R.id.flightSearch2Origin));
        // Tapping slot 2 reopens the FAO to LIS detail, which is recognised by its visible
        // warning.
        activity.findViewById(R.id.flightSearch2Container).performClick();
        Screens.settle();
        assertTrue(activity.getContent() instanceof SchedulesSubResultsFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.warning).getVisibility());
    }
}
