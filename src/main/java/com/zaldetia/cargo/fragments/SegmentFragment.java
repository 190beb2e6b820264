/*
 * Fills the layout of one flight leg shown as a pager page. The FlightDetail is read from the
 * arguments. A status is derived from the arrival status, falling back to the departure status and
 * then to "scheduled". Scheduled times are replaced by estimated ones when present. Estimated and
 * actual rows are collapsed to zero height when they do not apply. showEstimatedDates and
 * showActualDates decide whether separate date views appear, based on whether a date differs from
 * the scheduled one. Phones and tablets differ in status placement, text alignment and city-name
 * capitalisation.
 */
package com.zaldetia.cargo.fragments;

import static com.zaldetia.cargo.util.Constants.DEFAULT_LOCALE;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.http.json.response.FlightDetail;
import com.zaldetia.cargo.util.Util;

public class SegmentFragment extends Fragment {

    private FlightDetail detail;

    /**
     * Stores the leg and page index in the arguments; onCreateView reads back only the leg.
     */
    public static SegmentFragment newInstance(FlightDetail detail, int page) {
        SegmentFragment segment = new SegmentFragment();

        Bundle args = new Bundle();
        args.putSerializable("detail", detail);
        args.putInt("position", page);

        segment.setArguments(args);

        return segment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.partial_flight_leg, container, false);
        Util.setAppFont(getActivity(), v);
        detail = (FlightDetail) getArguments().getSerializable("detail");
        TextView status = (TextView) v.findViewById(R.id.status);
        TextView travelTime = (TextView) v.findViewById(R.id.time);
        TextView aircraftType = (TextView) v.findViewById(R.id.aircraft);
        TextView origin = (TextView) v.findViewById(R.id.origin);
        TextView destination = (TextView) v.findViewById(R.id.destination);
        TextView originCode = (TextView) v.findViewById(R.id.originCode);
        TextView destinationCode = (TextView) v.findViewById(R.id.destinationCode);
        TextView flight = (TextView) v.findViewById(R.id.flight);
        TextView date = (TextView) v.findViewById(R.id.date);
        TextView scheduledDepartureLabel = (TextView) v.findViewById(R.id.scheduledDepartureLabel);
        TextView scheduledDeparture = (TextView) v.findViewById(R.id.scheduledDeparture);
        TextView scheduledArrivalLabel = (TextView) v.findViewById(R.id.scheduledArrivalLabel);
        TextView scheduledArrival = (TextView) v.findViewById(R.id.scheduledArrival);
        TextView actualDeparture = (TextView) v.findViewById(R.id.actualDeparture);
        TextView actualArrival = (TextView) v.findViewById(R.id.actualArrival);
        TextView estimatedDepartureDate = (TextView) v.findViewById(R.id.estimatedDepartureDate);
        TextView estimatedArrivalDate = (TextView) v.findViewById(R.id.estimatedArrivalDate);
        TextView actualDepartureDate = (TextView) v.findViewById(R.id.actualDepartureDate);
        TextView actualDepartureTime = (TextView) v.findViewById(R.id.actualDepartureTime);
        TextView actualArrivalDate = (TextView) v.findViewById(R.id.actualArrivalDate);
        TextView actualArrivalTime = (TextView) v.findViewById(R.id.actualArrivalTime);

        // Sanity check
        if ((status == null) || (detail == null)) {
            Log.e("DEBUG", "status=" + status);
            Log.e("DEBUG", "detail=" + detail);
            return v;
        }

        // Update data
        String tempStatus = detail.getArrivalFlightStatus();
        // Only a status equal to "delayed" (in any case) is rewritten to "delayed arrival", which
        // maps it to its own resource and enables the two-line phone layout below.
        if (! "arrived".equalsIgnoreCase(tempStatus) && "delayed".equalsIgnoreCase(tempStatus)) {
            tempStatus = "delayed arrival";
        }

        String departureStatus = detail.getDepartureFlightStatus();
        // For example, a null arrival status with departure "departed" gives "departed"; if both
        // are null or empty the result is "scheduled".
        if ((tempStatus == null) || (tempStatus.length() == 0)) {
            if ((departureStatus == null) || (departureStatus.length() <= 0)) {
                tempStatus = "scheduled";
            } else {
                tempStatus = detail.getDepartureFlightStatus();
            }
        }

