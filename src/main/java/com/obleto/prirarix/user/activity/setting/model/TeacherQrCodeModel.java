/*
 * Provides two cold Observables for a QR-code image. One reads the current TeacherQrCodeBo. The
 * other sends an update keyed by a certification and a pay password and parses the reply as a
 * plain BaseYJBo. Neither one subscribes or picks threads, so the caller sets the schedulers.
 */
package com.obleto.prirarix.user.activity.setting.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.user.activity.entitys.TeacherQrCodeBo;
import com.obleto.prirarix.user.comm.Constants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class TeacherQrCodeModel extends BaseYJModel {

    public Observable<TeacherQrCodeBo> fetchTeacherQrCode() {
        // The URL is built once, when the method runs, and each subscription sends it again.
        final String url = Constants.getWxidCodeUrl();
        return Observable.create(new ObservableOnSubscribe<TeacherQrCodeBo>() {
            @Override
            public void subscribe(ObservableEmitter<TeacherQrCodeBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, TeacherQrCodeBo.class);
            }
        });
    }

    public Observable<BaseYJBo> fetchTeacherQrCodeByPair(final String certification, final String payPassword) {
        // certification and payPassword go into the URL unchanged. They are fixed when this method
        // runs, not at subscription.
        final String url = Constants.getUpdateWxQrCodeUploadUrl(certification, payPassword);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        });
    }

}
