/*
 * Represents one flight segment with airports, cities, countries, coordinates, status, unit count
 * and weight, transferable as an Android Parcel or by Java serialization. writeToParcel and the
 * Parcel constructor handle the same nineteen fields in the same order, and CREATOR rebuilds
 * instances through that constructor. flightDate is held as text; the date helpers parse and
 * format it with shared Util formatters, and compareTo orders segments by that parsed date.
 * Coordinates are floats, with integer views obtained by multiplying by one million.
 */
package com.zaldetia.cargo.http.json.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaldetia.cargo.util.Util;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

public class Segment implements Parcelable, Serializable, Comparable<Segment> {

	/**
	 * Scale from degrees to microdegrees; the float multiplied by this int is computed in float
	 * arithmetic before the cast.
	 */
	private static final int MICRODEGREE = 1000000;

	/**
	 * Parcelable consumers need this to rebuild Segments; newArray only allocates, leaving every
	 * slot null.
	 */
	public static final Parcelable.Creator<Segment> CREATOR = new Parcelable.Creator<Segment>() {
		public Segment createFromParcel(Parcel in) {
			return new Segment(in);
		}

		public Segment[] newArray(int size) {
			return new Segment[size];
		}
	};

	private String code;
	private String flightNumber;
	private String flightDate;
	private String departureAirport;
	private String arrivalAirport;
	private String arrivalDateTime;
	private String flightStatus;
	private String flightStatusCode;
	private int numberOfUnits;
	private double weightQtd;
	private String weightUnit;
	private float departureLatitude;
	private float departureLongitude;
	private String departureCountry;
	private String departureCity;
	private float arrivalLatitude;
	private float arrivalLongitude;
	private String arrivalCountry;
	private String arrivalCity;

	/*
	 * Default Constructor
	 */
	public Segment() {

	}

	/*
	 * Constructor used when retrieving Segment info from the Parcel
	 */
	public Segment(Parcel in) {
		// Reads must follow writeToParcel's exact sequence and types; swapping two strings, or a
		// float and an int, silently shifts every later field.
		code = in.readString();
		flightNumber = in.readString();
		flightDate = in.readString();
		departureAirport = in.readString();
		arrivalAirport = in.readString();
		arrivalDateTime = in.readString();
		flightStatus = in.readString();
		flightStatusCode = in.readString();
		numberOfUnits = in.readInt();
		weightQtd = in.readDouble();
		weightUnit = in.readString();
		departureLatitude = in.readFloat();
		departureLongitude = in.readFloat();
		departureCountry = in.readString();
		departureCity = in.readString();
		arrivalLatitude = in.readFloat();
		arrivalLongitude = in.readFloat();
		arrivalCountry = in.readString();
		arrivalCity = in.readString();
	}

