package unnamed;

/**
 * The app's IM client and its session, which pauses while the app is in the background.
 */
public class ImClient {
    private static final ImClient INSTANCE = new ImClient();
    private final Session session = new Session();
    private volatile ImServiceSet services = new ImServiceSet();
    private volatile String uid;

    public static ImClient getInstance() {
        return INSTANCE;
    }

    /** The IM SDK's services; empty (each null) until IM sign-in sets them. */
    public ImServiceSet getServices() {
        return services;
    }

    public void setServices(String uid, ImServiceSet services) {
        this.uid = uid;
        this.services = services;
    }

    public String getUid() {
        return uid;
    }

    public Session getSession() {
        return session;
    }

    public static class Session {
        public boolean paused;

        public void pause() {
            paused = true;
        }

        public void resume() {
            paused = false;
        }
    }
}
