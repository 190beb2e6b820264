/*
 * Holds one route leg, built either field by field through the setters or rebuilt from a Parcel.
 * writeToParcel and the Parcel constructor must list the fields in the same order with matching
 * read and write calls; otherwise every later field is read from the wrong place.
 * getFlightDateForDisplay is the only derived value, and it hands the stored date text to
 * Util.getDate.
 */
package com.zaldetia.cargo.http.json.response;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.zaldetia.cargo.util.Util;

import java.io.Serializable;

/**
 * One leg of an airway bill's route. Coordinates and weight are boxed, since the service may leave
 * them out; it is Parcelable for RouteFragment and Serializable inside AirwayBillInfo.
 */
public class Route implements Parcelable, Serializable {

	/**
	 * Pinned so Java serialization uses this value rather than one computed from the class. Route
	 * objects saved inside an AirwayBillInfo stay readable as long as the field changes are
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Android finds this public static field by name when it unparcels a Route. createFromParcel
	 * passes the parcel to the Parcel constructor, and newArray makes typed arrays of the
	 * requested size.
	 */
	public static final Parcelable.Creator<Route> CREATOR = new Parcelable.Creator<Route>() {
		public Route createFromParcel(Parcel in) {
			return new Route(in);
		}

		public Route[] newArray(int size) {
			return new Route[size];
		}
	};

	private String code;
	private String flightNumber;
	private String flightDate;
	private String departureAirport;
	private String arrivalAirport;
	private String flightStatus;
	private String flightStatusCode;
	/**
	 * Unlike the weight, the unit count is a primitive long. It is never null, defaults to 0 and
	 * goes through readLong and writeLong.
	 */
	private long numberOfUnits;
	private Double weightQtd;
	private String booking;
	private Float departureLatitude;
	private Float departureLongitude;
	private String departureCountry;
	private String departureCity;
	private Float arrivalLatitude;
	private Float arrivalLongitude;
	private String arrivalCountry;
	private String arrivalCity;

	/**
	 * The no-argument constructor lets a parser create an empty Route and fill it through the
	 * setters.
	 */
	public Route() {
	}

	/*
	 * Reads the fields in the order writeToParcel writes them; boxed values go through readValue
	 * so that null stays null.
	 */
	public Route(Parcel in) {
		code = in.readString();
		flightNumber = in.readString();
		flightDate = in.readString();
		departureAirport = in.readString();
		arrivalAirport = in.readString();
		flightStatus = in.readString();
		flightStatusCode = in.readString();
		// This call must stay between the seven strings and the weight, matching writeLong in
		// writeToParcel.
		numberOfUnits = in.readLong();
		weightQtd = (Double) in.readValue(Double.class.getClassLoader());
		booking = in.readString();
		departureLatitude = (Float) in.readValue(Float.class.getClassLoader());
		departureLongitude = (Float) in.readValue(Float.class.getClassLoader());
		departureCountry = in.readString();
		departureCity = in.readString();
		arrivalLatitude = (Float) in.readValue(Float.class.getClassLoader());
		arrivalLongitude = (Float) in.readValue(Float.class.getClassLoader());
		arrivalCountry = in.readString();
		arrivalCity = in.readString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order here is the read order of Route(Parcel). A new field must be added at
		// the same position in both.
		out.writeString(code);
		out.writeString(flightNumber);
		out.writeString(flightDate);
		out.writeString(departureAirport);
		out.writeString(arrivalAirport);
		out.writeString(flightStatus);
		out.writeString(flightStatusCode);
		out.writeLong(numberOfUnits);
		// writeValue tags the value with its type, so a null or a boxed number survives the round
		// trip; writeDouble or writeFloat could not carry a null.
		out.writeValue(weightQtd);
		out.writeString(booking);
		out.writeValue(departureLatitude);
		out.writeValue(departureLongitude);
		out.writeString(departureCountry);
		out.writeString(departureCity);
		out.writeValue(arrivalLatitude);
		out.writeValue(arrivalLongitude);
		out.writeString(arrivalCountry);
		out.writeString(arrivalCity);
	}

	/**
	 * The flight date (dd/MM/yyyy) as "dd MMM yyyy" in the app's language; empty when unknown.
	 */
	public String getFlightDateForDisplay(Activity activity) {
		// A null date gives an empty string without calling Util.getDate. Non-null text is passed
		// through as it is, so it must already be in the form Util.getDate reads.
		return flightDate != null ? Util.getDate(activity, flightDate) : "";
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

	/**
	 * flightDate has no plain getter; it is read only through getFlightDateForDisplay.
	 */
	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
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

	public String getFlightStatus() {
		return flightStatus;
	}

	public void setFlightStatus(String flightStatus) {
		this.flightStatus = flightStatus;
	}

	public void setFlightStatusCode(String flightStatusCode) {
		this.flightStatusCode = flightStatusCode;
	}

	public long getNumberOfUnits() {
		return numberOfUnits;
	}

	public void setNumberOfUnits(long numberOfUnits) {
		this.numberOfUnits = numberOfUnits;
	}

	public Double getWeightQtd() {
		return weightQtd;
	}

	public void setWeightQtd(Double weightQtd) {
		this.weightQtd = weightQtd;
	}

	public String getBooking() {
		return booking;
	}

	public void setBooking(String booking) {
		this.booking = booking;
	}

	public Float getDepartureLatitude() {
		return departureLatitude;
	}

	public void setDepartureLatitude(Float departureLatitude) {
		this.departureLatitude = departureLatitude;
	}

	public Float getDepartureLongitude() {
		return departureLongitude;
	}

	public void setDepartureLongitude(Float departureLongitude) {
		this.departureLongitude = departureLongitude;
	}

	public String getDepartureCountry() {
		return departureCountry;
	}

	public void setDepartureCountry(String departureCountry) {
		this.departureCountry = departureCountry;
	}

	public String getDepartureCity() {
		return departureCity;
	}

	public void setDepartureCity(String departureCity) {
		this.departureCity = departureCity;
	}

	public Float getArrivalLatitude() {
		return arrivalLatitude;
	}

	public void setArrivalLatitude(Float arrivalLatitude) {
		this.arrivalLatitude = arrivalLatitude;
	}

	public Float getArrivalLongitude() {
		return arrivalLongitude;
	}

	public void setArrivalLongitude(Float arrivalLongitude) {
		this.arrivalLongitude = arrivalLongitude;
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

	public void setArrivalCity(String arrivalCity) {
		this.arrivalCity = arrivalCity;
	}
}
