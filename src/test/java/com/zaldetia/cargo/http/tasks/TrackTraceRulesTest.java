/*
 * Tests the airway bill service layer against the local server and with hand-written JSON. It
 * covers HttpCall.callService and how AirWaybillInfoTask turns service errors and exceptions into
 * a StatusResponse. It also covers the required and optional keys of a waybill response, the
 * carrier code and waybill number checks, and the order of the search history. task builds an
 * AirWaybillInfoTask on a freshly shown TrackTraceSubDetailFragment, so each call starts a new
 * activity and replaces the activity field.
 */
package com.zaldetia.cargo.http.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zaldetia.cargo.MainActivity;
import com.zaldetia.cargo.R;
import com.zaldetia.cargo.Screens;
import com.zaldetia.cargo.ServicesTest;
import com.zaldetia.cargo.beans.TrackTraceSearch;
import com.zaldetia.cargo.fragments.TrackTraceSubDetailFragment;
import com.zaldetia.cargo.http.HttpCall;
import com.zaldetia.cargo.http.json.response.AirwayBillInfoResponse;
import com.zaldetia.cargo.http.json.response.Route;
import com.zaldetia.cargo.http.json.response.StatusResponse;
import com.zaldetia.cargo.util.Util;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

public class TrackTraceRulesTest extends ServicesTest {

    private MainActivity activity;

    /**
     * Reads a string resource from the application so an endpoint can be resolved before task
     * starts an activity.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The fragment is always created for one fixed number, while the task sends number as its
     * airwayBillNumber parameter to the given endpoint path.
     */
    private AirWaybillInfoTask task(String endpoint, String number) {
        activity = Screens.start();
        activity.setContent(TrackTraceSubDetailFragment.newInstance("04712345675"));
        Screens.settle();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("airwayBillNumber", number);
        return new AirWaybillInfoTask((TrackTraceSubDetailFragment) activity.getContent(), endpoint, params);
    }

    @Test
    public void callServiceUnwrapsSuccessAndReportsFailures() throws Exception {
        activity = Screens.start();
        HttpCall call = new HttpCall(activity);
        call.setUrl(activity.getString(R.string.megasis_services_url_prd) + activity.getString(R.string.airway_service_url));
        call.addHttpParam("airwayBillNumber", "04712345675");
        // A successful call returns the service JSON with airwayBillInfo at the top and no
        // statusResponse key.
        JSONObject success = call.callService();
        assertEquals("04712345675", success.getJSONObject("airwayBillInfo").getString("airwayBillNumber"));
        assertFalse(success.has("statusResponse"));

        // After the key is added again with "1", the next call returns an error object whose code
        // is AWB_NOT_FOUND.
        call.addHttpParam("airwayBillNumber", "1");
        assertEquals("AWB_NOT_FOUND", call.callService().getJSONObject("error").getString("errorCode"));

        HttpCall down = new HttpCall(activity);
        // A connection failure is not thrown but is turned into an error object carrying the
        // no-internet message.
        down.setUrl("https://localhost:1/airwaybill?");
        assertEquals(activity.getString(R.string.no_internet_error_msg), down.callService().getJSONObject("error").getString("errorMessage"));
    }

    @Test
    public void serviceErrorsAndExceptionsBecomeFailedResponses() {
        // doInBackground is called directly on the test thread; the three-leg waybill gives a
        // successful status and three route entries.
        AirwayBillInfoResponse found = task(string(R.string.airway_service_url), "04787654321").doInBackground();
        assertTrue(found.getStatusResponse().isSuccess());
        assertEquals(3, found.getAirwayBillInfo().getRoute().size());

        // An error reported by the service is a failed status but not an exception, and it keeps
        // the service's own title.
        StatusResponse error = task(string(R.string.airway_service_url), "0").doInBackground().getStatusResponse();
        assertFalse(error.isSuccess());
        assertFalse(error.isException());
        assertEquals("Airway bill not found", error.getError()[0].getErrorTitle());

        // The contacts endpoint returns a reply that cannot be read as waybill info, which is
        // reported as an exception with the generic code, message and title string resources.
        StatusResponse exception = task(string(R.string.contacts_feeds_url), "0").doInBackground().getStatusResponse();
        assertTrue(exception.isException());
        assertEquals(activity.getString(R.string.errorCode), exception.getError()[0].getErrorCode());
        assertEquals(activity.getString(R.string.errorMessage), exception.getError()[0].getErrorMessage());
        assertEquals(activity.getString(R.string.errorTitle), exception.getError()[0].getErrorTitle());
    }

