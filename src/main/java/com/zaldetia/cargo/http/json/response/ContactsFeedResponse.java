/*
 * Carries the parsed countries array, which stays null until setCountries is called.
 */
package com.zaldetia.cargo.http.json.response;

/**
 * Countries with their contact offices.
 */
public class ContactsFeedResponse extends BaseResponse {

	private Country[] countries;

	public Country[] getCountries() {
		return countries;
	}

	public void setCountries(Country[] countries) {
		this.countries = countries;
	}
}
