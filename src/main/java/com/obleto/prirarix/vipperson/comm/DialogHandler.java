/*
 * Turns result codes from background work into UI updates on the owning dialog. Code 0 carries a
 * Bitmap in obj, which becomes the QR preview. Codes 2 and 3 show the save-success or save-failure
 * toast and close the dialog.
 */
package com.obleto.prirarix.vipperson.comm;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.R;

class DialogHandler extends Handler {
    VipProductQRCodePreDialog dialog;
    @Override
    public void handleMessage(Message msg)
    {
        // Every message, whatever its code, first closes the loading dialog that the save button
        // opened. Codes other than 0, 2 and 3 do nothing else.
        if(dialog.loadingDialog != null && dialog.loadingDialog.isShowing())
        {
            dialog.loadingDialog.dismiss();
        }
        if (msg.what == 0)
        {
            Bitmap bt = (Bitmap) msg.obj;
            dialog.previewImage.setImageBitmap(bt);
        }
        if (msg.what == 2)
        {
            CommonTools.showToastWithDuration(dialog.activity, dialog.activity.getString(R.string.save_image_succ), 0);
            dialog.dismiss();
        }
        if (msg.what == 3)
        {
            CommonTools.showToastWithDuration(dialog.activity, dialog.activity.getString(R.string.save_image_fail), 1);
            dialog.dismiss();
        }
    }
}
