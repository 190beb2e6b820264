package com.zaldetia.cargo.http.json.response;

/**
 * Flights found for a route and date.
 */
public class SearchByAirportOrRouteResponse extends BaseResponse {

	private Flight[] flights;

	public Flight[] getFlights() {
		return flights;
	}

	public void setFlights(Flight[] flights) {
		this.flights = flights;
	}
}
