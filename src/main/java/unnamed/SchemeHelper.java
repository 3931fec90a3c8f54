package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * A custom scheme is one of the app's own links, routed inside the app; the system's schemes
 * (web, files, phone, mail, maps, stores) are not.
 */
public class SchemeHelper {
    private static final List<String> SYSTEM_SCHEMES = Arrays.asList(
            "http", "https", "file", "content", "android.resource", "tel", "sms", "smsto", "mailto", "geo", "market", "intent");

    public static boolean isCustomScheme(String scheme) {
        return scheme != null && !scheme.isEmpty() && !SYSTEM_SCHEMES.contains(scheme.toLowerCase());
    }
}
