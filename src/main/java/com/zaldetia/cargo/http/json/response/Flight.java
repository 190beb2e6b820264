/*
 * Carries one flight's data as read from the JSON, and can be passed between Android components
 * either as a Parcelable or through Java serialization. Raw values go in through the setters or
 * the Parcel constructor. Most getters shape them for display: they replace null or empty text
 * with "-" or "", pass names through Util helpers, convert stored dates with a Context, and add a
 * Celsius suffix to temperatures. The Parcel constructor and writeToParcel must keep the same
 * field order, because a parcel carries no field names.
 */
package com.zaldetia.cargo.http.json.response;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zaldetia.cargo.util.Util;

import java.io.Serializable;

/**
 * Informações de um voo lidas a partir do JSON
 * 
 */
public class Flight implements Parcelable, Serializable {

	/**
	 * Fixed version for Java serialization; changing it makes streams written with the old value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Holds the same text as the operatorLogo field name.
	 */
	public static String OPERATOR_LOGO = "operatorLogo";

	/**
	 * Holds the same text as the flightNumber field name.
	 */
	public static String FLIGHT_NUMBER = "flightNumber";

	private String operatorLogo;
	
	private String flightNumber;

	private String arrivalCityCode;

	private String arrivalAirportCode;

	private String arrivalAirportName;

	private String departureCityCode;

	private String departureAirportCode;

	private String departureAirportName;

	private String arrivalCityName;

	private String departureCityName;

	private String flightStatus;

	private String departureStatus;

	private String arriveStatus;

	private String departureDate;

	private String departureHour;

	private String estimatedDepartureDate;

	private String estimatedDepartureHour;

	private String departureGate;

	private String arrivalDate;

	private String arrivalHour;

	private String estimatedArrivalHour;

	private String estimatedArrivalDate;

	private String departureTerminal;

	private String arrivalTerminal;
	
	private String flightDate;

	private String weatherDepartureCityTemperature;

	/**
	 * Stored as an int rather than text, so it is parcelled with writeInt/readInt and is 0 when
	 * never set.
	 */
	private int weatherDepartureCityLogo;

	private String weatherArrivalCityTemperature;
	
	private int weatherArrivalCityLogo;

	public Flight() {
		super();
	}

	/**
	 * Rebuilds a Flight by reading values in exactly the order writeToParcel wrote them. Changing
	 * the order on only one side shifts every later value into the wrong field. For example,
	 * reading flightNumber first would put the operator logo text into flightNumber.
	 */
	public Flight(Parcel in) {
		operatorLogo = in.readString();
		flightNumber = in.readString();
		arrivalCityCode = in.readString();
		arrivalAirportCode = in.readString();
		arrivalAirportName = in.readString();
		departureCityCode = in.readString();
		departureAirportCode = in.readString();
		departureAirportName = in.readString();
		arrivalCityName = in.readString();
		departureCityName = in.readString();
		flightStatus = in.readString();
		departureStatus = in.readString();
		arriveStatus = in.readString();
		departureDate = in.readString();
		departureHour = in.readString();
		estimatedDepartureDate = in.readString();
		estimatedDepartureHour = in.readString();
		departureGate = in.readString();
		arrivalDate = in.readString();
		arrivalHour = in.readString();
		estimatedArrivalHour = in.readString();
		estimatedArrivalDate = in.readString();
		departureTerminal = in.readString();
		arrivalTerminal = in.readString();
		flightDate = in.readString();
		weatherDepartureCityTemperature = in.readString();
		// Ints are read at the same positions they were written with writeInt; reading one as a
		// string would misalign the rest of the parcel.
		weatherDepartureCityLogo = in.readInt();
		weatherArrivalCityTemperature = in.readString();
		weatherArrivalCityLogo = in.readInt();
	}

