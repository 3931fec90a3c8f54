/*
 * Collects automatic analytics events for Ajx3 pages: page views, list views, clicks, exposures,
 * app start and foreground/background changes. Each report builds a string map of event fields,
 * and sendNativeEvent or sendNativeEventWithExtra turns it into JSON. sendLog then adds common,
 * device and location fields and hands the log to the JsBridge service. Two caches are shared
 * across calls: pathNames maps a page URL to its resolved display name, and pageStates holds
 * per-URL exposure flags. init must run first so that page lifecycle callbacks and cloud config
 * changes drive reporting and the enabled switch.
 */
package unnamed;

import android.graphics.Rect;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.autonavi.common.utils.RemotePackageConfig;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.dom.AjxDomNode;
import com.autonavi.minimap.ajx3.dom.ajxnode.AjxScrollerDomNode;
import com.autonavi.minimap.ajx3.widget.AjxView;
import com.valdevia.ajx3.Ajx3Page;
import com.valdevia.global.AMapAppGlobal;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoTrackManager {

    /**
     * The constant's name() is the event_type string sent with each log.
     */
    public enum EventType {
        pv,     // 页面访问事件
        lv,     // 列表访问事件
        click,  // 点击事件
        appstart,  // 启动事件
        append,  // 前后台事件
        exposure // 曝光事件
    }

    /**
     * Most report methods return early when this is false; init sets it from readAutoTrackSwitch
     * and updates it on every cloud config change.
     */
    public boolean enabled = true;

    // 缓存 pathURL -> pathName
    public ArrayMap<String, String> pathNames = new ArrayMap<>();

    // 每个 page 分别维护一份缓存的数据：path_url -> PageState
    public final Map<String, PageState> pageStates = new ArrayMap<>();

    /**
     * Read once when the singleton is built; getVisibleTopBottom uses it as the lower visible edge
     * when a node has no scroll parent.
     */
    public int screenHeight = TrackUtil.getScreenSize()[1];

    public static AutoTrackManager getInstance() {
        // 线程安全的单例模式
        return SingletonHolder.getInstance();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void reportAppState(boolean isBackground) {

        if (!enabled) {
            return;

        }
        Map<String, String> params = new ArrayMap<>();
        // Background sends an append event with hu "0"; foreground sends an appstart event with
        // rss "1" and fst set to "1" or "0" from StartupState.
        if (isBackground) {
            params.put("hu", "0");
            sendNativeEvent(EventType.append.name(), params);
        } else {
            params.put("rss", "1");

            params.put("fst", StartupState.isFirstStart()?"1":"0");
            sendNativeEvent(EventType.appstart.name(), params);
        }


    }

    public void reportAppend() {

        if (!enabled) {
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        // Same append event type as the background case in reportAppState, but with hu set to "2".
        params.put("hu", "2");
        sendNativeEvent(EventType.append.name(), params);
    }

    /**
     * 上报页面访问事件，新会话时先上报启动事件
     *
     * @param page 当前页面
     */
    public void reportPageView(Ajx3Page page) {
        if (!enabled) {
            return;
        }
        if (page == null) {
            return;
        }

        String pageName = page.getPageUrl();
        // At the start of a new session, appstart is sent before the pv event, so the start event
        // reaches the log first; fst goes in the ext part, not the main fields.
        if (SessionManager.isNewSession()) {
            Map<String, String> params = new ArrayMap<>();
            Map<String, String> extParams = new ArrayMap<>();
            extParams.put("fst", StartupState.isFirstStart() ? "1" : "0");

            sendNativeEventWithExtra(EventType.appstart.name(), params, extParams);
        }
        Map<String, String> params = new ArrayMap<>();
        AjxDomNode node = AjxTrackUtil.getRootNode(page.getAjxView());
        // The name is resolved from the page's root DOM node and is cached under the URL; see
        // resolvePathName.
        params.put("path_name", resolvePathName(node, pageName));
        params.put("path_search", getJsData(page));
        params.put("path_url", pageName);
        sendNativeEvent(EventType.pv.name(), params);
    }

    /**
     * @param pageName：页面名称（唯一键，一般取url）
     * @param view：所在的视图
     */
    public void reportListView(String pageName, AjxView view) {
        Map<String, String> params = new ArrayMap<>();
        params.put("path_name", resolvePathName(AjxTrackUtil.getRootNode(view), pageName));
        params.put("path_url", pageName);
        // pgt and pgl are fixed values, the same as in reportPageListView.
        params.put("pgt", "1");
        params.put("pgl", "2");
        sendNativeEvent(EventType.lv.name(), params);
    }

    /**
     * @param view：点击View节点
     */
    public void reportClick(View view) {
        if (view == null) {
            return;
        }
        if (!enabled) {
            return;
        }
        int[] pos = TrackUtil.getLocationOnScreen(view);
        int x = pos[0], y = pos[1];
        // 根据具体的View对象，寻找节点
        AjxDomNode node = AjxTrackUtil.getRootNode(view);
        // Searches from the view's DOM node for the node carrying tracking attributes; if none is
        // found, the view's own node supplies the attributes.
        AjxDomNode trackNode = TrackUtil.findTrackNode(node);
        if (trackNode == null) {
            trackNode = node;
        }
        Object trackIdValue = trackNode.getAttributeValue("track_id");
        String eventId = trackIdValue != null ? String.valueOf(trackIdValue) : "";
        Object trackExtValue = trackNode.getAttributeValue("track_ext");
        String eventExt = trackExtValue != null ? String.valueOf(trackExtValue) : "";
        // With no track_id attribute, the id comes from getTrackIds and only the part before the
        // first comma is kept, e.g. "a1,b2" gives "a1".
        if (TextUtils.isEmpty(eventId)) {

                eventId = AjxTrackUtil.getTrackIds(trackNode);
                String[] ids = eventId.split(",");
                if (ids.length > 0) {
                    eventId = ids[0];
                }

        }
        // The source id is "div" plus the node id, so it names the DOM node rather than the
        // Android view.
        String eventSourceId = "div" + TrackUtil.getNodeId(trackNode);
        String pathUrl = AjxTrackUtil.getPageUrl(view);
        String pathName = resolvePathName(node, pathUrl);
        Map<String, String> params = new ArrayMap<>();
        Map<String, String> extParams = new ArrayMap<>();
        // track_ext pairs such as "k1=v1&k2=v2" become ext fields; the screen position and switch
        // state are written after them and overwrite any keys with the same name.
        parseParams(eventExt, extParams);
        try {
            params.put("element", AjxTrackUtil.getElementName(trackNode));
            params.put("path_name", pathName);
            params.put("event_source_id", eventSourceId);
            params.put("path_url", pathUrl);
            params.put("event_id", eventId);
            extParams.put("event_x", x + "");
            extParams.put("event_y", y + "");
            extParams.put("switchState",AjxTrackUtil.getSwitchState(trackNode));
            sendNativeEventWithExtra(EventType.click.name(), params, extParams);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * 上报节点曝光事件
     */
    public final void reportExposure(AjxDomNode node, String eventId, String eventExt, int[] pos, PageState pageState) {
        try {
            Map<String, String> params = new ArrayMap<>();
            Map<String, String> extParams = new ArrayMap<>();
            parseParams(eventExt, extParams);
            String eventSourceId = "div" + TrackUtil.getNodeId(node);
            params.put("element", node.getTagName());
            params.put("path_name", pageState.pathName);
            params.put("event_source_id", eventSourceId);
            params.put("path_url", pageState.pathUrl);
            params.put("event_id", eventId);
            extParams.put("event_x", pos[0] + "");
            extParams.put("event_y", pos[1] + "");
            sendNativeEventWithExtra(EventType.exposure.name(), params, extParams);

            // When the cloud switch AJXExposureSW is "1", the same exposure is also broadcast to
            // Ajx pages as a one-element JSON array.
            if(isExposureEnabled()){
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("event_type", "exposure");
                jsonObject.put("event_id", eventId);
                jsonObject.put("path_url", pageState.pathUrl);
                jsonObject.put("path_name", pageState.pathName);
                jsonArray.put(jsonObject);
                Ajx.getInstance().broadcast("sendExposureElementsBroadcastKey", jsonArray.toString());
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    public final void onPageDestroyed(Ajx3Page page) {
        removePageState(page);
    }

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, so there is one instance per class loader.
         */
        public static final AutoTrackManager instance = new AutoTrackManager();

        public static AutoTrackManager getInstance() {
            return instance;
        }
    }

    public void init() {
        // Resume sends a page view; pause sends a list view and then clears exposure flags so that
        // elements count as new exposures on the next visit; destroy drops the page's cached
        // state.
        PageLifecycleDispatcher.register(new PageLifecycleListener() {
            @Override
            public void onPageDestroy(Ajx3Page page) {
                onPageDestroyed(page);
            }

            @Override
            public void onPageResume(Ajx3Page page) {
                reportPageView(page);
            }

            @Override
            public void onPagePause(Ajx3Page page) {
                reportPageListView(page);
                resetExposure(page);
            }
        });

        // Reads the switch once now; the listener below reads it again on each cloud config
        // change.
        setEnabled(readAutoTrackSwitch());
        ServiceLocator2.getService(CloudConfigService.class).addListener(new CloudConfigListener() {
            @Override
            public void onConfigChanged() {
                setEnabled(readAutoTrackSwitch());
            }
        });
    }

    /**
     * Returns false only when the config parses and COMMON.autotrackDisable is non-zero. An empty
     * config, a missing COMMON object or a parse error (which is logged) all leave tracking on.
     */
    public final boolean readAutoTrackSwitch() {
        try {
            String cloudConfig = ServiceLocator2.getService(CloudConfigService.class).getString("ajx_cloud_nativeCloud", "");
            if (TextUtils.isEmpty(cloudConfig)) {
                return true;
            }
            JSONObject jsonData = new JSONObject(cloudConfig);
            JSONObject jsonObject = jsonData.optJSONObject("COMMON");
            if (jsonObject != null) {
                return jsonObject.optInt("autotrackDisable", 0) == 0;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return true;
    }

    /**
     * 配置通用参数
     */
    public void setCommonParams(String params) {
        // Kept as a raw JSON string; sendNativeEvent passes it as the ext part unchanged, while
        // sendNativeEventWithExtra and sendEventJson parse it and merge it.
        this.commonParams = params;
    }

    public void setCurrentPathName(final String pathName) {
        NaviRoute naviRoute = ActivityStack.getTopPage();
        // Only an Ajx3Page on top gets a name. The value is stored under its exact URL, so
        // resolvePathName returns it from then on instead of searching config or the DOM.
        if (naviRoute instanceof Ajx3Page) {
            Ajx3Page ajx3Page = (Ajx3Page) naviRoute;
            String pageUrl = ajx3Page.getPageUrl();
            pathNames.put(pageUrl, pathName);
        }
    }

    // 获取当前页面的pathName
    public void getCurrentPathName(JsFunctionCallback jsFunctionCallback) {
        if (jsFunctionCallback == null) {
            return;
        }

        NaviRoute naviRoute = ActivityStack.getTopPage();
        if (naviRoute instanceof Ajx3Page) {
            Ajx3Page ajx3Page = (Ajx3Page) naviRoute;
            String url = ajx3Page.getPageUrl();
            // The callback gets null if nothing has been cached for the URL yet, and "" when the
            // top page is not an Ajx3Page.
            jsFunctionCallback.callback(pathNames.get(url));
        } else {
            jsFunctionCallback.callback("");
        }
    }

    /**
     * 按 pathUrl 查询 pathName，pathUrl 为空时取当前页面
     */
    public void queryPathName(String pathUrl, JsFunctionCallback jsFunctionCallback) {
        if (jsFunctionCallback == null) {
            return;
        }
        if (!TextUtils.isEmpty(pathUrl)) {
            Iterator<String> keys = pathNames.keySet().iterator();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                // This is a substring match: the first key in map iteration order that contains
                // pathUrl wins. If no key matches, the callback receives an empty string.
                if (key.contains(pathUrl)) {
                    jsFunctionCallback.callback(pathNames.get(key));
                    return;
                }
            }
            jsFunctionCallback.callback("");
        } else {
            getCurrentPathName(jsFunctionCallback);
        }
    }

    /**
     * 更新第一个包含 pathUrl 的缓存项的 pathName
     */
    public void updatePathName(@NotNull String pathUrl, @NotNull String pathName) {
        // Only the first key in iteration order that contains pathUrl is changed; if no key
        // matches, nothing is added.
        Iterator<String> keys = pathNames.keySet().iterator();
        String key;
        while (keys.hasNext()) {
            key = keys.next();
            if (key.contains(pathUrl)) {
                pathNames.put(key, pathName);
                break;
            }
        }
    }

    public void sendEventJson(String eventJson) {
        try {
            JSONObject jsonObject = new JSONObject(eventJson);
            JSONObject ext = new JSONObject();
            // The event's own ext object is copied out and removed, so it travels as the separate
            // ext argument of sendLog.
            if (jsonObject.has("ext")) {
                JSONObject ex = jsonObject.getJSONObject("ext");
                mergeJson(ext, ex.toString());
                jsonObject.remove("ext");
            }
            String eventType = jsonObject.optString("event_type", "");
            String pathUrl = jsonObject.optString("path_url", "");
            // A partial path_url is replaced by the first cached full URL that contains it, and
            // left as given if none matches. With no path_url at all, the top Ajx3Page's URL is
            // used when there is one.
            if (!TextUtils.isEmpty(pathUrl)) {
                Iterator<String> keys = pathNames.keySet().iterator();
                String key;
                while (keys.hasNext()) {
                    key = keys.next();
                    if (key.contains(pathUrl)) {
                        jsonObject.put("path_url", key);
                        break;
                    }
                }
            } else {
                NaviRoute naviRoute = ActivityStack.getTopPage();
                if (naviRoute instanceof Ajx3Page) {
                    Ajx3Page ajx3Page = (Ajx3Page) naviRoute;
                    String url = ajx3Page.getPageUrl();
                    jsonObject.put("path_url", url);
                }
            }
            // Common parameters are merged after the event's ext, so they win on duplicate keys.
            // Only JSONException is caught; any other exception reaches the caller.
            mergeJson(ext, commonParams);
            sendLog("native", eventType, jsonObject.toString(), ext.toString());
        } catch (JSONException e) {
            ErrorLogger.logException(e);
        }
    }

    public void reportPageViewWithSearch(String pageUrl, AjxView view, Object jsonData) {
        String pathSearch = "";
        // jsData is accepted as a String or a JSONObject; any other type leaves path_search empty.
        if (jsonData instanceof String) {
            pathSearch = (String) jsonData;
        } else if (jsonData instanceof JSONObject) {
            pathSearch = ((JSONObject) jsonData).toString();
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("path_name", resolvePathName(AjxTrackUtil.getRootNode(view), pageUrl));
        params.put("path_search", pathSearch);
        params.put("path_url", pageUrl);
        sendNativeEvent(EventType.pv.name(), params);
    }

    public void reportPageListView(Ajx3Page page) {
        if (!enabled) {
            return;
        }
        if (page == null) {
            return;
        }
        String pageName = page.getPageUrl();
        Map<String, String> params = new ArrayMap<>();
        AjxDomNode node = AjxTrackUtil.getRootNode(page.getAjxView());
        params.put("path_name", resolvePathName(node, pageName));
        params.put("path_url", pageName);
        params.put("pgt", "1");
        params.put("pgl", "2");
        sendNativeEvent(EventType.lv.name(), params);
    }

    public void reportCurrentPage() {
        if (!enabled) {
            return;
        }
        NaviRoute naviRoute = ActivityStack.getTopPage();
        if (naviRoute instanceof Ajx3Page) {
            Ajx3Page ajx3Page = (Ajx3Page) naviRoute;
            // Runs a full exposure pass on the top page only; other page types are ignored.
            checkPageExposure(ajx3Page);
        }
    }

    public void checkViewExposure(View view) {
        if (view == null) {
            return;
        }
        if (!enabled) {
            return;
        }
        AjxDomNode node = AjxTrackUtil.getRootNode(view);
        // Moves to the page content node before the pass, the same node resolvePathName searches
        // for a name.
        node = TrackUtil.findContentNode(node);
        String pathUrl = AjxTrackUtil.getPageUrl(view);
        PageState pageState = getOrCreatePageState(pathUrl, node);
        checkExposure(node, pageState);
    }

    public final void checkPageExposure(Ajx3Page page) {
        if (page == null) {
            return;
        }
        AjxDomNode node = AjxTrackUtil.getRootNode(page.getAjxView());
        String pageUrl = page.getPageUrl();
        PageState pageState = getOrCreatePageState(pageUrl, node);
        checkExposure(node, pageState);
    }

    /**
     * Walks the tree depth-first and records each exposure_id's visibility in
     * pageState.exposedMap. An event is reported only when an id goes from absent or false to
     * visible, so repeated passes over a still-visible node report it once.
     */
    public final void checkExposure(AjxDomNode node, PageState pageState) {
        if (node == null) {
            return;
        }
        // 只对声明了 exposure_id 的节点检测曝光
        List<String> attributeKeys = node.getAttributeKeys();
        if(attributeKeys.contains("exposure_id")){
            Object exposureIdValue = node.getAttributeValue("exposure_id");
            String exposureId = exposureIdValue != null ? String.valueOf(exposureIdValue) : "";
            String eventExt = null;
            if (attributeKeys.contains("exposure_ext")) {
                Object exposureExtValue = node.getAttributeValue("exposure_ext");
                eventExt = exposureExtValue != null ? String.valueOf(exposureExtValue) : "";
            }
            View v = node.getEnterView();
            if (v != null) {
                int[] topAndBottom = getVisibleTopBottom(node);
                int[] pos = TrackUtil.getLocationOnScreen(v);
                int y = pos[1];
                // Visible when the view's top y lies between the region top minus a third of the
                // view height and the region bottom minus two thirds of it. For top 200, bottom
                // 1800 and height 300, y from 100 to 1600 counts, so y 150 is exposed and y 1700
                // is not.
                boolean exposed = (y >= topAndBottom[0] - 1.0f * v.getHeight() / 3 && y <= topAndBottom[1] - 2.0f * v.getHeight() / 3);
                Boolean isOldExposed = pageState.exposedMap.get(exposureId);
                if ((isOldExposed == null || !isOldExposed) && exposed) {
                    reportExposure(node, exposureId, eventExt, pos, pageState);
                }
                // Stores false as well as true, so a node that scrolls away and comes back is
                // reported again.
                if (isOldExposed == null || !isOldExposed.equals(exposed)) {
                    pageState.exposedMap.put(exposureId, exposed);
                }
            }
        }

        List<? extends AjxDomNode> nodes = null;
        // A scroller is walked through its getScrollerData node's children instead of its own; if
        // that data is null, nothing below the scroller is checked.
        if (node instanceof AjxScrollerDomNode) {
            AjxDomNode ajxDomNode = ((AjxScrollerDomNode) node).getScrollerData();
            if (ajxDomNode != null) {
                nodes = ajxDomNode.getChildren();
            }
        } else {
            nodes = node.getChildren();
        }

        if (nodes != null) {
            for (AjxDomNode domNode : nodes) {
                checkExposure(domNode, pageState);
            }
        }
    }

    /**
     * 重置曝光状态
     */
    public final void resetExposure(Ajx3Page page) {
        if (!enabled) {
            return;
        }
        if (page == null) {
            return;
        }
        String pageUrl = page.getPageUrl();
        PageState pageState = pageStates.get(pageUrl);
        if (pageState == null) {
            return;
        }
        Map<String, Boolean> exposedMap = pageState.exposedMap;
        Set<Map.Entry<String, Boolean>> entrySet = exposedMap.entrySet();
        if (entrySet.isEmpty()) {
            return;
        }
        // Keys are kept and set to false rather than removed; either way, the next visible pass
        // reports each id again.
        for (Map.Entry<String, Boolean> entry : entrySet) {
            exposedMap.put(entry.getKey(), false);
        }
    }

    public final String getJsData(Ajx3Page page) {

        if (page == null) {
            return "";
        }
        RouteResultListener listener = page.getPageBundle();
        if (listener == null) {
            return "";
        }
        Object value = listener.getObject("jsData");
        String data = "";
        if (value instanceof String) {
            data = (String) value;
        } else if (value instanceof JSONObject) {
            data = ((JSONObject) value).toString();
        }
        // Search data longer than 500 characters is dropped entirely, not cut down, e.g. a
        // 501-character string gives "".
        if (data.length() <= 500) {
            return data;
        }
        return "";
    }

    public final void removePageState(Ajx3Page page) {
        String key = page.getPageUrl();
        // The state is removed before reset is called on it, so later exposure checks for this URL
        // start from a fresh PageState.
        PageState pageState = pageStates.remove(key);
        if (pageState != null) {
            pageState.reset();
        }
    }

    @NotNull
    public final PageState getOrCreatePageState(String pathUrl, AjxDomNode node) {
        PageState pageState = pageStates.get(pathUrl);
        if (pageState == null) {
            pageState = new PageState();
            pageState.pathUrl = pathUrl;
            pageStates.put(pathUrl, pageState);
        }
        // The name is refreshed on every call, not only when the state is created, so a name set
        // later by setCurrentPathName reaches later exposure reports.
        pageState.pathName = resolvePathName(node, pathUrl);
        return pageState;
    }

    @Nullable
    public final String resolvePathName(AjxDomNode node, String pathUrl) {
        if (TextUtils.isEmpty(pathUrl)) {
            return "";
        }
        String pathName = pathNames.get(pathUrl);
        if (TextUtils.isEmpty(pathName)) {
            // 1、搜索配置,是否配置有pathName; 2、若无，则在页面视图中搜索配置;
            PageConfig item = PageConfigRegistry.findPageConfig(AppContextProvider.getContext(), pathUrl);
            if (item != null && !TextUtils.isEmpty(item.pathName)) {
                pathName = item.pathName;
            } else {
                AjxDomNode contentView = TrackUtil.findContentNode(node);
                if (contentView != null) {
                    node = contentView;
                }
                if (node != null) {
                    List<? extends AjxDomNode> children = node.getChildren();
                    pathName = TrackUtil.findPathName(children, 0, false);
                }
            }
            pathNames.put(pathUrl, pathName);
        }
        return pathName;
    }

    public final int[] getVisibleTopBottom(AjxDomNode node) {
        // Uses the on-screen visible rect of the nearest scroll parent. Without one, or without
        // its view, the region is the whole screen height.
        AjxDomNode viewGroup = AjxTrackUtil.findScrollParent(node);
        if (viewGroup != null) {
           View view = viewGroup.getEnterView();
           if (view != null) {
               Rect rect = new Rect();
               view.getGlobalVisibleRect(rect);
               return new int[]{rect.top, rect.bottom};
           }
        }
        return new int[]{0, screenHeight};
    }

    public String commonParams;

    public final void sendNativeEvent(String eventType, Map<String, String> params) {
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            // commonParams is sent as the ext JSON exactly as stored, possibly null.
            sendLog("native", eventType, jsonObject.toString(), commonParams);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * 上报事件，扩展参数合并到通用参数中
     */
    public final void sendNativeEventWithExtra(String eventType,
                                          Map<String, String> eventParams,
                                          Map<String, String> extraParams) {
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : eventParams.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }

            JSONObject extParams;
            // commonParams forms the base of ext, and the extra map's entries overwrite matching
            // keys. A commonParams string that is not valid JSON throws, and the error is logged
            // with no event sent.
            if (!TextUtils.isEmpty(commonParams)) {
                extParams = new JSONObject(commonParams);
            } else {
                extParams = new JSONObject();
            }

            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                extParams.put(entry.getKey(), entry.getValue());
            }
            sendLog("native", eventType, jsonObject.toString(), extParams.toString());
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    // 组装日志公共字段、设备信息与扩展参数后上报
    public static void sendLog(String platform, String eventType, String eventParams, String extJson) {

        JSONObject device_info = new JSONObject();
        JSONObject jsonParams = null;
        JSONObject jsonExtraParams = new JSONObject();
        // Nothing is sent unless the remote package type of the application is 1.
        if(RemotePackageConfig.getType(AMapAppGlobal.getApplication())==1) {

            try {
                jsonParams = new JSONObject(eventParams);
                String xStr = "", yStr = "";
                if (!TextUtils.isEmpty(extJson)) {
                    jsonExtraParams = new JSONObject(extJson);
                    // event_x and event_y are moved out of ext into device_info. If ext lacks
                    // event_x, both are sent as empty strings.
                    if (jsonExtraParams.has("event_x")) {
                        xStr = jsonExtraParams.optString("event_x");
                        yStr = jsonExtraParams.optString("event_y");
                        jsonExtraParams.remove("event_x");
                        jsonExtraParams.remove("event_y");
                    }
                }
                jsonParams.put("event_type", eventType);
                jsonParams.put("log_version", "1.0.0");
                jsonParams.put("tenant_id", TenantConfig.getTenantId());
                // app_id is 3 when the source id equals the string "3001", and 1 otherwise.
                jsonParams.put("app_id", TextUtils.equals(AppSource.getSourceId(),"3001")?3:1);
                jsonParams.put("app_system", 1);
                jsonParams.put("os", "Android");
                jsonParams.put("os_version", Build.VERSION.RELEASE);
                jsonParams.put("app_version", AppVersion.getVersionName());
                LocationProvider locationManager = ServiceLocator2.getService(LocationProvider.class);
                Location location = locationManager.getLastLocation(false);
                String gps = "";
                if (location != null) {
                    gps = encodeLocation(location.getLongitude(), location.getLatitude());
                }
                jsonParams.put("gps", gps);

                device_info.put("sid", SessionManager.getSessionId());
                device_info.put("net", NetworkUtil.getNetworkType(AMapAppGlobal.getApplication()));
                device_info.put("eq", DeviceUtil.getDeviceId(AMapAppGlobal.getApplication()));
                device_info.put("mno", NetworkUtil.getOperatorName(AMapAppGlobal.getApplication()));
                device_info.put("gps", LocationProvider.getInstance().getLocationText());
                int[] wh = TrackUtil.getScreenSize();
                device_info.put("window_size", wh[0] + "x" + wh[1]);
                device_info.put("device_name", Build.MODEL);
                device_info.put("event_x", xStr);// 屏幕坐标 X
                device_info.put("event_y", yStr);// 屏幕坐标 Y
                jsonParams.put("device_info", device_info);
                jsonParams.put("ext", jsonExtraParams);
                // A log longer than 4096 characters gets a properties object with code "4096"; the
                // other fields are still sent.
                if (!TextUtils.isEmpty(jsonParams.toString()) && jsonParams.toString().length() > 4 * 1024) {
                    JSONObject propertiesJson = new JSONObject();
                    propertiesJson.put("code", "4096");
                    propertiesJson.put("msg", "日志大小超过4k，替换处理");
                    jsonParams.put("properties", propertiesJson);
                }
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
            JsBridge jsBridge = ServiceLocator2.getService(JsBridge.class);
            // Sent even after an exception in the block above; jsonParams then holds whatever
            // fields were set before the failure, or "" if parsing the event failed.
            jsBridge.fatal("paas.autonew", eventType, jsonParams != null ? jsonParams.toString() : "");
        }


    }



    /**
     * Any parse failure, including an empty config string, is swallowed and returns false, so
     * exposure broadcasts stay off unless AJXExposureSW is exactly "1".
     */
    public static boolean isExposureEnabled(){
        try{
            CloudConfigService cloudConfigService = ServiceLocator2.getService(CloudConfigService.class);
            String config = cloudConfigService.getString("ajx_cloud_nativeDepend", "");
            JSONObject data = new JSONObject(config);
            String ajxExposureSW = data.optString("AJXExposureSW");
            return TextUtils.equals(ajxExposureSW, "1");
        }catch (Exception e){
        }
        return false;
    }

    /**
     * @param x lon
     * @param y lat
     */
    public static String encodeLocation(double x, double y) {
        BigDecimal bdx = BigDecimal.valueOf(x);
        BigDecimal bdy = BigDecimal.valueOf(y);
        x = bdx.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
        y = bdy.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Each coordinate is rounded to six decimals, scaled by a million, cast to int and written
        // as 16 hex digits. For example, 120.5 becomes 120500000, which is "00000000072EAF20".
        return (String.format("%016X", (int) (x * 1000000)) + String.format("%016X", (int) (y * 1000000)));
    }

    /**
     * Used by sendEventJson to fold the event's ext and then the common parameters into one
     * object.
     */
    public final void mergeJson(JSONObject target, String sourceJson) throws JSONException {
        if (TextUtils.isEmpty(sourceJson)) {
            return;
        }
        // Keys from sourceJson overwrite those in target. An empty sourceJson does nothing;
        // invalid JSON throws to the caller.
        JSONObject json = new JSONObject(sourceJson);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            target.put(key, json.get(key));
        }
    }

    public final Map<String, String> parseParams(String eventExt,
                                            Map<String, String> extraParams) {
        if (!TextUtils.isEmpty(eventExt) && extraParams != null) {
            try {
                // Pairs split on "&" that do not have exactly one "=" are skipped. A string
                // without "&" is split on "=" directly; any exception there is logged, and the map
                // is returned with what it held before.
                if (eventExt.contains("&")) {
                    String[] exts = eventExt.split("&");
                    if (exts.length > 0) {
                        for (String ext : exts) {
                            String[] group = ext.split("=");
                            if (group.length == 2) {
                                extraParams.put(group[0], group[1]);
                            }
                        }
                    }
                } else {
                    String[] group = eventExt.split("=");
                    extraParams.put(group[0], group[1]);
                }
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
        return extraParams;
    }
}
