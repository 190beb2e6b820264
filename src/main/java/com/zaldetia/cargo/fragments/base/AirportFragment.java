/*
 * Base for screens where the user picks a departure airport and, if an arrival field exists, an
 * arrival airport from a dialog list. Departure airports come from the RunInfo cache or a
 * GetAirportsTask sent without parameters. Arrival airports are fetched with the chosen departure
 * code, and loadingArrivalAirports tells onPostExecuteSuccess which list a response fills.
 * automaticRequest marks background requests, whose results are only stored; requests the user
 * triggers open the matching dialog when data arrives and report failures. Both kinds share the
 * single task field, and the need checks start nothing while it is set.
 */
package com.zaldetia.cargo.fragments.base;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.adapter.AirportAdapter;
import com.zaldetia.cargo.http.json.response.Airport;
import com.zaldetia.cargo.http.json.response.AirportResponse;
import com.zaldetia.cargo.http.tasks.GetAirportsTask;
import com.zaldetia.cargo.util.Constants;
import com.zaldetia.cargo.util.RunInfo;
import com.zaldetia.cargo.util.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class AirportFragment extends TapCargoFragment<Void, Void, AirportResponse> {
	/**
	 * True for requests started without a user action; their results open no dialog and their
	 * errors skip the inherited handling.
	 */
	private boolean automaticRequest;
	protected TextView airportCode;
	protected TextView airportDescription;
	protected TextView arrivalAirportCode;
	protected TextView arrivalAirportDescription;
	protected List<Airport> airports;
	/**
	 * Set back to null whenever the departure changes, so a list loaded for the previous departure
	 * is never offered.
	 */
	private List<Airport> arrivalAirports;
	private Boolean loadingArrivalAirports;

	public AirportFragment() {
		this.automaticRequest = false;
	}

	/**
	 * True only when no task is held and the departure list is missing or empty.
	 */
	protected boolean needToExecuteDepatureAirportsTask() {
		return this.task == null && (this.airports == null || this.airports.size() == 0);
	}

	/**
	 * Screens without an arrival field never load arrival airports.
	 */
	protected boolean needToExecuteArrivalAirportsTask() {
		return this.arrivalAirportCode != null
				&& this.task == null && (this.arrivalAirports == null || this.arrivalAirports.size() == 0);
	}

	/**
	 * The cache is filled only while empty, so an existing cached list is not replaced.
	 */
	protected void setAirportsInCache() {
		List<Airport> airports = RunInfo.instance().getAirports(getActivity());

		if (airports == null || airports.size() == 0) {
			RunInfo.instance().setAirports(getActivity(), this.airports);
		}
	}

	protected void showDepartureAirports() {
		if (this.airports != null && this.airports.size() > 0) {
			showAirportsDialog(this.airportCode, this.airportDescription, this.airports, new IAiportSelected() {
				@Override
				public void onAiportSelected(Airport airport) {
					setDepartureBackground();
					setDepartureAiport(airport);

					// A blank Airport clears the arrival text, because any arrival picked before
					// may not fit the new departure.
					setAirportText(AirportFragment.this.arrivalAirportCode, AirportFragment.this.arrivalAirportDescription, false, new Airport());
					setArrivalBackground();

					AirportFragment.this.arrivalAirports = null;

					// Arrival airports for the new departure are loaded in the background, so
					// their result is stored without opening a dialog.
					if (needToExecuteArrivalAirportsTask()) {
						AirportFragment.this.automaticRequest = true;
						loadArrivalAirports();
					}
				}
			}, !Util.isTablet(getActivity()));
		} else {
			// Starts a new request when idle, when the last one was cancelled with its loading
			// dialog, or when a loading dialog is already open.
			if (this.task == null || !this.task.isExecuting() || (this.dialog != null && this.dialog.isShowing())) {
				// The user asked for the list, so the result will open the departure dialog.
				this.automaticRequest = false;
				this.loadingArrivalAirports = false;
				this.task = new GetAirportsTask(this, getString(R.string.airports_feeds_url), null);

				Util.executeAsyncTask(this.task);
			} else {
				// A task is running with no open dialog: only the loading dialog is shown, tied to
				// that task.
				showAirportsLoadingDialog();
			}
		}
	}

	protected void setDepartureAiport(Airport airport) {

	}

	protected void showArrivalAirports() {
		if (this.arrivalAirports != null && this.arrivalAirports.size() > 0) {
			showAirportsDialog(this.arrivalAirportCode, this.arrivalAirportDescription, this.arrivalAirports,
					new IAiportSelected() {
				@Override
				public void onAiportSelected(Airport airport) {
					setArrivalBackground();
					setArrivalAiport(airport);
				}
			}, !Util.isTablet(getActivity()));
		} else {
			// Starts an arrival request when no task is held or a dialog reference exists;
			// otherwise it only shows the loading dialog for the running task.
			if (this.task == null || this.dialog != null) {
				this.automaticRequest = false;
				showAirportsLoadingDialog();
				loadArrivalAirports();
			} else {
				showAirportsLoadingDialog();
			}
		}
	}

	protected void setArrivalAiport(Airport airport) {

	}

	/**
	 * Clearing automaticRequest makes the pending result open its list once it arrives.
	 */
	protected void showAirportsLoadingDialog() {
		this.automaticRequest = false;
		String title = getString(R.string.search_dialog_title);
		String text = getString(R.string.search_dialog_message);
		this.dialog = Util.showLoadingDialog(getActivity(), this.task, title, text);
	}

	protected void showAirportsDialog(final TextView code, final TextView description,
			List<Airport> airports, final IAiportSelected listener, final boolean toUpperCase) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.dialog_airports);

		final ListView listView = (ListView) dialog.findViewById(R.id.airportsList);

		AirportAdapter adapter = new AirportAdapter(getActivity(),
				android.R.layout.simple_list_item_1, android.R.id.text1, airports);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping an item writes its code and description into the given views, notifies
				// the listener, then dismisses the dialog.
				Airport airport = (Airport) listView.getItemAtPosition(position);

				setAirportText(code, description, toUpperCase, airport);

				if (listener != null) {
					listener.onAiportSelected(airport);
				}

				dialog.dismiss();
			}
		});

		listView.setFastScrollEnabled(true);
		listView.setScrollingCacheEnabled(true);

		dialog.setCancelable(true);
		dialog.setTitle(getString(R.string.loading_airports_title));

		dialog.show();
	}

	protected void setAirportText(TextView code, TextView description, boolean toUpperCase, Airport airport) {
		// Screens that lack either view ignore the call.
		if (code != null && description != null) {
			code.setText(airport.getCode());
			description.setText(toUpperCase ? airport.getDescription().toUpperCase(Constants.DEFAULT_LOCALE) : airport
							.getDescription());

			fitAirportText(code, description);
		}
	}

	protected void setDepartureBackground() {
		// Applies on phones, or on any screen without an arrival field: an empty code is
		// transparent, and a filled one gets the black airport background.
		if (!Util.isTablet(getActivity()) || this.arrivalAirportCode == null) {
			if (this.airportCode.getText().length() == 0) {
				this.airportCode.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			} else {
				this.airportCode.setBackgroundResource(R.drawable.black_airport_background);
			}
		}
	}

	protected void setArrivalBackground() {
		if (this.arrivalAirportCode != null && !Util.isTablet(getActivity())) {
			if (this.arrivalAirportCode.getText().length() == 0) {
				this.arrivalAirportCode.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			} else {
				this.arrivalAirportCode.setBackgroundResource(R.drawable.black_airport_background);
			}
		}
	}

	protected void matchTextSize() {

	}

	protected void fitAirportText(TextView codeView, final TextView descriptionView) {
		int maxWidth = descriptionView.getWidth();

		if (!Util.isTablet(getActivity())) {
			// Before layout the description width is still 0, so the fit is posted to run once the
			// view has been measured.
			if (maxWidth > 0) {
				Util.fitTextToWidth(getActivity(), descriptionView, maxWidth,
						R.dimen.schedules_airport_text_size, R.dimen._10px, 1);
			} else {
				descriptionView.post(new Runnable() {
					@Override
					public void run() {
						Util.fitTextToWidth(getActivity(), descriptionView, descriptionView.getWidth(),
								R.dimen.schedules_airport_text_size, R.dimen._10px, 1);
					}
				});
			}
		}

		if (Util.isTablet(getActivity())) {
			Util.fitTextToResource(getActivity(), codeView, R.dimen._58px, R.dimen._27px);
		} else {
			Util.fitTextToResource(getActivity(), codeView, R.dimen._55px, R.dimen._16px);
		}
	}

	@Override
	protected void onAnimationFinished() {
		// The cached list is read again on each call and replaces any list held before.
		this.airports = RunInfo.instance().getAirports(getActivity());

		if (Util.isInternetActive(getActivity())) {
			if (needToExecuteDepatureAirportsTask()) {
				this.automaticRequest = true;
				this.loadingArrivalAirports = false;
				this.task = new GetAirportsTask(this, getString(R.string.airports_feeds_url), null);

				Util.executeAsyncTask(this.task);
			} else if (this.arrivalAirportCode != null && this.airportCode != null
					&& !Util.isBlank(this.airportCode.getText().toString()) && needToExecuteArrivalAirportsTask()) {
				this.automaticRequest = true;
				loadArrivalAirports();
			}
		}
	}

	private void loadArrivalAirports() {
		// The flag is set before the task starts, so its response goes to the arrival list.
		this.loadingArrivalAirports = true;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("departureCode", this.airportCode.getText().toString());

		this.task = new GetAirportsTask(this, getString(R.string.airports_feeds_url), map);
		Util.executeAsyncTask(this.task);
	}

	@Override
	public void onPostExecuteSuccess(AirportResponse response) {
		// Clearing the task lets the need checks start the next request.
		this.task = null;

		if (response != null && response.getAirports() != null) {
			// A null flag is treated as an arrival response.
			if (this.loadingArrivalAirports == null || this.loadingArrivalAirports) {
				this.arrivalAirports = response.getAirports();

				if (!this.automaticRequest) {
					showArrivalAirports();
				}
			} else {
				// A blank Airport is added before sorting, so the list offers an empty choice;
				// where it lands depends on the ordering of Airport.
				response.getAirports().add(0, new Airport());

				Collections.sort(response.getAirports());

				this.airports = response.getAirports();

				setAirportsInCache();

				if (!this.automaticRequest) {
					showDepartureAirports();
				}
			}
		} else {
			// Missing data is reported only for requests the user triggered.
			if (!this.automaticRequest) {
				showNoAirportsFound();
			}
		}
	}

	private void showNoAirportsFound() {
		Util.showOkDialog(getActivity(), R.string.no_airports_found_title, R.string.no_airports_found_message);
	}

	@Override
	protected boolean exitOnError(AirportResponse response) {
		return false;
	}

	@Override
	public boolean onPostExecuteError(AirportResponse response) {
		// Background failures return true without the inherited handling; user-triggered ones go
		// to the superclass.
		if (this.automaticRequest) {
			return true;
		} else {
			return super.onPostExecuteError(response);
		}
	}
}
