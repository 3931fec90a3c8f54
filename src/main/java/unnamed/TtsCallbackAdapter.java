package unnamed;

import android.util.Log;

import java.util.Map;

/**
 * The speech managers' channel to the JS side: status messages and errors, the Xf player's events
 * and navigation sounds, all as "tts" events on the JsBridge. It also carries the TTS options.
 */
public class TtsCallbackAdapter implements HostBridge {
    private final TtsOptions options;

    public TtsCallbackAdapter(AppContext host, TtsOptions options) {
        this.options = options;
    }

    public TtsOptions getOptions() {
        return options;
    }

    private void send(String name, String message) {
        JsBridge bridge = ServiceLocator2.get(JsBridge.class);
        if (bridge != null) {
            bridge.sendEvent(name, message);
        }
    }

    public void postMessage(String message) {
        send("tts", message);
    }

    public void postError(String message) {
        send("ttsError", message);
    }

    @Override
    public void sendMessage(String message) {
        postMessage(message);
    }

    @Override
    public void reportEvent(Map<String, String> event) {
        JsBridge bridge = ServiceLocator2.get(JsBridge.class);
        if (bridge != null) {
            bridge.report("TTS", event);
        }
    }

    @Override
    public void reportNamedEvent(String name, String event) {
        send(name, event);
    }

    @Override
    public void sendNaviMessage(String message) {
        send("naviTts", message);
    }

    @Override
    public void log(String message) {
        Log.d("TTS", message);
    }
}
