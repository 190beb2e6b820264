/*
 * Serializable news-feed entry holding a title, link, description and raw publication date, plus
 * an expanded flag. Date formatting for display takes a tablet path or a smartphone path. Each
 * path tries a date-time pattern first, then a date-only pattern, and yields an empty string when
 * neither parses.
 */
package com.zaldetia.cargo.http.json.response;

import android.content.Context;

import com.zaldetia.cargo.util.Constants;
import com.zaldetia.cargo.util.Util;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 *  RSS News Feature Item
 */
public class Item implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private String link;
	private String description;
	private String pubDate;
	private boolean expanded;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPubDateForDisplay(Context context) {
		// A null or blank pubDate returns null, while an unparseable one returns an empty string.
		if (Util.isBlank(pubDate)) {
			return null;
		}

		return (Util.isTablet(context)) ? getPubDateForDisplayInTablets(context) : getSmartphonePubDate();
	}

	/*
	 * Formats the Pub Date String
	 */
	private String getSmartphonePubDate() {
		try {
			// The full date-time pattern is tried first; only a ParseException falls back to the
			// date-only pattern.
			Date date = Constants.PUB_DATE_TIME_FORMAT.parse(pubDate);
			return Constants.DATE_FORMAT.format(date);
		} catch (ParseException e1) {
			try {
				Date date = Constants.PUB_DATE_FORMAT.parse(pubDate);
				return Constants.DATE_FORMAT.format(date);
			} catch (ParseException e2) {
				// Both patterns failed, so the result is empty text rather than null or an
				// exception.
				return "";
			}
		}
	}

	/*
	 * Formats the Pub Date String
	 */
	private String getPubDateForDisplayInTablets(Context context) {
		try {
			Date date = Constants.PUB_DATE_TIME_FORMAT.parse(pubDate);

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);

			// Formatting is left to Util.getDate with the context, so tablet text can differ from
			// the smartphone DATE_FORMAT output.
			return Util.getDate(context, calendar);
		} catch (ParseException e1) {
			try {
				Date date = Constants.PUB_DATE_FORMAT.parse(pubDate);

				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);

				return Util.getDate(context, calendar);
			} catch (ParseException e2) {
				return "";
			}
		}
	}

	public String getPubDate() {
		return pubDate;
	}
	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}
	public boolean isExpanded() {
		return expanded;
	}
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

}
