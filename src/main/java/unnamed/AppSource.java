package unnamed;

/**
 * Where this build of the app comes from: the app config's "sourceId".
 */
public class AppSource {
    public static String getSourceId() {
        return ServiceLocator2.get(ServiceProvider.class).getAppContext().getConfig().getString("sourceId");
    }
}
