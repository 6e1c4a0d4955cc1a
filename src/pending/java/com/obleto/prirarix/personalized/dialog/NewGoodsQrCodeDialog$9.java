/*
 * Handles results for the dialog by message code: 0 carries the QR bitmap, 2 signals a finished
 * save, and 3 a failed save. Every message first closes a showing loading dialog. When
 * dialog.resultSubscriber is set, it is told about QR readiness and failures, and the save toasts
 * and dismissal are skipped; otherwise sharing decides between a success toast with dismissal and
 * sharing the saved path.
 */
package com.obleto.prirarix.personalized.dialog;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;

class NewGoodsQrCodeDialog$9 extends Handler {
               NewGoodsQrCodeDialog dialog;

        @Override
        public void handleMessage(Message msg) {
            if(dialog.loadingDialog!=null&&dialog.loadingDialog.isShowing()){
                dialog.loadingDialog.dismiss();
            }
            if (msg.what == 0) {
                Bitmap bp = (Bitmap) msg.obj;
                if (null != bp) {
                    // bitmapReady is set only after the bitmap is in qrCodeView, so a capture
                    // gated on that flag includes the QR code.
                    dialog.qrCodeReady = true;
                    KLog.e("dialogbitmap ", "bitmap.width=" + bp.getWidth() + "height=" + bp.getHeight());
                    dialog.qrCodeView.setImageBitmap(bp);
                    dialog.bitmapReady = true;
                    if (dialog.resultSubscriber != null) {
                        // resultSubscriber gets a single "ok" and then completes; a null bitmap
                        // sends it an error instead, and both ready flags stay false.
                        dialog.resultSubscriber.onNext("ok");
                        dialog.resultSubscriber.onCompleted();
                    }
                } else {
                    if (dialog.resultSubscriber != null) {
                        dialog.resultSubscriber.onError(new NullPointerException("bitmap is null"));
                    }
                }


            } else if (msg.what == 2) {
                if (dialog.resultSubscriber == null) {
                    if (!dialog.sharing) {
                        CommonTools.b(dialog.activity, dialog.activity.getString(R.string.save_image_succ));
                        dialog.dismissDialog();
                    }else{
                        // The share path comes from the imgPath entry of the message bundle; an
                        // empty path shows share_failed instead.
                        String imgPath=msg.getData().getString("imgPath");
                        if(!TextUtils.isEmpty(imgPath)){//分享
                            ShareOtherUtils.a(dialog.activity,imgPath);
                        }else{
                            CommonTools.b(dialog.activity,R.string.share_failed);
                        }

                    }
                }
            } else if (msg.what == 3) {
                // While sharing, a failed save shows nothing here.
                if (dialog.resultSubscriber == null && !dialog.sharing) {
                    CommonTools.b(dialog.activity, dialog.activity.getString(R.string.save_image_fail));
                    dialog.dismissDialog();
                }

                if (dialog.resultSubscriber != null) {
                    dialog.resultSubscriber.onError(new NullPointerException("bitmap is null"));
                }
            }
        }

    }
