/*
 * Exposes navigation settings to the JS layer as the "diynavisetting" module. Voice reads and
 * writes go to the NaviSessionCache service, and the current AMap type is reported as a "1"/"2"
 * string. Four preferences (TTS playback, angle, map view mode, auto zoom) are stored as strings
 * in a preference store that is fetched lazily and then reused. The angle, view-mode and auto-zoom
 * setters first change the live navigation view when their scope argument equals IN_NAVI_MAP, by
 * taking the controller's view options, changing one option and pushing the options back to the
 * view. Only after that do they persist the value. A JS map-type listener is registered with
 * NaviEventCenter and cleared again in onModuleDestroy.
 */
package com.valdevia.ajx3.modules;

import com.amap.api.maps.AMap;
import com.amap.sctx.SCTXNaviView;
import com.amap.sctx.SCTXNaviViewOptions;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.modules.AbstractModule;
import com.autonavi.minimap.ajx3.modules.AjxMethod;
import com.autonavi.minimap.ajx3.modules.AjxModule;

import unnamed.MapProvider;
import unnamed.PreferenceStore;
import unnamed.CacheFactory;
import unnamed.CacheKey;
import unnamed.NaviSettings;
import unnamed.NaviJsBridge;
import unnamed.ServiceLocator2;
import unnamed.NaviMapController;
import unnamed.NaviEventCenter;
import unnamed.NaviSessionCache;

@AjxModule("diynavisetting")
public class ModuleNaviSetting extends AbstractModule {
    public static final String MODULE_NAME = "diynavisetting";
    public static final String DETAIL_REPORT = "1";
    /**
     * Preference key for the TTS playback mode, read by getNaviSettingData type 1 and written by
     * setNaviTtsPlayMode.
     */
    public static final String REPORT_MODEL_KEY = "playsound";
    private static final String NAVI_ANGLE_KEY = "caption";
    private static final String NAVI_VIEW_MAP_KEY = "viewMode";
    private static final String NAVI_ANGLE_CAR_UP = "1";
    /**
     * TTS mode value that, with in-map scope, also clears the session cache.
     */
    public static final int SILENCE_TYPE = 3;
    /**
     * Default returned for the TTS, angle and view-mode keys when nothing is stored yet.
     */
    private static final String NAVI_VIEW_AUTO = "1";
    private static final int NAVI_VIEW_MAP_DAY = 2;
    private static final int NAVI_VIEW_MAP_AUTO = 1;
    private static final int NAVI_ANGLE_CAR_UP_MODE = 1;
    /**
     * Scope value meaning the call comes from the live navigation map; only this value makes the
     * setters touch the navigation view.
     */
    private static final int IN_NAVI_MAP = 2;
    /**
     * Selectors for getNaviSettingData, one per stored preference.
     */
    private static final int NAVI_SETTINGS_PLAY_TTS = 1;
    private static final int NAVI_SETTINGS_ANGLE = 2;
    private static final int NAVI_SETTINGS_MAP = 3;
    private static final int NAVI_SETTINGS_AUTO_ZOOM = 4;
    private static final String NAVI_MAP_AUTO_CHANGE_ZOOM_KEY = "autochange";
    /**
     * Default for the auto-zoom key when it was never written.
     */
    private static final String NAVI_MAP_AUTO_CHANGE_ZOOM_SWITCH = "0";
    /**
     * Only this mode turns auto zoom on; every other mode turns it off.
     */
    private static final int NAVI_MAP_AUTO_CHANGE_ZOOM = 1;
    /**
     * Filled on the first getSaveMapSp call.
     */
    private PreferenceStore mapSharePreference = null;

    public ModuleNaviSetting(IAjxContext context) {
        super(context);
    }


    @AjxMethod(invokeMode = "sync", value = "getAliTtsVoice")
    public int getAliTtsVoice() {
        return ServiceLocator2.getService(NaviSessionCache.class).getVoice();
    }


    @AjxMethod(invokeMode = "sync", value = "setAliTtsVoice")
    public int setAliTtsVoice(String voiceName) {
        // Returns whatever NaviSessionCache.setVoice returns for the given name.
        return ServiceLocator2.getService(NaviSessionCache.class).setVoice(voiceName);
    }

