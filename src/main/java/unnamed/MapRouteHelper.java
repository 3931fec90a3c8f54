package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.sctx.RouteOverlayOptions;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.valdevia.global.AMapAppGlobal;

import java.util.ArrayList;
import java.util.List;

/**
 * Map drawing helpers of the order route: the route overlay options, scaled icons, distances as
 * text, the camera that fits a route, and the overlays of the wait route (kept here so they can be
 * cleared together).
 */
public class MapRouteHelper {
    public static final List<BaseOverlay> overlays = new ArrayList<>();
    public static final List<Polyline> polylines = new ArrayList<>();
    public static BitmapDescriptor bubbleIcon;

    /** Margins are in pixels. */
    public static RouteOverlayOptions createRouteOverlayOptions(Context context, boolean isNight, int left, int right, int top,
            int bottom) {
        RouteOverlayOptions options = new RouteOverlayOptions();
        options.margin(left, right, top, bottom);
        return options;
    }

    /** A drawable resource decoded and scaled to the given size in dp. */
    public static Bitmap loadScaledBitmap(int resId, int widthDp, int heightDp) {
        Context context = AMapAppGlobal.getApplication();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, dpToPx(context, widthDp), dpToPx(context, heightDp), true);
    }

    public static int dpToPx(Context context, int dp) {
        return DimensionUtils.dipToPixel(context, dp);
    }

    /** Metres under 1000 as "800米", otherwise kilometres with one decimal, "1.5公里". */
    public static String formatDistance(int meters) {
        if (meters < 1000) {
            return meters + "米";
        }
        return String.format(java.util.Locale.ROOT, "%.1f公里", meters / 1000f);
    }

    /** Moves the camera so that both points fit inside the padded view. */
    public static void zoomToRoute(AMap map, LatLng start, LatLng end, int left, int top, int right, int bottom) {
        if (map == null || start == null || end == null) {
            return;
        }
        LatLngBounds bounds = LatLngBounds.builder().include(start).include(end).build();
        map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, left, right, top, bottom));
    }
}