        // The colour comes from the final status string, after the fallbacks above.
        int color = Util.getStatusColor(getActivity(), tempStatus);
        status.setTextColor(color);
        int resourcesId = Util.getFlightStatus(tempStatus);
        // Known statuses use their string resource; an unknown status shows the raw text in upper
        // case.
        if (resourcesId != R.string.flight_status_unknown) {
            // On phones a delayed arrival gets a smaller text size, a negative top margin and a
            // two-line string. Tablets with no actual departure time, and phones with any other
            // status, align the status with the scheduled departure. Tablets that have an actual
            // departure time keep the layout as it is.
            if ((resourcesId == R.string.flight_status_delayed_arrival) && (! Util.isTablet(getActivity()))) {
                status.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._21px));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) status.getLayoutParams();
                layoutParams.topMargin = -getResources().getDimensionPixelSize(R.dimen._22px);
                resourcesId = R.string.flight_status_delayed_arrival_two_lines;
            } else if ((Util.isTablet(getActivity())) && (detail.getActualDepartureTime() == null)) {
                ((RelativeLayout.LayoutParams) status.getLayoutParams()).addRule(RelativeLayout.ALIGN_TOP,
                        R.id.scheduledDeparture);
            } else if (! Util.isTablet(getActivity())) {
                ((RelativeLayout.LayoutParams) status.getLayoutParams()).addRule(RelativeLayout.ALIGN_TOP,
                        R.id.scheduledDeparture);
            }
            status.setText(resourcesId);
        } else {
            status.setText(tempStatus.toUpperCase(DEFAULT_LOCALE));
        }

        String tempAircraftType = detail.getAircraftType();
        // A blank aircraft type shows as "--".
        aircraftType.setText(Util.isBlank(tempAircraftType) ? "--" : tempAircraftType);

        if (detail.getTravelTime() != null) {
            // "05:30" becomes "05h 30m" and, after the leading zero is dropped, "5h 30m"; "00:45"
            // gives "0h 45m". Only one leading zero is removed.
            tempStatus = detail.getTravelTime().replace(":", "h ") + "m";
            travelTime.setText(tempStatus.startsWith("0") ? tempStatus.substring(1) : tempStatus);
        }
        // Phones pin origin to the left and destination to the right; tablets keep the layout
        // gravity and capitalise the city names.
        if (! Util.isTablet(getActivity())) {
            origin.setGravity(Gravity.LEFT);
            destination.setGravity(Gravity.RIGHT);
        }
        if (Util.isTablet(getActivity())) {
            origin.setText(Util.capitalizeSentence(detail.getDepartureCityName()));
        } else {
            origin.setText(detail.getDepartureCityName());
        }
        originCode.setText(detail.getDepartureAirportCode());
        if (Util.isTablet(getActivity())) {
            destination.setText(Util.capitalizeSentence(detail.getArrivalCityName()));
        } else {
            destination.setText(detail.getArrivalCityName());
        }
        destinationCode.setText(detail.getArrivalAirportCode());
        Util.fitAirportName(getActivity(), origin);
        Util.fitAirportName(getActivity(), destination);
        flight.setText(Util.formatFlightNumber(detail.getFlightNumber()));
        date.setText(Util.getDate(getActivity(), detail.getScheduledDepartureDate()).toUpperCase(DEFAULT_LOCALE));
        // Scheduled times are set first and then overwritten by estimated times when those exist;
        // the label is switched so it matches the time shown.
        scheduledDeparture.setText(detail.getScheduledDepartureTime());
        scheduledArrival.setText(detail.getScheduledArrivalTime());
        if (detail.getEstimatedDepartureTime() != null) {
            scheduledDeparture.setText(detail.getEstimatedDepartureTime());
            scheduledDepartureLabel.setText(R.string.schedule_results_estimated_departure);
            // The estimated date appears only when an estimated date differs from its scheduled
            // date. Otherwise its height is set to 0 so the row takes no space.
            if (showEstimatedDates()) {
                estimatedDepartureDate.setVisibility(View.VISIBLE);
                estimatedDepartureDate.setText(Util.getDate(getActivity(), detail.getEstimatedDepartureDate()).toUpperCase(DEFAULT_LOCALE));
            } else {
                estimatedDepartureDate.getLayoutParams().height = 0;
            }
        } else {
            estimatedDepartureDate.getLayoutParams().height = 0;
        }
        if (detail.getEstimatedArrivalTime() != null) {
            scheduledArrival.setText(detail.getEstimatedArrivalTime());
            scheduledArrivalLabel.setText(R.string.schedule_results_estimated_arrival);
            if (showEstimatedDates()) {
                estimatedArrivalDate.setVisibility(View.VISIBLE);
                estimatedArrivalDate.setText(Util.getDate(getActivity(), detail.getEstimatedArrivalDate()).toUpperCase(DEFAULT_LOCALE));
            } else {
                estimatedArrivalDate.getLayoutParams().height = 0;
            }
        } else if (showEstimatedDates()) {
            estimatedArrivalDate.setVisibility(View.VISIBLE);
            estimatedArrivalDate.setText(Util.getDate(getActivity(), detail.getScheduledArrivalDate()).toUpperCase(DEFAULT_LOCALE));
        } else {
            estimatedArrivalDate.getLayoutParams().height = 0;
        }
        // An actual departure needs a non-empty time. When dates differ, the date and " - time" go
        // into their own views; otherwise only the time is shown and the date views collapse. With
        // no actual time, the whole row, label included, collapses.
        if ((detail.getActualDepartureTime() != null) && (detail.getActualDepartureTime().length() != 0)) {
            if (showActualDates()) {
                actualDepartureDate.setVisibility(View.VISIBLE);
                actualDepartureDate.setText(Util.getDate(getActivity(), detail.getActualDepartureDate()).toUpperCase(DEFAULT_LOCALE));
                actualDepartureTime.setVisibility(View.VISIBLE);
                actualDepartureTime.setText(" - " + detail.getActualDepartureTime());
            } else {
                actualDeparture.setText(detail.getActualDepartureTime());
                actualDepartureDate.getLayoutParams().height = 0;
                actualDepartureTime.getLayoutParams().height = 0;
            }
        } else {
            View actualDepartureLabel = v.findViewById(R.id.actualDepartureLabel);
            actualDepartureLabel.getLayoutParams().height = 0;
            actualDeparture.getLayoutParams().height = 0;
            actualDepartureDate.getLayoutParams().height = 0;
            actualDepartureTime.getLayoutParams().height = 0;
        }
        if ((detail.getActualArrivalTime() != null) && (detail.getActualArrivalTime().length() != 0)) {
            if (showActualDates()) {
                actualArrivalDate.setVisibility(View.VISIBLE);
                // The arrival date ends with " -" because the time follows it in a separate view;
                // the left margin of actualArrival is cleared in this layout.
                actualArrivalDate.setText(Util.getDate(getActivity(), detail.getActualArrivalDate()).toUpperCase(DEFAULT_LOCALE) + " -");
                actualArrivalTime.setVisibility(View.VISIBLE);
                actualArrivalTime.setText(detail.getActualArrivalTime());
                RelativeLayout.LayoutParams actualArrivalLayout = (RelativeLayout.LayoutParams) actualArrival.getLayoutParams();
                actualArrivalLayout.leftMargin = 0;
            } else {
                actualArrival.setText(detail.getActualArrivalTime());
                actualArrivalDate.getLayoutParams().height = 0;
                actualArrivalTime.getLayoutParams().height = 0;
            }
        } else {
            View actualArrivalLabel = v.findViewById(R.id.actualArrivalLabel);
            actualArrivalLabel.getLayoutParams().height = 0;
            actualArrival.getLayoutParams().height = 0;
            actualArrivalDate.getLayoutParams().height = 0;
            actualArrivalTime.getLayoutParams().height = 0;
        }
        // Runs after all time texts are final, because it checks the last character of the arrival
        // time.
        fixMarginRight(scheduledArrival);
        // Sizes the two airport codes together against a shared width.
        Util.setMatchingtextSize(getActivity(), originCode, destinationCode, R.dimen.large_airport_code_width);
        return v;
    }

    /**
     * Only text ending in "1" gets a negative right margin of the _5px dimension; other text keeps
     * its margin.
     */
    private void fixMarginRight(TextView t) {
        if (t.getText().toString().endsWith("1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) t.getLayoutParams();
            layoutParams.rightMargin = -getResources().getDimensionPixelSize(R.dimen._5px);
        }
    }

    /**
     * True when either the estimated departure date or the estimated arrival date is non-null and
     * not equal to its scheduled date. A null estimated date never counts, while a null scheduled
     * date next to a non-null estimate does count.
     */
    private boolean showEstimatedDates() {
        return (((detail.getEstimatedDepartureDate() != null) && (! detail.getEstimatedDepartureDate().equals(
                detail.getScheduledDepartureDate()))) || ((detail.getEstimatedArrivalDate() != null) && (! detail
                .getEstimatedArrivalDate().equals(detail.getScheduledArrivalDate()))));
    }

    /**
     * The same test as showEstimatedDates, applied to the actual dates.
     */
    private boolean showActualDates() {
        return (((detail.getActualDepartureDate() != null) && (! detail.getActualDepartureDate().equals(
                detail.getScheduledDepartureDate()))) || ((detail.getActualArrivalDate() != null) && (! detail
                .getActualArrivalDate().equals(detail.getScheduledArrivalDate()))));
    }
}
