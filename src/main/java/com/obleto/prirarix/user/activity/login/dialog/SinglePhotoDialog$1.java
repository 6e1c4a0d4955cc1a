/*
 * Handler that receives photo-saving results for the dialog: it first closes any showing loading
 * dialog, then acts on the message code.
 */
package com.obleto.prirarix.user.activity.login.dialog;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.user.R;

class SinglePhotoDialog$1 extends Handler {
    public SinglePhotoDialog dialog;

    @Override
    public void handleMessage(Message msg) {
        if (SinglePhotoDialog.getLoadingDialog(dialog) != null && SinglePhotoDialog.getLoadingDialog(dialog).isShowing()) {
            SinglePhotoDialog.getLoadingDialog(dialog).dismiss();
        }

        switch (msg.what) {
            // Code 0 carries a Bitmap in obj, which is shown in the image view.
            case 0:
                Bitmap bitmap = (Bitmap) msg.obj;
                SinglePhotoDialog.getImageView(dialog).setImageBitmap(bitmap);
                break;
            // Codes 2 and 3 toast success or failure and close the photo dialog; any other code
            // only closes the loading dialog.
            case 2:
                CommonTools.showToastNow(SinglePhotoDialog.getHostContext(dialog), SinglePhotoDialog.getHostContext(dialog).getString(R.string.save_image_succ));
                dialog.dismiss();
                break;
            case 3:
                CommonTools.showToastNow(SinglePhotoDialog.getHostContext(dialog), SinglePhotoDialog.getHostContext(dialog).getString(R.string.save_image_fail));
                dialog.dismiss();
        }

    }
}
