package unnamed;

import android.util.Log;

import java.util.UUID;

/**
 * The CRO side's shared state: the current sequence and the session its risk data is keyed to.
 */
public class CoreContext {
    private static final CoreContext INSTANCE = new CoreContext();
    private volatile SequenceInfo sequenceInfo;
    private final Session session = new Session();

    public static CoreContext getInstance() {
        return INSTANCE;
    }

    public SequenceInfo getSequenceInfo() {
        return sequenceInfo;
    }

    public void setSequenceInfo(SequenceInfo sequenceInfo) {
        this.sequenceInfo = sequenceInfo;
    }

    public Session getSession() {
        return session;
    }

    public void log(String message) {
        Log.i("CoreContext", message);
    }

    /** One id for the app process's CRO session. */
    public static class Session {
        private final String sessionId = UUID.randomUUID().toString();

        public String getSessionId() {
            return sessionId;
        }
    }
}