    /**
     * Returns "1" for map types 3 and 6 and "2" for normal and satellite. Any other type, or a
     * missing AMap, also yields the initial "2".
     */
    @AjxMethod(invokeMode = "sync", value = "getNaviMapType")
    public String getNaviMapType() {
        String result = "2";
        AMap aMap = ServiceLocator2.getService(MapProvider.class).getAMap();
        if (aMap != null) {
            int mapType = aMap.getMapType();
            switch (mapType) {
                // night map types
                case 3:
                case 6:
                    result = "1";
                    break;
                case AMap.MAP_TYPE_NORMAL:
                case AMap.MAP_TYPE_SATELLITE:
                    result = "2";
                    break;
            }
        }
        return result;
    }
    
    @AjxMethod("setNaviMapTypeListener")
    public void setNaviMapTypeListener(JsFunctionCallback callback) {
        // A null callback is ignored, so an earlier listener stays registered until
        // onModuleDestroy.
        if (null != callback) {
            NaviEventCenter.getInstance().setMapTypeListener(callback);
        }
    }


    /**
     * Example: type 4 with nothing stored returns "0", type 2 with nothing stored returns "1", and
     * an unknown type such as 7 returns "".
     */
    @AjxMethod(invokeMode = "sync", value = "getNaviSettingData")
    public String getNaviSettingData(int type) {
        String result = "";
        switch (type) {
            case NAVI_SETTINGS_PLAY_TTS:
                result = getSaveMapSp().getString(REPORT_MODEL_KEY, NAVI_VIEW_AUTO);
                break;
            case NAVI_SETTINGS_ANGLE:
                result = getSaveMapSp().getString(NAVI_ANGLE_KEY, NAVI_VIEW_AUTO);
                break;
            case NAVI_SETTINGS_MAP:
                result = getSaveMapSp().getString(NAVI_VIEW_MAP_KEY, NAVI_VIEW_AUTO);
                break;
            case NAVI_SETTINGS_AUTO_ZOOM:
                result = getSaveMapSp().getString(NAVI_MAP_AUTO_CHANGE_ZOOM_KEY, NAVI_MAP_AUTO_CHANGE_ZOOM_SWITCH);
                break;
        }
        return result;
    }

    private PreferenceStore getSaveMapSp() {
        if (mapSharePreference == null) {
            // Looked up once under CacheKey.save_map_data; later calls reuse the same store.
            mapSharePreference = ServiceLocator2.getService(CacheFactory.class).get(CacheKey.save_map_data.toString());
        }
        return mapSharePreference;
    }

    /**
     * 自定义导航设置中是否播报
     */
    @AjxMethod("setNaviTtsPlayMode")
    public void setNaviTtsPlayMode(int mode, int type) {
        // Stored as a decimal string, so mode 3 is saved as "3", which getNaviSettingData(1) then
        // returns.
        getSaveMapSp().putString(REPORT_MODEL_KEY, mode + "");
        // The mode is saved in every case; the session cache is cleared only for silence during
        // live navigation.
        if (type == IN_NAVI_MAP && mode == SILENCE_TYPE) {
            ServiceLocator2.getService(NaviSessionCache.class).clear();
        }
    }

