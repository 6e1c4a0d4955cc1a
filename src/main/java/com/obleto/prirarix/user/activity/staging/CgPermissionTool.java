/*
 * Offers two static calls, each given a fragment, an activity and a request code, and neither
 * returning a value.
 */
package com.obleto.prirarix.user.activity.staging;

import android.app.Activity;

import com.obleto.prirarix.base.fragment.BaseYJFragment;

public class CgPermissionTool {

    public static void checkPermission(BaseYJFragment fragment, Activity activity, int requestCode) {
    }

    public static void requestPermission(BaseYJFragment fragment, Activity activity, int requestCode) {

    }
}
