/*
 * Wraps four HTTP GET requests as RxJava Observables for the found-message screens. Each method
 * builds its request URL from Constants using its arguments. It then returns an Observable created
 * with Observable.create that does nothing until something subscribes. On subscription it passes
 * the URL, the emitter and the expected response class to YJApiNetTools.getInstance().getAsync.
 * The calls share no state, so they can be made in any order.
 */
package com.obleto.found.ui.foundmessage.model;

import com.obleto.foundlib.bo.FoundAnnounceResponse;
import com.obleto.foundlib.bo.FoundMessageListBo;
import com.obleto.foundlib.bo.FoundMessageNumBo;
import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class FoundMessageModel extends BaseYJModel
{

    /**
     * The URL is built once, when this method is called, not at subscription time. Each
     * subscription to the returned Observable therefore repeats the request with the same
     * arguments.
     */
    public Observable<FoundMessageNumBo> getFoundMessageNum(int userId, int terminal, int cityGroupId, int operatorId, int promoterId, int areaId, int messageType, int recentDays)
    {
        final String url = Constants.getQueryByMessageTypeBubbleNumberUrl(userId, terminal, cityGroupId, operatorId, promoterId, areaId, messageType, recentDays);
        return Observable.create(new ObservableOnSubscribe<FoundMessageNumBo>() {

            @Override
            public void subscribe(ObservableEmitter<FoundMessageNumBo> emitter) throws Throwable {
                // The emitter is handed to getAsync, so delivering the result or the error to the
                // subscriber is left to that call.
                YJApiNetTools.getInstance().getAsync(url, emitter, FoundMessageNumBo.class);
            }
        });
    }

    /**
     * Builds its URL from the same identifying arguments as getFoundMessageNum, but takes
     * selectType in place of recentDays.
     */
    public Observable<FoundMessageListBo> getFoundMessageList(int userId, int terminal, int cityGroupId, int operatorId, int promoterId, int areaId, int messageType, int selectType)
    {
        final String url = Constants.getQueryByUserIdMaterialMessageUrl(userId, terminal, cityGroupId, operatorId, promoterId, areaId, messageType, selectType);

        return Observable.create(new ObservableOnSubscribe<FoundMessageListBo>() {
            @Override
            public void subscribe(ObservableEmitter<FoundMessageListBo> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, emitter, FoundMessageListBo.class);
            }
        });
    }

    /**
     * The result type is String, unlike the other methods, which each name a response class.
     */
    public Observable<String> acceptInvitation(int copywritingId, int type, int operatorId)
    {
        String url = Constants.getCommunityInvitationAcceptUrl(copywritingId, type, operatorId);
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, emitter, String.class);
            }
        });
    }

    /**
     * Takes no arguments, so every call requests the same URL.
     */
    public Observable<FoundAnnounceResponse> getFoundAnnounce()
    {
        final String url = Constants.getAllNoticeListUrl();
        return Observable.create(new ObservableOnSubscribe<FoundAnnounceResponse>() {
            @Override
            public void subscribe(ObservableEmitter<FoundAnnounceResponse> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, emitter, FoundAnnounceResponse.class);
            }
        });
    }
}
