package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The timings of one page, each metric a map of its fields.
 */
public class PerfEvent {
    public String traceId;
    public String pageUrl;
    public final List<Map<String, Object>> metrics = new ArrayList<>();

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void addMetric(Map<String, Object> metric) {
        metrics.add(metric);
    }
}
