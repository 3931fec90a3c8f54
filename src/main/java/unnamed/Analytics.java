package unnamed;

/**
 * Page errors and performance, reported for the page that is current.
 */
public interface Analytics {
    void trackError(ErrorEvent event);

    void trackPerf(PerfEvent event);

    void setCurrentPage(String pageUrl);
}