	/**
	 * Writes every field, including the two int logos, in the order the Parcel constructor reads
	 * them back; flags is ignored.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(operatorLogo);
		out.writeString(flightNumber);
		out.writeString(arrivalCityCode);
		out.writeString(arrivalAirportCode);
		out.writeString(arrivalAirportName);
		out.writeString(departureCityCode);
		out.writeString(departureAirportCode);
		out.writeString(departureAirportName);
		out.writeString(arrivalCityName);
		out.writeString(departureCityName);
		out.writeString(flightStatus);
		out.writeString(departureStatus);
		out.writeString(arriveStatus);
		out.writeString(departureDate);
		out.writeString(departureHour);
		out.writeString(estimatedDepartureDate);
		out.writeString(estimatedDepartureHour);
		out.writeString(departureGate);
		out.writeString(arrivalDate);
		out.writeString(arrivalHour);
		out.writeString(estimatedArrivalHour);
		out.writeString(estimatedArrivalDate);
		out.writeString(departureTerminal);
		out.writeString(arrivalTerminal);
		out.writeString(flightDate);
		out.writeString(weatherDepartureCityTemperature);
		out.writeInt(weatherDepartureCityLogo);
		out.writeString(weatherArrivalCityTemperature);
		out.writeInt(weatherArrivalCityLogo);
	}

	/**
	 * Returns 0 because no file descriptors are written that the parcel would need to flag.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * The Android Parcelable mechanism requires this factory under this exact name to recreate
	 * Flight objects and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<Flight> CREATOR = new Parcelable.Creator<Flight>() {
		public Flight createFromParcel(Parcel in) {
			return new Flight(in);
		}

		public Flight[] newArray(int size) {
			return new Flight[size];
		}
	};

	public String getOperatorLogo() {
		return operatorLogo;
	}

	public String getFlightNumber() {
		return flightNumber;
	}

	public String getArrivalCityCode() {
		return arrivalCityCode;
	}

	public String getArrivalAirportCode() {
		return arrivalAirportCode;
	}

	/**
	 * Name getters return the stored text passed through Util.capitalizeSentence, so what callers
	 * read may differ from what was set.
	 */
	public String getArrivalAirportName() {
		return Util.capitalizeSentence(arrivalAirportName);
	}

	public String getDepartureCityCode() {
		return departureCityCode;
	}

	public String getDepartureAirportCode() {
		return departureAirportCode;
	}

	public String getDepartureAirportName() {
		return Util.capitalizeSentence(departureAirportName);
	}

	public String getArrivalCityName() {
		return Util.capitalizeSentence(arrivalCityName);
	}

	public String getDepartureCityName() {
		return Util.capitalizeSentence(departureCityName);
	}

	public String getFlightStatus() {
		// A null or empty status shows as "-" so the display field is never blank; gate and
		// terminals follow the same rule.
		return (flightStatus == null || flightStatus.length() == 0) ? "-" : flightStatus;
	}

	public String getDepartureStatus() {
		// Statuses go through Util.capitalizeWord rather than capitalizeSentence.
		return Util.capitalizeWord(departureStatus);
	}

	public String getArriveStatus() {
		return Util.capitalizeWord(arriveStatus);
	}

	/**
	 * Returns the raw stored date, unlike the Context overload, which converts it with
	 * Util.getDate and yields "" when it is null.
	 */
	public String getDepartureDate() {
		return departureDate;
	}

	public String getDepartureDate(Context context) {
		return (departureDate != null) ? Util.getDate(context, departureDate) : "";
	}

	public String getDepartureHour() {
		// Null becomes "", while an empty string is returned as is; no "-" placeholder is used for
		// hours.
		return (departureHour == null) ? "" : departureHour;
	}

	/**
	 * Joins date and hour with a space, so missing parts leave stray spaces. For example, a null
	 * date with hour "10:30" gives " 10:30", and both missing give " ".
	 */
	public String getFullDepartureDate(Context context) {
		return getDepartureDate(context) +" "+ getDepartureHour();
	}

	public String getEstimatedDepartureHour() {
		return (estimatedDepartureHour == null) ? "" : estimatedDepartureHour;
	}

	/**
	 * A null estimated date yields ""; otherwise the text is converted by Util.getDate with the
	 * given Context.
	 */
	public String getEstimatedDepartureDate(Context context) {
		return (estimatedDepartureDate != null) ? Util.getDate(context, estimatedDepartureDate) : "";
	}

	public String getDepartureGate() {
		return (departureGate == null || departureGate.length() == 0) ? "-" : departureGate;
	}

	public String getArrivalDate(Context context) {
		return (arrivalDate != null) ? Util.getDate(context, arrivalDate) : "";
	}

	public String getArrivalHour() {
		return (arrivalHour == null) ? "" : arrivalHour;
	}

	/**
	 * Joins the same way as getFullDepartureDate, so a missing arrival date still leaves a leading
	 * space.
	 */
	public String getFullArrivalDate(Context context) {
		return getArrivalDate(context) +" "+ getArrivalHour();
	}

	public String getEstimatedArrivalHour() {
		return (estimatedArrivalHour == null) ? "" : estimatedArrivalHour;
	}

	public String getEstimatedArrivalDate(Context context) {
		return (estimatedArrivalDate != null) ? Util.getDate(context, estimatedArrivalDate) : "";
	}

