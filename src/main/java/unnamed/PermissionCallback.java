/*
 * Receives the outcome of a permission request made through PermissionChecker.
 */
package unnamed;

public interface PermissionCallback {
    void onResult(PermissionResult result);
}
