/*
 * Built through its Builder from a tracker, a settings store and a JS callback adapter, then
 * shared by the speech managers as one fixed set of collaborators; the TTS options are asked of
 * the adapter on each call instead of being stored.
 */
package unnamed;

/**
 * What the speech managers share: the event tracker, the settings and the channel to JS, which
 * also carries the TTS options.
 */
public class NaviContext {
    private final TtsTracker tracker;
    private final TtsPrefs prefs;
    private final TtsCallbackAdapter callbackAdapter;

    private NaviContext(Builder builder) {
        tracker = builder.tracker;
        prefs = builder.prefs;
        callbackAdapter = builder.callbackAdapter;
    }

    public TtsTracker getTracker() {
        return tracker;
    }

    public TtsPrefs getSettings() {
        return prefs;
    }

    public TtsCallbackAdapter getMessageChannel() {
        return callbackAdapter;
    }

    /**
     * Needs a callback adapter on the builder: build accepts unset fields and leaves them null,
     * and this call would then throw NullPointerException.
     */
    public TtsOptions getTtsConfig() {
        return callbackAdapter.getOptions();
    }

    public static class Builder {
        private TtsTracker tracker;
        private TtsPrefs prefs;
        private TtsCallbackAdapter callbackAdapter;

        public Builder setTracker(TtsTracker tracker) {
            this.tracker = tracker;
            return this;
        }

        public Builder setPrefs(TtsPrefs prefs) {
            this.prefs = prefs;
            return this;
        }

        public Builder setCallbackAdapter(TtsCallbackAdapter callbackAdapter) {
            this.callbackAdapter = callbackAdapter;
            return this;
        }

        public NaviContext build() {
            return new NaviContext(this);
        }
    }
}
