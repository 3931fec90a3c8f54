package unnamed;

/**
 * Privacy consent and runtime permissions.
 */
public interface PermissionChecker {
    boolean isPrivacyAccepted();

    boolean hasPermission(String permission);

    /** Calls back at once when held; otherwise after the user answers the system request. */
    void requestPermission(String permission, PermissionCallback callback);
}
