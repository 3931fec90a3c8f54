package unnamed;

/**
 * Whether the server clock is known, which the upgrade manager learns from the server.
 */
public class ServerTimeHelper {
    public static boolean isSynced() {
        return AjxUpgradeManager.getInstance().getServerTimeSeconds() > 0;
    }
}
