/*
 * Decides whether an image contains a QR code by asking a server, optionally after compressing and
 * uploading a local image first. uploadQrcode sends the image to cloud storage and, on success,
 * passes the returned URL to checkQrcode. checkQrcode runs the request on an IO thread and reports
 * back on the main thread. Each path ends in the caller's CheckQrcodeInterface: onSuccess5 for a
 * confirmed code, onFailure for anything else.
 */
package com.obleto.prirarix.personalized.utils;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.CheckQrcodeBo;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.qiniu.CloudCompressUtils;
import com.obleto.prirarix.personalized.qiniu.CloudUploadListener;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class CheckQrcodeTools {
    /**
     * Volatile, so a thread that passes the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    public volatile static CheckQrcodeTools instance;

    public static CheckQrcodeTools getInstance() {
        if (instance == null) {
            synchronized (CheckQrcodeTools.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (instance == null) {
                    instance = new CheckQrcodeTools();
                }
            }
        }
        return instance;
    }

    public final void checkQrcode(String imgUrl, CheckQrcodeTools.CheckQrcodeInterface checkQrcodeInterface) {
        Observable.create(new ObservableOnSubscribe<CheckQrcodeBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<CheckQrcodeBo> emitter) {
                // The image URL is folded into the check endpoint, and the response is parsed into
                // CheckQrcodeBo and pushed through the emitter.
                String url = Constants.getCheckQrcodeUrl(imgUrl);
                YJApiNetTools.getInstance().getAsync(url, emitter, CheckQrcodeBo.class);
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<CheckQrcodeBo>() {
                    @Override
                    public void doNext(CheckQrcodeBo bo) {
                        // Only isQrcode == 1 counts as a hit; a null body, null data or any other
                        // flag value such as 0 goes to onFailure.
                        if (bo != null && bo.getData() != null && bo.getData().getIsQrcode() == 1) {
                            checkQrcodeInterface.onSuccess5(bo.getData());
                        } else {
                            checkQrcodeInterface.onFailure();
                        }
                    }

                    @Override
                    public void doNextError(int errCode, String msg) {
                        checkQrcodeInterface.onFailure();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Stream errors end the same way as a server-side error code, so the
                        // caller sees a single failure callback.
                        checkQrcodeInterface.onFailure();
                    }

                });
    }

    public void uploadQrcode(Activity activity, String imageUrl, final CheckQrcodeInterface checkQrcodeInterface) {
        // The name follows qrcode<shopId>_<millis>.jpg, e.g. qrcode42_<millis>.jpg for shop 42,
        // and the timestamp keeps repeat uploads distinct. The shop summary must already be
        // loaded, because its id is read directly.
        String fileName = "qrcode" + BoHelp.getInstance().getShopSummaryBo().getShopId() + "_" + System.currentTimeMillis() + ".jpg";
        Uri uri = Uri.parse(imageUrl);

        CloudCompressUtils.createDefault(activity).compressAndUpload(uri, fileName, new CloudUploadListener() {
            @Override
            public void onSuccess(@NonNull String url) {
                // Chains into the server check, so the caller gets one result covering both the
                // upload and the check.
                checkQrcode(url, checkQrcodeInterface);
            }

            @Override
            public void onFailed(@NonNull String msg) {
                checkQrcodeInterface.onFailure();
            }
        });
    }

    public interface CheckQrcodeInterface {
        void onSuccess5(CheckQrcodeBo.DataBean bean);

        void onFailure();
    }
}
