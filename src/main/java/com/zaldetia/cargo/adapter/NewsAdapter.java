/*
 * Shows news items as rows with a display date and a title. Each call inflates a fresh row and
 * applies the app font to it; convertView is not reused.
 */
package com.zaldetia.cargo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.http.json.response.Item;
import com.zaldetia.cargo.util.Util;

import java.util.List;

public class NewsAdapter extends ArrayAdapter<Item> {

    public NewsAdapter(Context context, int resource, List<Item> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = Util.getInflater(getContext()).inflate(R.layout.partial_news_item, parent, false);

        Util.setAppFont(getContext(), view);

        TextView date = (TextView) view.findViewById(R.id.date);
        TextView text = (TextView) view.findViewById(R.id.text);

        Item o = getItem(position);

        // The item formats the date for display using the context.
        date.setText(o.getPubDateForDisplay(getContext()));
        text.setText(o.getTitle());

        return view;
    }
}
