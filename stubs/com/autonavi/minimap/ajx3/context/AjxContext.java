// Stand-in part of the page engine: one page's (or JS service's) context. No JS runs here; a
// caller plays the JS side: it reaches a module or a view by its JS name through the project's
// AjxClassRegistry, calls module methods by their @AjxMethod name with JS values, and reads the
// events and messages that native code sent back. When the context ends, its modules get
// onModuleDestroy() and its page views onPageDestroy().
package com.autonavi.minimap.ajx3.context;

import android.content.Context;
import android.view.View;

import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.IPageLifeCircleView;
import com.autonavi.minimap.ajx3.core.EventInfo;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.dom.AjxDomTree;
import com.autonavi.minimap.ajx3.modules.AbstractModule;
import com.autonavi.minimap.ajx3.modules.AjxMethod;
import com.autonavi.minimap.ajx3.util.StringUtils;
import com.autonavi.minimap.ajx3.widget.AjxView;
import com.autonavi.minimap.ajx3.widget.view.ViewExtension;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AjxClassRegistry;

public class AjxContext implements IAjxContext {
    private final long mId;
    private final Context mNativeContext;
    private final String mJsPath;
    private final Object mJsPage;
    private final AjxDomTree mDomTree;
    private final Map<String, AbstractModule> mModules = new LinkedHashMap<>();
    private final List<View> mViews = new ArrayList<>();
    private long mNextNodeId = 1;
    private boolean mDestroyed;

    /** Events that views sent to their JS nodes, in order. */
    public final List<EventInfo> events = new CopyOnWriteArrayList<>();
    /** Messages (name, value) that native code broadcast to JS, in order. */
    public final List<String[]> messages = new CopyOnWriteArrayList<>();

    public AjxContext(long id, Context nativeContext, String jsPath, Object jsPage, AjxView rootView) {
        mId = id;
        mNativeContext = nativeContext;
        mJsPath = jsPath;
        mJsPage = jsPage;
        mDomTree = new AjxDomTree(rootView);
    }

    public long getId() {
        return mId;
    }

    @Override
    public Context getNativeContext() {
        return mNativeContext;
    }

    @Override
    public String getJsPath() {
        return mJsPath;
    }

    @Override
    public Object getJsPage() {
        return mJsPage;
    }

    @Override
    public JsContext getJsContext() {
        return nodeId -> {
            try {
                return Long.parseLong(nodeId.trim());
            } catch (RuntimeException e) {
                return 0;
            }
        };
    }

    @Override
    public AjxDomTree getDomTree() {
        return mDomTree;
    }

    @Override
    public boolean hasDestroy() {
        return mDestroyed;
    }

    @Override
    public void invokeJsEvent(EventInfo eventInfo) {
        events.add(eventInfo);
    }

    public void onMessage(String name, String value) {
        messages.add(new String[]{name, value});
    }

    /** The module registered under moduleName, created through its (IAjxContext) constructor on first use. */
    public synchronized AbstractModule getModule(String moduleName) {
        checkAlive();
        AbstractModule module = mModules.get(moduleName);
        if (module == null) {
            String className = AjxClassRegistry.getModuleClassName(moduleName);
            if (className == null) {
                throw new IllegalArgumentException("No module is registered under the name \"" + moduleName + "\"");
            }
            module = (AbstractModule) create(className, "module \"" + moduleName + "\"");
            mModules.put(moduleName, module);
        }
        return module;
    }

