/*
 * Turns the contacts service's JSON reply into a ContactsFeedResponse. createResponse supplies the
 * empty response and parseResponse fills it. parseResponse builds one Country per element of
 * "countries" and one City per element of its "cities", using parseCity. Each array is sized to
 * its JSON array, so the order follows the feed.
 */
package com.zaldetia.cargo.http.tasks;

import com.zaldetia.cargo.fragments.base.TapCargoFragment;
import com.zaldetia.cargo.http.json.response.City;
import com.zaldetia.cargo.http.json.response.ContactsFeedResponse;
import com.zaldetia.cargo.http.json.response.Country;
import com.zaldetia.cargo.util.Util;

import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task that reads the contacts feed: countries with their cities. The booking, e-mail, phone and
 * fax lists arrive as ";\n"-separated text; a missing list stays empty.
 */
public class GetContactsTask extends BaseAsyncTask<Void, Void, ContactsFeedResponse> {

	public GetContactsTask(TapCargoFragment<Void, Void, ContactsFeedResponse> fragment, String serviceEndpoint, Map<String, String> params) {
		super(fragment, serviceEndpoint, params);
	}

	@Override
	protected ContactsFeedResponse createResponse() {
		return new ContactsFeedResponse();
	}

	@Override
	protected void parseResponse(JSONObject jObject, ContactsFeedResponse result) throws JSONException {
		// Reports the time elapsed since before, a start time inherited from the base task, once
		// the reply is in hand and before parsing starts.
		long now = new Date().getTime();
		Util.sendTiming(context, now - before, "contacts", "contacts", "list");

		// getJSONArray throws JSONException when "countries" or a country's "cities" is missing. A
		// reply without them fails the parse instead of giving an empty list.
		JSONArray jsCountries = jObject.getJSONArray("countries");
		Country[] countries = new Country[jsCountries.length()];
		for (int i = 0; i < jsCountries.length(); i++) {
			JSONArray jsCities = jsCountries.getJSONObject(i).getJSONArray("cities");
			City[] cities = new City[jsCities.length()];
			for (int j = 0; j < jsCities.length(); j++) {
				cities[j] = parseCity(jsCities.getJSONObject(j));
			}
			countries[i] = new Country();
			countries[i].setCities(cities);
		}
		result.setCountries(countries);
	}

	private City parseCity(JSONObject jsCity) throws JSONException {
		City city = new City();
		city.setDisplayName(getOptionalString(jsCity, "displayName"));
		city.setCityName(getOptionalString(jsCity, "cityName"));
		city.setAddress(getOptionalString(jsCity, "address"));
		city.setSchedule(getOptionalString(jsCity, "schedule"));
		city.setManager(getOptionalString(jsCity, "manager"));
		city.setLatitude(getOptionalDouble(jsCity, "latitude"));
		city.setLongitude(getOptionalDouble(jsCity, "longitude"));
		// Each list is set only when its key is present; otherwise the City keeps its empty array.
		if (jsCity.has("booking")) {
			city.setBooking(getStringArray(jsCity, "booking"));
		}
		if (jsCity.has("email")) {
			city.setEmail(getStringArray(jsCity, "email"));
		}
		if (jsCity.has("phone")) {
			city.setPhone(getStringArray(jsCity, "phone"));
		}
		if (jsCity.has("fax")) {
			city.setFax(getStringArray(jsCity, "fax"));
		}
		return city;
	}
}
