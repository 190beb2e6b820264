package com.zaldetia.cargo.http.json.response;

import java.io.Serializable;

/**
 * An airport of the schedules lists, ordered by description and then code; a new one is blank.
 */
public class Airport implements Serializable, Comparable<Airport> {

	private static final long serialVersionUID = 1L;

	private String code = "";

	private String description = "";

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public int compareTo(Airport another) {
		int result = description.compareToIgnoreCase(another.description);
		return result != 0 ? result : code.compareTo(another.code);
	}
}
