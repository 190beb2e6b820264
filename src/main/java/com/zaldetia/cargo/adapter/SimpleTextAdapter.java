/*
 * Shows plain strings in rows with the app font. The row from the layout resource is cast to
 * TextView, so that layout's root must be a TextView, and the text is set again after the font is
 * applied.
 */
package com.zaldetia.cargo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaldetia.cargo.util.Util;

public class SimpleTextAdapter extends ArrayAdapter<String> {

    public SimpleTextAdapter(Context context, int resource, String[] objects) {
        super(context, resource, objects);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View view = super.getView(position, convertView, parent);
        Util.setAppFont(getContext(), view);

        TextView text = (TextView) view;
        text.setText(getItem(position));

        return view;
    }
}
