/*
 * Click listener that, when pressed, asks the caller held in object to request perms under
 * requestCode through EasyPermissions.requestPermissionsSafely; the fields are read at click time.
 */
package com.obleto.xaop.permission;

import android.content.DialogInterface;

final class EasyPermissions$2 implements DialogInterface.OnClickListener {
    public Object object;
    public String[] perms;
    public int requestCode;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EasyPermissions.requestPermissionsSafely(this.object, this.perms, this.requestCode);
    }
}
