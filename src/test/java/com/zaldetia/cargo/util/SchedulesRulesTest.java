/*
 * Checks rules that Util, FlightSearch and RunInfo apply for schedules: the window of accepted
 * flight search dates, the colour and string resource picked for each status text, parsing of the
 * search date, and expiry of airports kept through RunInfo and AirportsAdapter. Each test runs
 * against Robolectric's application context.
 */
package com.zaldetia.cargo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.ServicesTest;
import com.zaldetia.cargo.beans.FlightSearch;
import com.zaldetia.cargo.db.AirportsAdapter;
import com.zaldetia.cargo.http.json.response.Airport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;

public class SchedulesRulesTest extends ServicesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Shifts now by offset whole days and replaces only the hour. Minutes and seconds stay those
     * of the current time, so day(-1, 0) is yesterday at 00:mm rather than exactly midnight.
     */
    private static Calendar day(int offset, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        c.set(Calendar.HOUR_OF_DAY, hour);
        return c;
    }

    @Test
    public void searchDateRunsFromStartOfYesterdayToSixteenDaysAhead() {
        // These are boundary pairs. Yesterday's first hour passes and the last hour two days back
        // fails. Day 15 at 23h passes and day 17 at 0h fails, so the upper limit falls somewhere
        // between them.
        assertTrue(Util.isFlightSearchDateValid(day(-1, 0)));
        assertFalse(Util.isFlightSearchDateValid(day(-2, 23)));
        assertTrue(Util.isFlightSearchDateValid(day(15, 23)));
        assertFalse(Util.isFlightSearchDateValid(day(17, 0)));
    }

    @Test
    public void statusColoursAndLabels() {
        // Status text is matched regardless of case ("CANCELED", "diverted"). "diverted" gets a
        // colour here but the unknown label from getFlightStatus, so the two mappings differ.
        assertEquals(context.getResources().getColor(R.color.orange), Util.getStatusColor(context, "Delayed Arrival"));
        assertEquals(context.getResources().getColor(R.color.statement_red), Util.getStatusColor(context, "CANCELED"));
        assertEquals(context.getResources().getColor(R.color.white), Util.getStatusColor(context, "-"));
        assertEquals(context.getResources().getColor(R.color.airport_green_background), Util.getStatusColor(context, "diverted"));
        assertEquals(R.string.flight_status_scheduled, Util.getFlightStatus("On Time"));
        assertEquals(R.string.flight_status_delayed_arrival, Util.getFlightStatus("delayed arrival"));
        assertEquals(R.string.flight_status_unknown, Util.getFlightStatus(null));
        assertEquals(R.string.flight_status_unknown, Util.getFlightStatus("diverted"));
    }

    @Test
    public void flightSearchDateParsesOnlyDayMonthYear() {
        // Read as day/month/year, so "05/03/2027" is 5 March. ISO and blank text give null instead
        // of throwing.
        FlightSearch search = new FlightSearch("TP1950", "05/03/2027", "LIS", "OPO");
        Calendar date = search.getFlightDateAsCalendar();
        assertEquals(2027, date.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, date.get(Calendar.MONTH));
        assertEquals(5, date.get(Calendar.DAY_OF_MONTH));
        assertNull(new FlightSearch("TP1950", "2027-03-05", "LIS", "OPO").getFlightDateAsCalendar());
        assertNull(new FlightSearch("TP1950", " ", "LIS", "OPO").getFlightDateAsCalendar());
    }

    @Test
    public void storedAirportsExpire() {
        Airport lisbon = new Airport();
        lisbon.setCode("LIS");
        lisbon.setDescription("LISBON");
        // The first stored airport is empty, and the check reads index 1, expecting "LISBON" back
        // as "Lisbon".
        RunInfo.instance().setAirports(context, Arrays.asList(new Airport(), lisbon));
        assertEquals("Lisbon", RunInfo.instance().getAirports(context).get(1).getDescription());

        // deleteAll drops the rows setAirports wrote, leaving one row stamped a second in the
        // past; getAirports then yields null.
        AirportsAdapter adapter = new AirportsAdapter(context).open();
        adapter.deleteAll();
        adapter.createAirport("LIS", "LISBON", String.valueOf(System.currentTimeMillis() - 1000));
        assertNull(RunInfo.instance().getAirports(context));
    }
}
