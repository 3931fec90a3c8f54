package unnamed;

/**
 * One order's navigation session.
 */
public interface NaviSession {
    void destroy(String reason);
}
