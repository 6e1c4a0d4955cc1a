/*
 * Turns each chat request into an RxJava Observable: the URL is built from Constants when the
 * method is called, but the HTTP GET through YJApiNetTools runs only when something subscribes,
 * and runs again for every new subscription. The emitter is handed to getAsync together with the
 * response class, leaving that call to push the parsed result or an error to the subscriber. All
 * four requests, sending a message included, are GETs whose parameters travel in the URL.
 */
package com.obleto.prirarix.vipuser.chat.net;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.MessageBo;
import com.obleto.prirarix.personalized.bo.MessageUserInfoBo;
import com.obleto.prirarix.personalized.bo.NewMessageBo;
import com.obleto.prirarix.personalized.bo.SendMessageBo;
import com.obleto.prirarix.user.comm.Constants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class VipChatListModel  extends BaseYJModel {

    /**
     * lastId and pageSize are baked into the URL here, so resubscribing repeats the same page.
     */
    public Observable<MessageBo> fetchMessageList(int lastId, int pageSize) {
        final String url = Constants.getMessageByRelatedIdUrl(lastId, pageSize);
        return Observable.create(new ObservableOnSubscribe<MessageBo>() {
            @Override
            public void subscribe(ObservableEmitter<MessageBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, MessageBo.class);
            }
        });
    }

    public Observable<MessageUserInfoBo> fetchUserInfo() {
        final String url = Constants.getMessageUserInfoUrl();
        return Observable.create(new ObservableOnSubscribe<MessageUserInfoBo>() {
            @Override
            public void subscribe(ObservableEmitter<MessageUserInfoBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, MessageUserInfoBo.class);
            }
        });
    }

    /**
     * Both values are placed into the URL in the order given; callers decide what they hold.
     */
    public Observable<NewMessageBo> fetchNewMessages(int messageCreateTime, int lastId) {
        final String url = Constants.getNewlyMessageByRenderIdUrl(messageCreateTime, lastId);
        return Observable.create(new ObservableOnSubscribe<NewMessageBo>() {
            @Override
            public void subscribe(ObservableEmitter<NewMessageBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, NewMessageBo.class);
            }
        });
    }

    /**
     * The content text goes to Constants unchanged to build a GET URL, so the message itself
     * travels in the query.
     */
    public Observable<SendMessageBo> sendMessage(int shopId, String content) {
        final String url = Constants.getSendPrivateMessageUrl(shopId, content);
        return Observable.create(new ObservableOnSubscribe<SendMessageBo>() {
            @Override
            public void subscribe(ObservableEmitter<SendMessageBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, SendMessageBo.class);
            }
        });
    }
}
