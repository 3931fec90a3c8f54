/*
 * A single static method makes one ServiceLocator2.register call per line, in a fixed order. The
 * one-argument form passes only a class. The five-argument form passes a type, a name string, an
 * implementation class, a number (0, 1000, 2400 or 3500 here) and a flag, which is true on every
 * line. Several implementation classes are registered under more than one type, so the same class
 * can be reached through each of them.
 */
package unnamed;

import com.valdevia.component.manager.ComponentDispatcher;
import com.valdevia.main.MainServiceImpl;
import com.valdevia.pag.core.PagServiceImpl;

/**
 * Registers every service implementation with ServiceLocator2; MapApplication runs it first.
 * One line a registration: a @RouterService class by itself, any other with its interface.
 */
public class ServiceRegistrar {
    public static void registerServices() {
        // AppForegroundService is registered as its own implementation and, on the next line, also
        // under ServiceComponent, with the same name string and number both times.
        ServiceLocator2.register(AppForegroundService.class, "IMServiceImpl", AppForegroundService.class, 2400, true);
        ServiceLocator2.register(ServiceComponent.class, "IMServiceImpl", AppForegroundService.class, 2400, true);
        ServiceLocator2.register(LottieRouterService.class);
        ServiceLocator2.register(AjxPatchService.class);
        ServiceLocator2.register(PagAnimationView.class, "PagServiceImpl", PagServiceImpl.class, 0, true);
        ServiceLocator2.register(ComponentDispatcher.class);
        ServiceLocator2.register(AppStartupService.class);
        ServiceLocator2.register(NaviMapModule.class);
        ServiceLocator2.register(Analytics.class, "AnalyticsImpl", AnalyticsImpl.class, 0, true);
        ServiceLocator2.register(MainService.class, "MainServiceImpl", MainServiceImpl.class, 0, true);
        ServiceLocator2.register(CacheFactory.class, "CacheFactoryImpl", CacheFactoryImpl.class, 0, true);
        ServiceLocator2.register(CloudConfigService.class, "CloudConfigServiceImpl", CloudConfigServiceImpl.class, 0, true);
        ServiceLocator2.register(ToastService.class, "ToastServiceImpl", ToastServiceImpl.class, 0, true);
        // PermissionCheckerImpl, like SplashManagerImpl below, is registered under its own type
        // and under ServiceComponent with the same name and the number 3500. ServiceComponent
        // therefore gets three implementations in this method: AppForegroundService,
        // PermissionCheckerImpl and SplashManagerImpl.
        ServiceLocator2.register(PermissionChecker.class, "PermissionCheckerImpl", PermissionCheckerImpl.class, 3500, true);
        ServiceLocator2.register(ServiceComponent.class, "PermissionCheckerImpl", PermissionCheckerImpl.class, 3500, true);
        ServiceLocator2.register(SplashManager.class, "SplashManagerImpl", SplashManagerImpl.class, 3500, true);
        ServiceLocator2.register(ServiceComponent.class, "SplashManagerImpl", SplashManagerImpl.class, 3500, true);
        ServiceLocator2.register(SessionCleaner.class, "SessionCleanerImpl", SessionCleanerImpl.class, 0, true);
        ServiceLocator2.register(ActionRegistry.class, "ActionRegistryImpl", ActionRegistryImpl.class, 0, true);
        ServiceLocator2.register(NetworkBridge.class, "NetworkBridgeImpl", NetworkBridgeImpl.class, 0, true);
        ServiceLocator2.register(AppLifecycleRouterService.class);
        // LocationServiceImpl is registered for both LocationService and LocationProvider with the
        // number 0. DefaultLocationService repeats both types with 1000, so each of the two types
        // has two implementations that differ in name and number.
        ServiceLocator2.register(LocationService.class, "LocationServiceImpl", LocationServiceImpl.class, 0, true);
        ServiceLocator2.register(LocationProvider.class, "LocationServiceImpl", LocationServiceImpl.class, 0, true);
        // The fallback: the cached point or the map centre, listed after the SDK service.
        ServiceLocator2.register(LocationService.class, "DefaultLocationService", DefaultLocationService.class, 1000, true);
        ServiceLocator2.register(LocationProvider.class, "DefaultLocationService", DefaultLocationService.class, 1000, true);
        ServiceLocator2.register(AudioRecorderService.class, "AudioRecorderServiceImpl", AudioRecorderServiceImpl.class, 0, true);
        // These two workers, and NaviDataCache further down, name themselves as the
        // implementation, with a name string equal to the class name.
        ServiceLocator2.register(AudioRecordCroWorker.class, "AudioRecordCroWorker", AudioRecordCroWorker.class, 0, true);
        ServiceLocator2.register(AudioRecordCroMusicWorker.class, "AudioRecordCroMusicWorker", AudioRecordCroMusicWorker.class, 0, true);
        ServiceLocator2.register(FaceScanService.class);
        // Three face implementations go under three different types, MegviiFaceService,
        // TencentFaceService and FaceService, each with one implementation; FaceScanService above
        // uses the one-argument form instead.
        ServiceLocator2.register(MegviiFaceService.class, "MegviiFaceServiceImpl", com.valdevia.face.megvii.core.MegviiFaceServiceImpl.class, 0, true);
        ServiceLocator2.register(TencentFaceService.class, "TencentFaceImpl", com.valdevia.face.tencent.core.TencentFaceImpl.class, 0, true);
        ServiceLocator2.register(FaceService.class, "AliFaceServiceImpl", com.valdevia.face.pt.core.AliFaceServiceImpl.class, 0, true);
        ServiceLocator2.register(OneKeyLoginService.class, "OneKeyLoginImpl", com.valdevia.onekeylogin.core.OneKeyLoginImpl.class, 0, true);
        ServiceLocator2.register(PayService.class, "PayServiceImpl", com.valdevia.pay.core.PayServiceImpl.class, 0, true);
        ServiceLocator2.register(JsBridge.class, "JsBridgeImpl", JsBridgeImpl.class, 0, true);
        ServiceLocator2.register(LogReporter.class, "LogReporterImpl", LogReporterImpl.class, 0, true);
        ServiceLocator2.register(DeviceIdProvider.class, "DeviceIdProviderImpl", DeviceIdProviderImpl.class, 0, true);
        ServiceLocator2.register(NaviSessionCache.class, "NaviSessionCacheImpl", NaviSessionCacheImpl.class, 0, true);
        ServiceLocator2.register(NaviDataCache.class, "NaviDataCache", NaviDataCache.class, 0, true);
        ServiceLocator2.register(OrderStatusService.class, "OrderStatusServiceImpl", OrderStatusServiceImpl.class, 0, true);
        // When adding a line for a class that is already registered under another type, keep its
        // name string and number the same as in the existing line, as every such pair here does.
        ServiceLocator2.register(EventDispatcher.class, "OverlayEventDispatcher", OverlayEventDispatcher.class, 0, true);
    }
}
