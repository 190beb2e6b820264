/*
 * Turns the JSON reply of an air waybill lookup into an AirwayBillInfoResponse. The base task
 * makes the HTTP call, creates the response through createResponse, marks it successful and then
 * calls parseResponse. parseResponse reports the request time and copies the "airwayBillInfo"
 * object into a new AirwayBillInfo: the header fields first, then each entry of the optional
 * "flightSegments" array as a Segment, then each entry of the "route" array as a Route. Any
 * exception thrown while parsing replaces the whole result with the base task's generic error
 * response.
 */
package com.zaldetia.cargo.http.tasks;

import com.zaldetia.cargo.fragments.base.TapCargoFragment;
import com.zaldetia.cargo.http.json.response.AirwayBillInfo;
import com.zaldetia.cargo.http.json.response.AirwayBillInfoResponse;
import com.zaldetia.cargo.http.json.response.Route;
import com.zaldetia.cargo.http.json.response.Segment;
import com.zaldetia.cargo.util.Util;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirWaybillInfoTask extends BaseAsyncTask<Void, Void, AirwayBillInfoResponse> {

	/**
	 * JSON keys shared by the segment and route parsing below; the header fields use some of these
	 * and literal strings for the rest.
	 */
	private static final String NUMBER_OF_UNITS = "numberOfUnits";
	private static final String ARRIVAL_LATITUDE = "arrivalLatitude";
	private static final String ARRIVAL_LONGITUDE = "arrivalLongitude";
	private static final String DEPARTURE_LATITUDE = "departureLatitude";
	private static final String DEPARTURE_LONGITUDE = "departureLongitude";
	private static final String ARRIVAL_COUNTRY = "arrivalCountry";
	private static final String ARRIVAL_CITY = "arrivalCity";
	private static final String DEPARTURE_COUNTRY = "departureCountry";
	private static final String DEPARTURE_CITY = "departureCity";
	private static final String WEIGHT_UNIT = "weightUnit";
	private static final String WEIGHT_QTD = "weightQtd";
	private static final String FLIGHT_STATUS_CODE = "flightStatusCode";

	private static final String FLIGHT_STATUS = "flightStatus";

	private static final String ARRIVAL_DATE_TIME = "arrivalDateTime";

	private static final String ARRIVAL_AIRPORT = "arrivalAirport";

	private static final String DEPARTURE_AIRPORT = "departureAirport";

	private static final String FLIGHT_DATE = "flightDate";

	private static final String CODE = "code";

	private static final String FLIGHT_NUMBER = "flightNumber";
	
	private static final String BOOKING = "booking";

	/**
	 * The base task sends the params map as request parameters and appends serviceEndpoint to the
	 * services root URL.
	 */
	public AirWaybillInfoTask(TapCargoFragment<Void, Void, AirwayBillInfoResponse> fragment, String serviceEndpoint, HashMap<String, String> params){
		super(fragment, serviceEndpoint, params);
	}

	@Override
	protected AirwayBillInfoResponse createResponse() {
		return new AirwayBillInfoResponse();
	}

	@Override
	protected void parseResponse(JSONObject resultMap, AirwayBillInfoResponse result) throws JSONException {
		// Elapsed time runs from the start of doInBackground, where before is set, to this point,
		// so it covers the HTTP call but not the parsing that follows.
		long now = new Date().getTime();
		Util.sendTiming(context, now - before, "airwaybill search", "search", "seach");
		
		// The airwayBillInfo object is required: getJSONObject throws JSONException when it is
		// absent, and the base task then returns its generic error response.
		JSONObject airWaybillObject = resultMap.getJSONObject("airwayBillInfo");
		if(airWaybillObject != null){
			AirwayBillInfo airWaybill = new AirwayBillInfo();
			result.setAirwayBillInfo(airWaybill);

			// Every header field is read with a throwing getter, so each of these keys must be
			// present.
			airWaybill.setCarrierCode(airWaybillObject.getString("carrierCode"));
			airWaybill.setAirwayBillNumber(airWaybillObject.getString("airwayBillNumber"));

			airWaybill.setDepartureAirport(airWaybillObject.getString("departureAirport"));
			airWaybill.setDepartureCity(airWaybillObject.getString(DEPARTURE_CITY));
			airWaybill.setDepartureCountry(airWaybillObject.getString(DEPARTURE_COUNTRY));
			airWaybill.setArrivalAirport(airWaybillObject.getString("arrivalAirport"));
			airWaybill.setArrivalCity(airWaybillObject.getString(ARRIVAL_CITY));
			airWaybill.setArrivalCountry(airWaybillObject.getString(ARRIVAL_COUNTRY));
			// weightQtd is read as a string and then parsed, e.g. "125.5" gives 125.5f; a
			// non-numeric value throws NumberFormatException.
			airWaybill.setWeightQtd(Float.parseFloat(airWaybillObject.getString(WEIGHT_QTD)));
			airWaybill.setNumberOfUnits(airWaybillObject.getLong(NUMBER_OF_UNITS));

			// Segments are optional; without this key no segments are added.
			if(airWaybillObject.has("flightSegments")){
				JSONArray segmentArray = airWaybillObject.getJSONArray("flightSegments");
				if(segmentArray != null){
					for(int i = 0; i < segmentArray.length(); i++){
						JSONObject jsSegment = (JSONObject) segmentArray.get(i);

						Segment segment = new Segment();
						// Text fields use getOptionalString, so a missing key stores null instead
						// of failing.
						segment.setFlightNumber(getOptionalString(jsSegment,FLIGHT_NUMBER));
						segment.setCode(getOptionalString(jsSegment,CODE));
						segment.setFlightDate(getOptionalString(jsSegment,FLIGHT_DATE));
						segment.setDepartureAirport(getOptionalString(jsSegment,DEPARTURE_AIRPORT));
						segment.setArrivalAirport(getOptionalString(jsSegment,ARRIVAL_AIRPORT));
						segment.setArrivalDateTime(getOptionalString(jsSegment,ARRIVAL_DATE_TIME));
						segment.setFlightStatus(getOptionalString(jsSegment,FLIGHT_STATUS));
						segment.setFlightStatusCode(getOptionalString(jsSegment,FLIGHT_STATUS_CODE));
						// A missing count gives a null Integer; weightQtd is also null when the
						// key is present but empty, e.g. "" gives null and "3.2" gives 3.2.
						segment.setNumberOfUnits(getOptionalInt(jsSegment, NUMBER_OF_UNITS));
						segment.setWeightQtd(getOptionalDouble(jsSegment, WEIGHT_QTD));
						segment.setWeightUnit(getOptionalString(jsSegment, WEIGHT_UNIT));

						// The four coordinates are required in practice: a missing key yields
						// null, Float.parseFloat(null) throws NullPointerException, and the whole
						// response then becomes the generic error.
						segment.setDepartureLatitude(Float.parseFloat(getOptionalString(jsSegment,DEPARTURE_LATITUDE)));
						segment.setDepartureLongitude(Float.parseFloat(getOptionalString(jsSegment,DEPARTURE_LONGITUDE)));
						segment.setDepartureCountry(getOptionalString(jsSegment,DEPARTURE_COUNTRY));
						segment.setDepartureCity(getOptionalString(jsSegment,DEPARTURE_CITY));
						segment.setArrivalLatitude(Float.parseFloat(getOptionalString(jsSegment,ARRIVAL_LATITUDE)));
						segment.setArrivalLongitude(Float.parseFloat(getOptionalString(jsSegment,ARRIVAL_LONGITUDE)));
						segment.setArrivalCountry(getOptionalString(jsSegment,ARRIVAL_COUNTRY));
						segment.setArrivalCity(getOptionalString(jsSegment,ARRIVAL_CITY));						

						airWaybill.getSegments().add(segment);
					}
				}
			}
			
			// Unlike the segments, the route array is required; getJSONArray throws when the key
			// is missing.
			JSONArray routeArray =  airWaybillObject.getJSONArray("route");
			if(routeArray != null){
				for(int i = 0; i < routeArray.length(); i++){
					JSONObject jsRoute = (JSONObject) routeArray.get(i);

					// Each route field is set only when its key exists, so absent keys keep the
					// Route's defaults and coordinates are parsed only when present.
					Route route = new Route();
					if(jsRoute.has(CODE)){
						route.setCode(jsRoute.getString(CODE));
					}
					if(jsRoute.has("arrivalAirport")){
						route.setArrivalAirport(jsRoute.getString("arrivalAirport"));
					}
					if(jsRoute.has("departureAirport")){
						route.setDepartureAirport(jsRoute.getString("departureAirport"));	
					}	
					if(jsRoute.has("flightNumber")){
						route.setFlightNumber(jsRoute.getString("flightNumber"));
					}	
					if(jsRoute.has("flightDate")){
						route.setFlightDate(jsRoute.getString("flightDate"));
					}	
					if(jsRoute.has(NUMBER_OF_UNITS)){
						route.setNumberOfUnits(jsRoute.getLong(NUMBER_OF_UNITS));
					}
					if(jsRoute.has(FLIGHT_STATUS)){
						route.setFlightStatus(jsRoute.getString(FLIGHT_STATUS));
					}
					if(jsRoute.has(FLIGHT_STATUS_CODE)){
						route.setFlightStatusCode(jsRoute.getString(FLIGHT_STATUS_CODE));
					}
					if(jsRoute.has(DEPARTURE_LATITUDE)){
						route.setDepartureLatitude(Float.parseFloat(jsRoute.getString(DEPARTURE_LATITUDE)));
					}
					if(jsRoute.has(DEPARTURE_LONGITUDE)){
						route.setDepartureLongitude(Float.parseFloat(jsRoute.getString(DEPARTURE_LONGITUDE)));
					}
					if(jsRoute.has(DEPARTURE_COUNTRY)){
						route.setDepartureCountry(jsRoute.getString(DEPARTURE_COUNTRY));
					}
					if(jsRoute.has(DEPARTURE_CITY)){
						route.setDepartureCity(jsRoute.getString(DEPARTURE_CITY));
					}
					if(jsRoute.has(ARRIVAL_LATITUDE)){
						route.setArrivalLatitude(Float.parseFloat(jsRoute.getString(ARRIVAL_LATITUDE)));
					}
					if(jsRoute.has(ARRIVAL_LONGITUDE)){
						route.setArrivalLongitude(Float.parseFloat(jsRoute.getString(ARRIVAL_LONGITUDE)));
					}
					if(jsRoute.has(ARRIVAL_COUNTRY)){
						route.setArrivalCountry(jsRoute.getString(ARRIVAL_COUNTRY));
					}
					if(jsRoute.has(ARRIVAL_CITY)){
						route.setArrivalCity(jsRoute.getString(ARRIVAL_CITY));
					}
					// getOptionalDouble still returns null when the value is an empty string.
					if(jsRoute.has(WEIGHT_QTD)){
						route.setWeightQtd(getOptionalDouble(jsRoute,WEIGHT_QTD));
					}
					if(jsRoute.has(BOOKING)){
						route.setBooking(getOptionalString(jsRoute, BOOKING));
					}
					
					// Routes are appended in array order.
					airWaybill.getRoute().add(route);
				}
			}
		}
	}
}
