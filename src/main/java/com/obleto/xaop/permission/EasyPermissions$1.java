/*
 * Click listener that, when its dialog button is pressed, reports every permission in perms as
 * denied to object, but only if object implements EasyPermissions.PermissionCallbacks.
 */
package com.obleto.xaop.permission;

import android.content.DialogInterface;

import java.util.Arrays;

final class EasyPermissions$1 implements DialogInterface.OnClickListener {
    public Object object;
    public int requestCode;
    public String[] perms;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If object is not a PermissionCallbacks, the click does nothing; the fields are read at
        // click time, so they must be set before the dialog can be clicked.
        if (this.object instanceof EasyPermissions.PermissionCallbacks) {
            ((EasyPermissions.PermissionCallbacks) this.object).onPermissionsDenied(this.requestCode, Arrays.asList(this.perms));
        }

    }
}
