/*
 * Drives the settings screen of a started MainActivity through Robolectric and checks that saved
 * choices reach the rest of the app. The default airport pre-fills the schedules form, and the
 * language spinner switches labels and news content at once and after a restart. Reset wipes the
 * airport, the language and both search histories. Each test keeps the live activity in one field
 * so the private helpers read views from whichever instance is current after a restart, and
 * Screens.settle follows every click so posted work and dialogs are in place before the
 * assertions.
 */
package com.zaldetia.cargo.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaldetia.cargo.MainActivity;
import com.zaldetia.cargo.R;
import com.zaldetia.cargo.Screens;
import com.zaldetia.cargo.ServicesTest;
import com.zaldetia.cargo.beans.FlightSearch;
import com.zaldetia.cargo.beans.TrackTraceSearch;
import com.zaldetia.cargo.http.json.response.Airport;
import com.zaldetia.cargo.util.RunInfo;
import com.zaldetia.cargo.util.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends ServicesTest {

    /**
     * Replaced whenever a test finishes the activity and starts a new one, so every helper reads
     * the fresh view tree.
     */
    private MainActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds the drawer row for a position straight from the list adapter, so the label can be
     * read even when that row is not laid out; the null convert view forces a fresh row in the
     * current language.
     */
    private String menuEntry(int position) {
        ListView menu = activity.findViewById(android.R.id.list);
        return ((TextView) menu.getAdapter().getView(position, null, menu)).getText().toString();
    }

    /** Opens News and gives the title of its first item. */
    private String firstNews() {
        Screens.open(activity, 3);
        // The list is found inside the content fragment's view rather than the activity, and row 0
        // is built through the adapter in the same way as in menuEntry.
        ListView list = activity.getContent().getView().findViewById(R.id.scrollview);
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text)).getText().toString();
    }

    /**
     * Selects a language spinner index and presses save, so save(0) both stores whatever airport
     * was picked and sets the first language option.
     */
    private void save(int language) {
        ((Spinner) activity.findViewById(R.id.language)).setSelection(language);
        activity.findViewById(R.id.saveButton).performClick();
        Screens.settle();
    }

    @Test
    public void defaultAirportIsSavedAndStartsTheSchedules() {
        activity = Screens.start();
        // Drawer position 6 is the settings screen, as menuEntry(6) reads back as its title in the
        // language test.
        Screens.open(activity, 6);
        activity.findViewById(R.id.airport).performClick();
        Screens.settle();
        // The airport picker opens as a dialog, so its list is looked up on the latest dialog
        // rather than on the activity.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.airportsList);
        // Scans the whole list and clicks only the row whose code is LIS, so the test does not
        // depend on the list order.
        for (int i = 0; i < list.getCount(); i++) {
            if ("LIS".equals(((Airport) list.getItemAtPosition(i)).getCode())) {
                shadowOf(list).performItemClick(i);
            }
        }
        Screens.settle();
        assertEquals("LIS", text(R.id.airportCode));
        assertEquals("LISBON", text(R.id.airportDescription));
        save(0);
        assertEquals(activity.getString(R.string.settings_saved_message), ShadowToast.getTextOfLatestToast());
        assertEquals("LIS", RunInfo.instance().getPersistedDefaultAirport(activity).getCode());

        // A finish and a fresh start show the choice was persisted rather than only held by the
        // open fragment.
        activity.finish();
        activity = Screens.start();
        // Position 2 is the schedules screen, whose origin is expected to come pre-filled from the
        // default airport.
        Screens.open(activity, 2);
        assertEquals("LIS", text(R.id.originCode));
        assertEquals("LISBON", text(R.id.origin));
        Screens.open(activity, 6);
        assertEquals("LIS", text(R.id.airportCode));
    }

    @Test
    public void languageIsAppliedReloadedAndKeptForTheNextStart() {
        activity = Screens.start();
        assertEquals("New freighter route to Luanda", firstNews());
        Screens.open(activity, 6);
        Spinner language = activity.findViewById(R.id.language);
        // The spinner offers three options; index 2 stores "pt" and index 0 stores "at", as the
        // assertions below read back.
        assertEquals(3, language.getCount());
        save(2);
        assertEquals("pt", Util.getLocaleOption(activity));
        // The drawer entry, the action bar title, the save button and the reloaded news item all
        // change without a restart.
        assertEquals("Definições", menuEntry(6));
        assertEquals("Definições", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Guardar", text(R.id.saveButton));
        assertEquals("Nova rota cargueira para Luanda", firstNews());

        activity.finish();
        activity = Screens.start();
        // After a restart the home title and the News entry at position 3 are still in the chosen
        // language.
        assertEquals("Início", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Notícias", menuEntry(3));

        Screens.open(activity, 6);
        save(0);
        assertEquals("at", Util.getLocaleOption(activity));
        assertEquals("Settings", menuEntry(6));
        assertEquals("Settings", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void resetClearsAirportLanguageAndHistories() {
        activity = Screens.start();
        Airport porto = new Airport();
        porto.setCode("OPO");
        porto.setDescription("PORTO");
        // Seeds every setting that reset must clear: airport OPO, locale "en", one waybill search
        // and one flight search.
        RunInfo.instance().setPersistedDefaultAirport(activity, porto);
        Util.setLocaleOption(activity, "en");
        Util.addSearchToHistory(activity, new TrackTraceSearch("047 12345675", "LIS", "GRU"));
        Util.addToFlightSearchHistory(activity, new FlightSearch("TP1950", Util.getCurrentDate(), "LIS", "OPO"));
        Screens.open(activity, 6);
        assertEquals("OPO", text(R.id.airportCode));
        // Locale "en" shows as spinner index 1.
        assertEquals(1, ((Spinner) activity.findViewById(R.id.language)).getSelectedItemPosition());

        activity.findViewById(R.id.resetButton).performClick();
        Screens.settle();
        assertEquals(activity.getString(R.string.settings_reset_message), ShadowToast.getTextOfLatestToast());
        // Reset leaves an airport object with an empty code rather than no airport, and puts the
        // locale back to "at", the value of index 0.
        assertEquals("", RunInfo.instance().getPersistedDefaultAirport(activity).getCode());
        assertEquals("at", Util.getLocaleOption(activity));
        assertTrue(Util.getPreviousAirwayBillInfoSearches(activity).isEmpty());
        assertTrue(Util.getPreviousFlightSearches(activity).isEmpty());
        // With both histories empty, the home screen shows both the check cargo and the find
        // flights buttons.
        Screens.open(activity, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.checkCargoButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.findFlightsButton).getVisibility());
    }
}
