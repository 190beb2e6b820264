/*
 * Shows a map with one marker for each city that has coordinates, plus an autocomplete field that
 * filters those markers and moves the camera. onCreateView wires the views and listeners and reads
 * countries from the application cache. onAnimationFinished waits for the map, then either starts
 * GetContactsTask (whose success lands in onPostExecuteSuccess) or builds the markers and
 * suggestions directly through showForm. Typing hides the markers that don't match and refits the
 * camera through centerOnPoints, while picking a suggestion animates to that city through
 * centerOnCity. Camera target, zoom, typed text and the centred city live in fields, so onStop can
 * save them and the next map-ready callback can restore them.
 */
package com.zaldetia.cargo.fragments;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zaldetia.cargo.R;
import com.zaldetia.cargo.adapter.AutoCompleteArrayAdapter;
import com.zaldetia.cargo.fragments.base.TapCargoFragment;
import com.zaldetia.cargo.http.json.response.City;
import com.zaldetia.cargo.http.json.response.ContactsFeedResponse;
import com.zaldetia.cargo.http.json.response.Country;
import com.zaldetia.cargo.http.tasks.GetContactsTask;
import com.zaldetia.cargo.util.TapCargo;
import com.zaldetia.cargo.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Contact Fragment with a Map showing the contacts positions
 */
public class ContactsFragment extends TapCargoFragment<Void, Void, ContactsFeedResponse> {

    /** Display name to city map */
    private HashMap<String, City> displayedNames = new HashMap<String, City>();
    /** The autocomplete adapter */
    private AutoCompleteArrayAdapter adapter;
    /** The autocomplete UI field */
    private AutoCompleteTextView autoComplete;
    /** The autocomplete container view */
    private View autoCompleteContainer;
    /**
     * Divider shown under the field while it holds text. It is null-checked everywhere: when the
     * layout has no such view, the listeners restyle autoCompleteContainer instead.
     */
    private View autoCompleteLine;
    /** The autocomplete clear button */
    private View clearButton;
    /** The markers to draw */
    private List<Marker> markers = new ArrayList<Marker>();
    /** The map zoom level request */
    private float zoom = 4;
    /**
     * True once showForm has built the markers and the adapter. onPause resets it so the form can
     * be rebuilt on return, and it also gates the container restyling in the focus and dismiss
     * listeners.
     */
    private boolean formShown;
    /**
     * Feed data, read from the application cache under "contact_countries" or taken from the task
     * result; null means no data has been loaded yet.
     */
    private Country[] countries;
    /**
     * Field text saved in onStop and written back into the field by showForm.
     */
    private String previousText;
    private GoogleMap map;
    /**
     * City whose marker was last centred or tapped. It is cleared by a map tap, by the clear
     * button and by fitting several markers, and a non-null value makes the next map-ready
     * callback re-centre on this city instead of on target.
     */
    private City centeredCity;
    private SupportMapFragment mapFragment;
    /**
     * Set only by edits made while the adapter is not in its changing-text mode, and reset in
     * onResume and onStop, so text put back by code does not turn on the open-dropdown styling in
     * the focus listener.
     */
    private boolean textChanged;
    /**
     * Camera centre used when the map is created or becomes ready again; onStop overwrites it with
     * the live camera target and the clear button resets it.
     */
    private LatLng target = new LatLng(38.7672,-9.14677);

