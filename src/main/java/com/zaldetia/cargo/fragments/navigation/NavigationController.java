/*
 * Maps a drawer position to a new screen fragment, with positions 0 to 9 each giving one fragment
 * type. Position 8 depends on the device: tablets get an in-app WebSiteFragment, while other
 * devices open the site string resource in a browser and get null. Positions outside 0 to 9 also
 * return null, so callers must treat null as no screen to show.
 */
package com.zaldetia.cargo.fragments.navigation;

import android.content.Context;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.fragments.AboutFragment;
import com.zaldetia.cargo.fragments.ContactsFragment;
import com.zaldetia.cargo.fragments.FaqsFragment;
import com.zaldetia.cargo.fragments.HomeFragment;
import com.zaldetia.cargo.fragments.NewsFragment;
import com.zaldetia.cargo.fragments.SchedulesFragment;
import com.zaldetia.cargo.fragments.SettingsFragment;
import com.zaldetia.cargo.fragments.TrackTraceFragment;
import com.zaldetia.cargo.fragments.WebSiteFragment;
import com.zaldetia.cargo.fragments.WebViewBookingFragment;
import com.zaldetia.cargo.fragments.base.TapCargoFragment;
import com.zaldetia.cargo.util.Util;

public class NavigationController {

	public static TapCargoFragment<?, ?, ?> getFragment(Context context, int position) {
		switch (position) {
			case 0:
				return HomeFragment.newInstance();
			case 1:
				return TrackTraceFragment.newInstance();
			case 2:
				return SchedulesFragment.newInstance();
			case 3:
				return NewsFragment.newInstance();
			case 4:
				return FaqsFragment.newInstance();
			case 5:
				return ContactsFragment.newInstance();
			case 6:
				return SettingsFragment.newInstance();
			case 7:
				return AboutFragment.newInstance();
			case 8:
				if (Util.isTablet(context)) {
					return WebSiteFragment.newInstance();
				} else {
					// The browser opens as a side effect of this lookup; the break then reaches
					// return null.
					Util.openInBrowser(context, R.string.tap_cargo_website);
				}
				break;
			case 9:
				return WebViewBookingFragment.newInstance();
		}
		return null;
	}
}
