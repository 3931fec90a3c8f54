/*
 * Puts one point on an AMap and keeps it in step with later calls. parse reads the point's JSON,
 * adds a marker at its coordinates, tags the marker's object with this point's id under "handle",
 * and sets the icon from the snapshot cache. The setters then store position, heading and enabled
 * state in the fields and pass them to the marker while it exists; with no marker only the fields
 * change. destroy removes the marker, after which marker calls are skipped.
 */
package com.valdevia.ajx3.modules.sdk;

import android.util.LruCache;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.valdevia.global.Callback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AjxBitmapHolder;
import unnamed.ErrorLogger;
import unnamed.Overlay;

/**
 * One point on the map: a marker whose icon is a snapshot from the overlay registry's cache. Its
 * JSON is {"lat","lon","snapshot" (the snapshot key),"angle","zIndex"}; the marker's object is a
 * map whose "handle" is this point's id.
 */
public class PointItem implements Overlay {
    public final AMap map;
    public final int id;
    /**
     * Snapshot holders keyed by snapshot id; a key with no holder leaves the marker's icon as it
     * is.
     */
    public final LruCache<Integer, AjxBitmapHolder> snapshots;
    public Marker marker;
    public double lat;
    public double lon;
    public double heading;
    public boolean enabled = true;

    public PointItem(AMap map, int id, LruCache<Integer, AjxBitmapHolder> snapshots) {
        this.map = map;
        this.id = id;
        this.snapshots = snapshots;
    }

    /** False for bad JSON or a point without coordinates; then nothing is added to the map. */
    public boolean parse(String data) {
        try {
            // A missing "lat" or "lon" returns false before any marker is made, so the map is left
            // unchanged.
            JSONObject json = new JSONObject(data);
            if (!json.has("lat") || !json.has("lon")) {
                return false;
            }
            lat = json.getDouble("lat");
            lon = json.getDouble("lon");
            // "angle" and "zIndex" default to 0; for example {"lat":39.9,"lon":116.4} gives an
            // unrotated marker at z 0 with snapshot key 0.
            heading = json.optDouble("angle", 0);
            MarkerOptions options = new MarkerOptions().position(new LatLng(lat, lon))
                    .zIndex(json.optInt("zIndex", 0));
            marker = map.addMarker(options);
            marker.setRotateAngle((float) heading);
            // The marker carries this point's id, so code holding only the marker can tell which
            // point it belongs to.
            Map<String, Object> object = new HashMap<>();
            object.put("handle", id);
            marker.setObject(object);
            setSnapshot(json.optInt("snapshot", 0));
            return true;
        } catch (JSONException e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    public void setSnapshot(int snapshotId) {
        AjxBitmapHolder holder = snapshots.get(snapshotId);
        if (holder == null) {
            return;
        }
        // The holder's anchor applies at once; the icon follows whenever loadBitmap calls back.
        marker.setAnchor(holder.getAnchorX(), holder.getAnchorY());
        holder.loadBitmap(new Callback<com.amap.api.maps.model.BitmapDescriptor>() {
            @Override
            public void callback(com.amap.api.maps.model.BitmapDescriptor result) {
                // The bitmap may arrive after destroy has cleared the marker, and then it is
                // dropped.
                if (marker != null) {
                    marker.setIcon(result);
                }
            }

            @Override
            public void error(Throwable error, boolean isPost) {
                ErrorLogger.log(error);
            }
        });
    }

    /** Anchor, and the snapshot of the given item type as the icon; scales stay with the icon. */
    public void updateStyle(double anchorX, double anchorY, double scaleX, double scaleY, int itemType) {
        if (marker == null) {
            return;
        }
        // The anchor is set after the snapshot so the given values replace the anchor the holder
        // just applied.
        setSnapshot(itemType);
        marker.setAnchor((float) anchorX, (float) anchorY);
    }

    public void setAnchor(double anchorX, double anchorY, int xScale, int yScale) {
        if (marker != null) {
            marker.setAnchor((float) anchorX, (float) anchorY);
        }
    }

    public void setRotation(double angle) {
        // heading is stored even without a marker, so getHeading returns the last angle set.
        heading = angle;
        if (marker != null) {
            marker.setRotateAngle((float) angle);
        }
    }

    public void setPosition(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
        if (marker != null) {
            marker.setPosition(new LatLng(lat, lon));
        }
    }

    /** [lat, lon]. */
    public double[] getPosition() {
        // Reads the stored fields, so it still answers after destroy.
        return new double[] {lat, lon};
    }

    public double getHeading() {
        return heading;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (marker != null) {
            marker.setClickable(enabled);
        }
    }

    @Override
    public void show() {
        if (marker != null) {
            marker.setVisible(true);
        }
    }

    @Override
    public void hide() {
        if (marker != null) {
            marker.setVisible(false);
        }
    }

    public void destroy() {
        if (marker != null) {
            // Nulling the marker turns the setters, show and hide into no-ops afterwards.
            marker.destroy();
            marker = null;
        }
    }
}
