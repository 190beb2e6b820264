/*
 * Hosts the app's screens as fragments in a single container, chosen from a navigation drawer, and
 * routes menu, back and options events between the drawer and the fragment on screen. Drawer
 * selections go through NavigationController to get a fragment, then setContent and replaceContent
 * swap it into the container and push a back-stack entry. getContent reads the fragment on screen
 * from the container each time, so the drawer, key handling and action bar checks all act on
 * whatever is displayed now.
 */
package com.zaldetia.cargo;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zaldetia.cargo.fragments.base.TapCargoFragment;
import com.zaldetia.cargo.fragments.navigation.NavigationController;
import com.zaldetia.cargo.fragments.navigation.NavigationDrawerFragment;
import com.zaldetia.cargo.util.TapCargo;
import com.zaldetia.cargo.util.Util;

public class MainActivity extends TapCargoActivity {

    private NavigationDrawerFragment mNavigationDrawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Phones are locked to portrait; tablets keep free rotation.
        if (!Util.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ((TapCargo)getApplication()).updateUILanguage();
        super.onCreate(savedInstanceState);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        getSupportActionBar().setHomeButtonEnabled(getResources().getBoolean(R.bool.home_button_enbled));
        getSupportActionBar().setDisplayHomeAsUpEnabled(getResources().getBoolean(R.bool.home_button_enbled));
    	setContentView(R.layout.activity_main);
    	loadActionbarContainer();
        // Looked up only after setContentView, because the drawer fragment is declared in the
        // inflated activity_main layout.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
    	TapCargoFragment<?,?,?> fragment = NavigationController.getFragment(getBaseContext(), position);
    	setContent(fragment);
    }
    
    public void setContent(TapCargoFragment<?,?,?> fragment){
    	if(fragment == null) return;
    	// Skips the swap when a fragment of the same class is already shown, so picking the same
    	// drawer item twice pushes no duplicate back-stack entry.
    	if(getContent() == null || !(getContent().getClass().equals(fragment.getClass()))){
    		replaceContent(fragment, true);
		}
    }

    private void replaceContent(TapCargoFragment<?,?,?> fragment, boolean retainStack){
        FragmentManager fragmentManager = getSupportFragmentManager();
        int c = fragmentManager.getBackStackEntryCount();
        FragmentTransaction trans = fragmentManager.beginTransaction();
        if(retainStack){
            trans.addToBackStack(fragment.getClass().getName());
        }
        // differentBackground returns true, so slide animations are set whenever the back stack
        // already has an entry; the first fragment, with a count of 0, gets no animation and is
        // marked finished at once.
        if(c > 0 && differentBackground(fragment)){
            trans.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        }else{
            fragment.setAnimationFinished(true);
        }
        trans.replace(R.id.container, fragment).commit();
    }

    private boolean differentBackground(TapCargoFragment<?, ?, ?> fragment) {
        return true;
    }

    public void reloadMenu(){
        getNavigationDrawer().reloadMenu();
        TapCargoFragment<?, ?, ?> fragment = getContent();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Detaching and reattaching the current fragment in one transaction makes it rebuild its
        // view after the menu has been reloaded.
        ft.detach(fragment);
        ft.attach(fragment);
        ft.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean handeled = false;
    	// The fragment on screen handles the item first; the activity's default handling runs only
    	// if the fragment returns false.
    	if(getContent() != null && getContent().onOptionsItemSelected(item)) handeled = true;
        return handeled || super.onOptionsItemSelected(item);
    }

    @Override
    public NavigationDrawerFragment getNavigationDrawer() {
        return mNavigationDrawerFragment;
    }

    public void restoreActionBar() {
    }
    
    public TapCargoFragment<?,?,?> getContent(){
		return (TapCargoFragment<?, ?, ?>) getSupportFragmentManager().findFragmentById(R.id.container);
    }

	@Override
    public void onFragmentAttached(int position, boolean draweopened) {
		getNavigationDrawer().syncUpAffordance(position, draweopened);
    }

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_MENU){
			// The menu key only opens the drawer and never closes it, but the key is consumed
			// either way.
			if(!getNavigationDrawer().isDrawerOpen()){
				getNavigationDrawer().openDrawer();
			}
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_BACK){
			if(getNavigationDrawer().isDrawerOpen()){
				getNavigationDrawer().closeDrawer();
				return true;
			}else{
				// With one entry left, popping would undo the first replace and leave the
				// container empty, so the activity finishes instead.
				if(getSupportFragmentManager().getBackStackEntryCount() > 1){
					goBack();
					return true;
				}else{
					finish();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
    }
	
	public boolean goBack(){
        return getSupportFragmentManager().popBackStackImmediate();
	}
	
	@Override
	public void showActionBar(){
		// Shows the bar when nothing is displayed yet, otherwise only if the current fragment asks
		// for a visible bar.
		if(getContent() == null || getContent().isActionBarVisible())
			super.showActionBar();
	}
}