    @AjxMethod("setAutoChangeNaviZoom")
    public void setAutoChangeNaviZoom(int mode, int type) {
        if (type == IN_NAVI_MAP) {
            NaviMapController naviMapController = NaviJsBridge.getInstance().getNaviMapController();
            NaviSettings naviSettings = NaviJsBridge.getInstance().getNaviSettings();
            // These early returns also skip the save at the end, so with in-map scope nothing is
            // stored unless the live view could be updated.
            if (naviMapController == null || naviSettings == null) {
                return;
            }
            SCTXNaviViewOptions sctxNaviViewOptions = naviMapController.getViewOptions();
            SCTXNaviView sctxNaviView = naviSettings.getNaviView();
            if (sctxNaviViewOptions == null || sctxNaviView == null) {
                return;
            }
            // Example: mode 1 enables auto zoom, while mode 0 or any other value disables it.
            if (mode == NAVI_MAP_AUTO_CHANGE_ZOOM) {
                sctxNaviViewOptions.setAutoChangeNaviZoom(true);
            } else {
                sctxNaviViewOptions.setAutoChangeNaviZoom(false);
            }
            // The changed options object is handed back to the view, and the show mode is then set
            // to 1.
            sctxNaviView.setSCTXNaviViewOptions(sctxNaviViewOptions);
            sctxNaviView.setNaviShowMode(1);
        }
        // Reached when the scope is not in-map, or after the live view was updated.
        getSaveMapSp().putString(NAVI_MAP_AUTO_CHANGE_ZOOM_KEY, mode + "");

    }
    /**
     * 个性化设置 地图显示
     *
     * @param type          新的导航方式
     * @param functionScope 使用处
     */
    @AjxMethod("setNaviViewMapMode")
    public void setNaviViewMapMode(int type, int functionScope) {

        if (functionScope == IN_NAVI_MAP) {
            NaviMapController naviMapController = NaviJsBridge.getInstance().getNaviMapController();
            NaviSettings naviSettings = NaviJsBridge.getInstance().getNaviSettings();
            // As in setAutoChangeNaviZoom, returning here means the new view mode is not
            // persisted.
            if (naviMapController == null || naviSettings == null) {
                return;
            }

            SCTXNaviViewOptions sctxNaviViewOptions = naviMapController.getViewOptions();
            SCTXNaviView sctxNaviView = naviSettings.getNaviView();
            if (sctxNaviViewOptions == null || sctxNaviView == null) {
                return;
            }

            // Mapping: 1 gives AUTO, 2 gives DAY, and any other value, including 0 or 3, gives
            // NEIGHT.
            if (type == NAVI_VIEW_MAP_AUTO) {
                //跟随系统
                sctxNaviViewOptions.setNaviViewMapMode(SCTXNaviViewOptions.NaviViewMapMode.AUTO);
            } else if (type == NAVI_VIEW_MAP_DAY) {
                //日间模式
                sctxNaviViewOptions.setNaviViewMapMode(SCTXNaviViewOptions.NaviViewMapMode.DAY);
            } else {
                //夜间模式
                sctxNaviViewOptions.setNaviViewMapMode(SCTXNaviViewOptions.NaviViewMapMode.NEIGHT);
            }

            sctxNaviView.setSCTXNaviViewOptions(sctxNaviViewOptions);
            sctxNaviView.setNaviShowMode(1);
        }

        // Stored as the raw type number, so reading back returns for example "2", not the enum
        // name.
        getSaveMapSp().putString(NAVI_VIEW_MAP_KEY, type + "");
    }

    @AjxMethod("setNaviAngleMode")
    public void setNaviAngleMode(int mode, int type) {
        if (type == IN_NAVI_MAP) {
            NaviMapController naviMapController = NaviJsBridge.getInstance().getNaviMapController();
            NaviSettings naviSettings = NaviJsBridge.getInstance().getNaviSettings();
            if (naviMapController == null || naviSettings == null) {
                return;
            }

            SCTXNaviViewOptions sctxNaviViewOptions = naviMapController.getViewOptions();
            SCTXNaviView sctxNaviView = naviSettings.getNaviView();
            if (sctxNaviViewOptions == null || sctxNaviView == null) {
                return;
            }

            // Only mode 1 gives car-up; every other mode gives north-up.
            if (mode == NAVI_ANGLE_CAR_UP_MODE) {
                sctxNaviViewOptions.setNaviAngleMode(SCTXNaviViewOptions.NaviAngleMode.CAR_UP_MODE);
            } else {
                sctxNaviViewOptions.setNaviAngleMode(SCTXNaviViewOptions.NaviAngleMode.NORTH_UP_MODE);
            }
            sctxNaviView.setSCTXNaviViewOptions(sctxNaviViewOptions);
            sctxNaviView.setNaviShowMode(1);
        }

        // Persisted as the raw mode number, like the other setters.
        getSaveMapSp().putString(NAVI_ANGLE_KEY, mode + "");
    }

    @Override
    public void onModuleDestroy() {
        super.onModuleDestroy();
        // Drops the JS callback so the event center no longer holds a callback from a destroyed
        // module.
        NaviEventCenter.getInstance().setMapTypeListener(null);
    }
}
