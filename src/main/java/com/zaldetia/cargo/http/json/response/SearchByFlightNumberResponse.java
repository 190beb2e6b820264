/*
 * Extends BaseResponse with a single FlightDetail that starts as an empty instance, so
 * getFlightDetail returns non-null unless null is set.
 */
package com.zaldetia.cargo.http.json.response;

public class SearchByFlightNumberResponse extends BaseResponse {

	FlightDetail flightDetail = new FlightDetail();

	public FlightDetail getFlightDetail() {
		return flightDetail;
	}

	public void setFlightDetail(FlightDetail flightDetail) {
		this.flightDetail = flightDetail;
	}

}
