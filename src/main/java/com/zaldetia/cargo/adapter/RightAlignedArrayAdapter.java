/*
 * Wraps a second adapter for a spinner. Rows are built by that inner adapter, then given this
 * adapter's text, a pixel text size, the app font, and an optional gravity, padding and click
 * listener. setAdapter must be called before the spinner asks for any view. With the placeholder
 * flag on, position 0 shows nothing in the dropdown, so the first entry can act as a prompt seen
 * only in the closed spinner.
 */
package com.zaldetia.cargo.adapter;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.util.Util;

public class RightAlignedArrayAdapter extends ArrayAdapter<CharSequence> {

    /**
     * Text is taken from this array by position, whatever the inner adapter holds.
     */
    private CharSequence[] objects;

    private ArrayAdapter<CharSequence> adapter;
    /**
     * -1 means unset for both gravities and for rightPadding; a setter's value is applied only
     * when it is not -1.
     */
    private int viewGravity = -1;
    private int dropdownViewGravity = -1;

    private View.OnClickListener onClickListener;
    /**
     * This is a dimension resource id, not pixels; it is resolved and used as padding on both the
     * left and the right.
     */
    private int rightPadding = -1;
    private Context context;

    private boolean firstElementIsPlaceHolder;
    private boolean resizeDropdownText;

    public RightAlignedArrayAdapter(Context context, int textViewResourceId, CharSequence[] objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.objects = objects;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // convertView is not passed on, so every dropdown row is a new view.
        TextView text = (TextView) adapter.getDropDownView(position, null, parent);

        text.setText(objects[position]);

        if (getRightPadding() != -1) {
            int padding = context.getResources().getDimensionPixelSize(rightPadding);
            text.setPadding(padding, 0, padding, 0);
        }

        // The size is given in raw pixels taken from the dimension resource.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen._20px));

        Util.setTextViewFont(getContext(), text);

        if (dropdownViewGravity != -1) {
            text.setGravity(dropdownViewGravity);
        }

        // When position 0 is a placeholder, a zero-height GONE view is returned so it takes no
        // room in the list. On phones the list's vertical scroll bar is also turned off.
        if (firstElementIsPlaceHolder && position == 0) {

            if (!Util.isTablet(getContext())) {
                parent.setVerticalScrollBarEnabled(false);
            }

            TextView placeHolder = new TextView(getContext());
            placeHolder.setHeight(0);
            placeHolder.setVisibility(View.GONE);

            return placeHolder;
        } else {

            setPopupBackground(text);

            return text;
        }
    }

    private void setPopupBackground(View v) {

        // The popup background is applied only on Jelly Bean and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackgroundResource(R.drawable.black_background_middle_selector);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Unlike the dropdown, the closed view passes convertView through so the inner adapter may
        // reuse it.
        TextView text = (TextView) adapter.getView(position, convertView, parent);

        text.setText(objects[position]);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen._20px));

        Util.setTextViewFont(getContext(), text);

        if (viewGravity != -1) {
            text.setGravity(viewGravity);
        }

        if (onClickListener != null) {
            text.setOnClickListener(onClickListener);
        }

        return text;
    }

    public ArrayAdapter<CharSequence> getAdapter() {
        return adapter;
    }

    public void setAdapter(SpinnerAdapter adapter) {
        // The spinner adapter is cast to ArrayAdapter, so only that type can be set here.
        this.adapter = (ArrayAdapter<CharSequence>) adapter;
    }

    public int getViewGravity() {
        return viewGravity;
    }

    public void setViewGravity(int viewGravity) {
        this.viewGravity = viewGravity;
    }

    public int getDropdownViewGravity() {
        return dropdownViewGravity;
    }

    public void setDropdownViewGravity(int dropdownViewGravity) {
        this.dropdownViewGravity = dropdownViewGravity;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public int getRightPadding() {
        return rightPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public boolean isFirstElementIsPlaceHolder() {
        return firstElementIsPlaceHolder;
    }

    public void setFirstElementIsPlaceHolder(boolean firstElementIsPlaceHolder) {
        this.firstElementIsPlaceHolder = firstElementIsPlaceHolder;
    }

    public boolean isResizeDropdownText() {
        return resizeDropdownText;
    }

    public void setResizeDropdownText(boolean resizeDropdownText) {
        this.resizeDropdownText = resizeDropdownText;
    }
}