    /**
     * Calls the module method whose @AjxMethod name is methodName with JS values (String, Number,
     * Boolean, JSONObject, JSONArray, a JsFunctionCallback, or null), converted to its parameter
     * types; missing values are JS undefined. Returns the value of a "sync" method, else null.
     */
    public Object invoke(String moduleName, String methodName, Object... jsArgs) {
        AbstractModule module = getModule(moduleName);
        Method method = null;
        for (Method m : module.getClass().getMethods()) {
            AjxMethod annotation = m.getAnnotation(AjxMethod.class);
            if (annotation != null && annotation.value().equals(methodName)
                    && (method == null || m.getParameterTypes().length == jsArgs.length)) {
                method = m;
            }
        }
        if (method == null) {
            throw new IllegalArgumentException("Module \"" + moduleName + "\" has no method \"" + methodName + "\"");
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = convert(i < jsArgs.length ? jsArgs[i] : null, types[i]);
        }
        Object result;
        try {
            result = method.invoke(module, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return "sync".equals(method.getAnnotation(AjxMethod.class).invokeMode()) ? result : null;
    }

    /** Creates the view registered under viewName (or named by its class) and binds it to a new node. */
    public synchronized View createView(String viewName) {
        checkAlive();
        View view = (View) create(AjxClassRegistry.getViewClassName(viewName), "view \"" + viewName + "\"");
        if (view instanceof ViewExtension) {
            ((ViewExtension) view).bindStrictly(mNextNodeId++);
        }
        mViews.add(view);
        if (mDomTree.getRootView() != null) {
            mDomTree.getRootView().addView(view);
        }
        return view;
    }

    public synchronized void onPageResume(boolean isFirst) {
        for (View view : mViews) {
            if (view instanceof IPageLifeCircleView) {
                ((IPageLifeCircleView) view).onPageResume(isFirst);
            }
        }
    }

    public synchronized void onPageStop(boolean isFirst) {
        for (View view : mViews) {
            if (view instanceof IPageLifeCircleView) {
                ((IPageLifeCircleView) view).onPageStop(isFirst);
            }
        }
    }

    /** Ends the context: each module's onModuleDestroy(), each page view's onPageDestroy(). */
    public synchronized void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        Ajx.getInstance().removeAjxContext(mId);
        for (AbstractModule module : mModules.values()) {
            module.onModuleDestroy();
        }
        for (View view : mViews) {
            if (view instanceof IPageLifeCircleView) {
                ((IPageLifeCircleView) view).onPageDestroy();
            }
        }
        mModules.clear();
        mViews.clear();
    }

    private void checkAlive() {
        if (mDestroyed) {
            throw new IllegalStateException("The context of " + mJsPath + " has ended");
        }
    }

    private Object create(String className, String what) {
        Class<?> cls;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("The " + what + " names class " + className + ", which is not in this build");
        }
        try {
            return cls.getConstructor(IAjxContext.class).newInstance(this);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("The " + what + " (" + className + ") has no public (IAjxContext) constructor", e);
        }
    }

    /** Converts one JS value to a parameter type, as the engine does; undefined is null, 0 or false. */
    static Object convert(Object value, Class<?> type) {
        if (type == JsFunctionCallback.class) {
            if (value == null || value instanceof JsFunctionCallback) {
                return value;
            }
        } else if (type == String.class) {
            if (value instanceof Number && ((Number) value).doubleValue() == Math.rint(((Number) value).doubleValue())
                    && !Double.isInfinite(((Number) value).doubleValue())) {
                return String.valueOf(((Number) value).longValue());
            }
            return value == null ? null : value.toString();
        } else if (type == boolean.class || type == Boolean.class) {
            if (value == null) {
                return type == boolean.class ? false : null;
            }
            if (value instanceof Boolean) {
                return value;
            }
            if (value instanceof Number) {
                return ((Number) value).doubleValue() != 0;
            }
            return StringUtils.parseBoolean(value.toString());
        } else if (type.isPrimitive() || Number.class.isAssignableFrom(type)) {
            if (value == null) {
                return type.isPrimitive() ? convert(0, type) : null;
            }
            double number;
            if (value instanceof Number) {
                number = ((Number) value).doubleValue();
            } else if (value instanceof Boolean) {
                number = (Boolean) value ? 1 : 0;
            } else {
                number = Double.parseDouble(value.toString().trim());
            }
            if (type == int.class || type == Integer.class) {
                return (int) number;
            } else if (type == long.class || type == Long.class) {
                return (long) number;
            } else if (type == float.class || type == Float.class) {
                return (float) number;
            } else if (type == double.class || type == Double.class) {
                return number;
            }
        } else if (type == JSONObject.class || type == JSONArray.class) {
            if (value == null || type.isInstance(value)) {
                return value;
            }
            try {
                return type == JSONObject.class ? new JSONObject(value.toString()) : new JSONArray(value.toString());
            } catch (JSONException e) {
                throw new IllegalArgumentException("Not " + type.getSimpleName() + ": " + value);
            }
        } else if (value == null || type.isInstance(value)) {
            return value;
        }
        throw new IllegalArgumentException("Cannot pass " + value + " as " + type.getSimpleName());
    }
}