    @Test
    public void headerKeysAreRequiredAndRouteKeysOptional() throws Exception {
        AirWaybillInfoTask task = task(string(R.string.airway_service_url), "0");
        // Header keys that every airwayBillInfo carries here; route and weightQtd are added per
        // case below.
        String header = "\"carrierCode\":\"TP\",\"airwayBillNumber\":\"04711111111\",\"departureAirport\":\"LIS\",\"departureCity\":\"Lisbon\","
                + "\"departureCountry\":\"Portugal\",\"arrivalAirport\":\"OPO\",\"arrivalCity\":\"Porto\",\"arrivalCountry\":\"Portugal\","
                + "\"numberOfUnits\":2";
        AirwayBillInfoResponse response = new AirwayBillInfoResponse();
        task.parseResponse(new JSONObject("{\"airwayBillInfo\":{" + header + ",\"weightQtd\":\"10.5\",\"route\":[{\"departureAirport\":\"LIS\",\"weightQtd\":\"\"}]}}"), response);
        Route route = response.getAirwayBillInfo().getRoute().get(0);
        assertEquals("LIS", route.getDepartureAirport());
        // An empty leg weight and absent coordinates are read as null, and a missing segments key
        // gives an empty list.
        assertNull(route.getWeightQtd());
        assertNull(route.getDepartureLatitude());
        assertTrue(response.getAirwayBillInfo().getSegments().isEmpty());
        // The spaced form puts a space after the three-digit carrier code: "04711111111" reads
        // "047 11111111".
        assertEquals("047 11111111", response.getAirwayBillInfo().getAirwayBillNumberWithSpace());

        // Leaving out either the top-level weightQtd or the route array makes parsing throw
        // JSONException.
        for (String missing : new String[] { "{" + header + ",\"route\":[]}", "{" + header + ",\"weightQtd\":\"10\"}" }) {
            try {
                task.parseResponse(new JSONObject("{\"airwayBillInfo\":" + missing + "}"), new AirwayBillInfoResponse());
                fail(missing);
            } catch (JSONException expected) {
            }
        }
    }

    @Test
    public void waybillNumberChecks() {
        // The carrier code check needs three leading digits: "04" is too short and "0A7" holds a
        // letter.
        assertTrue(Util.validCarrierCode("047 12345678"));
        assertFalse(Util.validCarrierCode("04"));
        assertFalse(Util.validCarrierCode("0A7 12345678"));
        // The waybill check accepts eight digits after the carrier code even with extra spaces
        // among them, and rejects seven or nine.
        assertTrue(Util.validWayBillCode("047  1234 5678"));
        assertFalse(Util.validWayBillCode("047 1234567"));
        assertFalse(Util.validWayBillCode("047 123456789"));
    }

    @Test
    public void historyKeepsTwoNewestFirstWithoutTwinAtTop() {
        activity = Screens.start();
        TrackTraceSearch a = new TrackTraceSearch("047 1", "LIS", "OPO");
        TrackTraceSearch b = new TrackTraceSearch("047 2", "OPO", "LIS");
        TrackTraceSearch c = new TrackTraceSearch("047 3", "FAO", "LIS");
        Util.addSearchToHistory(activity, a);
        Util.addSearchToHistory(activity, b);
        // Adding b twice leaves a single b at the top, so the history reads b then a.
        Util.addSearchToHistory(activity, b);
        List<TrackTraceSearch> history = Util.getPreviousAirwayBillInfoSearches(activity);
        assertEquals(2, history.size());
        assertEquals(b, history.get(0));
        assertEquals(a, history.get(1));
        // A third distinct search goes first, with b right after it.
        Util.addSearchToHistory(activity, c);
        history = Util.getPreviousAirwayBillInfoSearches(activity);
        assertEquals(c, history.get(0));
        assertEquals(b, history.get(1));
    }
}
