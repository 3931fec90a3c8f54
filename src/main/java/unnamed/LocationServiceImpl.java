/*
 * Implements the location service on two sources. SCTX fixes feed a filtered trace queue, the
 * navigation cache, overlay and one-shot trace callbacks, sampled JSON log events and once-only
 * error reports. System GPS fixes feed the main cache and plain listeners. init checks
 * fine-location permission, then startSdk pushes cloud config, starts both sources and spawns a
 * handler thread; startLocation and stopLocation then drive a worker on that thread through
 * runOnWorker, which buffers tasks in pendingTasks until the handler exists. Position getters fall
 * back from the live cache to the last-known fix, the map camera and saved preferences, and
 * geocoding and POI calls refuse the main thread.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.sctx.DriverRouteManager;
import com.amap.sctx.service.SCTXServiceManager;
import com.amap.sctx.service.interfaces.ISCTXLocationService;
import com.amap.sctx.service.interfaces.SCTXLocationListener;
import com.amap.sctx.service.interfaces.attribute.SCTXLocation;
import com.amap.sctx.trace.SCTXTraceLocation;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.global.AMapAppGlobal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Usual order of calls: construct, which registers the SCTX listener and options; then init or
 * startSdk; then startLocation and stopLocation any number of times; then release, which clears
 * both started flags so startSdk can run its body again.
 */
public class LocationServiceImpl implements LocationService {

    /**
     * Holds system GPS fixes. getLocation, getLastLocation, getCurrentLocation and reset read it,
     * and getNaviState seeds it when empty.
     */
    public final LocationCache locationCache = new LocationCache();
    /**
     * Receives every system GPS fix until removeLocationListener drops it.
     */
    public final List<LocationListener2> locationListeners = new ArrayList<>();
    /**
     * Receives every error-free SCTX fix until unregisterOverlay drops it.
     */
    public final List<LocationListener2> overlayListeners = new ArrayList<>();
    /**
     * Receives the next system GPS fix once; the list is emptied after each dispatch.
     */
    public final List<LocationListener2> gpsCallbacks = new ArrayList<>();
    public final List<LocationListener2> traceCallbacks = new ArrayList<>();
    /**
     * Holds error-free SCTX fixes, kept apart from locationCache; getNaviInfo returns it.
     */
    public final LocationCache navLocationCache = new LocationCache();
    /**
     * Trace of accepted SCTX fixes, oldest at the head, bounded by the config's time span and
     * count; getTraceLocations copies it.
     */
    public final Queue<AMapLocation> traceQueue = new LinkedBlockingQueue<>();
    /**
     * Ad code from the last reverse geocode that returned a non-empty one; getSource prefers it
     * over the saved copy.
     */
    public String adCode;
    /**
     * Time of the last fix accepted into traceQueue. It starts at 0, so the first fix passes the
     * interval check whenever its time is at least getMinInterval.
     */
    public long lastFixTime = 0L;
    public JsFunctionCallback historyLocationCallback;
    public boolean sdkStarted = false;
    /**
     * Handler on locationThread's looper. It stays null until onLooperPrepared runs and is read
     * and written under the pendingTasks lock.
     */
    public Handler workerHandler = null;
    public LocationThread locationThread = null;
    /**
     * Tasks posted before workerHandler exists. The list also serves as the lock for workerHandler
     * and locationThread.
     */
    public final List<Runnable> pendingTasks = new ArrayList<>();
    public LocationWorker locationWorker;
    /**
     * Trace filter settings from saveConfig; while null, storeLocation keeps nothing.
     */
    public LocationConfig locationConfig;
    /**
     * Cycles through 1, 2 and 3 so that logLocation records every third SCTX fix.
     */
    public int sampleCounter = 0;
    /**
     * Read from settings at construction and again on each cloud config change.
     */
    public boolean errorReportEnabled;
    /**
     * Last fix accepted into traceQueue, compared against for duplicate skipping.
     */
    public AMapLocation lastLocation;
    /**
     * Latches for reportLocationError; nothing in this class resets them.
     */
    public boolean error6Reported;
    public boolean error8Reported;
    public boolean error20Reported;
    /**
     * Signal strength in dBm written by the phone listener, which exists only below API 22.
     */
    public int signalDbm;

