/*
 * Holds one chosen day as year, zero-based month and day of month, starting at today, builds a
 * DatePickerDialog from it and passes each pick into its own fields and then on to a
 * caller-supplied OnDateSetListener. Optional minimum and maximum bounds in epoch milliseconds,
 * plus show and cancel listeners, are read when the dialog is built, so they must be set before
 * that. The held day can be read back as a Calendar or as a day/month/year string.
 */
package com.zaldetia.cargo.fragments.base;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.widget.DatePicker;

import com.zaldetia.cargo.util.Util;

import java.util.Calendar;

public class DatePickerFragment extends SafeDialogFragment implements DatePickerDialog.OnDateSetListener {
	/**
	 * month follows Calendar.MONTH numbering, so January is 0.
	 */
	private int year, month, day;
	/**
	 * Epoch milliseconds; 0 means no bound, so a bound of exactly zero cannot be set.
	 */
	private long minDate, maxDate;
	private OnDateSetListener onDateSetListener;
	private DatePickerDialog dialog;
	private DialogInterface.OnShowListener onShowListener;
	private DialogInterface.OnCancelListener onCancelListener;
	/**
	 * Chooses which of the two string forms getDate returns.
	 */
	private boolean formatDate;

	public DatePickerFragment() {
		super();
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// Retained across activity recreation, so the held date, bounds and listeners stay set.
		setRetainInstance(true);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Activity activity = getActivity();
		if (activity == null) {
			return null;
		}
		dialog = new DatePickerDialog(activity, this, year, month, day);
		// Runs after the field is assigned, since setDateRange works on dialog.
		setDateRange();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			dialog.setOnShowListener(getOnShowListener());
			dialog.setOnCancelListener(getOnCancelListener());
		}
		return dialog;
	}

	private void setDateRange() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Stops the picker's child views from taking focus.
			dialog.getDatePicker().setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
			// A zero bound is skipped, leaving that side of the range open.
			if (minDate != 0 && isDatePickerAvailable()) {
				dialog.getDatePicker().setMinDate(minDate);
			}
			if (maxDate != 0 && isDatePickerAvailable()) {
				dialog.getDatePicker().setMaxDate(maxDate);
			}
		}
	}

	private boolean isDatePickerAvailable() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Stored first, so a listener that calls getDate or getDateAsCalendar sees the new pick.
		setDate(year, monthOfYear, dayOfMonth);
		getOnDateSetListener().onDateSet(view, year, monthOfYear, dayOfMonth);
	}

	public void setDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public void setDate(Calendar calendar) {
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Builds the dialog through onCreateDialog and shows it without a fragment transaction, so an
	 * activity must be attached.
	 */
	public void show() {
		Dialog dialog = onCreateDialog(null);
		dialog.show();
	}

	public OnDateSetListener getOnDateSetListener() {
		return onDateSetListener;
	}

	public void setOnDateSetListener(OnDateSetListener onDateSetListener) {
		this.onDateSetListener = onDateSetListener;
	}

	/**
	 * With formatDate the text goes through Util.getDate with a one-based month, e.g. day 5 and
	 * month 2 give "5/3/" then the year; otherwise each part is passed through Util.padMinutes and
	 * joined with slashes.
	 */
	public String getDate(Context context) {

		if (isFormatDate()) {
			return Util.getDate(context, day + "/" + (month + 1) + "/" + year);
		} else {
			return Util.padMinutes(day) + "/" + Util.padMinutes(month + 1) + "/" + Util.padMinutes(year);
		}
	}

	public Calendar getDateAsCalendar() {
		// Starts from the current instant, so the time-of-day fields keep the time of the call.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		return calendar;
	}

	public DialogInterface.OnShowListener getOnShowListener() {
		return onShowListener;
	}

	public void setOnShowListener(DialogInterface.OnShowListener onShowListener) {
		this.onShowListener = onShowListener;
	}

	public DialogInterface.OnCancelListener getOnCancelListener() {
		return onCancelListener;
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
		this.onCancelListener = onCancelListener;
	}

	public long getMinDate() {
		return minDate;
	}

	public void setMinDate(long minDate) {
		this.minDate = minDate;
	}

	public long getMaxDate() {
		return maxDate;
	}

	public void setMaxDate(long maxDate) {
		this.maxDate = maxDate;
	}

	public boolean isFormatDate() {
		return formatDate;
	}

	public void setFormatDate(boolean formatDate) {
		this.formatDate = formatDate;
	}

	public interface OnDateSetListener {
		void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth);
	}
}
