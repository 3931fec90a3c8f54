package unnamed;

import java.util.UUID;

/**
 * The app's use session: an id made on first use, new again after clear(), which the main screen
 * calls each time it comes back to the front.
 */
public class SessionManager {
    private static String sessionId;
    private static boolean announced;

    public static synchronized void clear() {
        sessionId = null;
    }

    public static synchronized String getSessionId() {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
            announced = false;
        }
        return sessionId;
    }

    /** True the first time it is asked in each session. */
    public static synchronized boolean isNewSession() {
        getSessionId();
        boolean isNew = !announced;
        announced = true;
        return isNew;
    }
}
