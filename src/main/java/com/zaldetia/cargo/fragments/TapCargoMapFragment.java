package com.zaldetia.cargo.fragments;

import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.zaldetia.cargo.R;
import com.zaldetia.cargo.adapter.BasePagerAdapter;
import com.zaldetia.cargo.fragments.base.IAction;
import com.zaldetia.cargo.fragments.base.TapCargoFragment;
import com.zaldetia.cargo.http.json.response.BaseResponse;
import com.zaldetia.cargo.util.DepthPageTransformer;
import com.zaldetia.cargo.util.RunInfo;
import com.zaldetia.cargo.util.Util;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** This class is an auxiliary fragments class that manages the map logic. */
public abstract class TapCargoMapFragment<X,Y,Z extends BaseResponse> extends TapCargoFragment<X, Y, Z> {

	protected ViewPager pager;
	protected BasePagerAdapter adapter;
	protected View container;
	protected boolean mapLoaded;
	protected SupportMapFragment mapFragment;
	protected Map<LatLng, MarkerOptions> markers = new HashMap<LatLng, MarkerOptions>();
	protected List<Polyline> polylines = new ArrayList<Polyline>();
	protected int currentItem = 0;

	/**
	 * Adds a marker to the map on the given position. If a marker was
	 * previously added on that position this method has no effect.
	 * 
	 * @param marker
	 *            information about the Marker to be added
	 */
	public void addMarker(final MarkerOptions marker) {
		// The marker is recorded only once the map is ready, so two calls for the same position
		// before the map loads both pass this check and both add a marker.
		if (markers.get(marker.getPosition()) == null)
			mapFragment.getMapAsync(new OnMapReadyCallback() {

				@Override
				public void onMapReady(GoogleMap googleMap) {
					googleMap.addMarker(marker);
					// The position is the key, so a second marker at an equal LatLng replaces the
					// first in this map while the first stays drawn.
					markers.put(marker.getPosition(), marker);
				}
			});
	}

