// Stand-in for the maker's click helper (outside code): a click listener that ignores a second
// click within 500 ms of the last one it let through.
package com.autonavi.utils.ui;

import android.os.SystemClock;
import android.view.View;

public class NoDBClickUtil {
    private static final long INTERVAL_MS = 500;

    public static void setOnClickListener(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last = -INTERVAL_MS;

            @Override
            public void onClick(View v) {
                long now = SystemClock.uptimeMillis();
                if (now - last < INTERVAL_MS) {
                    return;
                }
                last = now;
                listener.onClick(v);
            }
        });
    }
}
