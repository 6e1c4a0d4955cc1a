/*
 * Keeps each requestPermission listener in a SparseArray under its request code. The answer comes
 * at once when every permission is held already. Otherwise it comes through
 * onRequestPermissionsResult, which EasyPermissions splits into granted and denied callbacks.
 * dispatchPermissionResult takes the listener out before calling it, so a request gets one answer.
 * The loading dialog is made on first use, is not cancellable, and is reused.
 */
package com.video.mrecord;

import android.app.ProgressDialog;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the recording screens: asks for permissions through EasyPermissions and hands each
 * request's answer to its listener once, and shows a loading dialog while a recording is saved.
 */
public class BaseRecActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * hasPermission is true only when every permission asked for was granted.
     */
    public interface CheckPermListener {
        void superPermission(boolean hasPermission);
    }

    /**
     * Reusing a request code before its answer comes replaces the earlier listener.
     */
    private final SparseArray<CheckPermListener> permListeners = new SparseArray<>();
    private ProgressDialog loadingDialog;
    /**
     * Holds the permissions of the latest result, so that onPermissionsGranted can tell a full
     * grant from a partial one.
     */
    private String[] resultPermissions = new String[0];

    /**
     * Asks for permissions under requestCode; permissionName names them in the rationale. When all
     * are granted already, the listener hears true at once.
     */
    public void requestPermission(CheckPermListener listener, int requestCode, String permissionName, String... permissions) {
        permListeners.put(requestCode, listener);
        if (EasyPermissions.hasPermissions(this, permissions)) {
            dispatchPermissionResult(requestCode, true);
        } else {
            // The rationale puts permissionName into a fixed sentence.
            EasyPermissions.requestPermissions(this, "需要" + permissionName + "权限才能拍摄", requestCode, permissions);
        }
    }

    private void dispatchPermissionResult(int requestCode, boolean granted) {
        CheckPermListener listener = permListeners.get(requestCode);
        if (listener != null) {
            // Removing the listener before calling it lets the listener ask again with the same
            // code without its new listener being erased.
            permListeners.remove(requestCode);
            listener.superPermission(granted);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        resultPermissions = permissions;
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // EasyPermissions can report some permissions granted and the rest denied. For example,
        // with 2 of 3 granted nothing is sent here, and the denied callback sends false.
        if (perms.size() == resultPermissions.length) {
            dispatchPermissionResult(requestCode, true);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // If a permission was permanently denied, the app settings dialog opens first, and the
        // listener still hears false.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
        dispatchPermissionResult(requestCode, false);
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        // The isFinishing check avoids showing the dialog over an activity that is closing, and
        // isShowing avoids a second show.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
