package unnamed;

import android.content.Context;

public class DeviceUtil {
    /** The device's id, as the device-id service gives it. */
    public static String getDeviceId(Context context) {
        return ServiceLocator2.get(DeviceIdProvider.class).getAdiu();
    }
}
