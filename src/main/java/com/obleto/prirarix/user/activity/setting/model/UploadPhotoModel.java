/*
 * Wraps two upload steps as cold Observables that pick no threads. uploadPhoto sends the image at
 * a Uri through CloudTools under a generated file name. On success it emits one
 * UploadParamResponse that carries the returned key, and on failure it emits an IOException.
 * postUploadForm posts an empty form to a given URL and emits the parsed BaseYJBo.
 */
package com.obleto.prirarix.user.activity.setting.model;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.UploadParamResponse;
import com.obleto.prirarix.personalized.qiniu.CloudTools;
import com.obleto.prirarix.personalized.qiniu.CloudUploadListener;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UploadPhotoModel extends BaseYJModel {

    public Observable<BaseYJBo> postUploadForm(final String url) {
        // The map is never filled, so the POST carries no form fields, and every subscription
        // shares this one map.
        final Map map = new HashMap();
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {

            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().postMapAsync(url, map, emitter, BaseYJBo.class);
            }
        });

    }

    public Observable<UploadParamResponse> uploadPhoto(final Uri uri) {
        return Observable.create(new ObservableOnSubscribe<UploadParamResponse>() {
            @Override
            public void subscribe(ObservableEmitter<UploadParamResponse> emitter) {
                // The name is built on each subscription. For example, shop id 42 at time 123
                // gives SHOPQRCode_42_123.jpg, so a later resubscription normally gets a new name.
                String pic = "SHOPQRCode_" + Authentication.getInstance().getShopId() + "_" + System.currentTimeMillis() + ".jpg";
                CloudTools.uploadUri(uri, pic, new CloudUploadListener() {
                    @Override
                    public void onFailed(@NonNull String errorInfo) {
                        if (emitter!=null) {
                            // The failure text is wrapped in an IOException so that it reaches the
                            // subscriber through onError.
                            emitter.onError(new IOException(errorInfo));
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull String key) {
                        UploadParamResponse uploadParamResponse = new UploadParamResponse();
                        // Only the key returned by the upload is kept, and it is stored in the
                        // response as its param.
                        uploadParamResponse.setParam(key);
                        if (emitter!=null) {
                            emitter.onNext(uploadParamResponse);
                            // onComplete follows the single onNext, so the stream ends after one
                            // result.
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }


}
