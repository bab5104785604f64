// Stand-in for XXPermissions' callback (not served by the registry): the granted ones (and whether that is all), and the denied ones.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) { }
}
