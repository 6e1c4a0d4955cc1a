/*
 * Receives a Bitmap, such as the screen snapshot from CaptureScreenOnSubscribe, blurs it into the
 * owning dialog's backgroundImage and then shows the dialog. The blur callback's success calls
 * showDialog. A stream error, a null bitmap or a failed blur go through clearBackground, which
 * empties the background and still shows the dialog.
 */
package com.obleto.prirarix.vipperson.comm;

import android.graphics.Bitmap;

import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;

import rx.Observer;

class BlurBackgroundObserver implements Observer<Bitmap> {
    /**
     * Owning dialog. Nothing in this class assigns it, so it must be set before the observer
     * receives any event, or each callback fails on null.
     */
    VipProductQRCodePreDialog dialog;
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        KLog.e(e.toString());
        dialog.clearBackground();
    }

    @Override
    public void onNext(Bitmap bitmap) {
        applyBlur(bitmap);
    }

    /**
     * 对bitmap进行blur操作,并设置到当前dialog的backgroundImage中
     *
     */
    public void applyBlur(Bitmap blurInBitmap) {
        KLog.a("商品二维码弹窗背景生成");
        // A null snapshot is not blurred; the popup is shown without a background instead.
        if(blurInBitmap != null) {
            ImageLoaderUtils.setBlurByGlide(blurInBitmap, dialog.backgroundImage, 10,
                    new ImageLoaderUtils.Callback() {
                        @Override
                        public void onSuccess() {
                            // 显示dialog
                            dialog.showDialog();
                        }

                        @Override
                        public void onError(Exception e) {
                            dialog.clearBackground();
                        }
                    });
        } else {
            // 清除背景
            dialog.clearBackground();
        }

    }
}
