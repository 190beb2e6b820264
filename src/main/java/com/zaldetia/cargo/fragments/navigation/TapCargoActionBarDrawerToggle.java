/*
 * Makes the action-bar home button do back navigation when a child screen is showing. While the
 * child-fragment flag is set, a selected item closes all drawers and calls the activity's back
 * handling instead of toggling the drawer. Otherwise the stock toggle behaviour applies.
 */
package com.zaldetia.cargo.fragments.navigation;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zaldetia.cargo.TapCargoActivity;

public class TapCargoActionBarDrawerToggle extends ActionBarDrawerToggle {

	TapCargoActivity activity;
	DrawerLayout drawerLayout;
	
	/**
	 * Starts false, so the toggle behaves like the stock one until setChildFragment(true) is
	 * called.
	 */
	private boolean childFragment;
	
	
	/**
	 * The activity must be a TapCargoActivity because it is cast below; any other Activity throws
	 * ClassCastException.
	 */
	public TapCargoActionBarDrawerToggle(Activity activity,
			DrawerLayout drawerLayout, int drawerImageRes,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		
		super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes); 
		
		this.activity = (TapCargoActivity) activity;
		this.drawerLayout = drawerLayout;
	}

	@Override
	public boolean isDrawerIndicatorEnabled() {
		return super.isDrawerIndicatorEnabled();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		super.onDrawerSlide(drawerView, slideOffset);
	}

	@Override
	public void onDrawerStateChanged(int newState) {
		super.onDrawerStateChanged(newState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if (childFragment){
			// Drawers are closed first so none stays open over the screen that back navigation
			// returns to.
			drawerLayout.closeDrawers();

			activity.onBackPressed();
			
			// Returning true marks the item as consumed, so super never toggles the drawer in this
			// mode.
			return true;			
		}
		
		return super.onOptionsItemSelected(item);
	}

	public boolean isChildFragment() {
		return childFragment;
	}


	public void setChildFragment(boolean childFragment) {
		this.childFragment = childFragment;
	}
}
