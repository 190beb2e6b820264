/*
 * Parses a news or FAQ feed reply into the RssFeedResponse made by createResponse. It appends one
 * Item per element to the channel's item list, in feed order, reading each item's title, link,
 * description and publication date.
 */
package com.zaldetia.cargo.http.tasks;

import com.zaldetia.cargo.fragments.base.TapCargoFragment;
import com.zaldetia.cargo.http.json.response.Item;
import com.zaldetia.cargo.http.json.response.RssFeedResponse;
import com.zaldetia.cargo.util.Util;

import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task that reads a news or FAQ feed: each element of channel.item becomes an Item.
 */
public class GetFeedTask extends BaseAsyncTask<Void, Void, RssFeedResponse> {

	public GetFeedTask(TapCargoFragment<Void, Void, RssFeedResponse> fragment, String serviceEndpoint, Map<String, String> params) {
		super(fragment, serviceEndpoint, params);
	}

	@Override
	protected RssFeedResponse createResponse() {
		return new RssFeedResponse();
	}

	@Override
	protected void parseResponse(JSONObject jObject, RssFeedResponse result) throws JSONException {
		// Reports the time since before under the feed labels before any parsing begins.
		long now = new Date().getTime();
		Util.sendTiming(context, now - before, "feed", "feed", "list");

		// The reply must hold a "channel" object with an "item" array; if either is missing, a
		// JSONException is thrown. Each item's fields are read with getOptionalString.
		JSONArray jsItems = jObject.getJSONObject("channel").getJSONArray("item");
		for (int i = 0; i < jsItems.length(); i++) {
			JSONObject jsItem = jsItems.getJSONObject(i);
			Item item = new Item();
			item.setTitle(getOptionalString(jsItem, "title"));
			item.setLink(getOptionalString(jsItem, "link"));
			item.setDescription(getOptionalString(jsItem, "description"));
			item.setPubDate(getOptionalString(jsItem, "pubDate"));
			result.getRss().getChannel().getItems().add(item);
		}
	}
}