    /**
     * Each non-null SCTX fix is sampled for logging. Error-free fixes go to the trace, caches,
     * system helper and listeners; others go to error reporting.
     */
    public SCTXLocationListener sctxListener = new SCTXLocationListener() {
        // Sampled log entries, sent together once 15 have built up.
        public List<JSONObject> logBuffer = new ArrayList();
        public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

        // Keeps a fix only when tracing is on, its accuracy is within getMaxAccuracy, at least
        // getMinInterval has passed since the last stored fix, and, if duplicates are skipped, its
        // coordinates differ from the last stored one. Example: with minInterval 1000, a fix 800
        // ms after the last stored one is dropped, while one 1200 ms after is kept.
        public final void storeLocation(AMapLocation location) {
            if ((locationConfig == null) || (!locationConfig.isTraceEnabled())) {
                return;
            }else {
                if (location.getAccuracy() > locationConfig.getMaxAccuracy()) {
                    return;
                }else if (location.getTime() - lastFixTime < locationConfig.getMinInterval()) {
                    return;
                }else if ((locationConfig.isSkipDuplicate()) && (lastLocation != null) && (isSameAsLast(location))) {
                    return;
                }else {
                    // Drops head entries older than getMaxTimeSpan measured from the new fix,
                    // stopping at the first entry inside the span. Example: a span of 60000 and a
                    // new fix at 100000 drops head entries timed below 40000.
                    AMapLocation oldest = traceQueue.peek();
                    while ((oldest != null) && (location.getTime() - oldest.getTime() > locationConfig.getMaxTimeSpan())) {
                        traceQueue.poll();
                        oldest = traceQueue.peek();
                    }

                    // Count cap: at most one entry is removed per insertion, before the new fix is
                    // added.
                    if (traceQueue.size() > locationConfig.getMaxCount()) {
                        traceQueue.poll();
                    }
                    traceQueue.offer(location);
                    // Only stored fixes update these fields, so rejected fixes never shift the
                    // interval or duplicate checks.
                    lastFixTime = location.getTime();
                    lastLocation = location;
                }
            }
        }

        // Exact double equality on both coordinates. lastLocation must be non-null, which
        // storeLocation checks before calling.
        public final boolean isSameAsLast(AMapLocation location) {
            return ((lastLocation.getLatitude() == location.getLatitude()) && (lastLocation.getLongitude() == location.getLongitude()));
        }

        // The counter runs 1, 2, 3, 1 and so on, and only 1 is logged, so fixes 1, 4, 7 and so on
        // are kept. Coordinates are formatted to six decimals, speed and accuracy to two, the fix
        // time and the wall-clock time as dates. Fifteen entries, about 45 fixes, go out as one
        // YYLocation event under "data".
        public final void logLocation(AMapLocation location) {
            sampleCounter += 1;
            if (sampleCounter > 3) {
                sampleCounter -= 3;
            }
            if (sampleCounter % 3 != 1) {
                return;
            }
            try {
                JSONObject entry = new JSONObject();
                entry.put("lat", String.format(Locale.getDefault(), "%.6f", new Object[]{Double.valueOf(location.getLatitude())}));
                entry.put("lon", String.format(Locale.getDefault(), "%.6f", new Object[]{Double.valueOf(location.getLongitude())}));
                entry.put("s", String.format(Locale.getDefault(), "%.2f", new Object[]{Float.valueOf(location.getSpeed())}));
                entry.put("p", location.getProvider());
                entry.put("lt", location.getLocationType());
                entry.put("e", location.getErrorCode());
                entry.put("gas", location.getGpsAccuracyStatus());
                entry.put("mk", location.isMock());
                entry.put("acc", String.format(Locale.getDefault(), "%.2f", new Object[]{Float.valueOf(location.getAccuracy())}));
                entry.put("at", dateFormat.format(Long.valueOf(location.getTime())));
                entry.put("t", dateFormat.format(new Date(System.currentTimeMillis())));
                logBuffer.add(entry);
                // Reaching exactly 15 entries triggers the flush; the buffer is emptied once the
                // event is sent.
                if (logBuffer.size() == 15) {
                    JSONObject message = new JSONObject();
                    JSONArray entries = new JSONArray();
                    Iterator iterator = logBuffer.iterator();
                    // Copies each buffered entry into the array; when the iterator runs out, the
                    // array is attached and sent.
                    for (; ; )
                    {
                        if (!iterator.hasNext())
                        {
                            message.put("data", entries);
                            ServiceLocator2.getService(JsBridge.class).sendEvent("YYLocation", message.toString());
                            logBuffer.clear();
                            return;
                        }
                        JSONObject logged = (JSONObject)iterator.next();
                        entries.put(logged);
                    }
                }else {
                    return;
                }
            } catch (JSONException e) {
                ErrorLogger.log(e);
                return;
            }
        }

        // Logging runs before the error check, so failed fixes are sampled too. A non-zero error
        // code only reaches reportLocationError.
        @Override
        public void onLocationChanged(SCTXLocation location) {
            if (location != null){
                logLocation(location);
                int errorCode = location.getErrorCode();
                if (errorCode == 0) {
                    storeLocation(location);
                    navLocationCache.updateLocation(location);
                    // SystemLocationHelper gets error-free SCTX fixes here, while its own fixes
                    // come back through gpsListener.
                    SystemLocationHelper.getInstance().dispatchLocation(location);

                    for (LocationListener2 r:overlayListeners)
                    {
                        r.onLocationChanged(location);
                    }

                    for (LocationListener2 r:traceCallbacks)
                    {
                        r.onLocationChanged(location);
                    }
                    // Trace callbacks are one-shot and are dropped after the first good fix, while
                    // overlay listeners stay registered until removed.
                    traceCallbacks.clear();
                } else {
                    reportLocationError(errorCode, location);
                }
            }
        }
    };
    public boolean locationStarted = false;
    /**
     * Receives fixes from SystemLocationHelper after startSdk. The cache is updated before
     * listeners run, so a listener reading the cache sees the new fix.
     */
    public LocationListener gpsListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location)
        {
            if (location == null){
                return;
            }
            locationCache.updateLocation(location);
            for (LocationListener2 r : locationListeners) {
                r.onLocationChanged(location);
            }
            for (LocationListener2 r : gpsCallbacks) {
                r.onLocationChanged(location);
            }
            // GPS callbacks are one-shot, but location listeners stay registered until
            // removeLocationListener.
            gpsCallbacks.clear();
        }

        // Provider and status changes are ignored.
        @Override
        public void onProviderDisabled(String provider) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}

    };

    /**
     * Fetched once; the constructor registers sctxListener on it and sets its options.
     */
    public final ISCTXLocationService sctxLocationService = SCTXServiceManager.getService(ISCTXLocationService.class);
    public GeocodeSearch geocodeSearch;
    /**
     * Holds the current SCTX options; setLocationMode and release rebuild from it.
     */
    public final LocationOptionBuilder locationOptionBuilder = new LocationOptionBuilder();
    public TelephonyManager telephonyManager;
    public PhoneStateListener signalListener;

    /**
     * Applies high-accuracy mode with a 1000 ms interval and no address lookup, then creates the
     * geocoder. A geocoder failure is reported to the JS side and logged.
     */
    public LocationServiceImpl() {
        sctxLocationService.addLocationListener(sctxListener);
        locationOptionBuilder.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOptionBuilder.setInterval(1000);
        locationOptionBuilder.setNeedAddress(false);
        sctxLocationService.setLocationOption(locationOptionBuilder.build());
        try {
            geocodeSearch = new GeocodeSearch(AMapAppGlobal.getApplication());
        } catch (AMapException e) {
            reportSdkError(e);
            ErrorLogger.log(e);
        }
        // The phone signal listener is only set up below API 22, and release stops it only when it
        // was created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            telephonyManager = ((TelephonyManager)AMapAppGlobal.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
            signalListener = new PhoneStateListener() {
                @Override
                public void onSignalStrengthsChanged(SignalStrength signal) {
                    super.onSignalStrengthsChanged(signal);
                    try {
                        // getDbm is not public on these API levels, so it is called reflectively
                        signalDbm = (int) signal.getClass().getMethod("getDbm").invoke(signal);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            };
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
        // The config listener keeps errorReportEnabled in step with each cloud config change.
        errorReportEnabled = NaviSettings2.isLocationErrorReportEnabled();
        CloudConfigService config = ServiceLocator2.getService(CloudConfigService.class);
        config.addListener(new CloudConfigListener() {
            @Override
            public void onConfigChanged() {
                errorReportEnabled = NaviSettings2.isLocationErrorReportEnabled();
            }
        });
    }

    /**
     * Runs on the worker thread, scheduled by release through runOnWorker.
     */
    private void releaseWorker(){
        locationWorker.stop();
    }

    /**
     * Runs on the worker thread. onLooperPrepared has set locationWorker before any task runs
     * there.
     */
    private void startWorker()
    {
        locationWorker.start();
    }

    /**
     * Runs on the worker thread, scheduled by stopLocation.
     */
    private void stopWorker(){
        locationWorker.stop();
    }

    /**
     * Reverse geocodes the current position with the city filter and blocks, so it must be called
     * off the main thread. Returns null when there is no address.
     */
    @Override
    public String getAdCode() {
        RegeocodeAddress address = getAddress(true);
        if (address != null) {
            return address.getAdCode();
        }else {
            return null;
        }
    }

    @Override
    public String getCityCode() {
        RegeocodeAddress address = getAddress(true);
        if (address != null) {
            return address.getCityCode();
        }else {
            return null;
        }
    }

    /**
     * Does nothing without fine-location permission. Otherwise it starts the SDK and then location
     * updates, and each step skips its work when already started.
     */
    @Override
    public synchronized void init() {
        if (ContextCompat.checkSelfPermission(AMapAppGlobal.getApplication(), Manifest.permission.
                ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;
        startSdk();
        startLocation();
    }

    /**
     * Saves the last system GPS fix as floats under the two keys getCachedLocation reads, which
     * keeps about seven significant digits. Does nothing when no fix is cached.
     */
    @Override
    public void reset() {
        Location cacheLocation = locationCache.getLocation();
        if (cacheLocation == null){
            return;
        }
        PreferenceStore sp = ServiceLocator2.getService(CacheFactory.class).get("SharedPreferences");
        float latitude = (float)cacheLocation.getLatitude();
        float longitude = (float)cacheLocation.getLongitude();
        sp.edit().putFloat("sp_key_cache_latitude", latitude).putFloat( "sp_key_cache_lontitude",  longitude).apply();
    }

    /**
     * Returns a point only when the freshest known fix is within intervalMinutes; zero or less
     * accepts any age. Example: 5 allows 300000 ms, so a fix 400000 ms old gives null. With no fix
     * at all the time is 0, so any positive interval gives null.
     */
    @Override
    public LatLngPoint getLocation(int intervalMinutes) {
        Location location = locationCache.getLocation();
        if (location == null) {
            location = sctxLocationService.getLastKnownLocation();
        }
        long time = location == null ? 0 : location.getTime();
        if (intervalMinutes <= 0 || System.currentTimeMillis() - time <= intervalMinutes * 60 * 1000) {
            // Uses getLastLocation with fallback, so with a non-positive interval the point may be
            // the map camera target or saved coordinates.
            location = getLastLocation(true);
            if (location != null) {
                return new LatLngPoint(location.getLatitude(), location.getLongitude());
            }
        }
        return null;
    }

    /**
     * Null is ignored. The same callback added twice is stored, and notified, twice.
     */
    @Override
    public void addTraceCallback(LocationListener2 callback) {
        if (callback == null) {
            return;
        }
        traceCallbacks.add(callback);
    }

    @Override
    public void removeLocationListener(LocationListener2 callback) {
        if (callback == null) {
            return;
        }
        locationListeners.remove(callback);
    }

    /**
     * Returns null for an empty keyword or ad code, throws on the main looper, and otherwise runs
     * a blocking search for one result per page. SDK errors are reported and logged, and null is
     * returned.
     */
    @Override
    public PoiResult searchPoi(String keyWord, String adCode, int page) {
        if (TextUtils.isEmpty(keyWord) || TextUtils.isEmpty(adCode)) {
            return null;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("location thread error");
        }
        PoiSearcher.Query query = new PoiSearcher.Query(adCode, "", keyWord);
        query.setExtensions("all");
        query.setPageNum(page);
        query.setPageSize(1);
        PoiSearcher poiSearch = new PoiSearcher(AMapAppGlobal.getApplication(), query);
        try {
            return poiSearch.searchPOI();
        } catch (AMapException e) {
            reportSdkError(e);
            ErrorLogger.log(e);
            return null;
        }
    }

    /**
     * Blocking lookup with radius 200 and all extensions; it throws on the main looper. Failures
     * go to LogReporter under aMapSearch, and null is returned.
     */
    @Override
    public RegeocodeAddress reverseGeocode(double latitude, double longitude){
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("location thread error");
        }
        RegeocodeQueryBuilder query = new RegeocodeQueryBuilder(new LatLonPoint(latitude, longitude), 200,
                "autonavi");
        query.setExtensions("all");
        try {
            return geocodeSearch.getFromLocation(query.build());
        } catch (AMapException e) {
            ServiceLocator2.getService(LogReporter.class).report("aMapSearch",
                    "searchReqFail",  String.valueOf(e.getErrorCode()), e.getErrorMessage());
            ErrorLogger.log(e);
        }
        return null;
    }

    /**
     * Rebuilds and reapplies the options only when the requested mode differs from the builder's
     * current mode.
     */
    @Override
    public void setLocationMode(AMapLocationClientOption.AMapLocationMode mode) {
        if (locationOptionBuilder.build().getLocationMode().compareTo(mode) == 0) {
            return;
        }else {
            locationOptionBuilder.setLocationMode(mode);
            sctxLocationService.setLocationOption(locationOptionBuilder.build());
            return;
        }
    }

    @Override
    public void setHistoryLocationCallback(JsFunctionCallback callback) {
        this.historyLocationCallback = callback;
    }

    /**
     * Runs its body only while sdkStarted is false. It sends the custom content to the JS side as
     * an SCTXConfig event, ignoring any failure, applies cloud config, starts the system GPS
     * helper and SCTX updates, and creates the worker thread once.
     */
    public void startSdk() {
        if (!sdkStarted) {
            String naviCustomContent = NaviSettings2.getNaviCustomContent();
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("action", "openCustomCloudControl");
                jsonObj.put("naviCustomContent", naviCustomContent);
                ServiceLocator2.getService(JsBridge.class).sendEvent("SCTXConfig", jsonObj.toString());
            } catch(Exception e) {
            }
            String obscuredContent = "==QfzojI0B3bflXYsBnchNmIsMjOi4WahJHdzVmcfRWYvJ3buJCL9JjLwojItlHciwSM6ICbsFmI7pjIu9WazVnZfdXY5JCLzojIyQHcv91ZulmbyVHdiwyM6IiM0B3bfxWZu5Wd0JCLzojI0B3bfxWZu5Wd0JCL9BjOi4USEJCLwojIEdkTSJCLwojIT1UWiwCM6IiVNBlIsAjOikkUONlIsAjOiU0QTJCLyojIQ1UTiwCM6IiUJVkIsAjOiI1VTJCLwojION0UTJCLwojIQ1ESiwCM6ICRBhkIsEjOiYETHNlIsAjOiI1VOJCLiAjLyIiOiIVRW9lIsAjOiMVTBJCLwojINdkTTJCLwojIB10UiwCM6IyUPNkIsAjOi0UWQJCLdljN2EDNyQzMxwSOzUTM0IDNzEDL3MTNxQjM0MTMbpjIHlkRO90QfJCLwojIJl1UiwCM6ICUTFkIsAjOiQUWQJCLwojIS5EViwCM6ICRH50QiwCM6ISVMxkIsAjOiUERSJCLwojIQB1UiwCM6ISSExkIsAjOi40QTRlIsAjOikkUVJCLwojITB1RiwCM6IyQUVlIsAjOiYVTZJCLwojIU1UWiwCM6ISQUNlIsAjOiIlVFJye6IiMrNWYiRXZn9lcrNmIsMjOiUGd19mclJ3Xp9WYfVGd19mciwyM6Iyay92dfJHZ2JCL9djOiUGc5R3dhlnIsIiI6IiclZnI7pjI3FWeflXY3RHblJmIscjOiIzdhl3Xy52ciwyM6Iiclh2Y0l2dz91ay92d0VmbiwyM6IibvlGdhdWa2FmbflmZpdnIsMjOiQXatlGbfVGbpR3XzBXciwSf4IzMzgDN4YjM6ICRH5kUiwCOyMzM4QDO2IjOiMVTZJCL4IzMzgDN4YjM6IiUORlIsgjMzMDO0gjNyojIOFETiwCOyMzM4QDO2IjOiQ0RONkIsgjMzMDO0gjNyojIFN0UiwCOyMzM4QDO2IjOiAFUTJCL4IzMzgDN4YjM6ISSExkIsgjMzMDO0gjNyojISd1UiwCOyMzM4QDO2IjOiMFUHJCL4IzMzgDN4YjM6ICRH5kIsgjMzMDO0gjNyojIQ1ESiwCOyMzM4QDO2IjOiQUQIJCLwMzMzgDN4YjM6IiRMd0UiwCOyMzM4QDO2IjOiI1VOJCL4IzMzgDN4YjM6ISTH50UiwCOyMzM4QDO2IjOiEUTTJCL4IzMzgDN4YjM6IyUPNkIsgjMzMDO0gjNyojIW1UWiwCOyMzM4QDO2IjOiQVTZJCL4IzMzgDN4YjM6ISQUNlIsgjMzMDO0gjNyojISZVRiwiN1QTNzQDO2IjOiQVSMJCL2UDN1MDN4YjM6ICRSJkIsYTN0UzM0gjNyojIW9UTiwiN1QTNzQDO2IjOiQ0MBJCL2UDN1MDN4YjM6ISRNRlIsYTN0UzM0gjNyojION0UTJCL2UDN1MDN4YjM6ISTTNlIsYTN0UzM0gjNyojIWN1RiwiN1QTNzQDO2IjOiYEVQVlIsYTN0UzM0gjNyojIId0RiwiN1QTNzQDO2IjOi4USEJCL2UDN1MDN4YjM6IyQH1kIsYTN0UzM0gjNyojID1kTiwiN1QTNzQDO2IjOiEUTOJCL2UDN1MDN4YjM6IyUI9EViwiN1QTNzQDO2IjOik0UJJCL2UDN1MDN4YjM6ICVS9kIsYTN0UzM0gjNyojIJJFRWJCL2UDN1MDN4YjM6ICVFNlIsYTN0UzM0gjNyojITh0TTJCL2UDN1MDN4YjM6ISTH5kIsYTN0UzM0gjNyojIQ1UTiwiN1QTNzQDO2IjOi0ENXJCL2UDN1MDN4YjM6IiQDBlIsYTN0UzM0gjNyojIEF0RiwiN1QTNzQDO2IjOiMUTNJCLiAjLxIiOiIXZ2JCL2UDN1MDN4YjM6IiUZdkIsYTN0UzM0gjNyojIWRUTiwiN1QTNzQDO2IjOiMFTTJCL2UDN1MDN4YjM6ICVQVlIsYTN0UzM0gjNyojISx0UiwiN1QTNzQDO2IjOiIFSNJCL2UDN1MDN4YjM6ICVIdkIsYTN0UzM0gjNyojION0UUJCL2UDN1MDN4YjM6IiUINkIsYTN0UzM0gjNyojIPRUQiwiN1QTNzQDO2IjOi8ETDJCL2UDN1MDN4YjM6IyUQNkIsYTN0UzM0gjNyojITJFRiwiN1QTNzQDO2IjOiIFUBJCL2UDN1MDN4YjM6IyUDNlIsYTN0UzM0gjNyojIQN0UiwiN1QTNzQDO2IjOiQkUOJCL2UDN1MDN4YjM6IiRMdkIsYTN0UzM0gjNyojIIRVQQJye6IyZvx2Xyt2YiwyM6ISZsdmbh91ay92d0VmbiwyM6IiMrNWYyR3XrJ3b3RXZuJCLzojIrNWYyR3XrJ3b3RXZuJCLzojIyIXZoNGdpd3cf9Gd1F2XrJ3b3RXZuJCLzojIyVGajRXa3N3XvRXdh91ay92d0VmbiwyM6Iibvt2YlJHZhVGZflmZpdnIscjOicXZu91dhl3Xy9mcyVmIscjOiQHcv91dhl3Xy9mcyVmIsMjOiUGd19mclJ3XkF2byBXasNnIsMjOiwWYudWaz91ahV2dfRncvBXZyJye";

            // Non-empty custom content takes precedence over the built-in default config.
            SctxConfigManager.getInstance().setCloudConfig(TextUtils.isEmpty(naviCustomContent) ? obscuredContent : naviCustomContent);
            DriverRouteManager.setDebugEnabled(NaviSettings2.isDebugEnabled(), false);
            SystemLocationHelper.getInstance().start(AMapAppGlobal.getApplication(), gpsListener);
            sctxLocationService.startLocation();
            // The thread is created once; after release the existing thread and handler are
            // reused.
            synchronized (pendingTasks) {
                if (null == locationThread) {
                    locationThread = new  LocationThread("LocationSDK");
                    locationThread.start();
                }
            }
        }
        // Set even on repeat calls, so calling again while started changes nothing.
        sdkStarted = true;
    }

    /**
     * Sends the error to the JS side as an aMapSearch event, then reports it to LogReporter; a
     * failed send is logged, and the report still happens.
     */
    public final void reportSdkError(AMapException exception){
        try {
            JSONObject json = new JSONObject();
            json.put("action", "sdkError");
            json.put("value", exception.getErrorCode());
            json.put("msg", exception.getErrorMessage());
            ServiceLocator2.getService(JsBridge.class).sendEvent("aMapSearch", json.toString());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        ServiceLocator2.getService(LogReporter.class).report("amapSdkError", "amapSdkError",
                String.valueOf(exception.getErrorCode()), exception.getErrorMessage());
    }

    /**
     * Tries the system GPS cache, then the SCTX last-known fix. If fallback is true it then tries
     * the map camera target as a network location, then the saved coordinates. Without fallback
     * the result can be null.
     */
    @Override
    public Location getLastLocation(boolean fallback) {
        Location location = locationCache.getLocation();
        if (location == null) {
            location = sctxLocationService.getLastKnownLocation();
        }
        if (location == null && fallback) {
            NaviSettings setting = ServiceLocator2.getService(MapProvider.class).getMapView();
            AMap aMap = null;
            if (null != setting) {
                aMap = setting.getAMap();
            }
            // This new Location is replaced by saved coordinates when the map or its camera target
            // is missing.
            location = new Location("network");
            if (aMap != null) {
                LatLng latLng = aMap.getCameraPosition().target;
                if (null != latLng) {
                    location.setLatitude(latLng.latitude);
                    location.setLongitude(latLng.longitude);
                }else {
                    location = getCachedLocation();
                }
            } else {
                location = getCachedLocation();
            }
        }
        return location;
    }

    @Override
    public JsFunctionCallback getHistoryLocationCallback() {
        return historyLocationCallback;
    }


    /**
     * The guard lets through only an enabled report of code 6, 8 or 20 whose flag is still clear.
     * Example: the first code 8 sets error8Reported and sends; a later 8 returns early, while a
     * first 6 still goes out.
     */
    public final void reportLocationError(int errCode, AMapLocation location) {
        // each of the error codes 6, 8 and 20 is reported at most once
        if (!errorReportEnabled || (errCode != 6 || error6Reported) && (errCode != 8 || error8Reported) && (errCode != 20 || error20Reported)) {
            return;
        }else {
            if (errCode == 6) {
                error6Reported = true;
            } else if (errCode == 8) {
                error8Reported = true;
            } else {
                error20Reported = true;
            }
            // Code 20 sends the error info as detail; 6 and 8 send the location detail.
            JSONObject result = new JSONObject();
            try {
                result.put("action", "LocationError");
                result.put("errCode", errCode);
                if (errCode == 20) {
                    result.put("detail", location.getErrorInfo());
                } else {
                    result.put("detail", location.getLocationDetail());
                }
                ServiceLocator2.getService(JsBridge.class).sendEvent("YYLocation", result.toString());
            } catch (JSONException e) {
                LogUtil.error(e);
            }
        }
    }

    /**
     * Reverse geocodes the best known position, with saved-coordinate fallback. A result with a
     * non-empty ad code updates adCode and saves it with the current time for getSource. Blocks,
     * so it must run off the main thread.
     */
    @Override
    public RegeocodeAddress getAddress(boolean isCityFallback) {
        Location location = getLocation(true);
        if (location != null) {
            LatLonPoint latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
            RegeocodeAddress regeocodeAddress = reverseGeocodeCached(isCityFallback, latLonPoint);
            if (regeocodeAddress != null && !TextUtils.isEmpty(regeocodeAddress.getAdCode())) {
                adCode = regeocodeAddress.getAdCode();
                PreferenceStore s = ServiceLocator2.getService(CacheFactory.class).get("sp_key_cache_adcode_name");
                s.putString("sp_key_cache_adcode", adCode);
                s.putLong("sp_key_cache_adcode_time", System.currentTimeMillis());
            }
            return regeocodeAddress;
        }else {
            return null;
        }
    }

    @Override
    public void addLocationListener(LocationListener2 callback) {
        if (callback == null) {
            return;
        }else {
            locationListeners.add(callback);
            return;
        }
    }

    /**
     * Replaces the trace filter settings that storeLocation reads on each fix.
     */
    @Override
    public void saveConfig(LocationConfig config) {
        locationConfig = config;
    }

    /**
     * Builds a location from the coordinates saved by reset. has_location is true only when both
     * keys exist, which tells saved values apart from the 0.0 defaults given for missing keys.
     */
    public Location getCachedLocation() {
        SharedPreferences s = ServiceLocator2.getService(CacheFactory.class).get(CacheKey.SharedPreferences.toString());
        boolean hasLocation = s.contains("sp_key_cache_latitude") && s.contains("sp_key_cache_lontitude");
        double latitude = s.getFloat("sp_key_cache_latitude", 0.0F);
        double longitude = s.getFloat("sp_key_cache_lontitude", 0.0F);
        Location location = new Location("");
        Bundle bundle = location.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("has_location", hasLocation);
        location.setExtras(bundle);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /**
     * Copies each queued fix, head first, into a new list: accuracy, bearing as direction,
     * altitude as height, time, speed and coordinates. The queue itself is left unchanged.
     */
    @Override
    public List<SCTXTraceLocation> getTraceLocations() {
        Iterator<AMapLocation> iterator = traceQueue.iterator();
        List<SCTXTraceLocation> list = new ArrayList<SCTXTraceLocation>();
        while (iterator.hasNext()) {
            AMapLocation next = iterator.next();
            SCTXTraceLocation sctxTraceLocation = new SCTXTraceLocation();
            sctxTraceLocation.setAccuracy(next.getAccuracy());
            sctxTraceLocation.setDirection(next.getBearing());
            sctxTraceLocation.setHeight(next.getAltitude());
            sctxTraceLocation.setLocatetime(next.getTime());
            sctxTraceLocation.setSpeed(next.getSpeed());
            sctxTraceLocation.setLocation(new LatLng(next.getLatitude(), next.getLongitude()));
            list.add(sctxTraceLocation);
        }
        return list;
    }

    @Override
    public Location getCurrentLocation() {
        return locationCache.getLocation();
    }

    @Override
    public void unregisterOverlay(LocationListener2 callback) {
        if (callback == null) {
            return;
        }
        overlayListeners.remove(callback);
    }

    @Override
    public LocationConfig getConfig() {
        return locationConfig;
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public LocationCache getNaviInfo() {
        return navLocationCache;
    }

    /**
     * When locationCache is empty it is seeded from the SCTX last-known fix, stamped with that
     * fix's own time, and then returned.
     */
    @Override
    public LocationCache getNaviState() {
        if (locationCache.getLocation() == null) {
            Location location = sctxLocationService.getLastKnownLocation();
            if (location != null) {
                locationCache.setLocation(location, location.getTime());
            }
        }
        return locationCache;
    }

    /**
     * Returns the in-memory ad code when set, otherwise the saved one if its save time is within
     * getAdCodeCacheHours. Example: 24 hours allows 86400000 ms; a copy saved 25 hours ago gives
     * null.
     */
    @Override
    public String getSource() {
        if (!TextUtils.isEmpty(adCode)) {
            return adCode;
        } else {
            SharedPreferences s = ServiceLocator2.getService(CacheFactory.class).get("sp_key_cache_adcode_name");
            String savedAdCode = s.getString("sp_key_cache_adcode", "");
            long savedTime = s.getLong("sp_key_cache_adcode_time", 0);
            int cacheHours = NaviSettings2.getAdCodeCacheHours();
            long current = System.currentTimeMillis();
            if (current - savedTime > cacheHours * 60L * 60L * 1000L) {
                return null;
            }
            return savedAdCode;
        }
    }

    /**
     * Blocking reverse geocode with radius 200 that throws on the main looper. isCityFallback adds
     * the fixed POI type filter. SDK errors give null, with no report or log.
     */
    @Override
    public RegeocodeAddress reverseGeocodeCached(boolean isCityFallback, LatLonPoint point) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("location thread error");
        }
        RegeocodeQuery query = new RegeocodeQuery(point, 200, "autonavi");
        if (isCityFallback) {
            query.setPoiType("190500");
        }
        try {
            return geocodeSearch.getFromLocation(query);
        } catch (AMapException e) {
            return null;
        }
    }

    /**
     * Like getLastLocation but without the map camera step: system GPS cache, SCTX last-known fix,
     * then saved coordinates when fallback is true.
     */
    @Override
    public Location getLocation(boolean fallback) {
        Location location = locationCache.getLocation();
        if (location == null) {
            location = sctxLocationService.getLastKnownLocation();
        }
        if (location == null && fallback) {
            return getCachedLocation();
        }
        return location;
    }

    @Override
    public void registerOverlay(LocationListener2 callback) {
        if (callback == null) {
            return;
        }
        overlayListeners.add(callback);
        return;
    }

    /**
     * Posts to the worker handler if it exists, else queues the task. Under the shared lock this
     * check cannot interleave with onLooperPrepared's flush, so queued tasks run before later ones
     * and none is lost.
     */
    public final void runOnWorker(Runnable r)
    {
        synchronized (pendingTasks) {
            Handler h = workerHandler;
            if (null != h) {
                h.post(r);
            } else {
                pendingTasks.add(r);
            }
        }
    }

    /**
     * When started, it purges posted and queued worker tasks, schedules releaseWorker, reapplies
     * the current options, stops SCTX and system GPS updates, and stops the signal listener. Both
     * started flags are then cleared.
     */
    @Override
    public synchronized void release() {
        if (sdkStarted) {
            synchronized (pendingTasks) {
                Handler h = workerHandler;
                if (h != null) {
                    h.removeCallbacksAndMessages(null);
                    pendingTasks.clear();
                }
            }
            // Scheduled after the purge, so it is not removed along with the other tasks.
            runOnWorker(this::releaseWorker);
            sctxLocationService.setLocationOption(locationOptionBuilder.build());
            sctxLocationService.stopLocation();
            SystemLocationHelper.getInstance().stop();
            if (signalListener != null) {
                telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
            }
        }
        sdkStarted = false;
        locationStarted = false;
    }

    /**
     * locationStarted makes repeated calls no-ops. The worker start waits in pendingTasks if the
     * worker thread is not ready yet.
     */
    @Override
    public synchronized void startLocation() {
        if (locationStarted) {
            return;
        }else {
            locationStarted = true;
            sctxLocationService.startLocation();
            runOnWorker(this::startWorker);
        }
    }

    /**
     * Runs without a guard: it clears the flag and stops the worker and SCTX updates even when
     * location was not started.
     */
    @Override
    public synchronized void stopLocation() {
        locationStarted = false;
        runOnWorker(this::stopWorker);
        sctxLocationService.stopLocation();
    }

    @Override
    public void stopNavi() {
    }

    /**
     * Handler thread for locationWorker. Once the looper is ready it creates the worker before
     * publishing workerHandler, so every posted task finds locationWorker set. It then posts
     * queued tasks in arrival order and empties the queue.
     */
    public final class LocationThread extends HandlerThread {
        public LocationThread(String name) {
            super(name);
        }

        @Override
        public void onLooperPrepared()  {
            Looper looper = getLooper();
            locationWorker = new LocationWorker(AMapAppGlobal.getApplication(), looper);
            synchronized (pendingTasks) {
                workerHandler = new Handler(looper);
                if (!pendingTasks.isEmpty()) {
                    for (Runnable task : pendingTasks) {
                        workerHandler.post(task);
                    }
                    pendingTasks.clear();
                }
            }
        }
    }

}//LocationServiceImpl
