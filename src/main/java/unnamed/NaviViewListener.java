package unnamed;

/**
 * What the navigation view reports to its owner: map type and tracking changes, the back and
 * overview buttons, show-mode and view-mode changes, the settings button and the view's load.
 */
public interface NaviViewListener {
    void onMapTypeChanged(NaviViewOptions.MapTypeEvent event);

    void onTrackModeChanged(NaviViewOptions.TrackModeEvent event);

    boolean onNaviBackClick();

    void onNaviViewShowMode(int mode);

    void onOverviewButtonClick();

    void onViewModeChange(int code, int naviModule);

    void onNaviSettingClick();

    void onSCTXNaviViewLoaded();
}
