/*
 * Observer for a captured card bitmap. It sends what 1000 to handler, passes the bitmap to
 * ImageUtils.a, and 500 ms later unsubscribes dialog.loadSubscription. On error it logs and sends
 * 1001. dialog and handler must be set before anything arrives.
 */
package com.obleto.prirarix.personalized.dialog;

import android.graphics.Bitmap;
import android.os.Handler;

import com.prirarix.utils.GoHandler;
import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.utils.ImageUtils;

import rx.Observer;

class NewGoodsQrCodeDialog$12 implements Observer<Bitmap> {
    NewGoodsQrCodeDialog dialog;
Handler handler;
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            KLog.e(e.toString());
            handler.sendEmptyMessage(1001);
        }

        @Override
        public void onNext(Bitmap bitmap) {
            saveAndClose(bitmap);
        }

        public void saveAndClose(Bitmap bitmap) {
            handler.sendEmptyMessage(1000);
            ImageUtils.a(dialog.activity, bitmap, true, null);
            // The unsubscribe is posted with a delay instead of being run inline, so it happens
            // after onNext has returned.
            GoHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // When loadSubscription was never set, the delayed call does nothing.
                    if (dialog.loadSubscription != null)
                        dialog.loadSubscription.unsubscribe();
                }
            }, 500);
        }
    }
