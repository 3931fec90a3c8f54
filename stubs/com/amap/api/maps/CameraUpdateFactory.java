// Stand-in for the map SDK's CameraUpdateFactory (the maker's map SDK can't be had): camera changes, worked out
// in Web Mercator with 256-pixel tiles.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, clampZoom(zoom), c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(target, clampZoom(zoom), c.tilt, c.bearing));
    }

    public static CameraUpdate changeTilt(float tilt) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, c.zoom, Math.max(0, Math.min(60, tilt)),
                c.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    /** Centres the box inside the screen less the insets, at the largest zoom that shows all of it. */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int left, int right, int top, int bottom) {
        return new CameraUpdate((c, w, h) -> {
            double x1 = Projection.worldX(bounds.southwest.longitude, 0);
            double x2 = Projection.worldX(bounds.northeast.longitude, 0);
            double y1 = Projection.worldY(bounds.northeast.latitude, 0);
            double y2 = Projection.worldY(bounds.southwest.latitude, 0);
            double availableWidth = Math.max(1, w - left - right);
            double availableHeight = Math.max(1, h - top - bottom);
            double zoomX = x2 > x1 ? log2(availableWidth / (x2 - x1)) : MAX_ZOOM;
            double zoomY = y2 > y1 ? log2(availableHeight / (y2 - y1)) : MAX_ZOOM;
            float zoom = clampZoom((float) Math.min(zoomX, zoomY));
            double scale = Math.pow(2, zoom);
            // The box's centre sits at the centre of the free area, which is off the screen centre by the insets.
            double centerX = (x1 + x2) / 2 * scale - (left - right) / 2.0;
            double centerY = (y1 + y2) / 2 * scale - (top - bottom) / 2.0;
            LatLng target = new LatLng(Projection.latitude(centerY, zoom), Projection.longitude(centerX, zoom));
            return new CameraPosition(target, zoom, c.tilt, c.bearing);
        });
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
