package com.obleto.prirarix.market.activity.messagebox.model;

import android.os.Bundle;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.market.entitys.AwardMessageBo;
import com.obleto.prirarix.market.entitys.ChatNumInfoBo;
import com.obleto.prirarix.market.entitys.MessageBo;
import com.obleto.prirarix.market.entitys.MessageBoxMainServerBo;
import com.obleto.prirarix.market.entitys.MessageBoxOrderServerBo;
import com.obleto.prirarix.market.entitys.OfficialMessageBo;
import com.obleto.prirarix.market.entitys.OfficialStickMessageBo;
import com.obleto.prirarix.market.entitys.RecruitGoodsListBo;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.LatestMessageBo;
import com.obleto.prirarix.personalized.bo.MessageBoxBigIdBo;
import com.obleto.prirarix.personalized.bo.MessageBoxMainBo;
import com.obleto.prirarix.personalized.bo.WinPrizeTimeBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.RxThreadUtil;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;

/**
 * The URL is fixed when a method is called, and each subscription runs its own request. getAsync
 * delivers the result or the failure through the emitter it is given. Only getMessageWithParams
 * sets schedulers, so for every other method the caller decides the threads.
 */
public class MessageModel extends BaseYJModel {

    /**
     * The URL comes from removeCustomerServiceMessageUrl, built from the message id and type.
     */
    public Observable<BaseYJBo> removeCustomerServiceMessage(int messageId, String messageType) {
        String url = Constants.removeCustomerServiceMessageUrl(messageId, messageType);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        });
    }

    public Observable<MessageBoxMainServerBo> getMessageBoxMain(MessageBoxBigIdBo _bigIdBo) {
        String url = Constants.messageListUrl(_bigIdBo);
        return Observable.create(new ObservableOnSubscribe<MessageBoxMainServerBo>() {
            @Override
            public void subscribe(ObservableEmitter<MessageBoxMainServerBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, MessageBoxMainServerBo.class);
            }
        });
    }

    /**
     * Unlike getMessageBoxMain, this request also carries an id, a page size and a page number
     * alongside the big-id object.
     */
    public Observable<MessageBoxMainBo.ServerBo> getMessageBoxServer(MessageBoxBigIdBo _bigIdBo, int _id, int _size, int _page) {
        String url = Constants.messageListV3Url(_bigIdBo, _id, _size, _page);
        return Observable.create(new ObservableOnSubscribe<MessageBoxMainBo.ServerBo>() {
            @Override
            public void subscribe(ObservableEmitter<MessageBoxMainBo.ServerBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, MessageBoxMainBo.ServerBo.class);
            }
        });
    }

    public Observable<LatestMessageBo> getLatestMessage() {
        String url = BaseYJConstants.textMessageCountUrl();
        return Observable.create(new ObservableOnSubscribe<LatestMessageBo>() {
            @Override
            public void subscribe(ObservableEmitter<LatestMessageBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, LatestMessageBo.class);
            }
        });
    }

    public Observable<MessageBoxOrderServerBo> getMessageBoxOrder() {
        String url = Constants.orderListUrl();

        return Observable.create(new ObservableOnSubscribe<MessageBoxOrderServerBo>() {
            @Override
            public void subscribe(ObservableEmitter<MessageBoxOrderServerBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, MessageBoxOrderServerBo.class);
            }
        });
    }

    public Observable<RecruitGoodsListBo> getRecruitGoodsList(int _type, int _lastId) {
        String url = Constants.personalityPushListUrl(_type, _lastId);

        return Observable.create(new ObservableOnSubscribe<RecruitGoodsListBo>() {
            @Override
            public void subscribe(ObservableEmitter<RecruitGoodsListBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, RecruitGoodsListBo.class);
            }
        }).onErrorReturn(new Function<Throwable, RecruitGoodsListBo>() {
            @Override
            public RecruitGoodsListBo apply(Throwable throwable) {
                RecruitGoodsListBo bo = new RecruitGoodsListBo();
                bo.setErrorCode(-6800);
                return bo;
            }
        });
    }


    /**
     * Same response type as getOfficialMessageByCode and getOfficialMessageRange, so one handler
     * can take any of them. Here the list is selected by id alone.
     */
    public Observable<OfficialMessageBo>getOfficialMessage(int _id) {
        String url = Constants.preferentialListUrl(_id);

        return Observable.create(new ObservableOnSubscribe<OfficialMessageBo>() {
            @Override
            public void subscribe(ObservableEmitter<OfficialMessageBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, OfficialMessageBo.class);
            }
        });
    }

    public Observable<OfficialMessageBo>getOfficialMessageByCode(String _code, int _id) {
        String url = Constants.selfOperatedListUrl(_code, _id);

        return Observable.create(new ObservableOnSubscribe<OfficialMessageBo>() {
            @Override
            public void subscribe(ObservableEmitter<OfficialMessageBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, OfficialMessageBo.class);
            }
        });
    }

    public Observable<BaseDataBo> getBaseData() {
        String url = BaseYJConstants.nowTimeUrl();
        return Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseDataBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, BaseDataBo.class);
            }
        });
    }

    public Observable<ChatNumInfoBo> getChatNumInfo() {
        String url = Constants.getUnreadMessageStatis();
        return Observable.create(new ObservableOnSubscribe<ChatNumInfoBo>() {
            @Override
            public void subscribe(ObservableEmitter<ChatNumInfoBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, ChatNumInfoBo.class);
            }
        });
    }

    public Observable<AwardMessageBo> getAwardMessage(int id) {
        String url = Constants.getRandomfreeMessageUrl(id);
        return Observable.create(new ObservableOnSubscribe<AwardMessageBo>() {
            @Override
            public void subscribe(ObservableEmitter<AwardMessageBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, AwardMessageBo.class);
            }
        });
    }

    public Observable<MarkAnalysis> getMarkAnalysis(String id) {
        // The second argument is always 8, whatever id is passed.
        String url = BaseYJConstants.itemListMarksUrl(id, 8);
        return Observable.create(new ObservableOnSubscribe<MarkAnalysis>() {
            @Override
            public void subscribe(ObservableEmitter<MarkAnalysis> e) {
                YJApiNetTools.getInstance().getAsync(url, e, MarkAnalysis.class);
            }
        });
    }

    /**
     * getMessagePage, getMessageDetail and getMessageItem all parse into MessageBo but request
     * different URLs. The response shape is shared, the source is not.
     */
    public Observable<MessageBo> getMessagePage(int _id) {
        String url = Constants.itemMessageUrl(_id);
        return Observable.create(new ObservableOnSubscribe<MessageBo>() {
            @Override
            public void subscribe(ObservableEmitter<MessageBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, MessageBo.class);
            }
        });
    }

    public Observable<MessageBo> getMessageDetail(int id) {
        String url = Constants.trainingMessageUrl(id);
        return Observable.create(new ObservableOnSubscribe<MessageBo>() {
            @Override
            public void subscribe(ObservableEmitter<MessageBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, MessageBo.class);
            }
        });
    }

    /**
     * 获取未弹出过公告
     * @param hasPopup  已经弹出过的公告id
     * @param triggerType   触发方式
     */
    public Observable<OfficialMessageBo> getOfficialMessageRange(int hasPopup, int triggerType) {
        String url = Constants.unPopupMessageListUrl(hasPopup,triggerType);
        return Observable.create(new ObservableOnSubscribe<OfficialMessageBo>() {
            @Override
            public void subscribe(ObservableEmitter<OfficialMessageBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, OfficialMessageBo.class);
            }
        });
    }

    /**
     * 获取置顶公告
     */
    public Observable<OfficialStickMessageBo> getOfficialStickMessage() {
        String url = Constants.stickMessageUrl();
        return Observable.create(new ObservableOnSubscribe<OfficialStickMessageBo>() {
            @Override
            public void subscribe(ObservableEmitter<OfficialStickMessageBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, OfficialStickMessageBo.class);
            }
        });
    }


    public Observable<MessageBo> getMessageItem(int _id) {
        String url = Constants.orderHelperMessageUrl(_id);
        return Observable.create(new ObservableOnSubscribe<MessageBo>() {
            @Override
            public void subscribe(ObservableEmitter<MessageBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, MessageBo.class);
            }
        });
    }

    /**
     * 根据公告id获取公告详情
     */
    public Observable<OfficialMessageBo> getOfficialMessageById(int _id) {
        String url = Constants.popupMessageHistoryUrl(_id);
        return Observable.create(new ObservableOnSubscribe<OfficialMessageBo>() {
            @Override
            public void subscribe(ObservableEmitter<OfficialMessageBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, OfficialMessageBo.class);
            }
        });
    }

    public Observable<WinPrizeTimeBo> getWinPrizeTime(String source, String channel) {
        String url = BaseYJConstants.winPrizeTimeUrl(source, channel);
        return Observable.create(new ObservableOnSubscribe<WinPrizeTimeBo>() {
            @Override
            public void subscribe(ObservableEmitter<WinPrizeTimeBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, WinPrizeTimeBo.class);
            }
        });
    }

    public Observable<BaseYJBo> getMessageWithParams(String url,String function, Bundle bundle) {
        // Reassigning the parameter stops it from being effectively final, so the anonymous
        // subscriber cannot capture it. finalUrl gives it a copy it can capture.
        url = Constants.updateAwardAddressUrl(url,function,bundle);
        String finalUrl = url;
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> e) {
                YJApiNetTools.getInstance().getAsync(finalUrl, e, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

}
