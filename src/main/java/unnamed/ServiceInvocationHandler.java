package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Forwards every call on a service proxy to an implementation named by its class name, created
 * on the first call. What the implementation throws reaches the caller unwrapped.
 */
public class ServiceInvocationHandler implements InvocationHandler {
    private final String implClassName;
    private Object impl;

    public ServiceInvocationHandler(String implClassName) {
        this.implClassName = implClassName;
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (impl == null) {
            impl = Class.forName(implClassName).getDeclaredConstructor().newInstance();
        }
        try {
            return method.invoke(impl, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
