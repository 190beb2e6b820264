/*
 * Shows the legs of one searched flight as a swipeable pager next to a map. The flight-detail
 * request starts once the entry animation ends. The response is trimmed to the legs up to the
 * searched destination, then handed to a SegmentPagerAdapter and drawn as map markers and lines.
 * Loaded legs are written to the saved state and read back in onCreateView, so recreating the
 * fragment does not send a new request. A single leg whose TapCargo flag is explicitly false turns
 * on a warning in showMap.
 */
package com.zaldetia.cargo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.zaldetia.cargo.R;
import com.zaldetia.cargo.adapter.SegmentPagerAdapter;
import com.zaldetia.cargo.beans.FlightSearch;
import com.zaldetia.cargo.http.json.response.FlightDetail;
import com.zaldetia.cargo.http.json.response.FlightDetailWithLegsResponse;
import com.zaldetia.cargo.http.tasks.FlightDetailsTask;
import com.zaldetia.cargo.util.RunInfo;
import com.zaldetia.cargo.util.ScrollViewWithMap;
import com.zaldetia.cargo.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SchedulesSubResultsFragment extends TapCargoMapFragment<Void, Void, FlightDetailWithLegsResponse> implements IPagerFragment {

    /**
     * Read from the arguments on every onCreateView, so it is set before onAnimationFinished or
     * any title update uses it.
     */
    private FlightSearch search;
    /**
     * Stays null until a response arrives or saved state is restored; a non-null value is what
     * stops a new request from being made.
     */
    private FlightDetail[] details;
    /**
     * Starts true and becomes false only when the response has exactly one leg whose flag is
     * non-null and false; a null flag counts as a TapCargo flight.
     */
    boolean tapCargoFlight = true;

    /**
     * The search is stored under the "search" key, which onCreateView reads back.
     */
    public static SchedulesSubResultsFragment newInstance(FlightSearch search) {
        SchedulesSubResultsFragment f = new SchedulesSubResultsFragment();
        Bundle b = new Bundle();
        b.putSerializable("search", search);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RunInfo.CURRENT_ACTIVITY = getActivity();
        View v = inflate(R.layout.fragment_schedules2_results2_detail, inflater, container);
        // The map is found by id through the fragment manager, not the child fragment manager.
        mapFragment = (SupportMapFragment) getFragmentManager().findFragmentById(R.id.flightSegmentMap);
        search = (FlightSearch) getArguments().getSerializable("search");
        setFragmentTitle(v, search.getOrigin() + " > " + search.getDestination());
        // Saved legs are restored only when none are held in memory, which avoids replacing legs
        // that are already loaded.
        if ((details == null) && (savedInstanceState != null) && (savedInstanceState.getSerializable("details") != null)) {
            loadSavedDetails(savedInstanceState);
        }
        if (details != null) {
            showForm(v);
        }
        return v;
    }

    @Override
    protected void onAnimationFinished() {
        // A request is sent only when nothing is loaded and no task exists, so repeated animation
        // callbacks do not start duplicate requests.
        if ((details == null) && (task == null)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("languageCode", Util.getLanguageCode());
            params.put("departureArrival", "P");
            params.put("flightNumber", search.getFlightNumber());
            params.put("isTapCargo", String.valueOf(true));
            params.put("flightDate",  search.getFlightDate());
            task = new FlightDetailsTask(this, getString(R.string.flight_details_url), params);
            Util.executeAsyncTask(task);
        } else if (details != null) {
            showForm(getView());
        }
    }

    @Override
    public void onPostExecuteSuccess(FlightDetailWithLegsResponse response) {
        // Legs after the searched destination are dropped before any count, title or pager uses
        // the array.
        details = removeAditionalLegs(response.getFlightDetail());
        if ((details != null) && (details.length == 1) && (details[0].getTapCargoFlight() != null) && (! details[0].getTapCargoFlight())) {
            tapCargoFlight = false;
        }
        // The search is added to history only after a successful response.
        Util.addToFlightSearchHistory(getActivity(), search);
        showForm(getView());
    }

    /**
     * Keeps legs in order up to and including the first leg whose arrival code matches the
     * destination, ignoring case. For legs A>B, B>C, C>D and destination C, the result is A>B and
     * B>C. If no leg matches, every leg is kept. Null or empty input is returned unchanged.
     */
    private FlightDetail[] removeAditionalLegs(FlightDetail[] details) {
        if ((details == null) || (details.length == 0)) {
            return details;
        }
        List<FlightDetail> detailList = new ArrayList<FlightDetail>();
        for (FlightDetail detail : details) {
            detailList.add(detail);
            if (search.getDestination().equalsIgnoreCase(detail.getArrivalAirportCode())) {
                break;
            }
        }
        return detailList.toArray(new FlightDetail[0]);
    }

    @Override
    protected void updateTitle() {
        // The index is 1-based, so currentItem 0 with three legs gives "(1/3)". Requires details
        // to be non-null.
        setFragmentTitle(null, search.getOrigin() + " > " + search.getDestination() + " (" + (currentItem + 1) + "/" +
                details.length + ")");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("details", details);
    }

    private void loadSavedDetails(Bundle savedInstanceState) {
        // The saved value is read as an Object[] and each element is cast into a new FlightDetail
        // array, rather than casting the whole array.
        Object[] temp = (Object[]) savedInstanceState.getSerializable("details");
        details = new FlightDetail[temp.length];
        for (int i = 0; i < temp.length; i++) {
            details[i] = (FlightDetail) temp[i];
        }
    }

    @Override
    protected void addMakers() {
        // Draws one marker pair and one departure-to-arrival line per leg, each line passed along
        // with the current page index.
        for (int i = 0; i < details.length; i++) {
            FlightDetail detail = details[i];
            LatLng departure = new LatLng(detail.getDepartureLatitude(), detail.getDepartureLongitude());
            LatLng arrival = new LatLng(detail.getArrivalLatitude(), detail.getArrivalLongitude());
            addMarker(new MarkerOptions().position(departure).title(detail.getDepartureCityName()));
            addMarker(new MarkerOptions().position(arrival).title(detail.getArrivalCityName()));
            PolylineOptions line = new PolylineOptions();
            line.add(departure);
            line.add(arrival);
            addLine(line, currentItem);
        }
    }

    @Override
    protected LatLng getArrival() {
        return new LatLng(details[currentItem].getDepartureLatitude(), details[currentItem].getDepartureLongitude());
    }

    @Override
    protected LatLng getDeparture() {
        return new LatLng(details[currentItem].getArrivalLatitude(), details[currentItem].getArrivalLongitude());
    }

    @Override
    protected void showPager(View v) {
        container = v.findViewById(R.id.container);
        // The pager is built only while the container is still GONE, so later calls do not rebuild
        // the adapter.
        if (container.getVisibility() == View.GONE) {
            v.findViewById(android.R.id.progress).setVisibility(View.GONE);
            // The "(n/total)" title appears only when there is more than one leg; a single leg
            // keeps the plain origin > destination title.
            if ((details != null) && (details.length > 1)) {
                updateTitle();
            }
            pager = (ViewPager) v.findViewById(R.id.segmentsPager);
            adapter = new SegmentPagerAdapter(getChildFragmentManager(), details);
            setAdapter(v, details.length);
        }
    }

    @Override
    protected void showMap(View v) {
        super.showMap(v);
        if (! tapCargoFlight) {
            View warning = v.findViewById(R.id.warning);
            warning.setVisibility(View.VISIBLE);
        }
        ScrollViewWithMap scrollView = (ScrollViewWithMap) v.findViewById(R.id.scrollViewWithMap);
        if (scrollView != null) {
            // Gives the scroll view the map's view, when that scroll view exists in the layout.
            scrollView.mapView = mapFragment.getView();
        }
    }

    @Override
    public int getBackgroundResourceId() {
        return R.drawable.detail;
    }

    @Override
    protected int getTitleResourceId() {
        return -1;
    }

    @Override
    protected int getMapId() {
        return R.id.flightSegmentMap;
    }

    @Override
    public int getPosition() {
        return 2;
    }

    @Override
    protected String getViewName() {
        return "Flight Schedule List Item Detail";
    }
}
