/*
 * Wraps insert, bulk delete and query operations on the airport table of the shared SQLite
 * database. open must be called first, because it gets the singleton DatabaseHelper and stores the
 * writable database that every other method uses. Table name, column list and whether an expiry
 * date is written come from three protected hooks, so a subclass can aim the same operations at
 * another table.
 */
package com.zaldetia.cargo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zaldetia.cargo.util.Constants;

public class AirportsAdapter {
	protected DatabaseHelper dbHelper;
	protected SQLiteDatabase database;
	
	protected Context context;
	
	private static final String DATABASE_TABLE = "airport";
	
	public static final String KEY_ROWID = "_id";
	public static final String KEY_DESCRIPTION = "description";
	public static final String KEY_CODE = "code";
	public static final String KEY_EXPIRATION_DATE = "cacheexpiredate";
	
	public AirportsAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Returns this so creating and opening can be chained; SQLException is thrown if the database
	 * cannot be opened.
	 */
	public AirportsAdapter open() throws SQLException{
		dbHelper = DatabaseHelper.getInstance(context);
		database = dbHelper.getWritableDatabase();
		return this;
	}
	
	/**
	 * Lower-cases the name and capitalises only its first character, so "NEW YORK" is stored as
	 * "New york"; an empty name stays empty. Returns the new row id, or -1 if the insert fails.
	 */
	public long createAirport(final String code, final String name, final String expDate) {
		char[] initials = name.toLowerCase(Constants.DEFAULT_LOCALE).toCharArray();
		if(initials.length > 0) {
			initials[0] = Character.toUpperCase(initials[0]);
		}
		
		final ContentValues values = createContentValues(code, new String(initials), expDate);
		return database.insert(getTableName(), null, values);
	}
	
	/**
	 * True only if at least one row was removed, so clearing an empty table reports false.
	 */
	public boolean deleteAll() {
		final int result = database.delete(getTableName(), null, null);
		return result > 0;
	}
	
	public Cursor fetchAll() {
		return database.query(getTableName(), getColumns(), 
				null, 
				null, null, null, KEY_DESCRIPTION);
	}
	
	/**
	 * The cursor is moved to its first row; when no row has this id, moveToFirst returns false and
	 * the cursor is empty, so callers should check its count.
	 */
	public Cursor fetchAirport(final long rowId) throws SQLException {
		Cursor c = database.query(true, getTableName(), getColumns(), 
		                          KEY_ROWID + "=" + rowId, null,
		                          null, null, null, null);
		if(c != null) {
			c.moveToFirst();
		}
		
		return c;
	}
	
	private ContentValues createContentValues(final String code, final String name, final String expDate) {
		final ContentValues values = new ContentValues();
		values.put(KEY_CODE, code);
		values.put(KEY_DESCRIPTION, name);
		// Skipped for tables without the expiry column, where writing it would make the insert
		// fail.
		if(hasExpirationDate()) {
			values.put(KEY_EXPIRATION_DATE, expDate);
		}
		
		return values;
	}

	protected String[] getColumns() {
		return new String[] { KEY_ROWID, KEY_CODE, KEY_DESCRIPTION, KEY_EXPIRATION_DATE };
	}

	protected String getTableName() {
		return DATABASE_TABLE;
	}

	protected boolean hasExpirationDate() {
		return true;
	}

}
