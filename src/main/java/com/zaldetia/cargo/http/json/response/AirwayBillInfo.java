/*
 * Holds one airway bill as read from the tracking service. The header fields are set one at a
 * time, and segments and route legs are added to the lists the getters return.
 * getAirwayBillNumberWithSpace is the only derived value; everything else is plain storage.
 */
package com.zaldetia.cargo.http.json.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One airway bill: its header, flight segments and route legs. It is kept in saved state as a
 * Serializable, so everything it holds serializes.
 */
public class AirwayBillInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String carrierCode;
	private String airwayBillNumber;
	private String departureAirport;
	private String departureCity;
	private String departureCountry;
	private String arrivalAirport;
	private String arrivalCity;
	private String arrivalCountry;
	private float weightQtd;
	private long numberOfUnits;
	/**
	 * The segment and route lists start empty and have no setters. Whoever fills them adds to the
	 * list returned by getSegments or getRoute, and readers never see null.
	 */
	private ArrayList<Segment> segments = new ArrayList<Segment>();
	private ArrayList<Route> route = new ArrayList<Route>();

	/**
	 * The carrier prefix is set apart, so "04712345675" reads "047 12345675".
	 */
	public String getAirwayBillNumberWithSpace() {
		// A null number, or one of three characters or fewer, has nothing after the prefix and is
		// returned unchanged. This also keeps substring(3) from running past the end; for example,
		// "047" stays "047".
		if (airwayBillNumber == null || airwayBillNumber.length() <= 3) {
			return airwayBillNumber;
		}
		return airwayBillNumber.substring(0, 3) + " " + airwayBillNumber.substring(3);
	}

	public ArrayList<Segment> getSegments() {
		return segments;
	}

	public ArrayList<Route> getRoute() {
		return route;
	}

	public void setCarrierCode(String carrierCode) {
		this.carrierCode = carrierCode;
	}

	public void setAirwayBillNumber(String airwayBillNumber) {
		this.airwayBillNumber = airwayBillNumber;
	}

	public String getDepartureAirport() {
		return departureAirport;
	}

	public void setDepartureAirport(String departureAirport) {
		this.departureAirport = departureAirport;
	}

	public void setDepartureCity(String departureCity) {
		this.departureCity = departureCity;
	}

	public void setDepartureCountry(String departureCountry) {
		this.departureCountry = departureCountry;
	}

	public String getArrivalAirport() {
		return arrivalAirport;
	}

	public void setArrivalAirport(String arrivalAirport) {
		this.arrivalAirport = arrivalAirport;
	}

	public void setArrivalCity(String arrivalCity) {
		this.arrivalCity = arrivalCity;
	}

	public void setArrivalCountry(String arrivalCountry) {
		this.arrivalCountry = arrivalCountry;
	}

	public float getWeightQtd() {
		return weightQtd;
	}

	public void setWeightQtd(float weightQtd) {
		this.weightQtd = weightQtd;
	}

	public long getNumberOfUnits() {
		return numberOfUnits;
	}

	public void setNumberOfUnits(long numberOfUnits) {
		this.numberOfUnits = numberOfUnits;
	}
}
