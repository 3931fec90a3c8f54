package unnamed;

import android.graphics.Bitmap;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * A waiting notice shown on the map beside the wait route: its route points, the two ends, the
 * bubble's title and content, and its icon (the URL, and the bitmap once loaded).
 */
public class NaviEvent {
    public final List<LatLng> points;
    public final LatLng latLng;
    public final LatLng endLatLng;
    public final String title;
    public final String content;
    public final String iconUrl;
    public Bitmap iconBitmap;

    public NaviEvent(List<LatLng> points, LatLng latLng, LatLng endLatLng, String title, String content, String iconUrl,
            Bitmap iconBitmap) {
        this.points = points;
        this.latLng = latLng;
        this.endLatLng = endLatLng;
        this.title = title;
        this.content = content;
        this.iconUrl = iconUrl;
        this.iconBitmap = iconBitmap;
    }
}
