package unnamed;

/**
 * Privacy consent and runtime permissions.
 */
public interface PermissionChecker {
    boolean isPrivacyAccepted();

    boolean hasPermission(String permission);

    /** Calls back at once when held; otherwise after the user answers the system request. */
    void requestPermission(String permission, PermissionCallback callback);

    boolean hasPermissions(String[] permissions);

    /** 1 when the permission is held, else 0. */
    int checkPermission(String permission);

    /** Whether the user refused before, so the app should explain before asking again. */
    boolean shouldShowRationale(String permission);

    /** Calls back at once when all are held; otherwise after the user answers. */
    void requestPermissions(String[] permissions, PermissionCallback callback);

    /** The text that tells the user why the app needs the permission. */
    String describePermission(String permission);
}
