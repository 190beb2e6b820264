/*
 * Calls the drawer and screens make on the host activity: selection, attachment, home icon, drawer
 * lookup.
 */
package com.zaldetia.cargo.fragments.base;

import com.zaldetia.cargo.fragments.navigation.NavigationDrawerFragment;

public interface NavigationDrawerCallbacks {

	void onNavigationDrawerItemSelected(int position);

	void onFragmentAttached(int position, boolean childFragment);

	void setHomeIconUp(int resId);

	NavigationDrawerFragment getNavigationDrawer();
}
