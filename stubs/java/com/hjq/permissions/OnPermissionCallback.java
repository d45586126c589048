// Stand-in for XXPermissions (com.hjq.permissions.OnPermissionCallback): receives what a request granted and denied.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Called when at least one permission is granted; allGranted when none was denied. */
    void onGranted(List<String> permissions, boolean allGranted);

    /**
     * Called when at least one permission is denied; doNotAskAgain when one of them is denied for
     * good (Android will no longer ask the user).
     */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
