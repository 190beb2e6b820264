/*
 * Reuses the airport adapter's insert, delete and query methods on the defaultAirport table by
 * overriding the table name, the column list and the expiry hook. It adds an update of code and
 * description for one row, found by id.
 */
package com.zaldetia.cargo.db;

import android.content.ContentValues;
import android.content.Context;

public class DefaultAirportAdapter extends AirportsAdapter {
	
	private static final String DATABASE_TABLE = "defaultAirport";
	
	public DefaultAirportAdapter(Context context) {
		super(context);
	}
	
	/**
	 * True only when a row with this id existed and was changed; the description is stored as
	 * given, without the capitalising that createAirport applies.
	 */
	public boolean updateDefaultAirport(final long rowId, final String code, final String airport) {
		final ContentValues args = new ContentValues();
        args.put(KEY_CODE, code);
        args.put(KEY_DESCRIPTION, airport);
        
        final int result = database.update(getTableName(), args, KEY_ROWID + "=" + rowId, null);
        return result > 0;
	}

	@Override
	protected String[] getColumns() {
		return new String[] { KEY_ROWID, KEY_CODE, KEY_DESCRIPTION };
	}

	@Override
	protected String getTableName() {
		return DATABASE_TABLE;
	}

	@Override
	protected boolean hasExpirationDate() {
		return false;
	}

}
