/*
 * Holds the fields of one flight query or result and turns its raw strings into display forms; it
 * is Serializable so it can be passed whole. The flight number is kept as one string: its first
 * two characters are the operator and the rest is the number. The date string is parsed with the
 * shared Constants.DATE_FORMAT, or rendered through Util for a given Activity. The display methods
 * read the screen width in dp from the Activity, so they need a live Activity. Equality and
 * hashing use only flight number, date, origin and destination.
 */
package com.zaldetia.cargo.beans;

import android.app.Activity;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.util.Constants;
import com.zaldetia.cargo.util.Util;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;

public class FlightSearch implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Full flight number; the operator and number getters below assume it has at least two
     * characters.
     */
    private String flightNumber;
    private String flightDate;
    private String origin;
    private String destination;
    private String originDescription;
    private String destinationDescription;
    /**
     * Departure time, arrival time and aircraft are set only through setters and take no part in
     * equality or hashing.
     */
    private String departureTime;
    private String arrivalTime;
    private String aircraft;

    public FlightSearch() {
    }

    /**
     * Used to look up a specific flight; descriptions, times and aircraft stay null.
     */
    public FlightSearch(String flightNumber, String flightDate, String origin, String destination) {
        this.flightNumber = flightNumber;
        this.flightDate = flightDate;
        this.origin = origin;
        this.destination = destination;
    }

    /**
     * Used to look up a route without a flight number, so the operator and number getters return
     * null for such an instance.
     */
    public FlightSearch(String flightDate, String origin, String originDescription, String destination, String destinationDescription) {
        this.flightDate = flightDate;
        this.origin = origin;
        this.originDescription = originDescription;
        this.destination = destination;
        this.destinationDescription = destinationDescription;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(final String flightNumber) {
        this.flightNumber = flightNumber;
    }

    /**
     * Returns the first two characters, e.g. "XY123" gives "XY"; a non-null number shorter than
     * two characters makes substring throw StringIndexOutOfBoundsException.
     */
    public String getFlightNumberOperator() {
        return flightNumber != null ? flightNumber.substring(0, 2) : null;
    }

    /**
     * Returns everything after the first two characters, e.g. "XY123" gives "123"; it has the same
     * length precondition as the operator getter.
     */
    public String getFlightNumberPart() {
        return flightNumber != null ? flightNumber.substring(2) : null;
    }

    /**
     * Returns null both for a blank date and for one the shared format cannot parse, so callers
     * cannot tell the two cases apart.
     */
    public Calendar getFlightDateAsCalendar() {
        if (Util.isBlank(this.flightDate)) {
            return null;
        }

        try {
            // Each call creates a new Calendar, so a caller can change the result without
            // affecting this object.
            Calendar c = Calendar.getInstance();
            c.setTime(Constants.DATE_FORMAT.parse(this.flightDate));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }

    public String getFlightDate() {
        return flightDate;
    }

    public String getFlightDateForDisplay(Activity activity) {
        // Upper-cased with Constants.DEFAULT_LOCALE, so casing does not depend on the device
        // locale; a null date gives an empty string.
        String flightDateAsText = flightDate != null ? Util.getDate(activity, flightDate).toUpperCase(Constants.DEFAULT_LOCALE) : "";

        float dpWidth = Util.getDpWidth(activity);

        // On screens narrower than 360 dp, any text longer than nine characters loses its last
        // four, so a 12-character text becomes 8 characters, while a 9-character text is kept
        // whole.
        if (dpWidth < 360) {
            if (flightDateAsText.length() > 9) {
                flightDateAsText = flightDateAsText.substring(0, flightDateAsText.length() - 4);
            }
        }
        
        return flightDateAsText;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getOriginDescription() {
        return originDescription;
    }

    public void setOriginDescription(String originDescription) {
        this.originDescription = originDescription;
    }

    public String getDestinationDescription() {
        return destinationDescription;
    }

    public void setDestinationDescription(String destinationDescription) {
        this.destinationDescription = destinationDescription;
    }

    /**
     * Built from the same four fields that equals compares, with 31 as multiplier and null counted
     * as 0, so equal objects always get equal hash codes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((destination == null) ? 0 : destination.hashCode());
        result = prime * result + ((flightDate == null) ? 0 : flightDate.hashCode());
        result = prime * result + ((flightNumber == null) ? 0 : flightNumber.hashCode());
        result = prime * result + ((origin == null) ? 0 : origin.hashCode());
        return result;
    }

    /**
     * Two searches match when flight number, date, origin and destination are each either both
     * null or equal strings.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact classes, so an instance of a subclass never equals a FlightSearch.
        if (getClass() != obj.getClass())
            return false;
        FlightSearch other = (FlightSearch) obj;
        if (destination == null) {
            if (other.destination != null)
                return false;
        } else if (!destination.equals(other.destination))
            return false;
        if (flightDate == null) {
            if (other.flightDate != null)
                return false;
        } else if (!flightDate.equals(other.flightDate))
            return false;
        if (flightNumber == null) {
            if (other.flightNumber != null)
                return false;
        } else if (!flightNumber.equals(other.flightNumber))
            return false;
        if (origin == null) {
            if (other.origin != null)
                return false;
        } else if (!origin.equals(other.origin))
            return false;
        return true;
    }

    /**
     * Joins operator, number and display date with single spaces; it takes an Activity, so it does
     * not override Object.toString.
     */
    public String toString(final Activity activity) {
        return getFlightNumberOperator() + " " + getFlightNumberPart() + " " + getFlightDateForDisplay(activity);
    }
    
    /**
     * Puts a space between operator and number only when the device is neither flagged as a
     * seven-inch tablet nor narrower than 360 dp, so "XY123" shows as "XY 123" on a wide phone and
     * "XY123" otherwise.
     */
    public String getFlightNumberToDisplay(final Activity activity) {
        final boolean isSevenInchTablet = activity.getResources().getBoolean(R.bool.seven_inch_tablet);
        final boolean isLessDPs = Util.getDpWidth(activity) < 360;
        final String space = !isSevenInchTablet && !isLessDPs ? " " : "";
        return getFlightNumberOperator() + space + getFlightNumberPart();
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getAircraft() {
        return aircraft;
    }

    public void setAircraft(String aircraft) {
        this.aircraft = aircraft;
    }

}
