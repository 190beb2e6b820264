/*
 * Holds one contact office of the contacts feed; the parser fills it field by field. It is
 * Serializable so it can travel inside its Country. Text fields start as null, and the four
 * contact lists start as empty arrays.
 */
package com.zaldetia.cargo.http.json.response;

import java.io.Serializable;

/**
 * A contact office: where it is, when it opens, who runs it and how to reach it.
 */
public class City implements Serializable {

	private static final long serialVersionUID = 1L;

	private String displayName;

	private String cityName;

	private String address;

	private String schedule;

	private String manager;

	/**
	 * Latitude and longitude are boxed Doubles. An office without a position keeps null rather
	 * than 0, since 0 is a real point on the map.
	 */
	private Double latitude;

	private Double longitude;

	/**
	 * The four lists start as empty arrays, so an office with no entries for a list yields zero
	 * entries, not null. Callers can loop over them without a null check unless a setter stored
	 * null.
	 */
	private String[] booking = new String[0];

	private String[] email = new String[0];

	private String[] phone = new String[0];

	private String[] fax = new String[0];

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSchedule() {
		return schedule;
	}

	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}

	public String getManager() {
		return manager;
	}

	public void setManager(String manager) {
		this.manager = manager;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public String[] getBooking() {
		return booking;
	}

	public void setBooking(String[] booking) {
		this.booking = booking;
	}

	public String[] getEmail() {
		return email;
	}

	public void setEmail(String[] email) {
		this.email = email;
	}

	public String[] getPhone() {
		return phone;
	}

	public void setPhone(String[] phone) {
		this.phone = phone;
	}

	public String[] getFax() {
		return fax;
	}

	public void setFax(String[] fax) {
		this.fax = fax;
	}
}
