package unnamed;

/**
 * The app's IM client and its session, which pauses while the app is in the background.
 */
public class ImClient {
    private static final ImClient INSTANCE = new ImClient();
    private final Session session = new Session();

    public static ImClient getInstance() {
        return INSTANCE;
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
