/*
 * Keeps one marker for the user's position, created on the first update and moved on later ones,
 * and can pan the camera to each new position. The fields are public, so other code can set
 * followUser and visible directly.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

/**
 * The walker's bubble on the map: a marker at the current position turned to the heading. While
 * it follows the user, each new position also moves the camera there.
 */
public class NaviOverlay {
    public final Context context;
    public final Bitmap icon;
    public Marker marker;
    public LatLng destination;
    public boolean visible = true;
    public boolean followUser;

    public NaviOverlay(Context context, Bitmap icon) {
        this.context = context;
        this.icon = icon;
    }

    public void updatePosition(AMap map, LatLng position, float bearing) {
        if (map == null || position == null) {
            return;
        }
        // A marker removed from the map elsewhere is replaced by a new one, centred on the point
        // and drawn at z-index 110.
        if (marker == null || marker.isRemoved()) {
            MarkerOptions options = new MarkerOptions().position(position).anchor(0.5f, 0.5f).zIndex(110);
            if (icon != null) {
                options.icon(BitmapDescriptorFactory.fromBitmap(icon));
            }
            marker = map.addMarker(options);
        } else {
            marker.setPosition(position);
        }
        // A bearing of 90 gives an angle of 270, and a bearing of 0 gives 360, which is one full
        // turn.
        marker.setRotateAngle(360 - bearing);
        // Reapplied on each update so that a setVisible call made before the marker existed still
        // takes effect.
        marker.setVisible(visible);
        if (followUser) {
            map.moveCamera(CameraUpdateFactory.newLatLng(position));
        }
    }

    public void updateDestination(LatLng destination) {
        this.destination = destination;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (marker != null) {
            marker.setVisible(visible);
        }
    }

    public void release() {
        if (marker != null) {
            marker.destroy();
            marker = null;
        }
    }
}
