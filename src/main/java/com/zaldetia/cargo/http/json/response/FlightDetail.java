/*
 * Plain serializable holder for one flight's status, split into a departure group, an arrival
 * group and a few flight-wide values such as aircraft type, travel time and coordinates. Every
 * field is written and read through a matching setter and getter with no checks, conversion or
 * derived values. Dates, times, statuses and codes therefore stay as text exactly as the caller
 * supplied them. The response classes in this package carry instances whole, either singly or as
 * an array.
 */
package com.zaldetia.cargo.http.json.response;

import java.io.Serializable;

public class FlightDetail implements Serializable {

	/**
	 * The stream version is fixed, so adding fields keeps older serialized forms readable, but
	 * changing a field's type does not.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * There is no initializer, so this starts null like the explicitly null fields below; those
	 * explicit null assignments change nothing at runtime.
	 */
	private String flightNumber;
	
	/**
	 * Each departure-side value stays null until its setter is called, so readers must treat null
	 * as not supplied.
	 */
	private String departureFlightStatus = null;
	private String departureCountryCode = null;
	private String departureCountryName = null;
	private String departureCityCode = null;
	private String departureAirportCode;
	private String departureAirportName;
	private String departureCityName;
	/**
	 * Scheduled, estimated and actual date and time are separate strings, so a consumer combining
	 * them must join each date with the time of the same kind; this class never parses them.
	 */
	private String scheduledDepartureDate = null;
	private String scheduledDepartureTime = null;
	private String estimatedDepartureDate = null;
	private String estimatedDepartureTime = null;
	private String actualDepartureDate = null;
	private String actualDepartureTime = null;
	/**
	 * Gate and boarding terminal are independent of departureTerminal below; each has its own
	 * setter and can be set without the other.
	 */
	private String departureGate = null;
	private String boardingTerminal = null;
	private String departureTerminal;
	
	/**
	 * Temperature stays text, so any unit or sign is whatever the setter received.
	 */
	private String weatherDepartureCityTemperature = null;
	/**
	 * An int defaults to 0, so an unset logo reads as 0 and cannot be told apart from a real 0.
	 */
	private int weatherDepartureCityLogo;

	/**
	 * The arrival-side values mirror the departure group field for field, with the same
	 * null-until-set rule.
	 */
	private String arrivalFlightStatus = null;
	private String arrivalCountryCode = null;
	private String arrivalCountryName = null;
	
	private String arrivalCityCode = null;
	private String arrivalCityName = null;
	private String arrivalAirportCode = null;
	private String arrivalAirportName;
	/**
	 * Scheduled arrival declares time before date, the reverse of the departure fields; nothing in
	 * this class depends on declaration order.
	 */
	private String scheduledArrivalTime = null;
	private String scheduledArrivalDate = null;
	private String estimatedArrivalTime = null;
	private String estimatedArrivalDate = null;
	private String actualArrivalDate = null;
	private String actualArrivalTime = null;
	private String arrivalTerminal;
	
	private String weatherArrivalCityTemperature = null;
	/**
	 * Arrival weather uses the same split as departure: temperature as text and the logo as an
	 * int, with 0 meaning unset.
	 */
	private int weatherArrivalCityLogo;

	/**
	 * These values belong to the whole flight rather than to either end.
	 */
	private String aircraftType = null;
	/**
	 * Travel time is a string, so no duration arithmetic happens here.
	 */
	private String travelTime = null;
	/**
	 * The boxed Boolean gives three states: true, false, or null when never set.
	 */
	private Boolean tapCargoFlight = null;
	/**
	 * Coordinates are primitive floats defaulting to 0.0, so an unset position reads as latitude
	 * 0, longitude 0 rather than null. Float spacing near 38.7 is about 0.000004 degrees.
	 */
	private float departureLatitude;
	private float departureLongitude;
	private float arrivalLatitude;
	private float arrivalLongitude;

	public String getDepartureCityCode() {
		return departureCityCode;
	}

	public void setDepartureCityCode(String departureCityCode) {
		this.departureCityCode = departureCityCode;
	}

	public String getDepartureFlightStatus() {
		return departureFlightStatus;
	}

	public void setDepartureFlightStatus(String departureFlightStatus) {
		this.departureFlightStatus = departureFlightStatus;
	}

	public String getScheduledDepartureDate() {
		return scheduledDepartureDate;
	}

