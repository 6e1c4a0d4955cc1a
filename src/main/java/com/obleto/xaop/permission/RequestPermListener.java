/*
 * Receives the outcome of a permission request from PermissionFragment: granted and denied names
 * as varargs, plus a signal when nothing was denied.
 */
package com.obleto.xaop.permission;

public interface RequestPermListener {

    void onGranted(String... perm);

    void onDenied(String... perm);

    /**
     * all perm granted
     */
    void onAllGranted();
}
