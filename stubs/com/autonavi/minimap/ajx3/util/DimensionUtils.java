// Stand-in for the page engine's unit conversions. A JS "standard unit" is taken here as one
// density-independent pixel of the device.
package com.autonavi.minimap.ajx3.util;

import android.content.Context;
import android.content.res.Resources;

public class DimensionUtils {
    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static float standardUnitToPixelPrecise(float unit) {
        return unit * density();
    }

    public static int standardUnitToPixel(float unit) {
        return Math.round(standardUnitToPixelPrecise(unit));
    }

    public static float pixelToStandardUnit(float pixel) {
        return pixel / density();
    }

    public static int dipToPixel(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
