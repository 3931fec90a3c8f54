package unnamed;

/**
 * The navigation's voice: speaks a prompt (with the engine's sound id when it has one), clears
 * what is queued, and gives the final text of a prompt for the current route.
 */
public interface NaviSessionCache {
    void speak(String text);

    void speak(String text, String soundId);

    void clear();

    String formatSound(String text, MapController mapController);
}
