/*
 * Stand-in for Google Maps' GoogleMap (see SupportMapFragment.java). It keeps markers, lines,
 * camera and settings and calls the listeners as a map does: camera change and idle after the
 * camera moved, the marker click (then, unless consumed, the info window and a camera move to the
 * marker), info windows built through the InfoWindowAdapter, and clicks on them and on the map.
 * It draws no tiles: the map view is a plain light area, with each visible marker shown as its
 * title in a column centred low in it, and the open info window below them.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GoogleMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final Map<Marker, View> markers = new LinkedHashMap<Marker, View>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition;
    private FrameLayout view;
    private LinearLayout column;
    private LinearLayout markerViews;
    private View infoWindow;
    private Marker infoWindowMarker;
    private OnCameraChangeListener onCameraChangeListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMapClickListener onMapClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(CameraPosition camera) {
        cameraPosition = camera != null ? camera : new CameraPosition(new LatLng(0, 0), CameraUpdateFactory.MIN_ZOOM);
    }

    /** Shows the map in a new view of its fragment. */
    void attach(FrameLayout view) {
        this.view = view;
        view.setBackgroundColor(Color.rgb(0xE4, 0xEC, 0xE0));
        column = new LinearLayout(view.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        // Held low in the view, where screens keep no panels over their maps.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        params.bottomMargin = 16;
        view.addView(column, params);
        markerViews = new LinearLayout(view.getContext());
        markerViews.setOrientation(LinearLayout.VERTICAL);
        column.addView(markerViews);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch that ends counts as a map click, even after a drag. Google Maps
                // reports only taps and pans the camera on drags, while this map never moves by
                // gesture.
                if (event.getAction() == MotionEvent.ACTION_UP && onMapClickListener != null) {
                    onMapClickListener.onMapClick(getProjection().fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
                }
                return true;
            }
        });
        for (Marker marker : new ArrayList<Marker>(markers.keySet())) {
            markers.put(marker, newMarkerView(marker));
        }
        if (infoWindowMarker != null) {
            showInfoWindow(infoWindowMarker);
        }
    }

    int getWidth() {
        return view != null ? view.getWidth() : 0;
    }

    int getHeight() {
        return view != null ? view.getHeight() : 0;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.put(marker, newMarkerView(marker));
        return marker;
    }

    private View newMarkerView(final Marker marker) {
        if (markerViews == null) {
            return null;
        }
        TextView markerView = new TextView(markerViews.getContext());
        markerView.setText(marker.getTitle());
        markerView.setTextColor(Color.rgb(0xB0, 0x1C, 0x1C));
        markerView.setPadding(4, 4, 4, 4);
        markerView.setGravity(Gravity.CENTER_HORIZONTAL);
        markerView.setContentDescription(marker.getTitle());
        markerView.setVisibility(marker.isVisible() ? View.VISIBLE : View.GONE);
        markerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                    animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), cameraPosition.zoom));
                }
            }
        });
        markerViews.addView(markerView);
        return markerView;
    }

    /** Called by a marker whose visibility changed. */
    public void onMarkerChanged(Marker marker) {
        View markerView = markers.get(marker);
        if (markerView != null) {
            markerView.setVisibility(marker.isVisible() ? View.VISIBLE : View.GONE);
        }
        if (!marker.isVisible() && marker == infoWindowMarker) {
            hideInfoWindow(marker);
        }
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        // Polylines are only kept in this list and never drawn, whereas Google Maps renders them
        // on the map.
        polylines.add(polyline);
        return polyline;
    }

    public void clear() {
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        if (markerViews != null) {
            markerViews.removeAllViews();
        }
        markers.clear();
        polylines.clear();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return new Projection(cameraPosition, getWidth(), getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition position = update.apply(this);
        if (!position.equals(cameraPosition)) {
            cameraPosition = position;
            if (onCameraChangeListener != null) {
                onCameraChangeListener.onCameraChange(position);
            }
            if (onCameraIdleListener != null) {
                onCameraIdleListener.onCameraIdle();
            }
        }
    }

    /**
     * The camera jumps at once, with listeners called before return. Google Maps animates the move
     * over time.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            // onFinish runs synchronously right after the jump, whereas Google Maps calls it when
            // the animation ends.
            callback.onFinish();
        }
    }

    /** Called by a marker: builds its info window through the adapter and shows it. */
    public void showInfoWindow(final Marker marker) {
        if (infoWindowMarker != null && infoWindow != null) {
            column.removeView(infoWindow);
        }
        infoWindowMarker = marker;
        if (view == null) {
            return;
        }
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null && infoWindowAdapter != null) {
            // The contents view is shown bare, whereas Google Maps places it inside its default
            // info window frame.
            window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null) {
            TextView title = new TextView(view.getContext());
            title.setText(marker.getTitle());
            title.setTextColor(Color.BLACK);
            title.setBackgroundColor(Color.WHITE);
            title.setPadding(16, 16, 16, 16);
            window = title;
        }
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInfoWindowClickListener != null) {
                    onInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        infoWindow = window;
        column.addView(window);
    }

    /** Called by a marker: closes its info window if it is the open one. */
    public void hideInfoWindow(Marker marker) {
        if (marker == infoWindowMarker) {
            if (infoWindow != null && view != null) {
                column.removeView(infoWindow);
            }
            infoWindow = null;
            infoWindowMarker = null;
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }
}