	public void setScheduledDepartureDate(String scheduledDepartureDate) {
		this.scheduledDepartureDate = scheduledDepartureDate;
	}

	public String getScheduledDepartureTime() {
		return scheduledDepartureTime;
	}

	public void setScheduledDepartureTime(String scheduledDepartureTime) {
		this.scheduledDepartureTime = scheduledDepartureTime;
	}

	public String getEstimatedDepartureDate() {
		return estimatedDepartureDate;
	}

	public void setEstimatedDepartureDate(String estimatedDepartureDate) {
		this.estimatedDepartureDate = estimatedDepartureDate;
	}

	public String getEstimatedDepartureTime() {
		return estimatedDepartureTime;
	}

	public void setEstimatedDepartureTime(String estimatedDepartureTime) {
		this.estimatedDepartureTime = estimatedDepartureTime;
	}

	public String getDepartureGate() {
		return departureGate;
	}

	public void setDepartureGate(String departureGate) {
		this.departureGate = departureGate;
	}

	public String getBoardingTerminal() {
		return boardingTerminal;
	}

	public void setBoardingTerminal(String boardingTerminal) {
		this.boardingTerminal = boardingTerminal;
	}

	public String getWeatherDepartureCityTemperature() {
		return weatherDepartureCityTemperature;
	}

	public void setWeatherDepartureCityTemperature(
			String weatherDepartureCityTemperature) {
		this.weatherDepartureCityTemperature = weatherDepartureCityTemperature;
	}

	public int getWeatherDepartureCityLogo() {
		return weatherDepartureCityLogo;
	}

	/**
	 * Any int is accepted; the class gives the number no meaning beyond storing it.
	 */
	public void setWeatherDepartureCityLogo(int weatherDepartureCityLogo) {
		this.weatherDepartureCityLogo = weatherDepartureCityLogo;
	}

	public String getArrivalFlightStatus() {
		return arrivalFlightStatus;
	}

	public void setArrivalFlightStatus(String arrivalFlightStatus) {
		this.arrivalFlightStatus = arrivalFlightStatus;
	}

	public String getArrivalCityCode() {
		return arrivalCityCode;
	}

	public void setArrivalCityCode(String arrivalCityCode) {
		this.arrivalCityCode = arrivalCityCode;
	}

	public String getArrivalCityName() {
		return arrivalCityName;
	}

	public void setArrivalCityName(String arrivalCityName) {
		this.arrivalCityName = arrivalCityName;
	}

	public String getArrivalAirportCode() {
		return arrivalAirportCode;
	}

	public void setArrivalAirportCode(String arrivalAirportCode) {
		this.arrivalAirportCode = arrivalAirportCode;
	}

	public String getWeatherArrivalCityTemperature() {
		return weatherArrivalCityTemperature;
	}

	public void setWeatherArrivalCityTemperature(
			String weatherArrivalCityTemperature) {
		this.weatherArrivalCityTemperature = weatherArrivalCityTemperature;
	}

	public int getWeatherArrivalCityLogo() {
		return weatherArrivalCityLogo;
	}

	public void setWeatherArrivalCityLogo(int weatherArrivalCityLogo) {
		this.weatherArrivalCityLogo = weatherArrivalCityLogo;
	}

	public String getScheduledArrivalTime() {
		return scheduledArrivalTime;
	}

	public void setScheduledArrivalTime(String scheduledArrivalTime) {
		this.scheduledArrivalTime = scheduledArrivalTime;
	}

	public String getScheduledArrivalDate() {
		return scheduledArrivalDate;
	}

	public void setScheduledArrivalDate(String scheduledArrivalDate) {
		this.scheduledArrivalDate = scheduledArrivalDate;
	}

	public String getEstimatedArrivalTime() {
		return estimatedArrivalTime;
	}

	public void setEstimatedArrivalTime(String estimatedArrivalTime) {
		this.estimatedArrivalTime = estimatedArrivalTime;
	}

	public String getEstimatedArrivalDate() {
		return estimatedArrivalDate;
	}

	public void setEstimatedArrivalDate(String estimatedArrivalDate) {
		this.estimatedArrivalDate = estimatedArrivalDate;
	}

	public String getAircraftType() {
		return aircraftType;
	}

	public void setAircraftType(String aircraftType) {
		this.aircraftType = aircraftType;
	}

	/**
	 * Returns the boxed value as stored; assigning a null result to a primitive boolean throws
	 * NullPointerException through auto-unboxing.
	 */
	public Boolean getTapCargoFlight() {
		return tapCargoFlight;
	}

