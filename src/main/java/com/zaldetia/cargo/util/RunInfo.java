package com.zaldetia.cargo.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.zaldetia.cargo.db.AirportsAdapter;
import com.zaldetia.cargo.db.DefaultAirportAdapter;
import com.zaldetia.cargo.http.json.response.Airport;

import java.util.ArrayList;
import java.util.List;

/**
 * Run-wide state: the activity on screen, and the airports list and default departure airport,
 * both kept in the database. The airports list expires a day after it was stored.
 */
public class RunInfo {

	public static Activity CURRENT_ACTIVITY;

	/** How long the stored airports list is used before it is fetched again. */
	static final long AIRPORTS_CACHE_DURATION = 24L * 60 * 60 * 1000;

	private static final RunInfo INSTANCE = new RunInfo();

	public static RunInfo instance() {
		return INSTANCE;
	}

	/**
	 * The stored airports in description order, or null when none are stored or they expired.
	 */
	public List<Airport> getAirports(Context context) {
		AirportsAdapter adapter = new AirportsAdapter(context).open();
		Cursor cursor = adapter.fetchAll();
		try {
			List<Airport> airports = readAirports(cursor);
			if (airports.isEmpty()) {
				return null;
			}
			cursor.moveToFirst();
			long expiration = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(AirportsAdapter.KEY_EXPIRATION_DATE)));
			return expiration < System.currentTimeMillis() ? null : airports;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Replaces the stored airports, to expire AIRPORTS_CACHE_DURATION from now.
	 */
	public void setAirports(Context context, List<Airport> airports) {
		AirportsAdapter adapter = new AirportsAdapter(context).open();
		adapter.deleteAll();
		String expiration = String.valueOf(System.currentTimeMillis() + AIRPORTS_CACHE_DURATION);
		for (Airport airport : airports) {
			adapter.createAirport(airport.getCode(), airport.getDescription(), expiration);
		}
	}

	/**
	 * The stored default departure airport, or null when none was ever saved.
	 */
	public Airport getPersistedDefaultAirport(Context context) {
		Cursor cursor = new DefaultAirportAdapter(context).open().fetchAll();
		try {
			List<Airport> airports = readAirports(cursor);
			return airports.isEmpty() ? null : airports.get(0);
		} finally {
			cursor.close();
		}
	}

	public void setPersistedDefaultAirport(Context context, Airport airport) {
		DefaultAirportAdapter adapter = new DefaultAirportAdapter(context);
		adapter.open();
		Cursor cursor = adapter.fetchAll();
		try {
			if (cursor.moveToFirst()) {
				adapter.updateDefaultAirport(cursor.getLong(cursor.getColumnIndexOrThrow(AirportsAdapter.KEY_ROWID)), airport.getCode(), airport.getDescription());
			} else {
				adapter.createAirport(airport.getCode(), airport.getDescription(), null);
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * Reads every row into an Airport.
	 */
	private List<Airport> readAirports(Cursor cursor) {
		List<Airport> airports = new ArrayList<Airport>();
		while (cursor.moveToNext()) {
			Airport airport = new Airport();
			airport.setCode(cursor.getString(cursor.getColumnIndexOrThrow(AirportsAdapter.KEY_CODE)));
			airport.setDescription(cursor.getString(cursor.getColumnIndexOrThrow(AirportsAdapter.KEY_DESCRIPTION)));
			airports.add(airport);
		}
		return airports;
	}
}
