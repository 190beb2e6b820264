/*
 * Hosts the side menu list and ties it to a DrawerLayout through a NavigationDrawerListener. A tap
 * calls selectItem, which records the position, checks the row, closes the drawer and hands the
 * position to the listener, which forwards it to the activity callbacks once the drawer reports
 * closed. onAttach builds the listener, and setUp, called by the host with the drawer layout,
 * needs it, since it installs that listener on the layout. Until the user has opened the drawer
 * once, a flag kept in default SharedPreferences makes setUp open it on a fresh start.
 */
package com.zaldetia.cargo.fragments.navigation;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.zaldetia.cargo.MainActivity;
import com.zaldetia.cargo.R;
import com.zaldetia.cargo.TapCargoActivity;
import com.zaldetia.cargo.adapter.MenuAdapter;
import com.zaldetia.cargo.fragments.base.NavigationDrawerCallbacks;
import com.zaldetia.cargo.util.Util;

public class NavigationDrawerFragment extends Fragment {

	/**
	 * Preference key; the listener sets it true the first time the drawer opens.
	 */
	public static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
	private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
	/**
	 * Last chosen row; restored from saved state in onCreate and checked in the list in
	 * onCreateView.
	 */
	private int mCurrentSelectedPosition = 0;
	/**
	 * Set when restoring from a bundle, so setUp does not reopen the drawer after recreation.
	 */
	private boolean mFromSavedInstanceState;
	private boolean mUserLearnedDrawer;
	/**
	 * Drawer content view found by id in setUp; opening and closing target it.
	 */
	private View mFragmentContainerView;
	private ListView mDrawerListView;
	private DrawerLayout mDrawerLayout;
	private TapCargoActionBarDrawerToggle mDrawerToggle;
	private NavigationDrawerCallbacks mCallbacks;
	private NavigationDrawerListener drawerListener;
	private MenuAdapter adapter;

	public NavigationDrawerFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		mUserLearnedDrawer = sp.getBoolean(PREF_USER_LEARNED_DRAWER, false);
		if (savedInstanceState != null) {
			mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
			mFromSavedInstanceState = true;
		}
		int resource = R.array.menu_options;
		if (Util.isTablet(getActivity())) {
			// Tablets build the menu from a different string array.
			resource = R.array.menu_options_tablet;
		}
		adapter = new MenuAdapter(getActivity(), R.layout.partial_menu_item, android.R.id.text1, getResources().getStringArray(resource));
		// The adapter highlight is changed only for positions that Util.isFragmentPosition accepts,
		// so entries that open no screen leave the current highlight in place.
		if (Util.isFragmentPosition(getActivity(), mCurrentSelectedPosition)) {
			adapter.setSelectedPosition(mCurrentSelectedPosition);
			// If no drawer layout is bound yet, isDrawerOpen is false and the listener is asked to
			// handle the position at once.
			selectItem(mCurrentSelectedPosition);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Turns on options menu callbacks, through which the drawer toggle receives menu items.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		mDrawerListView = (ListView) view.findViewById(android.R.id.list);
		mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});
		mDrawerListView.setAdapter(adapter);
		mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
		if (Util.hasHardwareButtons(getActivity())) {
			// The bottom spacer is collapsed to zero height when Util.hasHardwareButtons is true.
			view.findViewById(R.id.bottomPadding).getLayoutParams().height = 0;
		}
		return view;
	}

	public boolean isDrawerOpen() {
		// False until setUp has bound a layout.
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	/**
	 * Reads the listener's opened flag, which changes only in its opened and closed callbacks,
	 * instead of asking the layout.
	 */
	public boolean isDrawerReallyOpen() {
		return drawerListener != null && drawerListener.isOpened();
	}

	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		// A null layout leaves the fragment without drawer behavior; openDrawer and closeDrawer
		// then must not be called.
		if (drawerLayout == null) {
			return;
		}
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
		mDrawerLayout.setDrawerShadow(R.color.transparent, Gravity.START);
		mDrawerToggle = new TapCargoActionBarDrawerToggle(getActivity(), mDrawerLayout, R.drawable.ic_drawer,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawerListener.setDrawerLayout(mDrawerLayout);
		mDrawerLayout.setDrawerListener(drawerListener);
		// Only on a fresh start before the user has ever opened the drawer: show it and hide the
		// action bar.
		if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
			openDrawer();
			((MainActivity) getActivity()).hideActionBar();
		}
		if (mDrawerToggle != null) {
			// Posted, so syncUpAffordance runs on a later pass of the main thread's queue, after
			// setUp returns.
			mDrawerLayout.post(new Runnable() {
				@Override
				public void run() {
					syncUpAffordance(mCurrentSelectedPosition, false);
				}
			});
		}
	}

	/**
	 * The adapter highlight moves only for positions Util.isFragmentPosition accepts, while the
	 * list check mark always moves.
	 */
	public void selectItem(int position) {
		mCurrentSelectedPosition = position;
		if (mDrawerListView != null) {
			mDrawerListView.setItemChecked(position, true);
		}
		if (mDrawerLayout != null) {
			closeDrawer();
		}
		if (Util.isFragmentPosition(getActivity(), mCurrentSelectedPosition)) {
			adapter.setSelectedPosition(position);
		}
		// If isDrawerOpen still reports open after closeDrawer, the position waits for
		// onDrawerClosed; otherwise setSelectedPosition delivers it now.
		drawerListener.setSelectedPosition(position, !isDrawerOpen());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		setRetainInstance(true);
		try {
			// A host of another type is reported with a message; a new listener is made for each
			// attach, bound to that host.
			mCallbacks = (TapCargoActivity) activity;
			drawerListener = new NavigationDrawerListener(this, mCallbacks);
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
		mCurrentSelectedPosition = adapter.getSelectedPosition();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mDrawerToggle != null) {
			mDrawerToggle.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (mDrawerLayout != null && isDrawerOpen()) {
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle gets the first chance at each menu item and consumes the ones it handles.
		if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void openDrawer() {
		// openDrawer and closeDrawer both use the layout and container view, so setUp must have
		// bound them.
		if (!isDrawerOpen()) {
			mDrawerLayout.openDrawer(mFragmentContainerView);
		}
	}

	public void closeDrawer() {
		mDrawerLayout.closeDrawer(mFragmentContainerView);
	}

	public boolean userLearnedDrawer() {
		return mUserLearnedDrawer;
	}

	public void setUserLearnedDrawer(boolean userLearnedDrawer) {
		mUserLearnedDrawer = userLearnedDrawer;
	}

	/**
	 * Highlights the position when it is a fragment position, then, with a drawer bound, reapplies
	 * the open-state handling if open and passes activateDrawerIndicator to setChildFragment
	 * before syncState.
	 */
	public void syncUpAffordance(int position, boolean activateDrawerIndicator) {
		if (Util.isFragmentPosition(getActivity(), position)) {
			adapter.setSelectedPosition(position);
		}
		if (mDrawerLayout == null) {
			return;
		}
		if (isDrawerOpen()) {
			drawerListener.onDrawerOpened(mDrawerListView);
		}
		mDrawerToggle.setChildFragment(activateDrawerIndicator);
		mDrawerToggle.syncState();
	}

	public void reloadMenu() {
		// Redraws the menu rows from the current adapter data.
		adapter.notifyDataSetChanged();
	}
}
