package unnamed;

import com.valdevia.pag.core.PagServiceImpl;

/**
 * Registers every service implementation with ServiceLocator2; MapApplication runs it first.
 * One line a registration: a @RouterService class by itself, any other with its interface.
 */
public class ServiceRegistrar {
    public static void registerServices() {
        ServiceLocator2.register(AppForegroundService.class, "IMServiceImpl", AppForegroundService.class, 2400, true);
        ServiceLocator2.register(ServiceComponent.class, "IMServiceImpl", AppForegroundService.class, 2400, true);
        ServiceLocator2.register(LottieRouterService.class);
        ServiceLocator2.register(PagAnimationView.class, "PagServiceImpl", PagServiceImpl.class, 0, true);
        ServiceLocator2.register(NetworkBridge.class, "NetworkBridgeImpl", NetworkBridgeImpl.class, 0, true);
    }
}
