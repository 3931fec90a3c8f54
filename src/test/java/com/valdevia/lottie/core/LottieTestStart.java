package com.valdevia.lottie.core;

import android.app.Application;

import com.valdevia.global.AMapAppGlobal;

import unnamed.ActivityContext;
import unnamed.AppContext;
import unnamed.AppContextImpl;
import unnamed.ServiceComponent;
import unnamed.ServiceLocator2;
import unnamed.ServiceProvider;
import unnamed.LottieRouterService;
import unnamed.NetworkBridge;
import unnamed.NetworkBridgeImpl;

/** Registers the services and sends onAppCreate to the components, as the app's start does. */
final class LottieTestStart {
    static AppContext appContext;

    public static class Provider implements ServiceProvider {
        @Override
        public AppContext getRouterConfig() {
            return appContext;
        }

        @Override
        public ActivityContext getLifecycle2() {
            return null;
        }
    }

    static void start(Application application) {
        AMapAppGlobal.setApplication(application);
        appContext = new AppContextImpl(application);
        ServiceLocator2.register(LottieRouterService.class);
        ServiceLocator2.register(NetworkBridge.class, "NetworkBridgeImpl", NetworkBridgeImpl.class, 0, true);
        ServiceLocator2.register(ServiceProvider.class, "test", Provider.class, 0, true);
        for (ServiceComponent component : ServiceLocator2.getAll(ServiceComponent.class)) {
            component.onAppCreate(appContext);
        }
    }
}
