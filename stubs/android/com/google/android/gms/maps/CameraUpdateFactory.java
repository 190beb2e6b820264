/*
 * Stand-in for Google Maps' CameraUpdateFactory.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    static final float MIN_ZOOM = 2;
    static final float MAX_ZOOM = 21;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(GoogleMap map) {
                return new CameraPosition(latLng, zoom);
            }
        };
    }

    /**
     * Centres the bounds and takes the largest zoom at which they fit the map view less the
     * padding on each side; a map with no room left keeps its zoom.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(GoogleMap map) {
                int width = map.getWidth() - 2 * padding;
                int height = map.getHeight() - 2 * padding;
                float zoom = map.getCameraPosition().zoom;
                if (width > 0 && height > 0) {
                    double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
                    double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
                    double ppd = Math.min(lngSpan > 0 ? width / lngSpan : Double.MAX_VALUE, latSpan > 0 ? height / latSpan : Double.MAX_VALUE);
                    zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.log(ppd * 360 / 256) / Math.log(2)));
                }
                return new CameraPosition(bounds.getCenter(), zoom);
            }
        };
    }
}
