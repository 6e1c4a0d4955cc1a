/*
 * Headless platform Fragment that receives the results of a permission request and forwards them
 * to its RequestPermListener, removing itself through PermissionUtils.removeFragment when the flow
 * ends. Results arrive in onRequestPermissionsResult and go through
 * EasyPermissions.dispatchPermissionResult, which calls the three callbacks here. For request code
 * 15051, denials can lead to the settings dialog; returning from settings with code 16061
 * re-checks each permission and runs the same callbacks. The callbacks use listener without a null
 * check, so it must be set before any result arrives.
 */
package com.obleto.xaop.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obleto.xaop.R;
import com.obleto.xaop.logger.XLogger;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    public RequestPermListener listener;

    public String[] permissions;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so listener and permissions survive
        // while a request is pending.
        setRetainInstance(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // dispatchPermissionResult accepts this platform Fragment only on API 23 or later and
        // throws otherwise.
        EasyPermissions.dispatchPermissionResult(requestCode, permissions, grantResults, this);
    }

    /**
     * if have all perms, done callback all.
     */
    @Override
    public void onAllPermissionsGranted() {
        listener.onAllGranted();//have all perm
        // Removal ends the flow only after the listener has been told.
        PermissionUtils.removeFragment(this);
    }

    /**
     * Reports denied permissions; for request code 15051 also offers the settings dialog.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPermissions) {
        // An empty list does nothing, including not removing the fragment. For example, denied
        // [CAMERA] with code 15051 and a live activity calls onDenied and then offers the dialog.
        if (!deniedPermissions.isEmpty()) {
            String[] deniedArry = new String[deniedPermissions.size()];
            listener.onDenied(deniedPermissions.toArray(deniedArry));
            Activity activity = getActivity();
            if (requestCode == 15051 && PermissionActivityLifecycle.isActivityAlive(activity)) {
                // Uses the label resource when it is non-zero, and otherwise loads the label
                // through the PackageManager.
                int stringId = activity.getApplication().getApplicationInfo().labelRes;
                String appName = stringId != 0 ? activity.getResources().getString(stringId)
                        : activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
                String perms = PermissionUtils.getPermissionNames(activity, deniedArry);
                String message = getString(R.string.permission_again_show_rationale, appName, perms);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.removeFragment(PermissionFragment.this);
                    }
                };
                // The negative button removes the fragment, while the positive button opens
                // settings and keeps the fragment alive for onActivityResult. A false result means
                // every denied permission still shows a rationale.
                boolean show = EasyPermissions.showSettingsDialog(this, message, R.string.aop_permission_tip, R.string.aop_permission_setting, R.string.aop_permission_denied, listener, deniedPermissions);
                if (!show) {
                    // Within this block, listener names the local click listener, which shadows
                    // the field, so this call removes the fragment.
                    listener.onClick(null, 0);
                }
            } else {
                // Any other request code, or a dead activity, removes the fragment at once.
                PermissionUtils.removeFragment(this);
            }
        }
    }

    /**
     * Reports granted permissions.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> grantedPermissions) {
        // Only reports the grants; removal is left to the denied or all-granted path.
        if (!grantedPermissions.isEmpty()) {
            String[] grantedArry = new String[grantedPermissions.size()];
            listener.onGranted(grantedPermissions.toArray(grantedArry));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Does nothing unless both fields were set.
        if (permissions != null && listener != null) {
            Activity activity = getActivity();
            XLogger.log("onActivityResult" + requestCode);
            // 16061 is the code startForResult uses when opening the settings page.
            if (requestCode == 16061 && PermissionActivityLifecycle.isActivityAlive(activity)) {
                List<String> absGranted = new ArrayList<String>();
                List<String> absDenied = new ArrayList<String>();
                // Checks each permission on its own, so one denied permission does not hide the
                // others that were granted.
                for (String perm : permissions) {
                    if (EasyPermissions.hasPermissions(activity, perm)) {
                        absGranted.add(perm);
                    } else {
                        absDenied.add(perm);
                    }
                }
                // re-check the permissions after returning from the settings page
                if (!absGranted.isEmpty() && absDenied.isEmpty()) {
                    this.onAllPermissionsGranted();
                } else {
                    // With code 16061, onPermissionsDenied does not show the dialog again, because
                    // that needs 15051, so a non-empty denied list removes the fragment. If both
                    // lists are empty, neither call acts and the fragment stays.
                    this.onPermissionsGranted(requestCode, absGranted);
                    this.onPermissionsDenied(requestCode, absDenied);
                }
            }
        }
    }
}
