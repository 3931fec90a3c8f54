package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * An error of a page: its type ("jsError", "resourceError"), the page and trace it belongs to,
 * and its details.
 */
public class ErrorEvent {
    public final String type;
    public String pageId;
    public String traceId;
    private final Map<String, String> params = new HashMap<>();

    public ErrorEvent(String type) {
        this.type = type;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
