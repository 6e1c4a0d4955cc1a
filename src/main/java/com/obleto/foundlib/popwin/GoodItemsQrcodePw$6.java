/*
 * Receives a bitmap on the message queue and, for what code 0, shows it in both the publish image
 * and the live image of popWindow; any other code is ignored.
 */
package com.obleto.foundlib.popwin;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class GoodItemsQrcodePw$6 extends Handler {

    public GoodItemsQrcodePw popWindow;

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                try {
                    // An obj that is not a Bitmap throws ClassCastException, which is caught and
                    // printed, so neither image changes.
                    Bitmap bitmap = (Bitmap) message.obj;
                    if (null != bitmap) {
                        popWindow.publishImage.setImageBitmap(bitmap);
                        popWindow.middleLiveImage.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
