/*
 * Creates and opens the single local SQLite database, at version 1, that holds the airport and
 * defaultAirport tables. Both tables are created together the first time the database is opened,
 * and only airport has the cache expiry column. One helper instance is shared through getInstance.
 */
package com.zaldetia.cargo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String TAP_DATABASE_NAME = "tapcargo";
	private static final int TAP_DATABASE_VERSION = 1;

	private Context context;

	private static final String AIRPORT_TABLE_CREATE = "create table airport (_id integer primary key autoincrement, "
			+ "code String, description String, cacheexpiredate String);";

	private static final String DEFAULT_AIRPORT_TABLE_CREATE = "create table defaultAirport (_id integer primary key autoincrement, "
			+ "code String, description String);";

	private static DatabaseHelper mInstance = null;

	/**
	 * Stores the application context rather than the caller's, so the cached instance does not
	 * hold on to an Activity; the first call sets the context for all later calls.
	 */
	public static DatabaseHelper getInstance(final Context ctx) {
		if (mInstance == null) {
			mInstance = new DatabaseHelper(ctx.getApplicationContext());
		}

		return mInstance;
	}

	private DatabaseHelper(final Context ctx) {
		super(ctx, TAP_DATABASE_NAME, null, TAP_DATABASE_VERSION);
		this.context = ctx;
	}

	@Override
	public void onCreate(final SQLiteDatabase theDb) {
		theDb.execSQL(AIRPORT_TABLE_CREATE);
		theDb.execSQL(DEFAULT_AIRPORT_TABLE_CREATE);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// Not needed for database version 1
	}
	
	@Override
	public void onDowngrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
		// Not needed for database version 1
	}
}
