/*
 * Shows the tracking detail of one air waybill. The waybill number comes in through the fragment
 * arguments. Once the entry animation ends, an AirWaybillInfoTask fetches the waybill, unless a
 * result is already held or a task exists. A successful response is kept in airwayBillInfo, added
 * to the search history and passed to showForm; the same field is saved in the instance state, so
 * a recreated fragment can render without fetching again. The overridden hooks fill the header,
 * build a route pager and place map markers and lines, while the title and map endpoints follow
 * the inherited currentItem index.
 */
package com.zaldetia.cargo.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.zaldetia.cargo.R;
import com.zaldetia.cargo.adapter.RoutePagerAdapter;
import com.zaldetia.cargo.beans.TrackTraceSearch;
import com.zaldetia.cargo.http.json.response.AirwayBillInfo;
import com.zaldetia.cargo.http.json.response.AirwayBillInfoResponse;
import com.zaldetia.cargo.http.json.response.Route;
import com.zaldetia.cargo.http.tasks.AirWaybillInfoTask;
import com.zaldetia.cargo.util.Constants;
import com.zaldetia.cargo.util.RunInfo;
import com.zaldetia.cargo.util.ScrollViewWithMap;
import com.zaldetia.cargo.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class TrackTraceSubDetailFragment extends TapCargoMapFragment<Void, Void, AirwayBillInfoResponse> {
	/**
	 * Read back from the arguments in onCreateView and sent as the airwayBillNumber request
	 * parameter.
	 */
	private String airwaybillNumber;
	/**
	 * Null until a response arrives or a saved copy is restored; the rendering hooks dereference
	 * it, so they must run only after it is set.
	 */
	private AirwayBillInfo airwayBillInfo;

	/**
	 * Stores the number under the same "airwaybillNumber" key that onCreateView reads back.
	 */
	public static TrackTraceSubDetailFragment newInstance(String airwaybillNumber) {
		TrackTraceSubDetailFragment fragment = new TrackTraceSubDetailFragment();

		Bundle parameters = new Bundle();
		parameters.putString("airwaybillNumber", airwaybillNumber);

		fragment.setArguments(parameters);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		RunInfo.CURRENT_ACTIVITY = getActivity();

		View view = inflate(R.layout.fragment_track_trace2_detail, inflater, parent);

		this.airwaybillNumber = getArguments().getString("airwaybillNumber");

		// The map fragment is looked up through getFragmentManager, not the child manager that the
		// route pager uses.
		this.mapFragment = (SupportMapFragment) getFragmentManager().findFragmentById(R.id.segmentMap);

		// The saved copy is used only when the field is still empty, so a value the instance
		// already holds wins over the bundle.
		if (this.airwayBillInfo == null && savedInstanceState != null
				&& savedInstanceState.getSerializable("airwayBillInfo") != null) {
			this.airwayBillInfo = (AirwayBillInfo) savedInstanceState.getSerializable("airwayBillInfo");
		}

		// With data at hand the form is drawn at once; otherwise onAnimationFinished starts the
		// request.
		if (this.airwayBillInfo != null) {
			showForm(view);
		}

		return view;
	}

	@Override
	protected void onAnimationFinished() {
		// The task check keeps a second request from starting while one exists; the carrier code
		// and version sent with it are fixed values.
		if (this.airwayBillInfo == null && this.task == null) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("carrierCode", "TP");
			map.put("airwayBillNumber", this.airwaybillNumber);
			map.put("version", "2");

			this.task = new AirWaybillInfoTask(this, getString(R.string.airway_service_url), map);

			Util.executeAsyncTask(this.task);
		} else if (this.airwayBillInfo != null) {
			showForm(getView());
		}
	}

	@Override
	public void onPostExecuteSuccess(AirwayBillInfoResponse response) {
		// The history entry and showForm both dereference this value.
		this.airwayBillInfo = response.getAirwayBillInfo();

		Util.addSearchToHistory(
				getActivity(),
				new TrackTraceSearch(this.airwayBillInfo.getAirwayBillNumberWithSpace(),
						this.airwayBillInfo.getDepartureAirport(),
						this.airwayBillInfo.getArrivalAirport()));

		showForm(getView());
	}

	@Override
	protected void showPager(View view) {
		this.container = view.findViewById(R.id.container);

		updateTitle();

		// Header and pager are built only while the container is GONE; if it is already visible,
		// the call just refreshes the title through updateTitle above.
		if (this.container.getVisibility() == View.GONE) {
			ArrayList<Route> routes = this.airwayBillInfo.getRoute();
			int totalSegments = routes.size();

			// The route list must not be empty, or get(0) throws; for a single route, the first
			// and last segments are the same object.
			Route firstRoute = routes.get(0);
			Route lastRoute = routes.get(routes.size() - 1);

			TextView airwaybillCode = (TextView) view.findViewById(R.id.airwaybillCode);
			airwaybillCode.setText(this.airwayBillInfo.getAirwayBillNumberWithSpace());

			TextView pieces = (TextView) view.findViewById(R.id.pieces);
			// Concatenating with "" turns the number into text, since setText with a bare int
			// would be read as a resource id.
			pieces.setText(this.airwayBillInfo.getNumberOfUnits() + "");

			TextView weight = (TextView) view.findViewById(R.id.weight);
			weight.setText(this.airwayBillInfo.getWeightQtd() + "");

			TextView origin = (TextView) view.findViewById(R.id.origin);

			if (firstRoute.getDepartureCity() != null) {
				if (Util.isTablet(getActivity())) {
					origin.setText(firstRoute.getDepartureCity() + ", "
							+ routes.get(0).getDepartureCountry());
				} else {
					// Phone layouts show city and country upper-cased; tablets keep the server
					// casing. Only the city is guarded; the country may be missing.
					origin.setText((firstRoute.getDepartureCity() + ", "
							+ routes.get(0).getDepartureCountry()).toUpperCase(Constants.DEFAULT_LOCALE));
				}
			}

			TextView destination = (TextView) view.findViewById(R.id.destination);

			// Only the city is checked here too, so a missing country shows as the text null.
			if (lastRoute.getArrivalCity() != null) {
				if (Util.isTablet(getActivity())) {
					destination.setText(lastRoute.getArrivalCity() + ", "
							+ lastRoute.getArrivalCountry());
				} else {
					destination.setText((lastRoute.getArrivalCity() + ", "
							+ lastRoute.getArrivalCountry()).toUpperCase(Constants.DEFAULT_LOCALE));
				}
			}

			TextView originCode = (TextView) view.findViewById(R.id.originCode);
			originCode.setText(routes.get(0).getDepartureAirport());

			TextView destinationCode = (TextView) view.findViewById(R.id.destinationCode);
			destinationCode.setText(lastRoute.getArrivalAirport());

			// Both codes get the smaller of their two fitted sizes so they match, for example 40px
			// and 32px give 32px for each.
			float textSize1 = Util.getTextSizeToFit(getActivity(), originCode, R.dimen.large_airport_code_width,
					R.dimen.large_airport_text_size);
			float textSize2 = Util.getTextSizeToFit(getActivity(), destinationCode, R.dimen.large_airport_code_width,
					R.dimen.large_airport_text_size);
			float textSize = Math.min(textSize1, textSize2);

			originCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			destinationCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

			// On phones the pieces label and value get the same right margin. With assumed values
			// of width 1080, side margin 32, 30dp at 90px and a 150px limit, the steps give (1080
			// - 64) / 2 = 508 and 508 - 90 - 150 = 268.
			if (!Util.isTablet(getActivity())) {
				View piecesLabel = view.findViewById(R.id.piecesLabel);

				int screenWidth = Util.getWidth(getActivity());

				int margins = (getResources().getDimensionPixelSize(R.dimen.side_margins)) * 2;
				int secondContainer = (screenWidth - margins) / 2;
				int extraPadding = Util.convertDpToPixel(getActivity(), 30);

				int maxWidth = getResources().getDimensionPixelSize(R.dimen._50px);
				int rightMargin = secondContainer - extraPadding - maxWidth;

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) piecesLabel.getLayoutParams();
				params.rightMargin = rightMargin;

				params = (RelativeLayout.LayoutParams) pieces.getLayoutParams();
				params.rightMargin = rightMargin;
			}

			this.pager = (ViewPager) view.findViewById(R.id.routesPager);
			// The pager pages are fragments owned by this fragment's child manager.
			this.adapter = new RoutePagerAdapter(getChildFragmentManager(), routes);

			setAdapter(view, totalSegments);
		}
	}

	@Override
	protected void updateTitle() {
		// The title reads, for example, "AAA > BBB (2/3)" when currentItem is 1 of three routes;
		// with one route the counter is left out.
		String title = this.airwayBillInfo.getDepartureAirport() + " > "
				+ this.airwayBillInfo.getArrivalAirport();

		int totalRoutes = this.airwayBillInfo.getRoute().size();

		if (totalRoutes > 1) {
			title += " (" + (this.currentItem + 1) + "/" + totalRoutes + ")";
		}

		setFragmentTitle(null, title);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// Null is stored when nothing has loaded yet, and onCreateView then skips the restore.
		savedInstanceState.putSerializable("airwayBillInfo", this.airwayBillInfo);
	}

	@Override
	protected void addMakers() {
		// Each segment end with both coordinates gets a marker, and a line is added only when both
		// ends of the segment are known.
		for (int i = 0; i < this.airwayBillInfo.getRoute().size(); i++) {
			Route route = this.airwayBillInfo.getRoute().get(i);
			LatLng departure = null;
			LatLng arrival = null;

			if (route.getDepartureLatitude() != null && route.getDepartureLongitude() != null) {
				departure = new LatLng(route.getDepartureLatitude().floatValue(), route.getDepartureLongitude()
						.floatValue());

				addMarker(new MarkerOptions().position(departure).title(route.getDepartureCity()));
			}

			if (route.getArrivalLatitude() != null && route.getArrivalLongitude() != null) {
				arrival = new LatLng(route.getArrivalLatitude().floatValue(), route.getArrivalLongitude().floatValue());

				addMarker(new MarkerOptions().position(arrival).title(route.getArrivalCity()));
			}

			if (departure != null && arrival != null) {
				PolylineOptions po = new PolylineOptions();
				po.add(departure);
				po.add(arrival);

				addLine(po, this.currentItem);
			}
		}
	}

	@Override
	protected LatLng getDeparture() {
		// Uses the currently shown segment and returns null when either coordinate is missing, so
		// callers must handle null; getArrival below works the same way.
		Route route = this.airwayBillInfo.getRoute().get(this.currentItem);

		if (route.getDepartureLatitude() != null && route.getDepartureLongitude() != null) {
			return new LatLng(route.getDepartureLatitude().floatValue(), route.getDepartureLongitude().floatValue());
		}

		return null;
	}

	@Override
	protected LatLng getArrival() {
		Route route = this.airwayBillInfo.getRoute().get(this.currentItem);

		if (route.getArrivalLatitude() != null && route.getArrivalLongitude() != null) {
			return new LatLng(route.getArrivalLatitude().floatValue(), route.getArrivalLongitude().floatValue());
		}

		return null;
	}

	@Override
	protected void showMap(View view) {
		// After the base setup, the custom scroll view is given the map's view; layouts without
		// that scroll view skip this step.
		super.showMap(view);

		ScrollViewWithMap scrollView = (ScrollViewWithMap) view.findViewById(R.id.scrollViewWithMap);

		if (scrollView != null) {
			scrollView.mapView = this.mapFragment.getView();
		}
	}

	@Override
	public int getBackgroundResourceId() {
		return R.drawable.detail;
	}

	@Override
	public int getPosition() {
		return 1;
	}

	@Override
	protected int getTitleResourceId() {
		return R.string.track_trace_detail_title;
	}

	@Override
	protected String getViewName() {
		return "Track and Trace Detail";
	}
}
