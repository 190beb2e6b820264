package com.zaldetia.cargo.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that leaves the touches on its map view to the map, so dragging the map pans it
 * instead of scrolling the screen.
 */
public class ScrollViewWithMap extends ScrollView {

	public View mapView;

	public ScrollViewWithMap(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mapView != null && Util.isPointInsideView(ev.getRawX(), ev.getRawY(), mapView)) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
