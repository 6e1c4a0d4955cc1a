/*
 * Wraps five chat HTTP endpoints as lazy RxJava Observables. Each method builds its URL from
 * Constants when it is called, then returns an Observable whose subscribe callback passes the
 * emitter and a response class to YJApiNetTools.getAsync. The request therefore runs only when
 * something subscribes, and it runs again on every new subscription. The class keeps no state, so
 * the returned streams are independent and may be subscribed in any order.
 */
package com.obleto.prirarix.market.activity.clientmanage.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.personalized.bo.ChatRecordListBo;
import com.obleto.prirarix.personalized.bo.MessageBo;
import com.obleto.prirarix.personalized.bo.MessageUserInfoBo;
import com.obleto.prirarix.personalized.bo.NewMessageBo;
import com.obleto.prirarix.personalized.bo.SendMessageBo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * 聊天列表Model
 */

public class ChatListModel extends BaseYJModel {

    /**
     * Builds the paged message URL for one VIP consumer. The method does not check pageIndex or
     * pageSize, so any range rules come from Constants.relatedMessageUrl and the server.
     */
    public Observable<MessageBo> fetchChatMessages(final int vipConsumerId, final int pageIndex, final int pageSize){
        final String url = Constants.relatedMessageUrl(vipConsumerId,pageIndex,pageSize);
        return Observable.create(new ObservableOnSubscribe<MessageBo>() {
            @Override
            public void subscribe(ObservableEmitter<MessageBo> emitter) throws Throwable {
                // Nothing in this callback emits or completes, so every event a subscriber sees
                // comes from getAsync acting on this emitter.
                YJApiNetTools.getInstance().getAsync(url,emitter,MessageBo.class);
            }
        });


    }


    public Observable<MessageUserInfoBo> fetchMessageUserInfo(final int userConsumerId){
        final String url = Constants.messageUserInfoUrl(userConsumerId);
        return Observable.create(new ObservableOnSubscribe<MessageUserInfoBo>() {
            @Override
            public void subscribe(ObservableEmitter<MessageUserInfoBo> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url,emitter,MessageUserInfoBo.class);
            }
        });

    }



    /**
     * All three ids go into the URL through Constants.newlyMessageUrl, and this method applies no
     * check to any of them.
     */
    public Observable<NewMessageBo> fetchNewMessages(final int userConsumerId, final int latestMessageId, final int messageUserId){
        final String url = Constants.newlyMessageUrl(userConsumerId, latestMessageId, messageUserId);

        return Observable.create(new ObservableOnSubscribe<NewMessageBo>() {
            @Override
            public void subscribe(ObservableEmitter<NewMessageBo> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url,emitter,NewMessageBo.class);
            }
        });


    }

    public Observable<ChatRecordListBo> fetchChatRecords(final int toUserId, final int pageNo){
        final String url = Constants.privateMessageListUrl(toUserId,pageNo);
        return Observable.create(new ObservableOnSubscribe<ChatRecordListBo>() {
            @Override
            public void subscribe(ObservableEmitter<ChatRecordListBo> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url,emitter,ChatRecordListBo.class);
            }
        });


    }

    public Observable<SendMessageBo> sendChatMessage(final int toUserId, final String content){
        // The message text is placed in the URL built here, and the request then goes through
        // getAsync exactly like the fetch methods above.
        final String url = Constants.sendPrivateMessageUrl(toUserId, content);
        return Observable.create(new ObservableOnSubscribe<SendMessageBo>() {
            @Override
            public void subscribe(ObservableEmitter<SendMessageBo> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url,emitter,SendMessageBo.class);
            }
        });
    }
}