    public static ContactsFragment newInstance() {
        ContactsFragment fragment = new ContactsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflate(R.layout.fragment_contacts, inflater, container);
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // A map fragment already restored into the child fragment manager is reused; a new one is
        // created with the saved target and zoom only when none exists.
        if (mapFragment == null) {
        	CameraPosition cp = new CameraPosition.Builder().target(
        			target).zoom(zoom).build();
        	mapFragment = SupportMapFragment.newInstance(new GoogleMapOptions().camera(cp));
        	getChildFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();
        }
        // The gradient overlay takes one third of the height returned by Util.getHeight.
        v.findViewById(R.id.gradient).getLayoutParams().height = Util.getHeight(getActivity()) / 3;
        autoCompleteContainer = v.findViewById(R.id.autoCompleteContainer);
        autoCompleteLine = v.findViewById(R.id.autoCompleteLine);
        autoComplete = (AutoCompleteTextView) v.findViewById(R.id.autoComplete);
        clearButton = v.findViewById(R.id.clearButton);
        setBackgroundListeners();
        autoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Util.hideKeyboard(getActivity(), autoComplete.getWindowToken());
                    TextView tv = (TextView) view.findViewById(android.R.id.text1);
                    String name = tv.getText().toString();
                    // Each suggestion's text is a display name, which is the key into
                    // displayedNames.
                    final City co = getCityByName(name);
                    if (co != null) {
                        centerOnCity(co, 13f);
                    }
                }
            });
        autoComplete.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The adapter is null until showForm has run, so early keystrokes only restyle
                    // the field.
                    if (adapter != null) adapter.setPartialText(s.toString());
                    if (autoCompleteLine != null) {
                        autoComplete.setBackgroundResource(s.length() > 0 ? R.drawable.auto_complete_top : R.drawable.black_background);
                        autoCompleteLine.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                    } else {
                        autoCompleteContainer.setBackgroundResource(s.length() > 0 ? R.drawable.black_background_top
                                : R.drawable.black_background);
                        // While text is present and the form is shown, the bottom padding drops to
                        // 0 so the container joins the dropdown; otherwise the current padding is
                        // kept.
                        autoCompleteContainer.setPadding(autoCompleteContainer.getPaddingLeft(), autoCompleteContainer.getPaddingTop(),
                            autoCompleteContainer.getPaddingRight(), (s.length() > 0 && formShown) ? 0 : autoCompleteContainer
                                    .getPaddingBottom());
                    }
                    clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                    // isChangingText is on while showForm or onResume puts text in the field, so
                    // those changes don't count as user edits.
                    if (adapter != null && !adapter.isChangingText()) {
                        textChanged = true;
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    boolean visible;
                    // Case-insensitive substring filter: typing "AR" keeps every marker whose
                    // display name contains "ar", and empty text shows all markers.
                    for (final Marker marker : markers) {
                        // Marker titles are display names, so a title looks its City back up.
                        City c = displayedNames.get(marker.getTitle());
                        visible = c.getDisplayName().toLowerCase().contains(s.toString().toLowerCase())
                                || s.length() == 0;
                        marker.setVisible(visible);
                    }
                    // The camera is refitted to the markers still visible after every edit.
                    centerOnPoints();
                }
            });
        clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click only acts while the button is visible, which is only while the
                    // field holds text.
                    if (v.getVisibility() == View.VISIBLE) {
                        autoComplete.setText("");
                        zoom = 4;
                        // Restores the same default centre and zoom 4 that the fields start with.
                        target = new LatLng(38.7672,-9.14677);
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
                        if (getCityMarker(centeredCity) != null) {
                            getCityMarker(centeredCity).hideInfoWindow();
                        }
                        centeredCity = null;
                    }
                }
            });
        // A cached array lets onAnimationFinished skip the network fetch.
        countries = (Country[]) ((TapCargo) getActivity().getApplication()).getFromCache(getActivity(), "contact_countries");
        return v;
    }

    private void setBackgroundListeners() {
        // OnDismissListener needs API 17, so on older devices only the focus listener resets the
        // styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            autoComplete.setOnDismissListener(new AutoCompleteTextView.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // The dismiss can fire after the fragment has left its activity, when
                        // getResources would fail.
                        if (getActivity() != null && !isDetached()) {
                            if (autoCompleteLine != null) {
                                autoComplete.setBackgroundResource(R.drawable.black_background);
                                autoCompleteLine.setVisibility(View.GONE);
                            } else if (formShown) {
                                autoCompleteContainer.setBackgroundResource(R.drawable.black_background);
                                // Puts back the side_padding bottom padding that was set to 0
                                // while the dropdown was open.
                                int padding = getResources().getDimensionPixelSize(R.dimen.side_padding);
                                autoCompleteContainer.setPadding(autoCompleteContainer.getPaddingLeft(), autoCompleteContainer.getPaddingTop(),
                                    autoCompleteContainer.getPaddingRight(), padding);
                            }
                        }
                    }
                });
        }
        autoComplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The open-dropdown look needs focus, non-empty text and a real user edit.
                    boolean showBg = hasFocus && autoComplete.getText().length() > 0 && textChanged;
                    if (autoCompleteLine != null) {
                        autoComplete.setBackgroundResource(showBg ? R.drawable.auto_complete_top : R.drawable.black_background);
                        autoCompleteLine.setVisibility(showBg ? View.VISIBLE : View.GONE);
                    } else if (formShown) {
                        autoCompleteContainer.setBackgroundResource(showBg ? R.drawable.black_background_top : R.drawable.black_background);
                        autoCompleteContainer.setPadding(autoCompleteContainer.getPaddingLeft(), autoCompleteContainer.getPaddingTop(),
                            autoCompleteContainer.getPaddingRight(), showBg && textChanged ? 0 : autoCompleteContainer.getPaddingBottom());
                    }
                }
            });
    }

    @Override
    protected void onAnimationFinished() {
        // The map arrives asynchronously, so every map listener and the camera restore are set up
        // only inside this callback.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
        
			public void onMapReady(GoogleMap mapP) {
				map = mapP;
		        // A fetch starts only when there is no cached data and no task already exists; its
		        // result arrives in onPostExecuteSuccess.
		        if (countries == null && task == null) {
		            task = new GetContactsTask(ContactsFragment.this, getString(R.string.contacts_feeds_url), null);
		            Util.executeAsyncTask(task);
		        } else if (countries != null && map != null) {
		            showForm();
		        }
		        if (map != null) {
		            // Keeps zoom in step with the user's gestures, so a later restore uses the
		            // zoom they left.
		            map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
		                    @Override
		                    public void onCameraChange(CameraPosition position) {
		                        zoom = position.zoom;
		                    }
		                });
		            // getInfoWindow returns a complete custom view with the city name and its
		            // address; getInfoContents is only consulted when getInfoWindow returns null.
		            map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

		                    @Override
		                    public View getInfoWindow(Marker marker) {
		                        View v = LayoutInflater.from(getActivity()).inflate(R.layout.partial_marker_info_window, null, false);
		                        Util.setAppFont(getActivity(), v);
		                        TextView city = (TextView) v.findViewById(R.id.city);
		                        city.setText(marker.getTitle());
		                        City coffice = displayedNames.get(marker.getTitle());
		                        TextView address = (TextView) v.findViewById(R.id.address);
		                        address.setText(coffice.getAddress());
		                        return v;
		                    }

		                    @Override
		                    public View getInfoContents(Marker marker) {
		                        return null;
		                    }
		                });

		            map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
		                    @Override
		                    public void onMapClick(LatLng point) {
		                        Util.hideKeyboard(getActivity(), autoComplete.getWindowToken());
		                        // Clearing the city makes a later restore use the saved target
		                        // instead.
		                        centeredCity = null;
		                    }
		                });

		            // enable the my-location button
		            map.getUiSettings().setMyLocationButtonEnabled(true);
		            // With no centred city the camera jumps straight to the saved target and zoom;
		            // otherwise it re-centres on the city at the saved zoom.
		            if (target != null && centeredCity == null) {
		            	map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
		            } else if ( centeredCity != null) {
		            	centerOnCity(centeredCity, zoom);
		            }
		           
		            // Zoom controls stay on only for devices that Util reports as having hardware
		            // buttons.
		            if (!Util.hasHardwareButtons(getActivity())) map.getUiSettings().setZoomControlsEnabled(false);

		            map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
		                    @Override
		                    public void onInfoWindowClick(Marker marker) {
		                        // The tapped city is remembered before the detail screen opens, so
		                        // a later restore centres on it.
		                        centeredCity = displayedNames.get(marker.getTitle());
		                        viewCityDetail(centeredCity);
		                    }
		                });

		            map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
		                    @Override
		                    public boolean onMarkerClick(final Marker marker) {
		                        Util.hideKeyboard(getActivity(), autoComplete.getWindowToken());
		                        centeredCity = displayedNames.get(marker.getTitle());
		                        // Returning false keeps the map's default marker behaviour, which
		                        // shows the info window and moves the camera.
		                        return false;
		                    }
		                });
		        }
		    }
		});
    }

    @Override
    public void onPostExecuteSuccess(ContactsFeedResponse result) {
        // showForm needs the map, so a result that arrives before the map is ready is not used.
        if (map == null) {
            return;
        }
        // The result is cached so that later instances skip the fetch.
        countries = result.getCountries();
        ((TapCargo) getActivity().getApplication()).putInCache(getActivity(), "contact_countries", countries);
        showForm();
    }

    private void showForm() {
        // The form is built only while the field is still hidden and formShown is false.
        if (autoComplete.getVisibility() == View.GONE && !formShown) {
            // Clearing the map and both collections first keeps a rebuild from duplicating
            // markers.
            map.clear();
            displayedNames.clear();
            markers.clear();
            for (Country c : countries) {
                for (City city : c.getCities()) {
                    // A city without coordinates gets neither a marker nor a suggestion.
                    if (city.getLatitude() != null && city.getLongitude() != null) {
                        LatLng coords = new LatLng(city.getLatitude().doubleValue(), city
                                .getLongitude().doubleValue());
                        // A repeated display name replaces the earlier city in the map, while both
                        // markers stay on it.
                        displayedNames.put(city.getDisplayName(), city);
                        Marker marker = map.addMarker(new MarkerOptions().title(city.getDisplayName()).position(coords));
                        markers.add(marker);
                    }
                }
            }
            adapter = new AutoCompleteArrayAdapter(getActivity(), R.layout.partial_autocomplete_sugestion, new ArrayList<String>(
                    displayedNames.keySet()));
            // Changing-text mode is on around setText so the restored text leaves textChanged
            // false.
            adapter.setChangingText(true);
            autoComplete.setAdapter(adapter);
            autoComplete.setThreshold(1);
            autoComplete.setText(previousText);
            autoComplete.setVisibility(View.VISIBLE);
            adapter.setChangingText(false);
            // Restored text with no centred city reopens the suggestion list after 1000 ms.
            if (!Util.isBlank(previousText) && centeredCity == null) {
                autoComplete.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            autoComplete.showDropDown();
                        }
                    }, 1000);
            }
            if (autoCompleteContainer != null) autoCompleteContainer.setVisibility(View.VISIBLE);
            formShown = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting the flag lets showForm rebuild the form when the map is ready again.
        formShown = false;
    }

    private void viewCityDetail(City city) {
        ContactsSubDetailsFragment details = ContactsSubDetailsFragment.newInstance(city);
        getMainActivity().setContent(details);
    }

    @Override
    public void onStop() {
        super.onStop();
        autoComplete.dismissDropDown();
        // Saves the typed text and the camera so that showForm and the next map-ready callback can
        // restore them.
        previousText = autoComplete.getText().toString();
        textChanged = false;
        if (adapter != null) {
            adapter.setChangingText(false);
        }
        if (map != null) {
            zoom = map.getCameraPosition().zoom;
            target = map.getCameraPosition().target;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Text the system puts back after a resume must not count as a user edit; onStop and
            // showForm switch this mode off again.
            adapter.setChangingText(true);
        }
        textChanged = false;
    }

    private void centerOnCity(final City city, final float zoom) {
        final LatLng cur_Latlng = new LatLng(city.getLatitude().doubleValue(), city
                .getLongitude().doubleValue());
        final LatLng target = map.getCameraPosition().target; 
        
        // If the camera is already centred exactly on the city's coordinates, only the info window
        // is shown and no animation runs.
        if ( 
        	target.latitude==city.getLatitude().doubleValue()
        	&&
        	target.longitude==city.getLongitude().doubleValue()
        ){  
        	getCityMarker(city).showInfoWindow();
        } else {
        
	        // Only a finished animation shifts the view for tablets, records the city and opens
	        // its window; a cancelled one changes nothing.
	        map.animateCamera(CameraUpdateFactory.newLatLngZoom(cur_Latlng, zoom), new GoogleMap.CancelableCallback() {
	                @Override
	                public void onFinish() {
	                    if (getCityMarker(city) != null) {
	                        sevenInchTabletCenter(city, zoom, cur_Latlng);
	                        centeredCity = city;
	                        getCityMarker(city).showInfoWindow();
	                    }
	                }
	
	                @Override
	                public void onCancel() {
	                }
	            });
        }
    }

    private void sevenInchTabletCenter(final City city, final float zoom, final LatLng latLng) {
        // Applies only to seven-inch tablets in landscape.
        if (getResources().getBoolean(R.bool.seven_inch_tablet) && Util.inLandscape(getActivity())) {
            int h = mapFragment.getView().getHeight();
            Projection prj = map.getProjection();
            Point point = prj.toScreenLocation(latLng);
            // Moving the target point up a quarter of the map height leaves the marker below the
            // centre. For example, with h = 800 the new centre is 200 px above the marker.
            point.set(point.x, point.y - h / 4);
            LatLng desired = prj.fromScreenLocation(point);
            // centerOnCity calls this before it sets centeredCity, so the camera animates when no
            // city was centred before and jumps otherwise.
            if (centeredCity == null) {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(desired, zoom));
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(desired, zoom));
            }
        }
    }

    /**
     * Linear search by title; the first marker whose title equals the display name wins, and a
     * null city gives null.
     */
    private Marker getCityMarker(final City city) {
        if (city != null) {
            for (final Marker marker : markers) {
                if (marker.getTitle().equals(city.getDisplayName())) {
                    return marker;
                }
            }
        }
        return null;
    }

    private City getCityByName(String city) {
        return displayedNames.get(city);
    }

    private void centerOnPoints() {
        // X tracks latitude and Y tracks longitude. The integer limits serve as sentinels that any
        // real coordinate replaces, so they survive only when no marker is visible.
        double minX = Integer.MAX_VALUE;
        double maxX = Integer.MIN_VALUE;
        double minY = Integer.MAX_VALUE;
        double maxY = Integer.MIN_VALUE;
        int markerCount = 0;
        LatLngBounds b = null; 
        Marker currentMarker = null;
        for (final Marker marker : markers) {
            if (marker.isVisible()) {
                markerCount++;
                currentMarker = marker;
                maxX = Math.max(marker.getPosition().latitude, maxX);
                minX = Math.min(marker.getPosition().latitude, minX);
                maxY = Math.max(marker.getPosition().longitude, maxY);
                minY = Math.min(marker.getPosition().longitude, minY);

            }
        }
        // Sums the absolute longitude extremes. maxY 10 and minY -20 give 30, which passes, while
        // 120 and -10 give 130, which fails and leaves the camera where it is.
        boolean nearMidlanticPlace = Math.abs(maxY) + Math.abs(minY) < 100;
        // Needs at least one visible marker and a laid-out map view with non-zero height, on top
        // of the longitude check.
        if (minX != Integer.MAX_VALUE && maxX != Integer.MIN_VALUE && minY != Integer.MAX_VALUE &&
            maxY != Integer.MIN_VALUE && mapFragment.getView() != null && mapFragment.getView().getHeight() > 0 && nearMidlanticPlace) {
            if (markerCount > 1) {
                // The two opposite corners define the bounds, and the camera keeps 50 px of
                // padding around them.
                b = new LatLngBounds.Builder().include(new LatLng(maxX, maxY)).include(new LatLng(minX, minY)).build();
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(b, 50));
                if (centeredCity != null && getCityMarker(centeredCity) != null) {
                    getCityMarker(centeredCity).hideInfoWindow();
                }
                centeredCity = null;
            } else if (markerCount == 1) {
                // A single match zooms in to 13, just as picking that suggestion would.
                centerOnCity(displayedNames.get(currentMarker.getTitle()), 13f);
            }
        }
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.contacts_title;
    }

    @Override
    protected String getViewName() {
        return "Contacts List";
    }

    @Override
    public int getBackgroundResourceId() {
        return -1;
    }

    @Override
    public int getPosition() {
        // Returns the same position value as ContactsSubDetailsFragment.
        return 5;
    }

}