	public String getDepartureTerminal() {
		return (departureTerminal == null || departureTerminal.length() == 0) ? "-" : departureTerminal;
	}

	public String getArrivalTerminal() {
		return (arrivalTerminal == null || arrivalTerminal.length() == 0) ? "-" : arrivalTerminal;
	}

	/**
	 * Returned unchanged, with no replacement for null.
	 */
	public String getFlightDate() {
		return flightDate;
	}

	public String getWeatherDepartureCityTemperature() {
		// Adds the Celsius suffix unless the stored text is exactly empty: "21" gives "21º C" and
		// "" gives "".
		return (!"".equals(weatherDepartureCityTemperature)) ?
				weatherDepartureCityTemperature +"º C" :
				"";
	}

	public int getWeatherDepartureCityLogo() {
		return weatherDepartureCityLogo;
	}

	/**
	 * Follows the same suffix rule as the departure temperature.
	 */
	public String getWeatherArrivalCityTemperature() {
		return (!"".equals(weatherArrivalCityTemperature)) ?
				weatherArrivalCityTemperature +"º C" :
				"";
	}

	public int getWeatherArrivalCityLogo() {
		return weatherArrivalCityLogo;
	}

	/**
	 * Setters store values unchanged; all formatting happens in the getters, so the raw text is
	 * what gets parcelled or serialized.
	 */
	public void setOperatorLogo(String operatorLogo) {
		this.operatorLogo = operatorLogo;
	}

	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}

	public void setArrivalCityCode(String arrivalCityCode) {
		this.arrivalCityCode = arrivalCityCode;
	}

	public void setArrivalAirportCode(String arrivalAirportCode) {
		this.arrivalAirportCode = arrivalAirportCode;
	}

	public void setArrivalAirportName(String arrivalAirportName) {
		this.arrivalAirportName = arrivalAirportName;
	}

	public void setDepartureCityCode(String departureCityCode) {
		this.departureCityCode = departureCityCode;
	}

	public void setDepartureAirportCode(String departureAirportCode) {
		this.departureAirportCode = departureAirportCode;
	}

	public void setDepartureAirportName(String departureAirportName) {
		this.departureAirportName = departureAirportName;
	}

	public void setArrivalCityName(String arrivalCityName) {
		this.arrivalCityName = arrivalCityName;
	}

	public void setDepartureCityName(String departureCityName) {
		this.departureCityName = departureCityName;
	}

	public void setFlightStatus(String flightStatus) {
		this.flightStatus = flightStatus;
	}

	public void setDepartureStatus(String departureStatus) {
		this.departureStatus = departureStatus;
	}

	public void setArriveStatus(String arriveStatus) {
		this.arriveStatus = arriveStatus;
	}

	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}

	public void setDepartureHour(String departureHour) {
		this.departureHour = departureHour;
	}

	public void setEstimatedDepartureHour(String estimatedDepartureHour) {
		this.estimatedDepartureHour = estimatedDepartureHour;
	}

	public void setEstimatedDepartureDate(String estimatedDepartureDate) {
		this.estimatedDepartureDate = estimatedDepartureDate;
	}

	public void setDepartureGate(String departureGate) {
		this.departureGate = departureGate;
	}

	public void setArrivalDate(String arrivalDate) {
		this.arrivalDate = arrivalDate;
	}

	public void setArrivalHour(String arrivalHour) {
		this.arrivalHour = arrivalHour;
	}

	public void setEstimatedArrivalHour(String estimatedArrivalHour) {
		this.estimatedArrivalHour = estimatedArrivalHour;
	}

	public void setEstimatedArrivalDate(String estimatedArrivalDate) {
		this.estimatedArrivalDate = estimatedArrivalDate;
	}

	public void setDepartureTerminal(String departureTerminal) {
		this.departureTerminal = departureTerminal;
	}

	public void setArrivalTerminal(String arrivalTerminal) {
		this.arrivalTerminal = arrivalTerminal;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public void setWeatherDepartureCityTemperature(
			String weatherDepartureCityTemperature) {
		this.weatherDepartureCityTemperature = weatherDepartureCityTemperature;
	}

	public void setWeatherDepartureCityLogo(int weatherDepartureCityLogo) {
		this.weatherDepartureCityLogo = weatherDepartureCityLogo;
	}

	public void setWeatherArrivalCityTemperature(
			String weatherArrivalCityTemperature) {
		this.weatherArrivalCityTemperature = weatherArrivalCityTemperature;
	}

	public void setWeatherArrivalCityLogo(int weatherArrivalCityLogo) {
		this.weatherArrivalCityLogo = weatherArrivalCityLogo;
	}
}
