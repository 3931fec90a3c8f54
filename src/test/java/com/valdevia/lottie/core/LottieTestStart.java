package com.valdevia.lottie.core;

import android.app.Application;

import com.valdevia.component.manager.ComponentDispatcher;
import com.valdevia.global.AMapAppGlobal;

import unnamed.AppContextImpl;
import unnamed.LottieService;
import unnamed.ServiceComponent;
import unnamed.ServiceLocator2;
import unnamed.ServiceProvider;
import unnamed.ServiceRegistrar;

/** The app's registrations and app context, then onAppCreate for the Lottie component. */
final class LottieTestStart {
    static void start(Application application) {
        AMapAppGlobal.setApplication(application);
        ServiceRegistrar.registerServices();
        AppContextImpl appContext = new AppContextImpl(application);
        ((ComponentDispatcher) ServiceLocator2.get(ServiceProvider.class)).router = appContext;
        ((ServiceComponent) ServiceLocator2.get(LottieService.class)).onAppCreate(appContext);
    }
}
