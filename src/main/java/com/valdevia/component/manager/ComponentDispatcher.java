/*
 * Fans application, splash and main-screen lifecycle events out to a list of ServiceComponent
 * plug-ins. appCreate builds the shared AppContext and registers the splash and main activity
 * classes. It also hooks process foreground and background through ApplicationObserver and loads
 * the components. Every other dispatch method loops over that list, so appCreate must run before
 * any of them. Components are called in list order, and for back presses the first one that
 * returns true consumes the event. The main screen's ActivityContext is kept for getMainContext,
 * while the splash context lives only for its create call.
 */
package com.valdevia.component.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.valdevia.router.interfaces.annotation.RouterService;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionProvider;
import unnamed.ActivityContext;
import unnamed.ActivityContextImpl;
import unnamed.AppContext;
import unnamed.AppContextImpl;
import unnamed.ComponentManager;
import unnamed.LayerFactory;
import unnamed.LayerView;
import unnamed.ProcessUtils;
import unnamed.ServiceComponent;
import unnamed.ServiceLocator2;
import unnamed.ServiceProvider;

@RouterService(interfaces = {ComponentManager.class, ServiceProvider.class}, singleton = true)
public class ComponentDispatcher implements ComponentManager, ServiceProvider {

    // Filled once by appCreate from loadComponents and null until then, so any dispatch before
    // appCreate fails at the loop.
    public List<ServiceComponent> components;
    // Application-wide context created in appCreate, handed to each component's onAppCreate and
    // returned by getAppContext.
    public AppContext router;
    // Set only between mainViewCreate and mainViewDestroy; getMainContext returns null outside that
    // window.
    public ActivityContext mainContext;

    @Override
    public void appCreate(Application application, Class<?> splash, Class<?> main) {
        // The context is created first because the action provider it exposes is needed for the
        // registrations below, and every component receives it.
        router = new AppContextImpl(application);
        ActionProvider actionProvider = router.getActionProvider();
        // Maps the two action strings to the activity classes passed in, so the splash and main
        // screens can be resolved through the action provider by name.
        actionProvider.register("com.renvibex.splash", splash);
        actionProvider.register("com.renvibex.main", main);

        // Process-wide start and stop events are turned into appForeground and appBackground calls
        // by ApplicationObserver.
        ProcessLifecycleOwner.get()
                             .getLifecycle()
                             .addObserver(new ApplicationObserver());

        // Components are loaded only after the context exists, and then each gets onAppCreate in
        // list order.
        components = loadComponents(application);
        for (ServiceComponent component : components) {
            component.onAppCreate(router);
        }
    }

    @Override
    public void appForeground() {
        for (ServiceComponent component : components) {
            component.onAppForeground();
        }
    }

    @Override
    public void splashCreate(Activity target, Bundle savedInstanceState) {
        // The splash layer becomes the activity's whole content view before any component sees the
        // splash context, so components can add views into it.
        LayerView layerView = LayerFactory.createLayer(target, 0);
        target.setContentView(layerView.getView());
        // This context is not stored, so components that need it after onSplashCreate must keep
        // their own reference.
        ActivityContextImpl splashContext = new ActivityContextImpl(router, target, layerView, savedInstanceState);
        for (ServiceComponent component : components) {
            component.onSplashCreate(splashContext);
        }
    }

    @Override
    public void splashDestroy() {
        for (ServiceComponent component : components) {
            component.onSplashDestroy();
        }
    }

    @Override
    public void mainViewCreate(Activity target, Bundle savedInstanceState) {
        // Unlike the splash context, the main context carries no layer view. It is stored so that
        // getMainContext can return it until mainViewDestroy.
        mainContext = new ActivityContextImpl(router, target, null, savedInstanceState);
        for (ServiceComponent component : components) {
            component.onMainViewCreate(mainContext);
        }
    }

    @Override
    public void mainViewStart() {
        for (ServiceComponent component : components) {
            component.onMainViewStart();
        }
    }

    @Override
    public void mainViewResume() {
        for (ServiceComponent component : components) {
            component.onMainViewResume();
        }
    }

