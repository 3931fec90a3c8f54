package unnamed;

/**
 * The navigation's voice on the app's TTS engine (TtsManager): plain prompts are spoken, prompts
 * with the navigation engine's sound id go through its navi sound path, and the TTS replace rules
 * give a prompt its final text.
 */
public class NaviSessionCacheImpl implements NaviSessionCache {
    @Override
    public void speak(String text) {
        TtsManager.getInstance().speak(text);
    }

    @Override
    public void speak(String text, String soundId) {
        TtsManager.getInstance().playNaviSound(text, soundId);
    }

    @Override
    public void clear() {
        TtsManager.getInstance().clear();
    }

    @Override
    public String formatSound(String text, MapController mapController) {
        return TtsManager.getInstance().applyReplaceRules(text, 0);
    }
}
