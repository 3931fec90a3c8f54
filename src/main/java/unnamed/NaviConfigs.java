package unnamed;

/**
 * Navigation features switched by the saved settings: whether prompts go to the voice with the
 * engine's sound id.
 */
public class NaviConfigs {
    public static boolean isVoiceIdSupported() {
        return NaviSettings2.isQuietMode();
    }
}
