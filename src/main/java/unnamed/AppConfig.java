package unnamed;

/**
 * The build's environment ("publish" for the released app, anything else for a test build) and
 * the SCTX test key a test build uses.
 */
public class AppConfig {
    private static String environment = "publish";
    private static String testKey = "";

    public static String getEnvironment() {
        return environment;
    }

    public static void setEnvironment(String value) {
        environment = value;
    }

    public static String getTestKey() {
        return testKey;
    }

    public static void setTestKey(String value) {
        testKey = value;
    }
}
