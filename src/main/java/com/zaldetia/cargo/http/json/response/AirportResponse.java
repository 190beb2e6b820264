package com.zaldetia.cargo.http.json.response;

import java.util.List;

/**
 * Airports list returned by the airports service.
 */
public class AirportResponse extends BaseResponse {

	private List<Airport> airports;

	public List<Airport> getAirports() {
		return airports;
	}

	public void setAirports(List<Airport> airports) {
		this.airports = airports;
	}
}
