/*
 * Process-wide lookup that turns a service type into an instance. getService asks the
 * ServiceConfig from ServiceConfigLoader for the implementation class and creates it through its
 * no-argument constructor. It keeps the object in serviceCache only when the requested type
 * extends ISingletonService.
 */
package unnamed;

import com.autonavi.common.ISingletonService;

import java.util.HashMap;

public class ServiceLocator {
    public static ServiceLocator getInstance() {
        return InstanceHolder.getInstance();
    }

    public ServiceLocator(){
        serviceCache = new HashMap();
    }
    public HashMap<Class<? extends Service>, Object> serviceCache;
    /**
     * Synchronized, so the cache check and the put run as one step and two threads share one
     * singleton. It returns null for a null class, a missing implementation or a failed
     * instantiation. Types that are not singletons get a new object on every call.
     */
    public synchronized <T extends Service> T getService(Class<T> baseService) {
        if (baseService == null) {
            return null;
        }
        if(serviceCache.containsKey(baseService)){
            return (T) serviceCache.get(baseService);
        }
        Class<? extends Service> serviceImplementClass;
        try {
            serviceImplementClass = ServiceConfigLoader.get(ServiceConfig.class).findImplementation(baseService);
            if (serviceImplementClass != null) {
                Service service = serviceImplementClass.newInstance();
                if(ISingletonService.class.isAssignableFrom(baseService)){
                    serviceCache.put(baseService,service);
                }
                return (T) service;
            }
        } catch (InstantiationException e) {
            ErrorLogger.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ErrorLogger.printStackTrace(e);
        }
        return null;
    }

    public static class InstanceHolder {
        public static ServiceLocator instance = new ServiceLocator();

        public static ServiceLocator getInstance() {
            return instance;
        }
    }

}
