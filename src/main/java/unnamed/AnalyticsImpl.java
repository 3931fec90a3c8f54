/*
 * Builds one JSON object per error or timing event and hands it to the JsBridge under
 * "ajx_page_error" or "ajx_page_perf". Errors are stamped with the URL last passed to
 * setCurrentPage.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Sends page errors and timings to the logs through the JS bridge, each with the current page.
 */
public class AnalyticsImpl implements Analytics {
    /**
     * Stays "" until setCurrentPage is first called.
     */
    private String currentPage = "";

    @Override
    public void trackError(ErrorEvent event) {
        JSONObject data = new JSONObject();
        try {
            data.put("type", event.type);
            data.put("pageId", event.pageId);
            data.put("traceId", event.traceId);
            data.put("currentPage", currentPage);
            // The event's own params are written after the fixed keys, so a param named "type" or
            // "pageId" replaces the fixed value.
            for (Map.Entry<String, String> entry : event.getParams().entrySet()) {
                data.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            // The object is still sent after a JSONException, holding only the keys put before the
            // failure.
            ErrorLogger.logException(e);
        }
        ServiceLocator2.get(JsBridge.class).reportJson("ajx_page_error", data, null);
    }

    @Override
    public void trackPerf(PerfEvent event) {
        JSONObject data = new JSONObject();
        try {
            data.put("traceId", event.traceId);
            data.put("pageUrl", event.pageUrl);
            JSONArray metrics = new JSONArray();
            for (Map<String, Object> metric : event.metrics) {
                // Each metric map becomes one JSON object in the "metrics" array, in list order.
                metrics.put(new JSONObject(metric));
            }
            data.put("metrics", metrics);
        } catch (JSONException e) {
            ErrorLogger.logException(e);
        }
        ServiceLocator2.get(JsBridge.class).reportJson("ajx_page_perf", data, null);
    }

    @Override
    public void setCurrentPage(String pageUrl) {
        currentPage = pageUrl;
    }
}
