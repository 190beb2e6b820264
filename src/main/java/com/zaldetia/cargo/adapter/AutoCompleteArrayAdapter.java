/*
 * Feeds an auto-complete dropdown with strings and bolds each case-insensitive occurrence of the
 * typed text in every row. Callers set the typed text with setPartialText. The Filter returned by
 * getFilter keeps every item that contains the constraint. Publishing a result passes it through
 * setContents, which rewrites the shown list and builds a new filter from it, so each later
 * filtering searches only the previous result. The last row gets a bottom-edge background and
 * hides its separator.
 */
package com.zaldetia.cargo.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.util.Constants;
import com.zaldetia.cargo.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoCompleteArrayAdapter extends ArrayAdapter<String> {

    private String partialText = "";
    List<String> objects = new ArrayList<String>();
    private boolean changingText;
    private int resource;

    public AutoCompleteArrayAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        setContents(objects);
        // After setContents has copied into the initial empty list, this points the field at the
        // very list given to super. Later setContents calls therefore change the rows the adapter
        // displays.
        this.objects = objects;
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(resource, parent, false);

        TextView text = (TextView) view.findViewById(android.R.id.text1);
        View separator = view.findViewById(R.id.separator1);

        String o = getItem(position);

        StringBuilder text_ = new StringBuilder();

        if (partialText.length() > 0) {

            // Pattern.quote makes the typed text match literally, and (?i) ignores case. The loop
            // cuts the row after each match: with "par" and "Paris Paramaribo" the builder becomes
            // "<b>Par</b>is <b>Par</b>amaribo".
            Pattern pattern = Pattern.compile("(?i)" + Pattern.quote(partialText));

            while (o.length() > 0) {

                Matcher m = pattern.matcher(o);

                if (m.find()) {
                    String found = o.substring(m.start(), m.end());

                    text_.append(o.substring(0, m.start()));
                    text_.append("<b>");

                    text_.append(found);

                    text_.append("</b>");

                    o = o.substring(m.end());

                } else {
                    text_.append(o);
                    o = "";
                }
            }
        }

        // Html.fromHtml turns the inserted b tags into bold spans.
        text.setText(Html.fromHtml(text_.toString()));

        // the background goes on the first child when the row is a group
        View v;

        if (view instanceof ViewGroup) {
            v = ((ViewGroup) view).getChildAt(0);
        } else {
            v = view;
        }

        // Only the final row gets the bottom selector and an invisible separator; INVISIBLE keeps
        // that row the same height as the others.
        if (position == getCount() - 1) {
            v.setBackgroundResource(R.drawable.auto_complete_selection_selector_bottom);

            if (separator != null) {
                separator.setVisibility(View.INVISIBLE);
            }
        } else {
            v.setBackgroundResource(R.drawable.auto_complete_selection_selector);

            if (separator != null) {
                separator.setVisibility(View.VISIBLE);
            }
        }

        Util.setAppFont(getContext(), view);

        return view;
    }

    public String getPartialText() {
        return partialText;
    }

    public void setPartialText(String partialText) {
        this.partialText = partialText;
    }

    // ** Filter implementation

    Filter myFilter;

    /**
     * A null list is ignored. Otherwise the items are copied into the current field list, and a
     * new filter is made that snapshots that list.
     */
    public void setContents(List<String> items) {
        if (items != null) {
            objects.clear();
            objects.addAll(items);
            myFilter = new MyFilter(objects);
        }
    }

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    private final class MyFilter extends Filter {
        final List<String> mOriginalList;

        public MyFilter(List<String> myList) {
            // The list is copied so that clearing the adapter's list later does not change what
            // this filter searches.
            mOriginalList = new ArrayList<String>(myList);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<String> filteredItems = new ArrayList<String>();

            for (String item : mOriginalList) {

                if (matches(item, constraint)) {
                    filteredItems.add(item);
                }
            }

            results.count = filteredItems.size();
            results.values = filteredItems;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            setContents((List<String>) results.values);

            notifyDataSetChanged();
        }

        public boolean matches(String item, CharSequence constraint) {

            // This is a plain substring test on text lowercased in the app's default locale. A
            // null constraint matches nothing, so the published list becomes empty.
            return constraint != null && item.toLowerCase(Constants.DEFAULT_LOCALE).contains(constraint.toString().toLowerCase(Constants.DEFAULT_LOCALE));
        }
    }

    public boolean isChangingText() {
        return changingText;
    }

    public void setChangingText(boolean changingText) {
        this.changingText = changingText;
    }
}
