/*
 * Collects a flight schedule search (a date, an origin airport and a destination airport) into a
 * FlightSearch held in a field. The origin can default to the persisted default airport. The
 * airport pickers inherited from AirportFragment report choices through setDepartureAiport and
 * setArrivalAiport. The search button runs validateFields and then opens SchedulesResultsFragment
 * with the search. Because search and datePickerFragment live on the fragment instance, the user's
 * choices are restored whenever onCreateView runs again.
 */
package com.zaldetia.cargo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.beans.FlightSearch;
import com.zaldetia.cargo.fragments.base.AirportFragment;
import com.zaldetia.cargo.fragments.base.DatePickerFragment;
import com.zaldetia.cargo.http.json.response.Airport;
import com.zaldetia.cargo.util.RunInfo;
import com.zaldetia.cargo.util.Util;
import com.vj.widgets.AutoResizeTextView;

public class SchedulesFragment extends AirportFragment {

	private TextView date;
	/**
	 * Created once per fragment instance, so the values it holds outlive the view and are shown
	 * again when the view is rebuilt.
	 */
	private FlightSearch search = new FlightSearch();

	private DatePickerFragment datePickerFragment;

	public static SchedulesFragment newInstance() {
		SchedulesFragment fragment = new SchedulesFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflate(R.layout.fragment_schedules, inflater, container);

		date = (TextView) view.findViewById(R.id.date);

		// Today is used as the default only when no date has been chosen yet.
		if (search.getFlightDate() == null) {
			search.setFlightDate(Util.getCurrentDate());
		}

		// This call must come before the setDate call below, because it creates datePickerFragment
		// on first use.
		createDatePickerFragment(view);
		date.setText(search.getFlightDate());
		datePickerFragment.setDate(search.getFlightDateAsCalendar());

		// ORIGIN
		airportCode = (TextView) view.findViewById(R.id.originCode);

		// On tablets the description is cast to AutoResizeTextView and tuned: its size cache is
		// turned off, vertical padding is set to _2px, and seven-inch tablets get a minimum text
		// size of _12px.
		if (Util.isTablet(getActivity())) {
			airportDescription = (AutoResizeTextView) view.findViewById(R.id.origin);
			((AutoResizeTextView) airportDescription).enableSizeCache(false);
			((AutoResizeTextView) airportDescription).setVerticalPadding(getResources().getDimensionPixelSize(
					R.dimen._2px));
			if (getResources().getBoolean(R.bool.seven_inch_tablet)) {
				((AutoResizeTextView) airportDescription).setMinTextSize(getResources().getDimensionPixelSize(
						R.dimen._12px));
			}
		} else {
			airportDescription = (TextView) view.findViewById(R.id.origin);
		}
		view.findViewById(R.id.originContainer).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDepartureAirports();
			}
		});

		Airport airport = RunInfo.instance().getPersistedDefaultAirport(getActivity());
		// The default airport is used only when its code is not empty and no origin is set yet, so
		// a chosen origin is not replaced when the view is rebuilt.
		if (airport != null && airport.getCode().length() > 0 && search.getOrigin() == null) {
			search.setOrigin(airport.getCode());
			search.setOriginDescription(airport.getDescription());
		}
		if (search.getOrigin() != null) {
			airport = new Airport();
			airport.setCode(search.getOrigin());
			airport.setDescription(search.getOriginDescription());

			// The third argument is true on phones and false on tablets.
			setAirportText(airportCode, airportDescription, !Util.isTablet(getActivity()), airport);
		}

		// DESTINATION
		arrivalAirportCode = (TextView) view.findViewById(R.id.destinationCode);

		if (Util.isTablet(getActivity())) {
			arrivalAirportDescription = (AutoResizeTextView) view.findViewById(R.id.destination);
			((AutoResizeTextView) arrivalAirportDescription).enableSizeCache(false);
			((AutoResizeTextView) arrivalAirportDescription).setVerticalPadding(getResources()
					.getDimensionPixelSize(R.dimen._2px));
			if (getResources().getBoolean(R.bool.seven_inch_tablet)) {
				((AutoResizeTextView) arrivalAirportDescription).setMinTextSize(getResources().getDimensionPixelSize(
						R.dimen._12px));
			}
		} else {
			arrivalAirportDescription = (TextView) view.findViewById(R.id.destination);
		}

		view.findViewById(R.id.destinationContainer).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The destination picker stays blocked until an origin code is shown, and a
				// mandatory-field dialog is shown in its place.
				if (airportCode.getText().toString().length() == 0) {
					Util.showOkDialog(getActivity(), R.string.mandatory_field_label, R.string.schedules_error_message);
					return;
				}
				showArrivalAirports();
			}
		});

		// Restores a destination that was chosen earlier, in the same way as the origin above.
		if (search.getDestination() != null) {
			airport = new Airport();
			airport.setCode(search.getDestination());
			airport.setDescription(search.getDestinationDescription());

			setAirportText(arrivalAirportCode, arrivalAirportDescription, !Util.isTablet(getActivity()), airport);
		}

		setDepartureBackground();
		setArrivalBackground();

		view.findViewById(R.id.searchButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing is tracked and no navigation happens unless every check in
				// validateFields passes.
				if (validateFields()) {
					Util.sendTrackingEvent(getActivity(), "flight search", "button", "search", 0L);
					SchedulesResultsFragment fragment = SchedulesResultsFragment.newInstance(search);
					getMainActivity().setContent(fragment);
				}
			}
		});

		return view;
	}

	/**
	 * The picker is built only once per instance, so its min and max dates and its listener are
	 * set once. The click listener is set again on every new view, because each view is a fresh
	 * object.
	 */
	private void createDatePickerFragment(View view) {
		if (datePickerFragment == null) {
			datePickerFragment = new DatePickerFragment();
			datePickerFragment.setMinDate(Util.getMinSearchDate());
			datePickerFragment.setMaxDate(Util.getMaxSearchDate());
			datePickerFragment.setOnDateSetListener(new DatePickerFragment.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					// The label and the search get the same formatted date, so what is shown
					// always matches what is searched.
					date.setText(datePickerFragment.getDate(getActivity()));
					search.setFlightDate(datePickerFragment.getDate(getActivity()));
				}
			});
		}
		view.findViewById(R.id.dateContainer).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				datePickerFragment.show(getFragmentManager(), "datePicker");
			}
		});
	}

	/**
	 * The checks run in order, and the first one that fails shows its dialog and returns false.
	 * They are: a blank date, then a blank origin or destination code, then a date rejected by
	 * isFlightSearchDateValid, which has its own message.
	 */
	private boolean validateFields() {
		if (Util.isBlank(date.getText().toString())) {
			Util.showOkDialog(getActivity(), getString(R.string.mandatory_field_label),
					getString(R.string.schedules_error_message), null, null);
			return false;
		} else if (Util.isBlank(airportCode.getText()) || Util.isBlank(arrivalAirportCode.getText())) {
			Util.showOkDialog(getActivity(), getString(R.string.mandatory_field_label),
					getString(R.string.schedules_error_message), null, null);
			return false;
		} else if (!Util.isFlightSearchDateValid(datePickerFragment.getDateAsCalendar())) {
			Util.showOkDialog(getActivity(), getString(R.string.mandatory_field_label),
					getString(R.string.schedules_error_message2), null, null);
			return false;
		}
		return true;
	}

	/**
	 * Stores the chosen airport's code and description in search, so they are restored after the
	 * view is rebuilt.
	 */
	@Override
	protected void setDepartureAiport(Airport airport) {
		search.setOrigin(airport.getCode());
		search.setOriginDescription(airport.getDescription());
	}

	@Override
	protected void setArrivalAiport(Airport airport) {
		search.setDestination(airport.getCode());
		search.setDestinationDescription(airport.getDescription());
		// After a destination is chosen, the airport text sizes are matched again.
		matchTextSize();
	}

	@Override
	public int getBackgroundResourceId() {
		return R.drawable.inner;
	}

	@Override
	public int getPosition() {
		return 2;
	}

	@Override
	protected int getTitleResourceId() {
		return R.string.schedules_title;
	}

	@Override
	protected String getViewName() {
		return "Flight Schedule Search";
	}
}
