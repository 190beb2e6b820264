/*
 * Turns an airport list reply into an AirportResponse. parseResponse reports the request time and,
 * only when the reply has an "airports" array, sets a list built from that array; otherwise
 * setAirports is not called.
 */
package com.zaldetia.cargo.http.tasks;

import com.zaldetia.cargo.fragments.base.TapCargoFragment;
import com.zaldetia.cargo.http.json.response.Airport;
import com.zaldetia.cargo.http.json.response.AirportResponse;
import com.zaldetia.cargo.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAirportsTask extends BaseAsyncTask<Void, Void, AirportResponse> {

	public GetAirportsTask(TapCargoFragment<Void, Void, AirportResponse> fragment, String serviceEndpoint, Map<String, String> params) {
		super(fragment, serviceEndpoint, params);
	}

	@Override
	protected AirportResponse createResponse() {
		return new AirportResponse();
	}

	@Override
	protected void parseResponse(JSONObject jobject, AirportResponse airpportResponse) throws JSONException {
		long now = new Date().getTime();
		Util.sendTiming(context, now - before, "flight search", "airports", "list");
		if (jobject.has("airports")) {
			airpportResponse.setAirports(parseAirports(jobject.getJSONArray("airports")));
		}
	}

	/**
	 * Builds one Airport per array entry, in order; codes are null when absent, and descriptions
	 * go through Util.capitalizeSentence.
	 */
	private List<Airport> parseAirports(JSONArray jsonAirports) throws JSONException {
		List<Airport> airports = new ArrayList<Airport>();
		for (int i = 0; i < jsonAirports.length(); i++) {
			Airport airport =  new Airport();

			// The cast throws ClassCastException when an entry is not a JSON object, and the base
			// task turns that into its generic error response.
			JSONObject jsonAirport = (JSONObject) jsonAirports.get(i);	        	
			airport.setCode(getOptionalString(jsonAirport,"code"));
			
			airport.setDescription(Util.capitalizeSentence(getOptionalString(jsonAirport, "description")));

			airports.add(airport);
		}
		return airports;
	}

}
