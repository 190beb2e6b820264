/*
 * Reacts to DrawerLayout events: hides the host's action bar while the drawer is more than a tenth
 * open or fully open and shows it otherwise, and records the first opening in preferences. It also
 * holds one pending menu position from the drawer fragment and hands it to the callbacks only on a
 * close, so navigation waits for the drawer to finish closing.
 */
package com.zaldetia.cargo.fragments.navigation;

import android.preference.PreferenceManager;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.zaldetia.cargo.TapCargoActivity;
import com.zaldetia.cargo.fragments.base.NavigationDrawerCallbacks;

public class NavigationDrawerListener implements DrawerLayout.DrawerListener {

	private NavigationDrawerFragment fragment;
	private NavigationDrawerCallbacks mCallbacks;
	private DrawerLayout mDrawerLayout;
	/**
	 * -1 means no position is pending.
	 */
	private int selectedPosition = -1;
	private boolean opened = false;

	public NavigationDrawerListener(NavigationDrawerFragment fragment, NavigationDrawerCallbacks callbacks) {
		this.fragment = fragment;
		this.mCallbacks = callbacks;
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		// slideOffset runs from 0 closed to 1 open; past a tenth the bar is hidden, at or below it
		// shown.
		if (slideOffset > 0.1) {
			((TapCargoActivity) fragment.getActivity()).hideActionBar();
		} else {
			((TapCargoActivity) fragment.getActivity()).showActionBar();
		}
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		opened = false;
		// Once the fragment is detached, only the opened flag changes.
		if (!fragment.isAdded()) {
			return;
		}
		if (mCallbacks != null && selectedPosition > -1) {
			int position = selectedPosition;
			// Cleared before the callback, so one selection is delivered at most once.
			selectedPosition = -1;
			mCallbacks.onNavigationDrawerItemSelected(position);
		}
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		opened = true;
		if (!fragment.isAdded()) {
			return;
		}
		if (!fragment.userLearnedDrawer()) {
			fragment.setUserLearnedDrawer(true);
			// commit writes synchronously, so the flag is stored before the bar is hidden.
			PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().putBoolean(NavigationDrawerFragment.PREF_USER_LEARNED_DRAWER, true).commit();
		}
		((TapCargoActivity) fragment.getActivity()).hideActionBar();
	}

	@Override
	public void onDrawerStateChanged(int newState) {

	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * With closeDrawer true, the close path runs at once, delivering the position immediately and
	 * setting opened to false.
	 */
	public void setSelectedPosition(int selectedPosition, boolean closeDrawer) {
		this.selectedPosition = selectedPosition;
		if (closeDrawer) {
			onDrawerClosed(null);
		}
	}

	public DrawerLayout getDrawerLayout() {
		return mDrawerLayout;
	}

	public void setDrawerLayout(DrawerLayout mDrawerLayout) {
		this.mDrawerLayout = mDrawerLayout;
	}

	public boolean isOpened() {
		return opened;
	}

	public void setOpened(boolean opened) {
		this.opened = opened;
	}
}
