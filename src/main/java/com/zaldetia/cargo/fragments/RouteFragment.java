/*
 * Shows one leg of a shipment route, taken from a Route parcelable passed in the fragment
 * arguments. newInstance stores the route and a position. onCreateView reads the route back, fills
 * the text views and gives both airport codes one shared text size. The weight and booking fields
 * are filled only when the layout has those views and the route has a value for them.
 */
package com.zaldetia.cargo.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.http.json.response.Route;
import com.zaldetia.cargo.util.Util;

public class RouteFragment extends Fragment {

	private Route route;

	public static RouteFragment newInstance(Route route, int position) {
		RouteFragment fragment = new RouteFragment();
		Bundle args = new Bundle();

		args.putParcelable("route", route);
		args.putInt("position", position);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.partial_route, container, false);
		// Applies the app font to the whole inflated view tree before any text is set.
		Util.setAppFont(getActivity(), root);

		// Reading the route from the arguments each time means a recreated fragment still gets its
		// route.
		route = getArguments().getParcelable("route");
		TextView tvPieces = (TextView) root.findViewById(R.id.pieces);
		TextView tvStatus = (TextView) root.findViewById(R.id.status);
		TextView tvOriginCode = (TextView) root.findViewById(R.id.originCode);
		TextView tvDestinationCode = (TextView) root.findViewById(R.id.destinationCode);
		TextView tvFlight = (TextView) root.findViewById(R.id.flight);
		TextView tvDate = (TextView) root.findViewById(R.id.date);
		TextView tvWeight = (TextView) root.findViewById(R.id.weight);
		TextView tvBooking = (TextView) root.findViewById(R.id.booking);

		// Concatenating with "" turns the int into text; passing a bare int to setText would be
		// taken as a string resource ID.
		tvPieces.setText("" + route.getNumberOfUnits());
		tvStatus.setText(route.getFlightStatus());
		tvOriginCode.setText(route.getDepartureAirport());
		tvDestinationCode.setText(route.getArrivalAirport());
		// For example, code "TP" and flight number "1234" display as "TP 1234".
		tvFlight.setText(route.getCode() + " " + route.getFlightNumber());
		tvDate.setText(route.getFlightDateForDisplay(getActivity()));
		// Each code is fitted on its own between _43px and _23px, and the smaller result is used
		// for both. For example, if the origin fits 40 and the destination fits 30, both use 30.
		float size = Math.min(Util.getTextSizeToFit(getActivity(), tvOriginCode, R.dimen._43px, R.dimen._23px),
				Util.getTextSizeToFit(getActivity(), tvDestinationCode, R.dimen._43px, R.dimen._23px));
		// The unit is set to pixels so the size is applied in the same unit the fitting call
		// returned.
		tvOriginCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		tvDestinationCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		if (tvWeight != null && route.getWeightQtd() != null) {
			tvWeight.setText("" + route.getWeightQtd());
		}
		if (tvBooking != null && !Util.isBlank(route.getBooking())) {
			tvBooking.setText(route.getBooking());
		}

		return root;
	}

}
