package com.zaldetia.cargo.beans;

/**
 * One airway bill search of the history: the number as shown and its route ends; equality, which
 * keeps a repeated search from being listed twice at the top, takes all three.
 */
public class TrackTraceSearch {

    private String airwaybill;
    private String origin;
    private String destination;

    public TrackTraceSearch(String airwaybill, String origin, String destination) {
        this.airwaybill = airwaybill;
        this.origin = origin;
        this.destination = destination;
    }

    public String getAirwaybill() {
        return airwaybill;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(airwaybill, origin, destination);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        TrackTraceSearch other = (TrackTraceSearch) obj;
        return java.util.Objects.equals(airwaybill, other.airwaybill) && java.util.Objects.equals(origin, other.origin)
                && java.util.Objects.equals(destination, other.destination);
    }
}
