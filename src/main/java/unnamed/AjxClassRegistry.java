/*
 * Holds two fixed string tables, filled once in a static initializer, that map script-side names
 * to fully qualified Java class names: one for modules and one for views. Lookups are exact,
 * case-sensitive string matches. Module lookups return null for unknown names, whereas view
 * lookups fall back to the name passed in, so a view can also be named by its class directly.
 * isModuleClass checks a resolved class against the module table by name, and listModuleClasses
 * exposes that table's values.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AjxClassRegistry {
    /**
     * HashMap rounds the initial capacity 88 up to 128, giving a resize threshold of 96 at the
     * default 0.75 load factor, so the 64 module entries below fit without rehashing. The map is
     * public and mutable, so a put from anywhere changes what every lookup returns.
     */
    public static final HashMap<String, String> moduleClasses = new HashMap(88);
    /**
     * Capacity 47 rounds up to 64 with a threshold of 48, which holds the 34 view entries without
     * rehashing.
     */
    public static final HashMap<String, String> viewClasses = new HashMap(47);

    static {
        // Keys do not share one prefix: some carry "ajx." and some do not, and "ajx.audio",
        // "audio", "ajx.im" and "im" are four separate keys, so a caller must use the exact
        // registered name.
        moduleClasses.put("ajx.bridge", "com.autonavi.minimap.ajx3.modules.internalmodules.AjxModuleBridge");
        moduleClasses.put("ajx.localStorage", "com.valdevia.ajx3.modules.AjxModuleLocalStorage");
        moduleClasses.put("ajx.testTouch", "com.autonavi.minimap.ajx3.modules.internalmodules.AjxModuleTestTouch");
        moduleClasses.put("ajx.clipboard", "com.autonavi.minimap.ajx3.modules.internalmodules.AjxModuleClipboard");
        moduleClasses.put("ajx.db", "com.autonavi.minimap.ajx3.modules.internalmodules.AjxModuleDB");
        moduleClasses.put("ajx.lifecycle", "com.autonavi.minimap.ajx3.modules.internalmodules.AjxModuleLifeCycle");
        moduleClasses.put("ajx.media", "com.autonavi.minimap.ajx3.modules.internalmodules.AjxModuleMedia");
        moduleClasses.put("ajx.phone", "com.autonavi.minimap.ajx3.modules.internalmodules.AjxModulePhone");
        moduleClasses.put("ajx.canvas", "com.autonavi.minimap.ajx3.acanvas.module.AjxModuleCanvas");
        moduleClasses.put("ajx.audio", "com.autonavi.minimap.ajx3.audio.AjxAudioModule");
        moduleClasses.put("ajx.touch", "com.autonavi.minimap.ajx3.acanvas.module.AjxModuleTouch");
        moduleClasses.put("ajx.keyboard", "com.autonavi.minimap.ajx3.modules.internalmodules.AjxModuleKeyboard");
        moduleClasses.put("ajx.mapView", "com.valdevia.ajx3.modules.sdk.ModuleSDKMap");
        moduleClasses.put("ajx.overlay", "com.valdevia.ajx3.modules.sdk.ModuleSDKOverlay");
        moduleClasses.put("ajx.search", "com.valdevia.ajx3.modules.sdk.ModuleSearch");
        moduleClasses.put("ajx.tbt", "com.valdevia.ajx3.modules.sdk.ModuleTBT");
        moduleClasses.put("ajx.screen", "com.valdevia.ajx3.modules.ModuleScreen");
        moduleClasses.put("ajx.analyse", "com.valdevia.ajx3.modules.ModulePropertyAnalyse");
        moduleClasses.put("intelligent", "com.valdevia.ajx3.modules.ModuleIntelligent");
        moduleClasses.put("ajx.os", "com.valdevia.ajx3.modules.ModuleAmapOS");
        moduleClasses.put("account", "com.valdevia.account.ajx.ModuleAccount");
        moduleClasses.put("onekeylogin", "com.valdevia.onekeylogin.ModuleOneKeyLogin");
        moduleClasses.put("ajx.history", "com.valdevia.ajx3.modules.ModuleHistory");
        moduleClasses.put("ajx.app", "com.valdevia.ajx3.modules.ModuleAmapApp");
        moduleClasses.put("ajx.file", "com.valdevia.ajx3.modules.sdk.ModuleFile");
        moduleClasses.put("location", "com.valdevia.ajx3.modules.ModuleLocation");
        moduleClasses.put("map", "com.valdevia.ajx3.modules.ModuleMap");
        // Keys keep their own casing, so "XMLHttpRequest" is not found by a lowercased lookup.
        moduleClasses.put("XMLHttpRequest", "com.valdevia.ajx3.modules.ModuleRequest");
        moduleClasses.put("photo", "com.valdevia.ajx3.modules.ModulePhoto");
        moduleClasses.put("logService", "com.valdevia.ajx3.modules.ModuleLog");
        moduleClasses.put("network", "com.valdevia.ajx3.modules.ModuleNetwork");
        moduleClasses.put("img", "com.valdevia.ajx3.modules.ModuleImage");
        moduleClasses.put("navi", "com.valdevia.ajx3.modules.ModuleNavi");
        moduleClasses.put("common_alipayFreepay", "com.valdevia.ajx3.modules.ModuleAlipayFreepay");
        moduleClasses.put("user", "com.valdevia.ajx3.modules.ModuleUser");
        moduleClasses.put("amap_cloudConfig", "com.valdevia.ajx3.modules.ModuleCloudConfig");
        moduleClasses.put("js", "com.valdevia.ajx3.modules.ModuleJsBridge");
        moduleClasses.put("socket", "com.valdevia.ajx3.debugger.ModuleSocket");
        moduleClasses.put("utils", "com.valdevia.ajx3.modules.ModuleCommonUtils");
        moduleClasses.put("amap_loading", "com.valdevia.ajx3.modules.ModuleAmapLoading");
        moduleClasses.put("ajxtest", "com.valdevia.ajx3.modules.ModuleSchemeTest");
        moduleClasses.put("convoy", "com.valdevia.ajx3.modules.ModuleConvoy");
        moduleClasses.put("share", "com.valdevia.share.ModuleShare");
        moduleClasses.put("ajx.webloader", "com.valdevia.ajx3.modules.ModuleWebLoader");
        moduleClasses.put("wxpay", "com.valdevia.pay.wxpay.ajx.ModuleWxpay");
        moduleClasses.put("notification", "com.valdevia.push.ajx.ModuleNotification");
        moduleClasses.put("immersive", "com.valdevia.ajx3.modules.ModuleImmersive");
        moduleClasses.put("vui", "com.valdevia.ajx3.modules.ModuleVUI");
        moduleClasses.put("sctx", "com.valdevia.business.sctx.ModuleSCTX");
        moduleClasses.put("facescan", "com.valdevia.ajx3.modules.ModuleFacescan");
        moduleClasses.put("ocr", "com.valdevia.ajx3.modules.ModuleOcr");
        // Values are stored exactly as written; nothing in this class checks that a named class
        // can be loaded.
        moduleClasses.put("floating", "floatingwindow.ModuleFloatingWindow");
        moduleClasses.put("diynavi", "com.valdevia.business.sctx.ModuleDiyNavi");
        moduleClasses.put("ajx.smap", "com.valdevia.ajx3.modules.ModuleSmap");
        moduleClasses.put("ajx.record", "com.valdevia.business.audio.ModuleAudioRecorder");
        moduleClasses.put("ajx.croSequence", "com.valdevia.business.cro.ModuleCro");
        moduleClasses.put("ajx.popWindow", "com.valdevia.ajx3.modules.ModulePopWindow");
        moduleClasses.put("ajx.image", "com.valdevia.ajx3.modules.AjxModuleImage");
        moduleClasses.put("diynavisetting", "com.valdevia.ajx3.modules.ModuleNaviSetting");
        moduleClasses.put("h5Offline", "com.valdevia.ajx3.modules.ModuleH5Offline");
        moduleClasses.put("audio", "com.valdevia.im.ajx.AjxModuleAudio");
        moduleClasses.put("ajx.im", "com.valdevia.im.huanxin.ModuleIM");
        moduleClasses.put("im", "com.valdevia.im.ajx.AjxModuleIm");
        moduleClasses.put("bundles", "com.valdevia.ajx3.modules.ModuleAjxBundle");

        // View keys are all lowercase. "facescan" and "photo" are also module keys, but the tables
        // are separate maps, so the same name resolves to a different class depending on which
        // lookup is used.
        viewClasses.put("datepicker", "com.autonavi.minimap.ajx3.widget.view.timepicker.TimePickerView");
        viewClasses.put("picker", "com.autonavi.minimap.ajx3.widget.view.timepicker.Picker");
        viewClasses.put("canvas", "com.autonavi.minimap.ajx3.acanvas.AjxCanvasView");
        viewClasses.put("video", "com.autonavi.minimap.ajx3.widget.view.video.AjxVideo");
        viewClasses.put("circlechart", "com.valdevia.ajx3.views.Ajx3CircleChart");
        viewClasses.put("linechart", "com.valdevia.ajx3.views.Ajx3LineChart");
        viewClasses.put("switch", "com.valdevia.ajx3.views.Ajx3Switch");
        viewClasses.put("switchx", "com.valdevia.ajx3.views.Ajx3SwitchX");
        viewClasses.put("loading", "com.valdevia.ajx3.views.Ajx3LoadingView");
        viewClasses.put("navbar", "com.valdevia.ajx3.views.Ajx3NavBar");
        viewClasses.put("bubbleview", "com.valdevia.ajx3.views.Ajx3BubbleView");
        viewClasses.put("rating", "com.valdevia.ajx3.views.Ajx3RatingBar");
        viewClasses.put("barchart", "com.valdevia.ajx3.views.Ajx3Barchart");
        viewClasses.put("lottie", "com.valdevia.ajx3.views.Ajx3Lottie");
        viewClasses.put("pag", "com.valdevia.ajx3.views.Ajx3Pag");
        viewClasses.put("ripple", "com.valdevia.ajx3.views.ripple.Ajx3RippleView");
        viewClasses.put("facescan", "com.valdevia.ajx3.facescan.Ajx3FaceScanView");
        viewClasses.put("ocrscan", "com.valdevia.ajx3.ocr.Ajx3OcrScanView");
        viewClasses.put("recordvideo", "com.valdevia.ajx3.views.videorecord.Ajx3VideoRecordView");
        viewClasses.put("scan", "com.valdevia.ajx3.customqr.CustomQRView");
        viewClasses.put("photo", "com.valdevia.ajx3.views.AjxPhoto");
        viewClasses.put("scaleimg", "com.valdevia.ajx3.views.AjxScaleImg");
        viewClasses.put("smapview", "com.valdevia.ajx3.views.AjxSMapView");
        viewClasses.put("navispeed", "com.valdevia.ajx3.views.Ajx3SpeedView");
        viewClasses.put("navitrafficprogress", "com.valdevia.ajx3.views.Ajx3CustomTrafficProgressView");
        viewClasses.put("navidriveway", "com.valdevia.ajx3.views.Ajx3DriverWayView");
        viewClasses.put("crossindicateimg", "com.valdevia.ajx3.views.Ajx3ZoomInIntersectionView");
        viewClasses.put("naviturnimage", "com.valdevia.ajx3.views.Ajx3NextTurnTipView");
        viewClasses.put("walknaviturnimage", "com.valdevia.ajx3.views.WalkNextTurnTipView");
        viewClasses.put("svg", "com.valdevia.ajx3.views.Ajx3Svg");
        viewClasses.put("smapbubbleview", "com.valdevia.ajx3.views.Ajx3SmapBubbleView");
        viewClasses.put("multiqrscan", "com.valdevia.ajx3.views.Ajx3MultiQrScan");
        viewClasses.put("safewebview", "com.valdevia.ajx3.views.Ajx3SafeWebView");
        viewClasses.put("miniwebview", "com.valdevia.ajx3.views.Ajx3WebView");
    }

    /**
     * True only when cls is non-null and its getName() equals the module entry for className; e.g.
     * "ajx.db" matches only a class whose name ends in AjxModuleDB. An unregistered className
     * yields null, which TextUtils.equals treats as unequal to any non-null name, so the result is
     * false.
     */
    public static boolean isModuleClass(String className, Class<?> cls) {
        return cls != null && TextUtils.equals(moduleClasses.get(className), cls.getName());
    }

    public static String getViewClassName(String viewName) {
        String className = viewClasses.get(viewName);
        // An entry wins; otherwise the input comes back unchanged, e.g. "svg" gives the mapped
        // class name but "my.pkg.MyView" is returned as is. A null viewName finds no entry and
        // returns null.
        return !TextUtils.isEmpty(className) ? className : viewName;
    }

    /**
     * No fallback here: an unknown module name returns null, and callers must handle that.
     */
    public static String getModuleClassName(String moduleName) {
        return moduleClasses.get(moduleName);
    }

    public static List<String> listModuleClasses() {
        List<String> list = new ArrayList();
        // Iteration follows HashMap order, so the list order is unspecified and need not match
        // insertion order. Keys are dropped, and a fresh list is built on each call, so changing
        // it does not touch the table.
        for (Map.Entry<String, String> entry : moduleClasses.entrySet()) {
            list.add(entry.getValue());
        }

        return list;
    }
}
