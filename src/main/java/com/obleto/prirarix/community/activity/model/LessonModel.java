/*
 * Builds cold RxJava Observables for the lesson screens: pit (hole) lists, banners, pit or subject
 * content pages, and the subject list. Each method builds its URL from Constants as soon as it is
 * called. It then returns an Observable whose subscribe step passes that URL, the emitter and the
 * response class to YJApiNetTools.getAsync. No request is made until something subscribes, and
 * each new subscription runs its own GET. What the subscriber receives, and when, is decided by
 * how getAsync uses the emitter.
 */
package com.obleto.prirarix.community.activity.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.community.common.Constants;
import com.obleto.prirarix.personalized.bo.LukSchBannerResponse;
import com.obleto.prirarix.personalized.bo.LukSchPitResponse;
import com.obleto.prirarix.personalized.bo.LukSchSubContentResponse;
import com.obleto.prirarix.personalized.bo.LukSchSubjectResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * des.  课程数据获取
 */
public class LessonModel extends BaseYJModel{
    public Observable<LukSchPitResponse> loadPits(int type)
    {
        // The URL is built when loadPits is called, not at subscribe time, so each returned
        // Observable is fixed to the type it was created with.
        final String url = Constants.getHoleListUrl(type);
        // Observable.create delays the network call until subscription, and each subscriber
        // triggers a separate request to the same URL.
        return Observable.create(new ObservableOnSubscribe<LukSchPitResponse>() {
            @Override
            public void subscribe(ObservableEmitter<LukSchPitResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,LukSchPitResponse.class);
            }
        });
    }

    public Observable<LukSchBannerResponse> loadBanners(int type)
    {
        final String url = Constants.getBannerListUrl(type);
        return Observable.create(new ObservableOnSubscribe<LukSchBannerResponse>() {
            @Override
            public void subscribe(ObservableEmitter<LukSchBannerResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter, LukSchBannerResponse.class);
            }
        });
    }

    /**
     *
     * @param typeId 栏目类型
     * @param reqSource 请求来源
     * @param subscriptionType 订阅状态
     * @param contentType 内容类型
     * @param pageNo pageNo
     * @param pageSize pageSize
     * @param isSourcePage 是否坑位数据
     * @return Observable
     */
    public Observable<LukSchSubContentResponse> loadSubContents(int typeId, int reqSource, int subscriptionType
            , int contentType, int pageNo, int pageSize, boolean isSourcePage)
    {
        // All seven arguments are encoded into one URL, so their order here must match the
        // parameter order of Constants.getHoleOrSubjectContentUrl.
        final String url = Constants.getHoleOrSubjectContentUrl(typeId,reqSource,subscriptionType,contentType,pageNo,pageSize,isSourcePage);
        return Observable.create(new ObservableOnSubscribe<LukSchSubContentResponse>() {
            @Override
            public void subscribe(ObservableEmitter<LukSchSubContentResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter, LukSchSubContentResponse.class);
            }
        });
    }

    /**
     * Takes no arguments, so every call builds the same URL.
     */
    public Observable<LukSchSubjectResponse> loadSubjects()
    {
        final String url = Constants.getSubjectListUrl();
        return Observable.create(new ObservableOnSubscribe<LukSchSubjectResponse>() {
            @Override
            public void subscribe(ObservableEmitter<LukSchSubjectResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter, LukSchSubjectResponse.class);
            }
        });
    }
}
