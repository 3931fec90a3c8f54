package unnamed;

import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/**
 * Builds the navigation controller of an order when a page sends the order ("initOrder"): on the
 * app's navigation view, for the page's context. The controller registers itself as the order's
 * session in OrderStateManager.
 */
public class SctxLauncher {
    private static final SctxLauncher INSTANCE = new SctxLauncher();

    private final Helper helper = new Helper();

    public static SctxLauncher getInstance() {
        return INSTANCE;
    }

    public Helper getHelper() {
        return helper;
    }

    /** Builds one order's controller. */
    public static class Helper {
        private String currentOrderInfo;

        /** The order's controller, or null when the app has no navigation view yet. */
        public NaviMapController initOrder(IAjxContext context, String drivingSession) {
            currentOrderInfo = drivingSession;
            MapProvider provider = ServiceLocator2.get(MapProvider.class);
            NaviSettings naviView = provider == null ? null : provider.getMapView();
            if (naviView == null) {
                return null;
            }
            ViewParent parent = naviView.getView().getParent();
            RelativeLayout layout = parent instanceof RelativeLayout ? (RelativeLayout) parent
                    : new RelativeLayout(context.getNativeContext());
            return NaviMapController.getInstance(context, naviView.getAMap(), naviView, layout, drivingSession);
        }

        /** The order JSON that initOrder was last given. */
        public String getCurrentOrderInfo() {
            return currentOrderInfo;
        }
    }
}
