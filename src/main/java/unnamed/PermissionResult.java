/*
 * Records the outcome of a permission request: the first permission asked and whether it was
 * granted, how many were asked, and which were granted. The all-granted and all-denied checks are
 * derived from these.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The answer for one requested permission, or for several asked together.
 */
public class PermissionResult {
    private final String permission;
    private final boolean granted;
    private final int asked;
    private final List<String> grantedPermissions;

    public PermissionResult(String permission, boolean granted) {
        this.permission = permission;
        this.granted = granted;
        this.asked = 1;
        // With a single permission, the granted list is either that permission alone or empty, so
        // the checks below agree with granted.
        this.grantedPermissions = granted ? Collections.singletonList(permission) : Collections.<String>emptyList();
    }

    public PermissionResult(String[] permissions, List<String> grantedPermissions) {
        // With an empty array permission is null and asked is 0. If the granted list is also
        // empty, isAllGranted and isAllDenied are both true.
        this.permission = permissions.length > 0 ? permissions[0] : null;
        this.granted = grantedPermissions.contains(permission);
        this.asked = permissions.length;
        // Copied, so later changes to the caller's list do not alter this result.
        this.grantedPermissions = new ArrayList<>(grantedPermissions);
    }

    public String getPermission() {
        return permission;
    }

    public boolean isGranted() {
        return granted;
    }

    public boolean isAllGranted() {
        // Compares counts, not names: asking for [A, B] with only A granted gives 1 against 2, so
        // false.
        return grantedPermissions.size() == asked;
    }

    public boolean isAllDenied() {
        return grantedPermissions.isEmpty();
    }

    public List<String> getGrantedPermissions() {
        return grantedPermissions;
    }
}
