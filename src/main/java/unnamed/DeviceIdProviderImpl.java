package unnamed;

import android.provider.Settings;

import com.valdevia.global.AMapAppGlobal;

/**
 * The device id is Android's id for this app on this device.
 */
public class DeviceIdProviderImpl implements DeviceIdProvider {
    @Override
    public String getAdiu() {
        return Settings.Secure.getString(AMapAppGlobal.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
