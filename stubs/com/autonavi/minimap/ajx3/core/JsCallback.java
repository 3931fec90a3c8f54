// Stand-in part of the page engine: the JS function that a caller passes to a module method.
// No JS runs here, so it records each call's values for the caller to read.
package com.autonavi.minimap.ajx3.core;

import java.util.ArrayList;
import java.util.List;

public class JsCallback implements JsFunctionCallback {
    public final List<Object[]> calls = new ArrayList<>();

    @Override
    public synchronized Object callback(Object... args) {
        calls.add(args == null ? new Object[]{null} : args);
        return null;
    }

    /** The values of the latest call, or null before the first one. */
    public synchronized Object[] last() {
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }
}
