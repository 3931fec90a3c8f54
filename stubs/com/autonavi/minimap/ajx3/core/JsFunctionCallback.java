// Stand-in for the page engine's handle on a JS function passed to a module: calling it hands
// the values back to JS (see JsCallback for the one that records them).
package com.autonavi.minimap.ajx3.core;

public interface JsFunctionCallback {
    Object callback(Object... args);
}
