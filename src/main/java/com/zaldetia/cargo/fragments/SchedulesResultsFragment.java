/*
 * Lists the flights for the origin, destination and date in the FlightSearch passed in the
 * arguments. onAnimationFinished starts a SearchFlightsTask when no flights are loaded and no task
 * exists. On success, a null or empty result opens a dialog that goes back, and any other result
 * fills the screen through showForm. Tapping a flight copies its details into the search and opens
 * SchedulesSubResultsFragment. The flights array stays on the instance, so a rebuilt view reuses
 * it.
 */
package com.zaldetia.cargo.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.adapter.FlightResultsAdapter;
import com.zaldetia.cargo.beans.FlightSearch;
import com.zaldetia.cargo.fragments.base.TapCargoFragment;
import com.zaldetia.cargo.http.json.response.Flight;
import com.zaldetia.cargo.http.json.response.SearchByAirportOrRouteResponse;
import com.zaldetia.cargo.http.tasks.SearchFlightsTask;
import com.zaldetia.cargo.util.Constants;
import com.zaldetia.cargo.util.Util;
import com.vj.widgets.AutoResizeTextView;

import java.util.HashMap;

public class SchedulesResultsFragment extends TapCargoFragment<Void, Void, SearchByAirportOrRouteResponse> {

	private FlightSearch search;
	private Flight[] flights;

	public static SchedulesResultsFragment newInstance(FlightSearch search) {
		SchedulesResultsFragment fragment = new SchedulesResultsFragment();
		Bundle args = new Bundle();
		args.putSerializable("search", search);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflate(R.layout.fragment_schedules2_results, inflater, container);

		search = (FlightSearch) getArguments().getSerializable("search");
		// The title is built from the route codes, for example "LIS > OPO".
		setFragmentTitle(view, search.getOrigin() + " > " + search.getDestination());

		// Flights loaded earlier by this instance are shown at once instead of waiting for the
		// animation.
		if (flights != null) {
			showForm(view);
		}
		return view;
	}

	@Override
	protected void onAnimationFinished() {
		if (flights == null && task == null) {
			HashMap<String, String> params = new HashMap<String, String>();
			// The request sends the search's airports and date, plus the fixed values "P" and
			// "true".
			params.put("departureArrival", "P");
			params.put("airportDeparture", search.getOrigin());
			params.put("airportArrival", search.getDestination());
			params.put("flightDate", search.getFlightDate());
			params.put("isTapCargo", "true");
			task = new SearchFlightsTask(this, getString(R.string.airport_search_feeds_url), params);
			Util.executeAsyncTask(task);
		} else if (flights != null && task == null) {
			showForm(getView());
		}
	}

	@Override
	public void onPostExecuteSuccess(final SearchByAirportOrRouteResponse result) {
		flights = result.getFlights();
		// A null array and a zero-length array are both treated as no flights found.
		if (flights == null || flights.length == 0) {
			showNoFlightsFound();
			return;
		}

		showForm(getView());
	}

	private void showForm(View view) {
		if (view == null) {
			return;
		}
		view.findViewById(android.R.id.progress).setVisibility(View.GONE);
		View container = view.findViewById(R.id.container);
		// The container starts out hidden and is made visible only at the end, so this block fills
		// the header and list once. Later calls only hide the progress view.
		if (container.getVisibility() == View.GONE && flights != null) {
			TextView originCode = (TextView) view.findViewById(R.id.originCode);
			originCode.setText(search.getOrigin());
			TextView origin = (TextView) view.findViewById(R.id.origin);
			// Seven-inch tablets give the AutoResizeTextView a minimum text size of _12px.
			if (getResources().getBoolean(R.bool.seven_inch_tablet)) {
				((AutoResizeTextView) origin).setMinTextSize(getResources()
						.getDimensionPixelSize(R.dimen._12px));
			}
			TextView destinationCode = (TextView) view.findViewById(R.id.destinationCode);
			destinationCode.setText(search.getDestination());
			TextView destination = (TextView) view.findViewById(R.id.destination);
			if (getResources().getBoolean(R.bool.seven_inch_tablet)) {
				((AutoResizeTextView) destination).setMinTextSize(getResources()
						.getDimensionPixelSize(R.dimen._12px));
			}
			TextView tvDayName = (TextView) view.findViewById(R.id.weekDay);
			// The weekday is followed by a comma and a space, so the header reads like "Monday, "
			// followed by the date.
			tvDayName.setText(Util.getDayName(search.getFlightDateAsCalendar()) + ", ");
			TextView tvDate = (TextView) view.findViewById(R.id.date);
			tvDate.setText(Util.getDate(getActivity(), search.getFlightDateAsCalendar()));

			ListView listView = (ListView) view.findViewById(android.R.id.list);
			FlightResultsAdapter adapter = new FlightResultsAdapter(getActivity(), R.layout.partial_flight_result,
					flights);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The chosen flight's number, times and departure date are written into search
					// before it is passed to the next screen.
					search.setFlightNumber(flights[position].getFlightNumber());
					search.setDepartureTime(flights[position].getDepartureHour());
					search.setArrivalTime(flights[position].getArrivalHour());
					search.setFlightDate(flights[position].getDepartureDate());
					getMainActivity().setContent(SchedulesSubResultsFragment.newInstance(search));
				}
			});

			// Gives the origin and destination codes a matching text size, based on _50px.
			Util.setMatchingtextSize(getActivity(), originCode, destinationCode, R.dimen._50px);
			// Phones show upper-cased descriptions in Constants.DEFAULT_LOCALE and fit them to the
			// view; tablets show them as they are.
			if (!Util.isTablet(getActivity())) {
				origin.setText(search.getOriginDescription().toUpperCase(Constants.DEFAULT_LOCALE));
				destination.setText(search.getDestinationDescription().toUpperCase(Constants.DEFAULT_LOCALE));

				Util.fitAirportName(getActivity(), origin);
				Util.fitAirportName(getActivity(), destination);
			} else {
				origin.setText(search.getOriginDescription());
				destination.setText(search.getDestinationDescription());
			}
			// Showing the container last means it appears only once it is fully filled.
			container.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Both pressing OK and cancelling the dialog go back, so the user never stays on an empty
	 * results screen.
	 */
	private void showNoFlightsFound() {
		Util.showOkDialog(getActivity(), getString(R.string.no_flights_found_label),
				getString(R.string.no_flights_found), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						getMainActivity().goBack();
					}
				}, new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						getMainActivity().goBack();
					}
				});
	}

	@Override
	public int getBackgroundResourceId() {
		return R.drawable.inner;
	}

	@Override
	protected int getTitleResourceId() {
		// The title here comes from setFragmentTitle in onCreateView, built from the route, rather
		// than from a resource.
		return -1;
	}

	@Override
	public int getPosition() {
		return 2;
	}

	@Override
	protected String getViewName() {
		return "Flight Schedule List";
	}
}
