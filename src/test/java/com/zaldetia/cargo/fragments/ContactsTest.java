/*
 * Tests the contacts screen at drawer position 5, which holds a map fragment, a search field with
 * suggestions and a clear button. openContacts starts the activity, opens the screen and hands the
 * map from getMapAsync into a field, so each test must call it first. markers reads marker titles
 * from the map fragment's view tree. type and pickSuggestion drive the search field. The tests
 * then check markers, camera and the detail screen, where phone and email taps depend on the
 * package manager's telephony feature and on installed send handlers.
 */
package com.zaldetia.cargo.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.zaldetia.cargo.MainActivity;
import com.zaldetia.cargo.R;
import com.zaldetia.cargo.Screens;
import com.zaldetia.cargo.ServicesTest;
import com.zaldetia.cargo.util.TapCargo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ContactsTest extends ServicesTest {

    private MainActivity activity;
    private GoogleMap map;
    private SupportMapFragment mapFragment;

    private void openContacts() {
        activity = Screens.start();
        Screens.open(activity, 5);
        mapFragment = (SupportMapFragment) activity.getContent().getChildFragmentManager().findFragmentById(R.id.map);
        // The map arrives through this callback into the map field, and the tests only read it
        // after further settle calls.
        mapFragment.getMapAsync(googleMap -> map = googleMap);
    }

    /** The markers' titles, as the stand-in map shows them in its view. */
    private List<String> markers(boolean onlyVisible) {
        // Marker views are expected two levels under the map fragment's root view, each a TextView
        // holding its title; the chain of casts fails if the view tree is laid out differently.
        ViewGroup markerViews = (ViewGroup) ((ViewGroup) ((ViewGroup) mapFragment.getView()).getChildAt(0)).getChildAt(0);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < markerViews.getChildCount(); i++) {
            // Passing false counts hidden markers too. The search hides non-matching markers
            // rather than removing them, so after typing "bra" one of four is visible while all
            // four still exist.
            if (!onlyVisible || markerViews.getChildAt(i).getVisibility() == View.VISIBLE) {
                titles.add(((TextView) markerViews.getChildAt(i)).getText().toString());
            }
        }
        return titles;
    }

    private List<String> visibleMarkers() {
        return markers(true);
    }

    private void type(String text) {
        AutoCompleteTextView field = activity.findViewById(R.id.autoComplete);
        field.setText(text);
        Screens.settle();
    }

    private void pickSuggestion(String name) {
        AutoCompleteTextView field = activity.findViewById(R.id.autoComplete);
        TextView row = new TextView(activity);
        row.setId(android.R.id.text1);
        row.setText(name);
        LinearLayout holder = new LinearLayout(activity);
        holder.addView(row);
        // Calls the field's click listener directly with a hand-built row whose text1 view holds
        // the name. The parent is null and position and id are 0, so the listener must take the
        // pick from the row view alone.
        field.getOnItemClickListener().onItemClick(null, holder, 0, 0);
        Screens.settle();
    }

    @Test
    public void officesWithCoordinatesGetMarkersAndFeedIsCached() {
        openContacts();
        // The screen draws four markers, none titled Luanda, Angola. After this first load the
        // contact feed must also be in the application cache under contact_countries.
        assertEquals(4, markers(false).size());
        assertFalse(markers(false).contains("Luanda, Angola"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.autoComplete).getVisibility());
        assertNotNull(((TapCargo) activity.getApplication()).getFromCache(activity, "contact_countries"));
    }

    @Test
    public void searchFiltersMarkersAndClearGoesBack() {
        openContacts();
        type("bra");
        assertEquals(1, visibleMarkers().size());
        assertEquals("Sao Paulo, Brazil", visibleMarkers().get(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clearButton).getVisibility());

        activity.findViewById(R.id.clearButton).performClick();
        Screens.settle();
        assertEquals("", ((TextView) activity.findViewById(R.id.autoComplete)).getText().toString());
        assertEquals(4, visibleMarkers().size());
        // Clearing the search empties the field, shows all four markers again and resets the
        // camera to a fixed centre at zoom 4.
        assertEquals(new LatLng(38.7672, -9.14677), map.getCameraPosition().target);
        assertEquals(4f, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void suggestionCentresCityAndInfoWindowOpensItsDetail() {
        openContacts();
        pickSuggestion("Lisbon, Portugal");
        // A picked suggestion moves the camera to that city's own coordinates, which differ from
        // the reset centre, and fills the card with the city and its address.
        assertEquals(new LatLng(38.7813, -9.1359), map.getCameraPosition().target);
        assertEquals("Lisbon, Portugal", ((TextView) activity.findViewById(R.id.city)).getText().toString());
        TextView address = activity.findViewById(R.id.address);
        assertEquals("Cargo Terminal, Lisbon Airport", address.getText().toString());

        ((View) address.getParent()).performClick();
        Screens.settle();
        assertTrue(activity.getContent() instanceof ContactsSubDetailsFragment);
        assertEquals("Lisbon", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Mon-Fri 08:00-20:00", ((TextView) activity.findViewById(R.id.schedule)).getText().toString());
        assertEquals("Ana Costa", ((TextView) activity.findViewById(R.id.manager)).getText().toString());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.salesContainer)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.emailsContainer)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.phonesContainer)).getChildCount());
        assertFalse(((ViewGroup) activity.findViewById(R.id.faxesContainer)).getChildAt(0).isClickable());
    }

    private View detailRow(int container) {
        return ((ViewGroup) activity.findViewById(container)).getChildAt(0);
    }

    @Test
    public void phoneRowsDialWhileTelephonyLastsAndEmailRowsNeedAnApp() throws Exception {
        // Telephony is switched on before the activity starts and off before the second tap. This
        // checks the same detail screen both ways: the phone row dials, while the sales row starts
        // nothing and shows the no-telephony toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        openContacts();
        pickSuggestion("Lisbon, Portugal");
        ((View) ((View) activity.findViewById(R.id.address)).getParent()).performClick();
        Screens.settle();

        detailRow(R.id.phonesContainer).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+351 218 000 000", dial.getDataString());
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
        detailRow(R.id.salesContainer).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.no_telephony), ShadowToast.getTextOfLatestToast());

        // The first email tap finds no activity for ACTION_SEND with text/plain and only shows a
        // toast. Once a compose activity with that filter is registered, the same tap starts
        // ACTION_SEND with the office address as the first EXTRA_EMAIL entry.
        detailRow(R.id.emailsContainer).performClick();
        assertEquals(activity.getString(R.string.no_email_apps), ShadowToast.getTextOfLatestToast());
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mail, filter);
        detailRow(R.id.emailsContainer).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("cargo.lis@example.com", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
