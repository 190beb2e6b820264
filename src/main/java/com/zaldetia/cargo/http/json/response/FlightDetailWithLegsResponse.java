/*
 * Extends BaseResponse with a FlightDetail array that is stored and returned as the same
 * reference, without copying.
 */
package com.zaldetia.cargo.http.json.response;

public class FlightDetailWithLegsResponse extends BaseResponse {

	FlightDetail[] flightDetail;

	public FlightDetail[] getFlightDetail() {
		return flightDetail;
	}

	public void setFlightDetail(FlightDetail[] flightDetail) {
		this.flightDetail = flightDetail;
	}
	
}
