/*
 * A full-screen web view whose address is the tap_cargo_website string resource; it is created
 * with an empty argument bundle.
 */
package com.zaldetia.cargo.fragments;

import android.os.Bundle;

import com.zaldetia.cargo.R;

public class WebSiteFragment extends FullScreenWebViewFragment {
	public static WebSiteFragment newInstance() {
		WebSiteFragment fragment = new WebSiteFragment();
		fragment.setArguments(new Bundle());

		return fragment;
	}

	@Override
	protected String getWebViewUrl() {
		return getString(R.string.tap_cargo_website);
	}

	@Override
	public int getPosition() {
		return 8;
	}

	@Override
	protected String getViewName() {
		return "WebSite";
	}
}
