/*
 * Draws the navigation menu. Each row's label comes from a string array resource chosen by tablet
 * or phone, and its icon is picked by position. The row at selectedPosition gets a full-opacity
 * icon and the selected background, and setSelectedPosition redraws the list. setEnabled switches
 * the clickability of every row at once.
 */
package com.zaldetia.cargo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.util.Util;

public class MenuAdapter extends ArrayAdapter<String> {

    /**
     * Defaults to 0, so the first row is selected until this is set.
     */
    private int selectedPosition;

    private boolean enabled = true;

    /**
     * Field initializers run after the ArrayAdapter constructor returns, so getContext() already
     * has the context here. Each icon is loaded once and shared by every bind of its row.
     */
    private Drawable homeIcon = getContext().getResources().getDrawable(R.drawable.nav_ico_home);
    private Drawable trackIcon = getContext().getResources().getDrawable(R.drawable.nav_ico_track);
    private Drawable schedulesIcon = getContext().getResources().getDrawable(R.drawable.nav_ico_schedule);
    private Drawable newsIcon = getContext().getResources().getDrawable(R.drawable.nav_ico_news);
    private Drawable faqsIcon = getContext().getResources().getDrawable(R.drawable.nav_ico_faq);
    private Drawable contactsIcon = getContext().getResources().getDrawable(R.drawable.nav_ico_contacts);
    private Drawable settingaIcon = getContext().getResources().getDrawable(R.drawable.nav_ico_settings);
    private Drawable aboutIcon = getContext().getResources().getDrawable(R.drawable.nav_ico_about);
    private Drawable webIcon = getContext().getResources().getDrawable(R.drawable.nav_ico_web);
    private Drawable ebookingIcon = getContext().getResources().getDrawable(R.drawable.nav_ico_ebooking_tablet);

    public MenuAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        TextView view = (TextView) super.getView(position, convertView, parent);

        // The label is read from the resource by position, not from the items given to the
        // constructor, so that array must have at least as many entries as the adapter has rows.
        int optionsArrayId = Util.isTablet(getContext()) ? R.array.menu_options_tablet : R.array.menu_options;
        String[] menuOptions = getContext().getResources().getStringArray(optionsArrayId);
        String currentOption = menuOptions[position];

        view.setText(currentOption);

        Drawable icon;

        if (position == 0) {
            icon = homeIcon;
        } else if (position == 1) {
            icon = trackIcon;
        } else if (position == 2) {
            icon = schedulesIcon;
        } else if (position == 3) {
            icon = newsIcon;
        } else if (position == 4) {
            icon = faqsIcon;
        } else if (position == 5) {
            icon = contactsIcon;
        } else if (position == 6) {
            icon = settingaIcon;
        } else if (position == 7) {
            icon = aboutIcon;
        } else if (position == 8) {
            icon = webIcon;
        } else {
            // Every position from 9 up shares the ebooking icon.
            icon = ebookingIcon;
        }

        // Alpha is set on every bind because the drawable is shared between binds. A value of 190
        // out of 255 dims unselected icons to about three quarters.
        if (position != selectedPosition) {
            icon.setAlpha(190);
        } else {
            icon.setAlpha(255);
        }

        view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

        // A view with a tag keeps its font; an untagged view gets the default one.
        if (view.getTag() == null) {
            // apply default font
            view.setTypeface(Util.DEFAULT_FONT);
        }

        // selection
        if (position == selectedPosition) {
            view.setBackgroundResource(R.color.menu_selected);
        } else {
            view.setBackgroundResource(R.drawable.menu_selector);
        }

        return view;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
