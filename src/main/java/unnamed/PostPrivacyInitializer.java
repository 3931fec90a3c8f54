package unnamed;

/**
 * Work that needs the privacy consent: location starts.
 */
public class PostPrivacyInitializer {
    public static void init() {
        LocationProvider location = ServiceLocator2.get(LocationProvider.class);
        if (location != null) {
            location.startLocation();
        }
    }
}
