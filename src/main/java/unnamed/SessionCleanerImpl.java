package unnamed;

/**
 * Clears the session values (SessionManager).
 */
public class SessionCleanerImpl implements SessionCleaner {
    @Override
    public void clear() {
        SessionManager.clear();
    }
}
