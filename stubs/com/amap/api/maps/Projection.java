// Stand-in for the map SDK's Projection (the maker's map SDK can't be had): screen pixels and coordinates in
// Web Mercator (256-pixel tiles) around the camera, the camera target at the map's centre point.
package com.amap.api.maps;

import android.graphics.Point;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Maps points with the map flat and facing north, ignoring the camera's tilt and bearing, unlike
 * the SDK, whose projection follows a tilted or rotated map.
 */
public class Projection {
    private final CameraPosition camera;
    private final int centerX;
    private final int centerY;

    Projection(CameraPosition camera, int centerX, int centerY) {
        this.camera = camera;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public Point toScreenLocation(LatLng point) {
        double x = worldX(point.longitude, camera.zoom) - worldX(camera.target.longitude, camera.zoom);
        double y = worldY(point.latitude, camera.zoom) - worldY(camera.target.latitude, camera.zoom);
        return new Point((int) Math.round(centerX + x), (int) Math.round(centerY + y));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = worldX(camera.target.longitude, camera.zoom) + point.x - centerX;
        double y = worldY(camera.target.latitude, camera.zoom) + point.y - centerY;
        return new LatLng(latitude(y, camera.zoom), longitude(x, camera.zoom));
    }

    public static double worldX(double longitude, float zoom) {
        return (longitude + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    public static double worldY(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }

    static double longitude(double worldX, float zoom) {
        return worldX / (256 * Math.pow(2, zoom)) * 360 - 180;
    }

    static double latitude(double worldY, float zoom) {
        double n = Math.PI - 2 * Math.PI * worldY / (256 * Math.pow(2, zoom));
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
