package com.zaldetia.cargo.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shared locale and date formats. DATE_FORMAT is the dd/MM/yyyy text the screens, the date picker
 * and the services exchange; the PUB_ formats read the feeds' publication dates.
 */
public class Constants {

	public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;

	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy", DEFAULT_LOCALE);

	public static final SimpleDateFormat DATETIME_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm", DEFAULT_LOCALE);

	public static final SimpleDateFormat PUB_DATE_TIME_FORMAT = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", DEFAULT_LOCALE);

	public static final SimpleDateFormat PUB_DATE_FORMAT = new SimpleDateFormat("EEE, dd MMM yyyy", DEFAULT_LOCALE);
}
