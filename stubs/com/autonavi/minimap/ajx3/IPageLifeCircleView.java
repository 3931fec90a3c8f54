// Stand-in for the page engine's hook by which a view hears its page's lifecycle.
package com.autonavi.minimap.ajx3;

public interface IPageLifeCircleView {
    void onNewIntent();

    void onPageDestroy();

    void onPageResume(boolean isFirst);

    void onPageStop(boolean isFirst);
}
