/*
 * Checks two contacts rules in isolation. The first is the autocomplete adapter that bolds the
 * typed text in its suggestions and filters them. The second is GetContactsTask's parsing of a
 * contacts feed into City objects, including how phone, fax and e-mail lists are split and how
 * coordinates are read. The task is built on a real ContactsFragment from drawer position 5, but
 * only parseResponse is called, on a hand-written JSON object.
 */
package com.zaldetia.cargo.http.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.zaldetia.cargo.MainActivity;
import com.zaldetia.cargo.R;
import com.zaldetia.cargo.Screens;
import com.zaldetia.cargo.ServicesTest;
import com.zaldetia.cargo.adapter.AutoCompleteArrayAdapter;
import com.zaldetia.cargo.fragments.ContactsFragment;
import com.zaldetia.cargo.http.json.response.City;
import com.zaldetia.cargo.http.json.response.ContactsFeedResponse;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class ContactsRulesTest extends ServicesTest {

    @Test
    public void suggestionsBoldEveryMatchAndFilterOnlyNarrows() {
        MainActivity activity = Screens.start();
        AutoCompleteArrayAdapter adapter = new AutoCompleteArrayAdapter(activity, R.layout.partial_autocomplete_sugestion,
                new ArrayList<String>(Arrays.asList("Lisbon, Portugal", "Porto, Portugal", "Sao Paulo, Brazil")));
        // "PO" matches regardless of case at index 0 of "Porto" and at index 7 of "Portugal",
        // giving two bold spans.
        adapter.setPartialText("PO");
        Spanned text = (Spanned) ((TextView) adapter.getView(1, null, null).findViewById(android.R.id.text1)).getText();
        assertEquals("Porto, Portugal", text.toString());
        StyleSpan[] spans = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(2, spans.length);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(7, text.getSpanStart(spans[1]));

        // Filtering by "portugal" keeps the two Portuguese cities; an empty constraint then leaves
        // the count at 2 instead of bringing back the third entry, and a null constraint empties
        // the list.
        adapter.getFilter().filter("portugal");
        Screens.settle();
        assertEquals(2, adapter.getCount());
        adapter.getFilter().filter("");
        Screens.settle();
        assertEquals(2, adapter.getCount());
        adapter.getFilter().filter(null);
        Screens.settle();
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void contactListsAreSplitOnSemicolonNewline() throws Exception {
        MainActivity activity = Screens.start();
        Screens.open(activity, 5);
        GetContactsTask task = new GetContactsTask((ContactsFragment) activity.getContent(), activity.getString(R.string.contacts_feeds_url), null);
        ContactsFeedResponse response = new ContactsFeedResponse();
        // The JSON has no e-mail key, an empty fax, a numeric latitude and an empty longitude
        // string.
        task.parseResponse(new JSONObject("{\"countries\":[{\"cities\":[{\"displayName\":\"A\",\"latitude\":1.5,\"longitude\":\"\","
                + "\"phone\":\"1;\\n2;3\",\"fax\":\"\"}]}]}"), response);
        City city = response.getCountries()[0].getCities()[0];
        // Phones split only on a semicolon followed by a newline, so "2;3" stays one entry; an
        // empty fax gives one empty entry, a missing e-mail an empty array, and an empty longitude
        // null.
        assertArrayEquals(new String[] { "1", "2;3" }, city.getPhone());
        assertArrayEquals(new String[] { "" }, city.getFax());
        assertArrayEquals(new String[0], city.getEmail());
        assertEquals(1.5, city.getLatitude(), 0);
        assertNull(city.getLongitude());
    }
}
