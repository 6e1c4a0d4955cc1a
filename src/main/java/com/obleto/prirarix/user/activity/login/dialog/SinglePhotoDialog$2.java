/*
 * Save-button click handler. When the host context is a BaseYJActivity, it requests storage
 * permission; if granted, it shows a new loading dialog and starts saving the photo. For any other
 * host context the click does nothing.
 */
package com.obleto.prirarix.user.activity.login.dialog;

import android.view.View;

import com.prirarix.yunjicore.utils.LoadingDialog;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;

class SinglePhotoDialog$2 implements View.OnClickListener {
    public SinglePhotoDialog dialog;

    @Override
    public void onClick(View v) {
        if (SinglePhotoDialog.getHostContext(dialog) != null && SinglePhotoDialog.getHostContext(dialog) instanceof BaseYJActivity) {
            ((BaseYJActivity) SinglePhotoDialog.getHostContext(dialog)).checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isSucceed) {
                    if (isSucceed) {
                        // The loading dialog is stored on the photo dialog so the result handler
                        // can later dismiss it.
                        SinglePhotoDialog.setLoadingDialog(dialog, new LoadingDialog(SinglePhotoDialog.getHostContext(dialog)));
                        SinglePhotoDialog.getLoadingDialog(dialog).show();
                        SinglePhotoDialog.startSaving(dialog);
                    }
                }
            }, 21, "\u5b58\u50a8", PermissionConstant.PermissionGroup.storagePermissions);
        }
    }
}
