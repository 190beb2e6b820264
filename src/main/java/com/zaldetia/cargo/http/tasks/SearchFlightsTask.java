/*
 * Parses a flight search reply into a SearchByAirportOrRouteResponse. createResponse makes the
 * empty response, and parseResponse builds a Flight array the size of the reply's list. Each
 * Flight gets its number, airport codes, dates and hours from the matching keys.
 */
package com.zaldetia.cargo.http.tasks;

import com.zaldetia.cargo.fragments.base.TapCargoFragment;
import com.zaldetia.cargo.http.json.response.Flight;
import com.zaldetia.cargo.http.json.response.SearchByAirportOrRouteResponse;
import com.zaldetia.cargo.util.Util;

import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task that searches the flights of a route on a date and maps each element of "flights" to a
 * Flight; a reply without the key gives an empty list.
 */
public class SearchFlightsTask extends BaseAsyncTask<Void, Void, SearchByAirportOrRouteResponse> {

	public SearchFlightsTask(TapCargoFragment<Void, Void, SearchByAirportOrRouteResponse> fragment, String serviceEndpoint, Map<String, String> params) {
		super(fragment, serviceEndpoint, params);
	}

	@Override
	protected SearchByAirportOrRouteResponse createResponse() {
		return new SearchByAirportOrRouteResponse();
	}

	@Override
	protected void parseResponse(JSONObject jObject, SearchByAirportOrRouteResponse result) throws JSONException {
		long now = new Date().getTime();
		// Reports the time since before under the flight search labels first, so the timing covers
		// the wait for the reply and not the parsing.
		Util.sendTiming(context, now - before, "flight search", "flights", "list");

		// The has check guards getJSONArray, which would throw on a missing key. A key holding
		// something other than an array still throws JSONException.
		JSONArray jsFlights = jObject.has("flights") ? jObject.getJSONArray("flights") : new JSONArray();
		Flight[] flights = new Flight[jsFlights.length()];
		for (int i = 0; i < jsFlights.length(); i++) {
			JSONObject jsFlight = jsFlights.getJSONObject(i);
			Flight flight = new Flight();
			flight.setFlightNumber(getOptionalString(jsFlight, "flightNumber"));
			flight.setDepartureAirportCode(getOptionalString(jsFlight, "departureAirportCode"));
			flight.setArrivalAirportCode(getOptionalString(jsFlight, "arrivalAirportCode"));
			flight.setDepartureDate(getOptionalString(jsFlight, "departureDate"));
			flight.setDepartureHour(getOptionalString(jsFlight, "departureHour"));
			flight.setArrivalDate(getOptionalString(jsFlight, "arrivalDate"));
			flight.setArrivalHour(getOptionalString(jsFlight, "arrivalHour"));
			flights[i] = flight;
		}
		// The array is set even when it has no elements, so the response carries a zero-length
		// array rather than null.
		result.setFlights(flights);
	}
}
