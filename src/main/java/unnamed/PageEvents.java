/*
 * Holds the page framework's hooks in static fields for the whole process: setters replace the
 * previous hook, and lifecycle listeners build up in a list. Each dispatch method does nothing
 * when its hook is unset, and resolveClass then returns null. PageContainer calls pageCreated for
 * each PageNode page it creates.
 */
package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Hooks of the page framework, installed by the main screen: page creation, lifecycle errors,
 * native logs and the resolution of a JS path to a page class.
 */
public class PageEvents {
    private static PageCallback pageCallback;
    /**
     * Duplicates are kept, so a listener added twice hears each creation twice.
     */
    private static final List<LifecycleListener> lifecycleListeners = new ArrayList<>();
    private static PageCheck pageCheck;
    private static ErrorListener errorListener;
    private static NativeLogger nativeLogger;
    private static ClassResolver classResolver;

    public static void setPageCallback(PageCallback callback) {
        pageCallback = callback;
    }

    public static void addPageLifecycleListener(LifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    public static void setPageCheck(PageCheck check) {
        pageCheck = check;
    }

    public static void setLifeCycleErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public static void setNativeLogListener(NativeLogger logger) {
        nativeLogger = logger;
    }

    public static void setPageClassResolver(ClassResolver resolver) {
        classResolver = resolver;
    }

    /** Tells the lifecycle listeners that a page was created. */
    public static void pageCreated(PageNode page) {
        // A copy is iterated, so a listener may add another during dispatch; the new one hears
        // only later creations.
        for (LifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onPageCreated(page);
        }
    }

    public static void reportError(String type, JSONObject params) {
        // With no error listener installed, the report is dropped.
        if (errorListener != null) {
            errorListener.onError(type, params);
        }
    }

    public static void log(String page, String method, String content) {
        // With no logger installed, the log line is dropped.
        if (nativeLogger != null) {
            nativeLogger.log(page, method, content);
        }
    }

    /** The page class for a JS path, or null. */
    public static Class<?> resolveClass(String jsPath) {
        // Without a resolver every path gives null.
        return classResolver == null ? null : classResolver.resolveClass(jsPath);
    }

    public interface PageCallback {
    }

    public interface LifecycleListener {
        void onPageCreated(PageNode page);
    }

    public interface PageCheck {
        boolean canCheck();
    }

    public interface ErrorListener {
        void onError(String type, JSONObject params);
    }

    public interface NativeLogger {
        void log(String page, String method, String content);
    }

    public interface ClassResolver {
        Class<?> resolveClass(String jsPath);
    }
}
