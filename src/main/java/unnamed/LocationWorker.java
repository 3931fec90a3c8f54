package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

/**
 * Runs on the location service's own thread while location is on: every 30 s it records the
 * network operator the phone is on, for the location reports.
 */
public class LocationWorker {
    public static final long PERIOD_MS = 30_000L;
    private final Context context;
    private final Handler handler;
    private volatile String networkOperator;
    private final Runnable sample = new Runnable() {
        @Override
        public void run() {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            networkOperator = tm == null ? null : tm.getNetworkOperator();
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    public LocationWorker(Context context, Looper looper) {
        this.context = context;
        this.handler = new Handler(looper);
    }

    public void start() {
        handler.removeCallbacks(sample);
        handler.post(sample);
    }

    public void stop() {
        handler.removeCallbacks(sample);
    }

    public String getNetworkOperator() {
        return networkOperator;
    }
}
