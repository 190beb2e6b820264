package com.zaldetia.cargo.http.json.response;

import java.io.Serializable;

/**
 * A country of the contacts feed and its offices.
 */
public class Country implements Serializable {

	private static final long serialVersionUID = 1L;

	private City[] cities = new City[0];

	public City[] getCities() {
		return cities;
	}

	public void setCities(City[] cities) {
		this.cities = cities;
	}
}
