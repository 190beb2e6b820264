/*
 * Checks news feed rules without the network. It covers Item's display date for each pub-date form
 * the feed may carry, and GetFeedTask's parsing of a JSON channel into RssFeedResponse items.
 * display builds an Item and formats its date with the application context.
 */
package com.zaldetia.cargo.http.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.zaldetia.cargo.MainActivity;
import com.zaldetia.cargo.R;
import com.zaldetia.cargo.Screens;
import com.zaldetia.cargo.ServicesTest;
import com.zaldetia.cargo.fragments.NewsFragment;
import com.zaldetia.cargo.http.json.response.Item;
import com.zaldetia.cargo.http.json.response.RssFeedResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FeedRulesTest extends ServicesTest {

    private static String display(String pubDate) {
        Item item = new Item();
        item.setPubDate(pubDate);
        Context context = RuntimeEnvironment.getApplication();
        return item.getPubDateForDisplay(context);
    }

    @Test
    public void itemDateReadsBothFeedFormats() {
        // A date with time and offset and a date with only the day both render as day/month/year;
        // a year-month-day string gives an empty string, and blank or null input gives null.
        assertEquals("14/12/2026", display("Mon, 14 Dec 2026 10:00:00 +0000"));
        assertEquals("11/12/2026", display("Fri, 11 Dec 2026"));
        assertEquals("", display("2026-12-11"));
        assertNull(display(" "));
        assertNull(display(null));
    }

    @Test
    public void feedTaskReadsChannelItems() throws Exception {
        MainActivity activity = Screens.start();
        Screens.open(activity, 3);
        GetFeedTask task = new GetFeedTask((NewsFragment) activity.getContent(), activity.getString(R.string.news_feeds_url), null);
        RssFeedResponse response = new RssFeedResponse();
        // Items sit under channel.item; the empty object still becomes an item, whose unset fields
        // read as null.
        task.parseResponse(new JSONObject("{\"channel\":{\"item\":[{\"title\":\"T\",\"pubDate\":\"Fri, 11 Dec 2026\"},{}]}}"), response);
        assertEquals(2, response.getRss().getChannel().getItems().size());
        Item first = response.getRss().getChannel().getItems().get(0);
        assertEquals("T", first.getTitle());
        assertNull(first.getDescription());
        try {
            // Without a channel key, parsing throws JSONException.
            task.parseResponse(new JSONObject("{\"items\":[]}"), new RssFeedResponse());
            fail();
        } catch (JSONException expected) {
        }
    }
}
