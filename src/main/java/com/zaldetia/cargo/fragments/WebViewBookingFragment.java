/*
 * A full-screen web view reported under the view name E-Booking; it overrides only its position
 * and name, and gets an empty argument bundle.
 */
package com.zaldetia.cargo.fragments;

import android.os.Bundle;

public class WebViewBookingFragment extends FullScreenWebViewFragment {
	public static WebViewBookingFragment newInstance() {
		WebViewBookingFragment fragment = new WebViewBookingFragment();
		fragment.setArguments(new Bundle());

		return fragment;
	}

	@Override
	public int getPosition() {
		return 9;
	}

	@Override
	protected String getViewName() {
		return "E-Booking";
	}
}
