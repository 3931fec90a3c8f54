// Stand-in for the page engine's start-up listener type, handed to its initialiser.
package com.autonavi.minimap.ajx3.sdk;

public interface IAjxDelegateListener {
}
