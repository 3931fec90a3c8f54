/*
 * Draws the user's position on an AMap map as two translucent circles and a marker icon. showAt
 * first calls cancelAnimations, which stops the timer and removes both circles, so repeated calls
 * never stack circles or timers; it then places the circles at a point and starts a Timer whose
 * PulseTask enlarges the inner circle every 30 ms. showLocationMarker creates or reshows a 48 dp
 * marker at the provider's location and binds it to a MarkerPulseHelper. onLocationChanged moves
 * whichever of the marker and circles exist to each new fix. release stops the pulse and removes
 * the marker and the circles.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.autonavi.utils.device.DimenUtil;
import com.valdevia.lbs.map.core.R;

import java.util.Timer;
import java.util.TimerTask;

public class LocationOverlay implements LocationListener2 {
    public final AMap map;
    public final Context context;
    /**
     * Both circles exist only between showAt and cancelAnimations and are null otherwise, which
     * the null checks in onLocationChanged rely on.
     */
    public Circle accuracyCircle, pulseCircle;
    public CircleOptions outerCircleOptions, innerCircleOptions;
    public LatLng center;
    public final Interpolator interpolator = new LinearInterpolator();
    /**
     * Starting radius, in meters, given to both circles when their options are built; PulseTask
     * later reads it back from the circle as its base radius.
     */
    public float accuracyRadius = 150f;
    public Timer timer;
    public TimerTask pulseTask;
    /**
     * Start time of the current pulse cycle in uptimeMillis. startPulseAnimation writes it on the
     * caller's thread, and PulseTask writes it on the timer thread when a cycle restarts.
     */
    public long pulseStartTime;

    public Marker locationMarker;
    /**
     * Set to null by release, after which startPulse, stopPulse, hideLocationMarker and
     * showLocationMarker skip it.
     */
    public MarkerPulseHelper pulseHelper;

    public LocationOverlay(@NonNull Context context, AMap map) {
        this.map = map;
        this.context = context;
        pulseHelper = new MarkerPulseHelper(context.getApplicationContext());
    }

    public void release() {
        stopPulse();
        pulseHelper = null;
        if (locationMarker != null) {
            locationMarker.destroy();
            locationMarker = null;
        }
        cancelAnimations();
    }

    public final void showAt(double lat, double lon) {
        // cancelAnimations nulls both options and both circles, so the null checks below always
        // build fresh options and circles at the new center.
        cancelAnimations();
        this.center = new LatLng(lat, lon);
        if (outerCircleOptions == null)
            outerCircleOptions = new CircleOptions()
                    .center(center)
                    .fillColor(Color.parseColor("#4D3D98FF"))
                    .radius(accuracyRadius)
                    .strokeColor(Color.argb(0, 0, 0, 0))
                    .strokeWidth(0);

        if (innerCircleOptions == null)
            innerCircleOptions = new CircleOptions()
                    .center(center)
                    .fillColor(Color.parseColor("#333D98FF"))
                    .radius(accuracyRadius)
                    .strokeColor(Color.argb(0, 0, 0, 0))
                    .strokeWidth(0);

        // The outer circle keeps its radius; the inner circle is the one handed to the pulse task
        // and resized.
        if (accuracyCircle == null)
            accuracyCircle = map.addCircle(outerCircleOptions);

        if (pulseCircle == null)
            pulseCircle = map.addCircle(innerCircleOptions);

        startPulseAnimation(pulseCircle);
    }

    public void startPulse() {
        if (pulseHelper != null) {
            pulseHelper.start();
        }
    }

    public void stopPulse() {
        if (pulseHelper != null) {
            pulseHelper.stop();
        }
    }

    public void hideLocationMarker() {
        if (locationMarker != null) {
            locationMarker.setVisible(false);
        }
        if (pulseHelper != null) {
            pulseHelper.stop();
        }
    }

    /**
     * Timer job that grows its circle's radius linearly with the time elapsed since
     * pulseStartTime, running on the Timer's background thread.
     */
    public class PulseTask extends TimerTask {

        public Circle circle;
        public double baseRadius;

        public long durationMillis = 1000;

        public PulseTask(Circle circle, long durationMillis) {
            this.circle = circle;
            // The radius is captured once, so every cycle restarts from the circle's original
            // radius rather than from the enlarged value.
            baseRadius = circle.getRadius();
            // A non-positive duration keeps the 1000 ms default, which also keeps the division in
            // run away from zero.
            if (durationMillis > 0) {
                this.durationMillis = durationMillis;
            }
        }

        @Override
        public void run() {

            try {
                long elapsed = SystemClock.uptimeMillis() - pulseStartTime;
                float t = (float) elapsed / durationMillis;
                float s = interpolator.getInterpolation(t);
                // LinearInterpolator returns t unchanged, so with a base radius of 150 and a
                // duration of 1000 ms the radius is 225 at 500 ms and 300 at 1000 ms.
                double radius = (s + 1f) * baseRadius;
                circle.setRadius(radius);

                // Restart animation if complete
                if (t > 2) {
                    // The reset happens only once t passes 2, so the radius keeps growing to just
                    // over three times its base (about 455 from 150) before snapping back.
                    pulseStartTime = SystemClock.uptimeMillis();
                }

            } catch (Throwable e) {
                // Errors are logged instead of thrown, because an exception escaping run would end
                // the Timer thread and stop all later ticks.
                ErrorLogger.logError(e);
            }
        }
    }

    public void startPulseAnimation(Circle circle) {
        // Each call starts a new Timer thread; showAt cancels the previous timer before reaching
        // this point.
        timer = new Timer();
        pulseStartTime = SystemClock.uptimeMillis();
        pulseTask = new PulseTask(circle, 1000);
        // The first run happens immediately, then one every 30 ms, which gives about 33 radius
        // updates per second.
        timer.schedule(pulseTask, 0, 30);
    }

    public void showCurrentLocation() {
        LocationProvider provider = ServiceLocator2.get(LocationProvider.class);
        // The returned location must be non-null, because its coordinates are read directly.
        Location location = provider.getLocation(true);
        showAt(location.getLatitude(), location.getLongitude());
    }

    /**
     * Every step checks for null first, so calling this again after teardown does nothing.
     */
    public void cancelAnimations() {
        if (pulseTask != null) {
            pulseTask.cancel();
            pulseTask = null;
        }

        try {
            if (timer != null) {
                // Cancelling the Timer discards its scheduled tasks and lets its thread finish.
                timer.cancel();
                timer = null;
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }

        if (pulseCircle != null) {
            pulseCircle.remove();
            pulseCircle = null;
        }

        if (accuracyCircle != null) {
            accuracyCircle.remove();
            accuracyCircle = null;
        }

        outerCircleOptions = null;
        innerCircleOptions = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null fix is ignored, and parts not yet shown are skipped, so only the marker and
        // circles that already exist follow the location.
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            if (locationMarker != null) {
                locationMarker.setPosition(latLng);
            }
            if (accuracyCircle != null) {
                accuracyCircle.setCenter(latLng);
            }
            if (pulseCircle != null) {
                pulseCircle.setCenter(latLng);
            }
        }
    }

    public final Marker createLocationMarker(LatLng mapLatLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        // The 48 by 48 dp icon is anchored at 0.5, 0.5, which centers it on the position instead
        // of placing its bottom edge there.
        Bitmap bitmap = loadScaledBitmap(context, R.drawable.navi_map_gps_locked, 48, 48);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        markerOptions.icon(bitmapDescriptor);
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(mapLatLng);

        Marker locationMarker = map.addMarker(markerOptions);
        locationMarker.setTitle("mylocation");
        return locationMarker;
    }

    public void showLocationMarker(int zindex) {
        LocationProvider provider = ServiceLocator2.get(LocationProvider.class);
        Location location = provider.getLocation(true);

        // An existing marker that has not been removed is reused and made visible again; otherwise
        // a new one is created at the current location. Either way, the z-index is applied and the
        // pulse helper is bound and started.
        if (locationMarker != null && !locationMarker.isRemoved()) {
            if (!locationMarker.isVisible()) {
                locationMarker.setVisible(true);
            }
        } else {
            LatLng car = new LatLng(location.getLatitude(), location.getLongitude());
            locationMarker = createLocationMarker(car);
        }
        locationMarker.setZIndex(zindex);
        if (pulseHelper != null) {
            pulseHelper.bind(locationMarker);
            pulseHelper.start();
        }
    }

    /**
     * The result is always px by py, converted from widthDp and heightDp.
     */
    public static Bitmap loadScaledBitmap(Context context, int resourceId, int widthDp, int heightDp) {
        // decodeResource returns null for resources that are not bitmaps, such as vector
        // drawables; in that case the drawable is rendered into a new px by py ARGB bitmap
        // instead.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        int px = DimenUtil.dp2px(context, widthDp);
        int py = DimenUtil.dp2px(context, heightDp);

        if (bitmap == null) {
            Drawable drawable = context.getDrawable(resourceId);
            bitmap = Bitmap.createBitmap(px, py, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, px, py);
            drawable.draw(canvas);
        }
        // The rendered fallback is already the target size, but both paths still go through
        // createScaledBitmap with filtering.
        return Bitmap.createScaledBitmap(bitmap, px, py, true);
    }
}
