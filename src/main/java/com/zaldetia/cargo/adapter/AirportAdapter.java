/*
 * Builds a list of airports that a fast-scroll index can jump through by first letter. The
 * constructor walks the airport list once to map each leading letter to the first row that starts
 * with it, then sorts those letters into the section array. getSections hands that array out, and
 * getPositionForSection turns a section index back into a row through the same map. Rows show the
 * description followed by the code in parentheses.
 */
package com.zaldetia.cargo.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.http.json.response.Airport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AirportAdapter extends ArrayAdapter<Airport> implements SectionIndexer {

    /**
     * Maps each letter to a row index. The list is walked from the end backwards, so each later
     * put for a smaller index overwrites the earlier one and the first row for each letter is what
     * remains.
     */
    HashMap<String, Integer> alphaIndexer;
    private String[] sections;

    public AirportAdapter(Context context, int resource, int textViewResourceId, List<Airport> objects) {
        super(context, resource, textViewResourceId, objects);

        alphaIndexer = new HashMap<String, Integer>();

        int size = objects.size();

        for (int i = size - 1; i >= 0; i--) {
            String desc = objects.get(i).getDescription();
            if (desc.length() > 0) {
                // A leading space is skipped and the second character becomes the key, so " Bern"
                // files under B. For "Accra", "Athens", "Berlin" the map ends as A→0, B→2.
                if (desc.substring(0, 1).equals(" ")) {
                    alphaIndexer.put(desc.substring(1, 2), i);
                } else {
                    alphaIndexer.put(desc.substring(0, 1), i);
                }
            }
        }

        Iterator<String> keys = alphaIndexer.keySet().iterator();
        ArrayList<String> sectionList = new ArrayList<String>();
        while (keys.hasNext()) {
            sectionList.add(keys.next());
        }

        // Sorted so that section order is alphabetic, since HashMap key order carries no meaning.
        Collections.sort(sectionList);
        sections = new String[sectionList.size()];
        sectionList.toArray(sections);
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        TextView text = (TextView) view.findViewById(android.R.id.text1);

        Airport o = getItem(position);

        // An empty description leaves the row blank instead of showing a bare code in parentheses.
        if (o.getDescription().length() > 0) {
            text.setText(o.getDescription() + " (" + o.getCode() + ")");
        } else {
            text.setText("");
        }

        // Before Honeycomb the text colour is forced to white from resources; later versions keep
        // the layout's colour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            text.setTextColor(getContext().getResources().getColor(R.color.white));
        }

        return view;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        String letter = sections[sectionIndex];
        return alphaIndexer.get(letter);
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

}