    @Override
    public void mainViewPause() {
        for (ServiceComponent component : components) {
            component.onMainViewPause();
        }
    }

    @Override
    public void mainViewStop() {
        for (ServiceComponent component : components) {
            component.onMainViewStop();
        }
    }

    @Override
    public void mainViewDestroy() {
        for (ServiceComponent component : components) {
            component.onMainViewDestroy();
        }
        // Cleared only after every component has handled onMainViewDestroy, so they can still read
        // getMainContext during it.
        mainContext = null;
    }

    @Override
    public void mainViewNewIntent(Intent intent) {
        for (ServiceComponent component : components) {
            component.onMainViewNewIntent(intent);
        }
    }

    @Override
    public void mainViewResult(int requestCode, int resultCode, @Nullable Intent data) {
        for (ServiceComponent component : components) {
            component.onMainViewResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean splashBackPressed() {
        // Stops at the first component that handles the press, and later components are not asked.
        // It returns false when none handled it, including when the list is empty.
        for (ServiceComponent controller : components) {
            if (controller.onSplashBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mainViewBackPressed() {
        // Same first-wins rule as splashBackPressed, applied to the main screen.
        for (ServiceComponent controller : components) {
            if (controller.onMainViewBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void agreePrivacy() {
        for (ServiceComponent controller : components) {
            controller.onAgreePrivacy();
        }
    }

    @Override
    public void appBackground() {
        for (ServiceComponent component : components) {
            component.onAppBackground();
        }
    }

    @Override
    public void trimMemory(int level) {
        for (ServiceComponent component : components) {
            component.onTrimMemory(level);
        }
    }

    @Override
    public void configurationChanged(Configuration config) {
        for (ServiceComponent component : components) {
            component.onConfigurationChanged(config);
        }
    }

    @Override
    public void lowMemory() {
        for (ServiceComponent component : components) {
            component.onLowMemory();
        }
    }

    @Override
    public void terminate() {
        for (ServiceComponent component : components) {
            component.onTerminate();
        }
    }

    @Override
    public void componentAction(ServiceComponent source, String event, Bundle data) {
        // Every component receives the event, including source itself, so any filtering on source
        // is left to each component.
        for (ServiceComponent component : components) {
            component.onComponentAction(source, event, data);
        }
    }

    @Override
    public void requestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        for (ServiceComponent component : components) {
            component.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public AppContext getAppContext() {
        return router;
    }

    @Override
    public ActivityContext getMainContext() {
        return mainContext;
    }

    // Builds a fresh list from every ServiceComponent the locator returns and keeps the locator's
    // order, which is the order all dispatches use. Example: in a secondary process with three
    // registered components, of which one reports multiPartProcess true, only that one is kept.
    public final List<ServiceComponent> loadComponents(Application application) {
        List<ServiceComponent> components = new ArrayList<>();
        boolean isMainProcess = ProcessUtils.isMainProcess(application);
        for (ServiceComponent component : ServiceLocator2.getAll(ServiceComponent.class)) {
            // outside the main process only components supporting multiple processes are loaded
            if (!isMainProcess && !component.multiPartProcess()) {
                continue;
            }
            components.add(component);
        }
        return components;
    }

    // Looks up the ComponentManager through ServiceLocator2 on each event instead of holding a
    // reference. The private constructor leaves creation to the enclosing class, which attaches it
    // to the process lifecycle in appCreate.
    public static class ApplicationObserver implements LifecycleObserver {
        private ApplicationObserver() {
        }

        /**
         * The process lifecycle's ON_START, fired when the app's first activity becomes visible,
         * maps to appForeground.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart(@NonNull LifecycleOwner owner) {
            ComponentManager manager = ServiceLocator2.get(ComponentManager.class);
            manager.appForeground();
        }

        /**
         * The process lifecycle's ON_STOP maps to appBackground.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop(@NonNull LifecycleOwner owner) {
            ComponentManager manager = ServiceLocator2.get(ComponentManager.class);
            manager.appBackground();
        }
    }
}