	/**
	 * Adds a colored line to the map
	 * 
	 * @param polyline
	 *            line options
	 * @param position
	 *            position of the line on the line list
	 */
	public void addLine(final PolylineOptions polyline, final int position) {
		mapFragment.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap googleMap) {
				Polyline googlePolyline = googleMap.addPolyline(polyline);
				googlePolyline.setColor(Color.BLUE);
				polylines.add(googlePolyline);
				// Re-applies widths to every line so the newly added one takes the thin or thick
				// width that matches the given position.
				setLineWith(position);
			}
		});
	}

	/**
	 * Sets a line with to highlight
	 * 
	 * @param position
	 *            position of the line on the line list
	 */
	public void setLineWith(int position) {
		// The selected line is drawn 5 wide and all others 3 wide; a position outside the list
		// leaves every line at 3.
		for (int i = 0; i < polylines.size(); i++) {
			if (i == position) {
				polylines.get(i).setWidth(5);
			} else {
				polylines.get(i).setWidth(3);
			}
		}
	}

	/**
	 * Get the selected segment on the map
	 * 
	 * @return position of the segment
	 */
	public int getCurrentItem() {
		return currentItem;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Drawn markers and lines belong to the map, not to these collections; clearing them lets
		// addMarker and addLine add again after the map is rebuilt.
		mapLoaded = false;
		markers.clear();
		polylines.clear();

	}

	/** Focuses the map camera on the location of the departure and arrival */
	protected void focusRoute() {
		if (mapFragment != null && mapFragment.getView() != null) {
			// Posted to the map view so the camera moves after layout, when the view has a size
			// for newLatLngBounds.
			mapFragment.getView().post(new Runnable() {

				@Override
				public void run() {
					LatLng departure = getDeparture();
					LatLng arrival = getArrival();
					if (departure != null && arrival != null) {
						LatLng top = departure;
						LatLng bottom = arrival;

						// Orders the two points by latitude so the lower one comes first when the
						// bounds are built.
						if (top.latitude > bottom.latitude) {
							top = arrival;
							bottom = departure;
						}

						try {
							// Padding in pixels around the bounds, taken from the current
							// activity's resources.
							final int zoomAdjust = RunInfo.CURRENT_ACTIVITY.getResources().getDimensionPixelSize(
									R.dimen._20px);
							final LatLng finalTop = top;
							final LatLng finalBottom = bottom;

							mapFragment.getMapAsync(new OnMapReadyCallback() {

								@Override
								public void onMapReady(GoogleMap googleMap) {
									// Bounds start as a single point and are grown to include the
									// other point, giving the smallest box holding both.
									googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(
											new LatLngBounds(finalTop, finalTop)
													.including(finalBottom), zoomAdjust));

								}
							});

						} catch (Exception e) {
						}
						// Runs even if the camera step threw, so the selected line is still
						// highlighted.
						setLineWith(currentItem);
					}
				}
			});
		}
	}

	/**
	 * Waits for the map to load to proceed with the given action. This might
	 * not ever be called if the map does not load properly, if this is called
	 * after the map was loaded then it is performed immediately
	 * 
	 * @param view
	 *            any view that the map is present
	 * @param action
	 *            action to perform
	 */
	protected void waitForMapToLoad(final View view, final IAction action) {
		mapFragment.getMapAsync(new OnMapReadyCallback() {

			@Override
			public void onMapReady(GoogleMap googleMap) {
				// Marks the map as ready so later page changes can focus the route without waiting
				// again.
				mapLoaded = true;
				action.perform();
			}
		});
	}

	/**
	 * Method called when all data is available Should:
	 * 
	 * - Hide progress - Add this to activity content - Wait for map fragment to
	 * load if necessary, setup map - Setup segment list - draw routes
	 * 
	 * @param view
	 *            necessary view to travel up the view tree
	 */
	protected void showForm(final View view) {
		if (view == null)
			return;

		view.findViewById(android.R.id.progress).setVisibility(View.GONE);
		// A new map fragment is created when none exists or its view is gone, and it replaces
		// whatever sits in the map container.
		if (mapFragment == null || mapFragment.getView() == null) {

			mapFragment = SupportMapFragment.newInstance();
			getChildFragmentManager().beginTransaction().replace(getMapId(), mapFragment).commit();

		}

		showPager(view);
		// The pager is built before the map is ready; the map is set up only once it loads.
		waitForMapToLoad(view, new IAction() {

			@Override
			public void perform() {
				showMap(view);
			}
		});

	}

	/** @return the id of the mapFragment id */
	protected int getMapId() {
		return R.id.segmentMap;
	}

	/**
	 * Creates the segment pager and its adapter
	 * 
	 * @param view
	 *            the view that has access to the needed views
	 */
	protected abstract void showPager(final View view);

	/** Updates the title to represent the current selection */
	protected void updateTitle() {
	}

	/**
	 * Shows the map, after it has been loaded
	 * 
	 * @param view
	 *            the view that has access to the needed views
	 */
	protected void showMap(final View view) {

		view.findViewById(R.id.fixForAndroid2).setVisibility(View.VISIBLE);
		// Zoom controls are turned off on devices without hardware buttons.
		if (!Util.hasHardwareButtons(getActivity())) {
			mapFragment.getMapAsync(new OnMapReadyCallback() {
				@Override
				public void onMapReady(GoogleMap googleMap) {
					googleMap.getUiSettings().setZoomControlsEnabled(false);
				}
			});
		}
		addMakers();

		mapFragment.getMapAsync(new OnMapReadyCallback() {

			@Override
			public void onMapReady(final GoogleMap googleMap) {
				// The first time the camera stops, the route is refocused once; later user pans and
				// zooms stay where the user leaves them.
				googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {

					@Override
					public void onCameraIdle() {
						googleMap.setOnCameraIdleListener(null);
						focusRoute();
					}
				});
			}
		});

		focusRoute();

	}

	/** Adds the needed markers to the map */
	protected abstract void addMakers();

	/** @return the departure location */
	protected abstract LatLng getDeparture();

	/** @return the arrival location */
	protected abstract LatLng getArrival();

	/**
	 * Sets the adapter for the view pager
	 * 
	 * @param view
	 *            the view that has access to the needed views
	 * @param size
	 *            the number of items on the adapter
	 */
	protected void setAdapter(final View view, int size) {
		pager.setAdapter(adapter);
		final LinePageIndicator indicator = (LinePageIndicator) view.findViewById(R.id.lines);
		// The indicator and page listener are set only when there is more than one page; a single
		// page hides the indicator.
		if (size > 1) {
			// Stroke of 6 density-independent units, e.g. 12 pixels at density 2.
			indicator.setStrokeWidth(getResources().getDisplayMetrics().density * 6);

			// If we don't set the lineWitdh the line fills all the spot
			if (!Util.isTablet(getActivity())) {
				indicator.setLineWidth(getResources().getDisplayMetrics().density * 30);
			}
			indicator.setViewPager(pager);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				pager.setPageTransformer(true, new DepthPageTransformer());
			}
			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					currentItem = position;
					updateTitle();
					// If the map has not loaded yet, refocusing is deferred until it is ready.
					if (mapLoaded)
						focusRoute();
					else
						waitForMapToLoad(view, new IAction() {

							@Override
							public void perform() {
								focusRoute();
							}
						});
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
			indicator.setVisibility(View.VISIBLE);
		} else {
			indicator.setVisibility(View.GONE);
		}
		// Restores the previously selected page, e.g. after the view is recreated.
		pager.setCurrentItem(currentItem);
		container.setVisibility(View.VISIBLE);
	}

}
