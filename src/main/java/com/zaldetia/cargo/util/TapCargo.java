package com.zaldetia.cargo.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zaldetia.cargo.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The application: it remembers the language the device had at start, applies the language option
 * the user chose, and keeps the downloaded feeds in memory, one copy per language, for the rest of the run.
 */
public class TapCargo extends Application {

	private String systemLanguage;

	private final Map<String, Object> cache = new HashMap<String, Object>();

	@Override
	public void onCreate() {
		super.onCreate();
		systemLanguage = Locale.getDefault().getLanguage();
	}

	/**
	 * Applies the stored language option; "at" stands for the language the device had at start.
	 */
	@SuppressWarnings("deprecation")
	public void updateUILanguage() {
		String option = Util.getLocaleOption(this);
		Locale locale = new Locale("at".equals(option) ? systemLanguage : option);
		Locale.setDefault(locale);
		Configuration config = new Configuration(getResources().getConfiguration());
		config.locale = locale;
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
	}

	public String getSystemLanguage() {
		return systemLanguage;
	}

	/**
	 * Entries are kept per language, under the caller's language code.
	 */
	public Object getFromCache(Context context, String key) {
		return cache.get(context.getString(R.string.language_code) + key);
	}

	public void putInCache(Context context, String key, Object value) {
		cache.put(context.getString(R.string.language_code) + key, value);
	}
}
