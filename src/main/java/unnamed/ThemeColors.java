package unnamed;

import com.autonavi.minimap.common.R;

/**
 * The app's theme colours: primary, the text on primary buttons and the gradient of the positive
 * button.
 */
public class ThemeColors {
    public static int getPrimaryColor() {
        return ResourcesHolder.getResources().getColor(R.color.theme_primary);
    }

    public static int getButtonTextColor() {
        return ResourcesHolder.getResources().getColor(R.color.v3_font_white);
    }

    public static int getGradientStartColor() {
        return ResourcesHolder.getResources().getColor(R.color.theme_gradient_start);
    }

    public static int getGradientEndColor() {
        return ResourcesHolder.getResources().getColor(R.color.theme_gradient_end);
    }

    /** The map SDK's key, the app config's "amapKey". */
    public static String getApiKey() {
        return ServiceLocator2.get(ServiceProvider.class).getAppContext().getConfig().getString("amapKey");
    }
}
