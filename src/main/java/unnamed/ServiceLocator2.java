package unnamed;

import android.content.Context;

import com.valdevia.global.AMapAppGlobal;
import com.valdevia.router.interfaces.annotation.RouterService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's one service registry. Each implementation is registered under its interfaces with a
 * priority; a singleton implementation has one instance, shared by all of its interfaces, made on
 * first lookup. getAll returns the implementations of an interface by ascending priority.
 */
public final class ServiceLocator2 {
    private static final Map<Class<?>, List<Entry>> entries = new HashMap<>();
    private static final Map<Class<?>, Object> instances = new HashMap<>();

    private static final class Entry {
        final Class<?> impl;
        final int priority;
        final boolean singleton;

        Entry(Class<?> impl, int priority, boolean singleton) {
            this.impl = impl;
            this.priority = priority;
            this.singleton = singleton;
        }
    }

    private ServiceLocator2() {
    }

    /** Registers a class marked with @RouterService under the interfaces it names. */
    public static void register(Class<?> impl) {
        RouterService info = impl.getAnnotation(RouterService.class);
        for (Class<?> service : info.interfaces()) {
            register(service, impl.getName(), impl, info.priority(), info.singleton());
        }
    }

    /** Registers impl under service; registering it again replaces the earlier entry and instance. */
    public static synchronized void register(Class<?> service, String key, Class<?> impl, int priority, boolean singleton) {
        List<Entry> list = entries.get(service);
        if (list == null) {
            list = new ArrayList<>();
            entries.put(service, list);
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).impl == impl) {
                list.remove(i);
            }
        }
        int at = 0;
        while (at < list.size() && list.get(at).priority <= priority) {
            at++;
        }
        list.add(at, new Entry(impl, priority, singleton));
        instances.remove(impl);
    }

    /** Forgets every registration and instance, as a new process starts with none. */
    public static synchronized void clear() {
        entries.clear();
        instances.clear();
    }

    /** The first implementation of service by priority, or null when none is registered. */
    public static synchronized <T> T get(Class<T> service) {
        List<Entry> list = entries.get(service);
        return list == null || list.isEmpty() ? null : service.cast(instance(list.get(0)));
    }

    /** The class registered first by priority for service, or null when none is registered. */
    public static synchronized Class<?> findImplementation(Class<?> service) {
        List<Entry> list = entries.get(service);
        return list == null || list.isEmpty() ? null : list.get(0).impl;
    }

    public static <T> T getService(Class<T> service) {
        return get(service);
    }

    public static synchronized <T> List<T> getAll(Class<T> service) {
        List<T> all = new ArrayList<>();
        List<Entry> list = entries.get(service);
        if (list != null) {
            for (Entry entry : list) {
                all.add(service.cast(instance(entry)));
            }
        }
        return all;
    }

    private static Object instance(Entry entry) {
        Object instance = entry.singleton ? instances.get(entry.impl) : null;
        if (instance == null) {
            try {
                instance = newInstance(entry.impl);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + entry.impl.getName(), e);
            }
            if (entry.singleton) {
                instances.put(entry.impl, instance);
            }
        }
        return instance;
    }

    /** Made with its no-argument constructor, or else with the application as its Context. */
    private static Object newInstance(Class<?> impl) throws ReflectiveOperationException {
        try {
            return impl.getDeclaredConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            return impl.getDeclaredConstructor(Context.class).newInstance(AMapAppGlobal.getApplication());
        }
    }
}
