package unnamed;

import org.json.JSONObject;

/**
 * The navigation's voice on the app's speech engines: prompts go to one TtsController, made and
 * started on first use, which speaks with the Ali engine when the cloud config names it and with
 * the Xf engine otherwise. Prompts with the navigation engine's sound id go through the chosen
 * engine's navi sound path, whose sound descriptor comes back here and is spoken as its content;
 * the TTS replace rules give a prompt its final text.
 */
public class NaviSessionCacheImpl implements NaviSessionCache {
    private TtsController controller;

    public synchronized TtsController getController() {
        if (controller == null) {
            AppContext host = ServiceLocator2.get(ServiceProvider.class).getAppContext();
            controller = new TtsController(host, this::playNaviSound);
            controller.start();
        }
        return controller;
    }

    private void playNaviSound(String soundJson) {
        try {
            getController().speakText(new JSONObject(soundJson).optString("content"));
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    @Override
    public void speak(String text) {
        getController().speakText(text);
    }

    @Override
    public void speak(String text, String soundId) {
        if (getController().ttsManager instanceof TtsManager) {
            TtsManager.getInstance().playNaviSound(text, soundId);
        } else {
            TtsPlayer.getInstance().speakNavi(text, soundId);
        }
    }

    @Override
    public void clear() {
        getController().clearQueue();
    }

    @Override
    public String formatSound(String text, MapController mapController) {
        return TtsManager.getInstance().applyReplaceRules(text, 0);
    }
}