	/**
	 * Accepts null, which puts the flag back in its unset state.
	 */
	public void setTapCargoFlight(Boolean tapCargoFlight) {
		this.tapCargoFlight = tapCargoFlight;
	}

	public String getTravelTime() {
		return travelTime;
	}

	public void setTravelTime(String travelTime) {
		this.travelTime = travelTime;
	}

	public String getDepartureCountryCode() {
		return departureCountryCode;
	}

	public void setDepartureCountryCode(String departureCountryCode) {
		this.departureCountryCode = departureCountryCode;
	}

	public String getDepartureCountryName() {
		return departureCountryName;
	}

	public void setDepartureCountryName(String departureCountryName) {
		this.departureCountryName = departureCountryName;
	}
	
	public String getActualDepartureDate() {
		return actualDepartureDate;
	}

	public void setActualDepartureDate(String actualDepartureDate) {
		this.actualDepartureDate = actualDepartureDate;
	}

	public String getActualDepartureTime() {
		return actualDepartureTime;
	}

	public void setActualDepartureTime(String actualDepartureTime) {
		this.actualDepartureTime = actualDepartureTime;
	}

	public String getArrivalCountryCode() {
		return arrivalCountryCode;
	}

	public void setArrivalCountryCode(String arrivalCountryCode) {
		this.arrivalCountryCode = arrivalCountryCode;
	}

	public String getArrivalCountryName() {
		return arrivalCountryName;
	}

	public void setArrivalCountryName(String arrivalCountryName) {
		this.arrivalCountryName = arrivalCountryName;
	}
	
	public String getActualArrivalDate() {
		return actualArrivalDate;
	}

	public void setActualArrivalDate(String actualArrivalDate) {
		this.actualArrivalDate = actualArrivalDate;
	}

	public String getActualArrivalTime() {
		return actualArrivalTime;
	}

	public void setActualArrivalTime(String actualArrivalTime) {
		this.actualArrivalTime = actualArrivalTime;
	}
	
	/**
	 * Returns 0.0 when never set, which is identical to a real position on the equator.
	 */
	public float getDepartureLatitude() {
		return departureLatitude;
	}

	/**
	 * Stores the float as given with no range check, so a value outside -90 to 90 is kept
	 * unchanged.
	 */
	public void setDepartureLatitude(float departureLatitude) {
		this.departureLatitude = departureLatitude;
	}

	/**
	 * Returns 0.0 when never set, which is identical to a real position on the prime meridian.
	 */
	public float getDepartureLongitude() {
		return departureLongitude;
	}

	public void setDepartureLongitude(float departureLongitude) {
		this.departureLongitude = departureLongitude;
	}

	public float getArrivalLatitude() {
		return arrivalLatitude;
	}

	public void setArrivalLatitude(float arrivalLatitude) {
		this.arrivalLatitude = arrivalLatitude;
	}

	public float getArrivalLongitude() {
		return arrivalLongitude;
	}

	public void setArrivalLongitude(float arrivalLongitude) {
		this.arrivalLongitude = arrivalLongitude;
	}

	public String getDepartureAirportCode() {
		return departureAirportCode;
	}

	public void setDepartureAirportCode(String departureAirportCode) {
		this.departureAirportCode = departureAirportCode;
	}

	public String getDepartureAirportName() {
		return departureAirportName;
	}

	public void setDepartureAirportName(String departureAirportName) {
		this.departureAirportName = departureAirportName;
	}

	public String getDepartureCityName() {
		return departureCityName;
	}

	public void setDepartureCityName(String departureCityName) {
		this.departureCityName = departureCityName;
	}

	public String getArrivalAirportName() {
		return arrivalAirportName;
	}

	public void setArrivalAirportName(String arrivalAirportName) {
		this.arrivalAirportName = arrivalAirportName;
	}

	public String getArrivalTerminal() {
		return arrivalTerminal;
	}

	public void setArrivalTerminal(String arrivalTerminal) {
		this.arrivalTerminal = arrivalTerminal;
	}

	public String getDepartureTerminal() {
		return departureTerminal;
	}

	public void setDepartureTerminal(String departureTerminal) {
		this.departureTerminal = departureTerminal;
	}

	/**
	 * Null until setFlightNumber is called; no other member in this class writes it.
	 */
	public String getFlightNumber() {
		return flightNumber;
	}

	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}
	
	

}
