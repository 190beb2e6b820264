/*
 * Turns a flight details reply into a FlightDetailWithLegsResponse. The base task makes the call
 * and marks the response successful, then parseResponse reports the request time. When the reply
 * has a "flightDetail" array, every entry becomes a FlightDetail in the same order. When the array
 * is missing, the response is instead marked unsuccessful with a single localized error carrying
 * the connection timeout message. Exceptions thrown during conversion become the base task's
 * generic error response.
 */
package com.zaldetia.cargo.http.tasks;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.fragments.base.TapCargoFragment;
import com.zaldetia.cargo.http.json.response.FlightDetail;
import com.zaldetia.cargo.http.json.response.FlightDetailWithLegsResponse;
import com.zaldetia.cargo.util.Util;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlightDetailsTask extends BaseAsyncTask<Void, Void, FlightDetailWithLegsResponse> {

	public FlightDetailsTask(TapCargoFragment<Void, Void, FlightDetailWithLegsResponse> fragment, String serviceEndpoint, HashMap<String, String> params) {
		super(fragment, serviceEndpoint, params);
	}

	@Override
	protected FlightDetailWithLegsResponse createResponse() {
		return new FlightDetailWithLegsResponse();
	}

	@Override
	protected void parseResponse(JSONObject jObject, FlightDetailWithLegsResponse result) throws JSONException {
		// The timing covers the HTTP call only, measured from the start time set in
		// doInBackground.
		long now = new Date().getTime();
		Util.sendTiming(context, now - before, "flight details", "flight", "detail");

		// A reply that has neither flightDetail nor an error key is reported as a failure, not as
		// an empty result.
		if (jObject.has("flightDetail")) {
			FlightDetail [] flightDetailArray = getFlightDetail(jObject);
			result.setFlightDetail(flightDetailArray);
		} else {
			// The status object already exists here because the base task creates it before
			// calling parseResponse.
			result.getStatusResponse().setSuccess(false);
			result.getStatusResponse().setError(new com.zaldetia.cargo.http.json.response.Error[1]);
			result.getStatusResponse().getError()[0] = new com.zaldetia.cargo.http.json.response.Error();

			result.getStatusResponse().getError()[0].setErrorCode(context.getString(R.string.errorCode));
			result.getStatusResponse().getError()[0].setErrorTitle(context.getString(R.string.errorTitle));
			// The message is the connection timeout text, while the code and title are the default
			// error strings.
			result.getStatusResponse().getError()[0].setErrorMessage(context.getString(R.string.connection_timeout_error_msg));
		}
	}

	/**
	 * Returns an array the same length as the JSON array, with one FlightDetail per entry at the
	 * same index; an empty array gives an empty result.
	 */
	protected FlightDetail[] getFlightDetail(JSONObject jObject) throws JSONException {
		JSONArray jsFlightDetailArray = jObject.getJSONArray("flightDetail");
		
		// The array is sized up front, and the loop fills every slot unless parsing throws, in
		// which case the whole array is discarded.
		FlightDetail[] flightDetailArray = new FlightDetail[jsFlightDetailArray.length()];
		FlightDetail flightDetail;
		
		for (int i = 0; i < jsFlightDetailArray.length(); i++) {
			// getJSONObject throws when an entry is not a JSON object.
			JSONObject jsFlightDetail = jsFlightDetailArray.getJSONObject(i);
			flightDetail = new FlightDetail();
			// Text fields use getOptionalString, so absent keys become null instead of failing.
			flightDetail.setFlightNumber(getOptionalString(jsFlightDetail, "flightNumber"));
			flightDetail.setAircraftType(getOptionalString(jsFlightDetail, "aircraftType"));
			flightDetail.setDepartureFlightStatus(getOptionalString(jsFlightDetail, "departureFlightStatus"));
			flightDetail.setDepartureCityCode(getOptionalString(jsFlightDetail, "departureCityCode"));
			flightDetail.setDepartureCityName(getOptionalString(jsFlightDetail, "departureCityName"));
			flightDetail.setDepartureAirportCode(getOptionalString(jsFlightDetail, "departureAirportCode"));
			flightDetail.setDepartureAirportName(getOptionalString(jsFlightDetail, "departureAirportName"));
			flightDetail.setScheduledDepartureDate(getOptionalString(jsFlightDetail, "scheduledDepartureDate"));
			flightDetail.setScheduledDepartureTime(getOptionalString(jsFlightDetail, "scheduledDepartureTime"));
			flightDetail.setEstimatedDepartureDate(getOptionalString(jsFlightDetail, "estimatedDepartureDate"));
			flightDetail.setEstimatedDepartureTime(getOptionalString(jsFlightDetail, "estimatedDepartureTime"));
			flightDetail.setActualDepartureDate(getOptionalString(jsFlightDetail, "actualDepartureDate"));
			flightDetail.setActualDepartureTime(getOptionalString(jsFlightDetail, "actualDepartureTime"));
			flightDetail.setDepartureGate(getOptionalString(jsFlightDetail, "departureGate"));
			flightDetail.setBoardingTerminal(getOptionalString(jsFlightDetail, "boardingTerminal"));
			flightDetail.setWeatherDepartureCityTemperature(getOptionalString(jsFlightDetail, "weatherDepartureCityTemperature"));
			flightDetail.setArrivalFlightStatus(getOptionalString(jsFlightDetail, "arrivalFlightStatus"));
			flightDetail.setArrivalCityCode(getOptionalString(jsFlightDetail, "arrivalCityCode"));
			flightDetail.setArrivalCityName(getOptionalString(jsFlightDetail, "arrivalCityName"));
			flightDetail.setArrivalAirportCode(getOptionalString(jsFlightDetail, "arrivalAirportCode"));
			flightDetail.setArrivalAirportName(getOptionalString(jsFlightDetail, "arrivalAirportName"));
			flightDetail.setScheduledArrivalDate(getOptionalString(jsFlightDetail, "scheduledArrivalDate"));
			flightDetail.setScheduledArrivalTime(getOptionalString(jsFlightDetail, "scheduledArrivalTime"));
			flightDetail.setTravelTime(getOptionalString(jsFlightDetail, "travelTime"));
			flightDetail.setEstimatedArrivalDate(getOptionalString(jsFlightDetail, "estimatedArrivalDate"));
			flightDetail.setEstimatedArrivalTime(getOptionalString(jsFlightDetail, "estimatedArrivalTime"));
			flightDetail.setActualArrivalDate(getOptionalString(jsFlightDetail, "actualArrivalDate"));
			flightDetail.setActualArrivalTime(getOptionalString(jsFlightDetail, "actualArrivalTime"));
			flightDetail.setArrivalTerminal(getOptionalString(jsFlightDetail, "arrivalTerminal"));
			flightDetail.setWeatherArrivalCityTemperature(getOptionalString(jsFlightDetail, "weatherArrivalCityTemperature"));

			flightDetail.setDepartureCountryCode(getOptionalString(jsFlightDetail, "departureCountryCode"));
			flightDetail.setDepartureCountryName(getOptionalString(jsFlightDetail, "departureCountryName"));
			flightDetail.setArrivalCountryCode(getOptionalString(jsFlightDetail, "arrivalCountryCode"));
			flightDetail.setArrivalCountryName(getOptionalString(jsFlightDetail, "arrivalCountryName"));
			// Only the exact string "true" sets the flag; "TRUE", "false" or a missing key all
			// give false.
			flightDetail.setTapCargoFlight("true".equals(getOptionalString(jsFlightDetail, "tapCargoFlight")));
			// The coordinates must be present and numeric: a missing key passes null to
			// Float.parseFloat, which throws NullPointerException, and the base task then returns
			// its generic error response.
			flightDetail.setDepartureLatitude(Float.parseFloat(getOptionalString(jsFlightDetail, "departureLatitude")));
			flightDetail.setDepartureLongitude(Float.parseFloat(getOptionalString(jsFlightDetail, "departureLongitude")));
			flightDetail.setArrivalLatitude(Float.parseFloat(getOptionalString(jsFlightDetail, "arrivalLatitude")));
			flightDetail.setArrivalLongitude(Float.parseFloat(getOptionalString(jsFlightDetail, "arrivalLongitude")));

			flightDetailArray[i] = flightDetail;
		}
		return flightDetailArray;
	}

}