	@Override
	public int describeContents() {
		// Returns 0 because the Parcel holds only strings and primitives, with no file
		// descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Any change to this sequence must be mirrored in the Parcel constructor.
		out.writeString(code);
		out.writeString(flightNumber);
		out.writeString(flightDate);
		out.writeString(departureAirport);
		out.writeString(arrivalAirport);
		out.writeString(arrivalDateTime);
		out.writeString(flightStatus);
		out.writeString(flightStatusCode);
		out.writeInt(numberOfUnits);
		out.writeDouble(weightQtd);
		out.writeString(weightUnit);
		out.writeFloat(departureLatitude);
		out.writeFloat(departureLongitude);
		out.writeString(departureCountry);
		out.writeString(departureCity);
		out.writeFloat(arrivalLatitude);
		out.writeFloat(arrivalLongitude);
		out.writeString(arrivalCountry);
		out.writeString(arrivalCity);
	}

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getFlightNumber() {
		return flightNumber;
	}
	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}
	public String getFlightDate() {
		return flightDate;
	}
	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}
	public String getFlightDateForDisplay() {
		// Relies on getFlightDateAsDate, so flightDate must parse with Util.yyyy_MM_dd_HH_mm_ss
		// before the dd_MM_yyyy formatter runs.
		return Util.dd_MM_yyyy.format(getFlightDateAsDate());
	}
	public Date getFlightDateAsDate() {
		try {
			// An unparseable flightDate yields null rather than an exception.
			return Util.yyyy_MM_dd_HH_mm_ss.parse(flightDate);
		} catch (ParseException e) {
			return null;
		}
	}
	public void setFlightDateAsDate(Date date) {
		// Writes with the same formatter that getFlightDateAsDate parses with, so a date set here
		// parses back.
		flightDate = Util.yyyy_MM_dd_HH_mm_ss.format(date);
	}
	public String getDepartureAirport() {
		return departureAirport;
	}
	public void setDepartureAirport(String departureAirport) {
		this.departureAirport = departureAirport;
	}
	public String getArrivalAirport() {
		return arrivalAirport;
	}
	public void setArrivalAirport(String arrivalAirport) {
		this.arrivalAirport = arrivalAirport;
	}
	public String getArrivalDateTime() {
		return arrivalDateTime;
	}
	public void setArrivalDateTime(String arrivalDateTime) {
		this.arrivalDateTime = arrivalDateTime;
	}
	public String getFlightStatus() {
		return flightStatus;
	}
	public void setFlightStatus(String flightStatus) {
		this.flightStatus = flightStatus;
	}
	public String getFlightStatusCode() {
		return flightStatusCode;
	}
	public void setFlightStatusCode(String flightStatusCode) {
		this.flightStatusCode = flightStatusCode;
	}
	public int getNumberOfUnits() {
		return numberOfUnits;
	}
	public void setNumberOfUnits(Integer numberOfUnits) {
		// The parameter is boxed: null leaves the current count unchanged (0 for a new Segment)
		// instead of failing on unboxing.
		if (numberOfUnits != null) {
			this.numberOfUnits = numberOfUnits;
		}
	}
	public double getWeightQtd() {
		return weightQtd;
	}
	public void setWeightQtd(Double weightQtd) {
		// Follows the same null rule as setNumberOfUnits: a null weight keeps the previous value,
		// which is 0.0 by default.
		if (weightQtd != null) {
			this.weightQtd = weightQtd;
		}
	}
	public String getWeightUnit() {
		return weightUnit;
	}
	public void setWeightUnit(String weightUnit) {
		this.weightUnit = weightUnit;
	}
	public float getDepartureLatitude() {
		return departureLatitude;
	}
	public int getDepartureLatitudeInMicrodegrees() {
		// Example: 1.5f gives 1500000. -0.0000015f gives about -1.5, which the cast truncates
		// toward zero to -1. Near 38.7 the float product is spaced about 4 microdegrees apart, so
		// the result is only that precise.
		return (int) (departureLatitude * MICRODEGREE);
	}
	public void setDepartureLatitude(float departureLatitude) {
		this.departureLatitude = departureLatitude;
	}
	public float getDepartureLongitude() {
		return departureLongitude;
	}
	public int getDepartureLongitudeInMicrodegrees() {
		// Uses the same float product and truncation toward zero as the departure latitude
		// conversion.
		return (int) (departureLongitude * MICRODEGREE);
	}
	public void setDepartureLongitude(float departureLongitude) {
		this.departureLongitude = departureLongitude;
	}
	public float getArrivalLatitude() {
		return arrivalLatitude;
	}
	public int getArrivalLatitudeInMicrodegrees() {
		// Uses the same float product and truncation toward zero as the departure latitude
		// conversion.
		return (int) (arrivalLatitude * MICRODEGREE);
	}
	public void setArrivalLatitude(float arrivalLatitude) {
		this.arrivalLatitude = arrivalLatitude;
	}
	public float getArrivalLongitude() {
		return arrivalLongitude;
	}
	public int getArrivalLongitudeInMicrodegrees() {
		// Uses the same float product and truncation toward zero as the departure latitude
		// conversion.
		return (int) (arrivalLongitude * MICRODEGREE);
	}
	public void setArrivalLongitude(float arrivalLongitude) {
		this.arrivalLongitude = arrivalLongitude;
	}
	public String getDepartureCountry() {
		return departureCountry;
	}
	public void setDepartureCountry(String departureCountry) {
		this.departureCountry = departureCountry;
	}
	public String getArrivalCountry() {
		return arrivalCountry;
	}
	public void setArrivalCountry(String arrivalCountry) {
		this.arrivalCountry = arrivalCountry;
	}
	public String getArrivalCity() {
		return arrivalCity;
	}
	public void setArrivalCity(String arrivalCity){
		this.arrivalCity = arrivalCity;
	}
	public String getDepartureCity() {
		return departureCity;
	}
	public void setDepartureCity(String departureCity){
		this.departureCity = departureCity;
	}

	@Override
	public String toString() {
		// Lists only the two airports, the status code and flightDate; other fields are left out.
		return "Segment [departureAirport=" + departureAirport + ","
				+ "arrivalAirport=" + arrivalAirport + ", flightStatusCode="+ flightStatusCode + ", "
				+ "lightDate=" + flightDate + "]";
	}
	@Override
	public int compareTo(Segment another) {
		// Orders ascending by parsed flightDate, so sorting puts earlier flights first. Both
		// segments need a parseable flightDate, because a null Date on either side cannot be
		// compared.
		return this.getFlightDateAsDate().compareTo(another.getFlightDateAsDate());
	}
	
}
