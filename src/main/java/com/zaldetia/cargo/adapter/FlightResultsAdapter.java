/*
 * Lists flight search results, one row per Flight, showing the departure hour, the arrival hour
 * and the formatted flight number. Rows keep a view holder as the view's tag, and each row except
 * the last shows a separator.
 */
package com.zaldetia.cargo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.http.json.response.Flight;
import com.zaldetia.cargo.util.Util;

public class FlightResultsAdapter extends ArrayAdapter<Flight> {

    public FlightResultsAdapter(Context context, int resource, Flight[] objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A missing or untagged view is inflated and given a holder; in both cases the holder is
        // then read back from the tag.
        if (convertView == null || convertView.getTag() == null) {

            convertView = Util.getInflater(getContext()).inflate(R.layout.partial_flight_result, parent, false);

            holder = new ViewHolder();

            holder.origin = (TextView) convertView.findViewById(R.id.origin);
            holder.destination = (TextView) convertView.findViewById(R.id.destination);
            holder.flightNumber = (TextView) convertView.findViewById(R.id.flight);
            holder.separator = convertView.findViewById(R.id.separator1);

            convertView.setTag(holder);
        }

        Flight o = getItem(position);

        holder = (ViewHolder) convertView.getTag();

        holder.origin.setText(o.getDepartureHour());
        holder.destination.setText(o.getArrivalHour());
        holder.flightNumber.setText(Util.formatFlightNumber(o.getFlightNumber()));

        // The last row (position getCount() - 1) hides its separator with GONE, so no line is
        // drawn at the end of the list.
        holder.separator.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

        return convertView;
    }

    class ViewHolder {
        private TextView origin, destination, flightNumber;
        private View separator;
    }

}
