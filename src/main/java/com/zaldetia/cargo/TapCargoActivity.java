/*
 * Finds the action bar's container, up icon, home icon and title view by walking the window's view
 * tree, then uses those views to show or hide the bar, change the up icon and set the title.
 * loadActionbarContainer must run after the content view is set; until it succeeds the view fields
 * stay null, and showActionBar, setHomeIconUp and the title setters fall back or do nothing in
 * that case. dumpHierarchy logs the trees it walks.
 */
package com.zaldetia.cargo;

import android.app.ActionBar;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zaldetia.cargo.fragments.base.NavigationDrawerCallbacks;
import com.zaldetia.cargo.util.Util;

public abstract class TapCargoActivity extends AppCompatActivity implements
		NavigationDrawerCallbacks {

    ImageView up;
    ImageView home;
    TextView title;

    View actionbarContainer;

    protected void loadActionbarContainer(){
        try{

        // When the platform home view exists, the container is its grandparent and the up icon is
        // the first child of its parent.
        home = (ImageView) findViewById(android.R.id.home);

        if(home != null) {
            actionbarContainer = (View) ((ViewGroup)home.getParent()).getParent();

            up = (ImageView) ((ViewGroup)home.getParent()).getChildAt(0);
            title = (TextView) findViewById(R.id.action_bar_title);
        }else{
            // Without a home view, the bar is reached by fixed child indexes from the content
            // view's parent: child 1, then child 0 as the container, then child 0 and child 1,
            // whose children 0 and 1 are the up and home icons. A different tree throws and lands
            // in the catch below, keeping any fields assigned before the failure.
            View content = findViewById(android.R.id.content);
            dumpHierarchy(0, content);
            ViewGroup p = (ViewGroup) content.getParent();
            p = (ViewGroup) p.getChildAt(1);
            p = (ViewGroup) p.getChildAt(0);
            actionbarContainer = p;
            p = (ViewGroup) p.getChildAt(0);
            p = (ViewGroup) p.getChildAt(1);
            up = (ImageView) p.getChildAt(0);
            home = (ImageView) p.getChildAt(1);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
                // On these API levels the title field stays null for one second, until the delayed
                // lookup runs.
                findViewById(R.id.action_bar_title).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        title = (TextView) findViewById(R.id.action_bar_title);
                    }
                }, 1000);
            }
        }

        // With the home button disabled, the bar's first child is moved right by the drawer width:
        // via its left margin for linear layout params, via container padding for action bar
        // params, and otherwise the whole container is hidden.
        if(!getResources().getBoolean(R.bool.home_button_enbled)){
            ViewGroup buttonsContainer = (ViewGroup) actionbarContainer;
            View buttonsLayout = buttonsContainer.getChildAt(0);
            if(buttonsLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) buttonsLayout.getLayoutParams();
                lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.navigation_drawer_width);
            }else if(buttonsLayout.getLayoutParams() instanceof ActionBar.LayoutParams){
                int left = getResources().getDimensionPixelSize(R.dimen.navigation_drawer_width);
                actionbarContainer.setPadding(left, buttonsLayout.getPaddingTop(), buttonsLayout.getPaddingRight(), buttonsLayout.getPaddingBottom());
            }else{
                // if you need to hide the ActionBar, implement different type of layoutParam close to your actionbar
                actionbarContainer.setVisibility(View.INVISIBLE);
            }
        }
        dumpHierarchy(0, actionbarContainer);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Logs the view tree below child at debug level, one view a line, indented by depth.
     */
    private void dumpHierarchy(int level, View child) {
        if (child == null) {
            return;
        }
        Log.d("TapCargoActivity", spaces(level) + child.getClass().getSimpleName() + " id=" + child.getId());
        if (child instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) child;
            for (int i = 0; i < group.getChildCount(); i++) {
                dumpHierarchy(level + 1, group.getChildAt(i));
            }
        }
    }

    private String spaces(int level) {
        // Builds one space per level, so a depth of 3 gives three spaces of indent.
        String res = "";
        for(int i = 0; i < level; i++){
            res += " ";
        }
        return res;
    }

    public void showActionBar(){
		// The container found by the tree walk takes priority; the support action bar is used only
		// when the walk found nothing.
		if(actionbarContainer != null){
			actionbarContainer.setVisibility(View.VISIBLE);
		}else{
			if(getSupportActionBar() != null){
				getSupportActionBar().show();
			}
		}
	}
	
	@Override
	public void setHomeIconUp(int res){
		if(up != null)
			up.setImageResource(res);
	}

	public void hideActionBar(){
		if(actionbarContainer != null){
			actionbarContainer.setVisibility(View.INVISIBLE);
			// Hiding the bar also closes the soft keyboard, using the container's window token.
			Util.hideKeyboard(this, actionbarContainer.getWindowToken());
		}else{
			getSupportActionBar().hide();
		}
	}
	
	@Override
	public void setTitle(int title){
		super.setTitle(title);
		// The found title view is written only below Honeycomb; on later versions the superclass
		// call alone sets the title.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && this.title != null){
			this.title.setText(title);
		}
	}

	@Override
	public void setTitle(CharSequence title){
		super.setTitle(title);
		// Unlike the resource-id overload, every case other than a found pre-Honeycomb title view
		// also sets the support action bar title directly.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && this.title != null){
			this.title.setText(title);
		}else{
            getSupportActionBar().setTitle(title);
        }
	}
	

}
