// Stand-in for the page engine's entry point: it keeps the live page contexts by id, the named
// memory storages, and delivers native messages to the contexts (each records them, no JS runs).
package com.autonavi.minimap.ajx3;

import android.content.Context;

import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.AjxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Ajx {
    private static final Ajx INSTANCE = new Ajx();

    private final Map<Long, AjxContext> mContexts = new ConcurrentHashMap<>();
    private final Map<String, MemoryStorage> mStorages = new HashMap<>();
    private final AtomicLong mNextId = new AtomicLong(1);
    private Context mApplicationContext;

    public static Ajx getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mApplicationContext = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    /** Opens a context for the page at jsPath; rootView is null for a JS service. */
    public AjxContext createAjxContext(Context context, String jsPath, Object page, AjxView rootView) {
        if (mApplicationContext == null) {
            init(context);
        }
        AjxContext ajxContext = new AjxContext(mNextId.getAndIncrement(), context, jsPath, page, rootView);
        mContexts.put(ajxContext.getId(), ajxContext);
        return ajxContext;
    }

    public IAjxContext getAjxContext(long id) {
        return mContexts.get(id);
    }

    /** Called by a context when it ends. */
    public void removeAjxContext(long id) {
        mContexts.remove(id);
    }

    /** Ends every context that runs the JS service at path. */
    public void stopService(String path) {
        for (AjxContext context : new ArrayList<>(mContexts.values())) {
            if (context.getDomTree().getRootView() == null && path != null && path.equals(context.getJsPath())) {
                context.destroy();
            }
        }
    }

    public void broadcast(String key, String value) {
        for (AjxContext context : mContexts.values()) {
            context.onMessage(key, value);
        }
    }

    public void postModuleMessageToAjx(String name, String message) {
        broadcast(name, message);
    }

    public synchronized MemoryStorage getMemoryStorage(String name) {
        MemoryStorage storage = mStorages.get(name);
        if (storage == null) {
            storage = new MemoryStorage();
            mStorages.put(name, storage);
        }
        return storage;
    }

    /** A named key-value store shared by all pages while the app runs. */
    public static class MemoryStorage {
        private final Map<String, String> mItems = new ConcurrentHashMap<>();

        public void setItem(String key, String value) {
            mItems.put(key, value);
        }

        public String getItem(String key) {
            return mItems.get(key);
        }
    }
}
