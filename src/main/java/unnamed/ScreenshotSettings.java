/*
 * Decides whether an image is a fresh screenshot. Its lower-cased path must contain one of the
 * keywords, and it must have been added no more than maxAgeMillis before now.
 */
package unnamed;

import android.content.Context;

/**
 * What counts as a new screenshot: an image whose path holds one of the keywords, added within
 * maxAgeMillis.
 */
public class ScreenshotSettings {
    public final String[] keywords;
    public final long maxAgeMillis;

    public ScreenshotSettings(String[] keywords, long maxAgeMillis) {
        this.keywords = keywords;
        this.maxAgeMillis = maxAgeMillis;
    }

    public static ScreenshotSettings create(Context context) {
        // The default keywords with a 10-second window; the context is not used.
        return new ScreenshotSettings(new String[]{"screenshot", "screen_shot", "screen-shot", "screencapture", "截屏"}, 10_000L);
    }

    public boolean matches(String path, long addedMillis, long nowMillis) {
        // With 10000 ms, an image added at 0 passes at 10000 and fails at 10001. An added time
        // later than now gives a negative gap and passes.
        if (path == null || nowMillis - addedMillis > maxAgeMillis) {
            return false;
        }
        String lower = path.toLowerCase();
        // Only the path is lower-cased, so a keyword containing capitals never matches.
        for (String keyword : keywords) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
