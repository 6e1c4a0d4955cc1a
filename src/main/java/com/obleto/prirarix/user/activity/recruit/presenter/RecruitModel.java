/*
 * Wraps two GET endpoints as RxJava observables for RecruitPersenter. Each method resolves a URL
 * from BaseYJConstants and hands the subscriber's emitter to YJApiNetTools, which emits the
 * response typed as the given class.
 */
package com.obleto.prirarix.user.activity.recruit.presenter;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.DaySignShakeBo;
import com.obleto.prirarix.personalized.bo.RecruitActiveDocBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class RecruitModel extends BaseYJModel {


    /**
     *  日签 -摇一摇
     */
    public Observable<DaySignShakeBo> loadDaySignShake() {
        // The URL is resolved once, when the method is called, so every later subscription to the
        // returned observable reuses this same string.
        final String url = BaseYJConstants.signAdvertIsShakeUrl();
        return Observable.create(new ObservableOnSubscribe<DaySignShakeBo>() {
            @Override
            public void subscribe(ObservableEmitter<DaySignShakeBo> net) {
                // Nothing is emitted here directly: emission happens through the emitter passed to
                // getAsync, and Observable.create runs this body only when a subscriber attaches.
                YJApiNetTools.getInstance().getAsync(url, net, DaySignShakeBo.class);
            }
        });
    }

    /**
     *  招募启事
     */
    public Observable<RecruitActiveDocBo> loadRecruitActiveDoc() {
        final String url = BaseYJConstants.recruitActiveDocUrl();
        return Observable.create(new ObservableOnSubscribe<RecruitActiveDocBo>() {
            @Override
            public void subscribe(ObservableEmitter<RecruitActiveDocBo> net) {
                // Follows the same deferred pattern as loadDaySignShake, with RecruitActiveDocBo
                // as the target type.
                YJApiNetTools.getInstance().getAsync(url, net, RecruitActiveDocBo.class);
            }
        });
    }

}
