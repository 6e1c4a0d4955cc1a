/*
 * Builds the network requests for the classroom feature. Each method that returns an Observable
 * builds its URL from Constants when called. It returns a cold Observable whose subscribe passes
 * the emitter to YJApiNetTools.getAsync with the response class to parse. Nothing is sent until
 * the caller subscribes, and the caller picks the schedulers. downloadImageText and loadReadCount
 * instead subscribe at once on the io scheduler and deliver on the Android main thread. Several
 * URLs carry getIdentityTypeCode, which turns the stored shop summary's identity type into a
 * one-letter code.
 */
package com.obleto.prirarix.market.activity.classroom.model;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.market.entitys.ChannelInfoDownload;
import com.obleto.prirarix.market.entitys.ChannelInfoNewRsp;
import com.obleto.prirarix.market.entitys.ChannelListRsp;
import com.obleto.prirarix.market.entitys.ClassFavoriteStatusBo;
import com.obleto.prirarix.market.entitys.ClassManageBoRsp;
import com.obleto.prirarix.market.entitys.DownImageTextBo;
import com.obleto.prirarix.market.entitys.HeadlineAndStoryRsp;
import com.obleto.prirarix.market.entitys.LessonBannerRsp;
import com.obleto.prirarix.market.entitys.LessonClickBo;
import com.obleto.prirarix.market.entitys.LiveClassesBo;
import com.obleto.prirarix.market.entitys.MyCollectionBo;
import com.obleto.prirarix.market.entitys.NoobCollegeBo;
import com.obleto.prirarix.personalized.BoHelp;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONObject;

public class LessonModel extends BaseYJModel {

    /**
     * Combines the caller's identityType with getIdentityTypeCode(), which reads the stored shop
     * summary rather than this argument.
     */
    public Observable<LessonBannerRsp> queryLessonBanner(int identityType){
        final String url = Constants.classBannerUrl(identityType, getIdentityTypeCode());
        return Observable.create(new ObservableOnSubscribe<LessonBannerRsp>() {
            @Override
            public void subscribe(ObservableEmitter<LessonBannerRsp> emitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, emitter, LessonBannerRsp.class);
            }
        });
    }

    /**
     * The URL is logged when the Observable is built, not when the request runs. A built but never
     * subscribed Observable still logs, and one subscribed twice logs once.
     */
    public Observable<LessonClickBo> queryClassClicks(String id) {
        final String url = Constants.queryClassClicks(id);
        YjLog.appInfoLog("LessonModel", "queryClassClicks, url: " + url);
        return Observable.create(new ObservableOnSubscribe<LessonClickBo>() {
            @Override
            public void subscribe(ObservableEmitter<LessonClickBo> emitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, emitter, LessonClickBo.class);
            }
        });
    }

    /**
     * The caller's url is passed to Constants.queryClassManageByIdUrl together with the id, and
     * that method decides how they combine.
     */
    public Observable<ClassManageBoRsp> queryClassManageDetail(int classManageId, String url) {
        final String requestUrl = Constants.queryClassManageByIdUrl(classManageId, url);
        YjLog.appInfoLog("LessonModel", "ACT_LessonDetail, url: " + requestUrl);
        return Observable.create(new ObservableOnSubscribe<ClassManageBoRsp>() {
            @Override
            public void subscribe(ObservableEmitter<ClassManageBoRsp> emitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(requestUrl, emitter, ClassManageBoRsp.class);
            }
        });
    }

    public Observable<MyCollectionBo> queryMyCollection(int progType) {
        final String url = Constants.queryClassFavoriteByPageUrl(progType);
        YjLog.appInfoLog("LessonModel", "ACT_MyCollection, url: " + url);
        return Observable.create(new ObservableOnSubscribe<MyCollectionBo>() {
            @Override
            public void subscribe(ObservableEmitter<MyCollectionBo> emitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, emitter, MyCollectionBo.class);
            };
        });
    }

    /**
     * Requests the insert-favorite URL for the id.
     */
    public Observable<BaseYJBo> insertClassFavorite(int classManageId) {
        // This goes through the same getAsync call as the queries, so the favorite is added only
        // on subscription. Subscribing twice sends the request twice.
        final String url = Constants.insertClassFavoriteUrl(classManageId);
        YjLog.appInfoLog("LessonModel", "ACT_LessonDetail, url: " + url);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        });
    }

    /**
     * Requests the delete-favorite URL for the id.
     */
    public Observable<BaseYJBo> deleteClassFavorite(int classManageId) {
        // Emits the same bare BaseYJBo as insertClassFavorite, so the response type does not tell
        // the two changes apart.
        final String url = Constants.deleteClassFavoriteUrl(classManageId);
        YjLog.appInfoLog("LessonModel", "ACT_LessonDetail, url: " + url);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        });
    }

    public Observable<ClassFavoriteStatusBo> queryClassFavoriteStatus(int classManageId) {
        final String url = Constants.queryClassFavoriteStatusUrl(classManageId);
        YjLog.appInfoLog("LessonModel", "ACT_MyCollection, url: " + url);
        return Observable.create(new ObservableOnSubscribe<ClassFavoriteStatusBo>() {
            @Override
            public void subscribe(ObservableEmitter<ClassFavoriteStatusBo> emitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, emitter, ClassFavoriteStatusBo.class);
            }
        });
    }

    /**
     * id and showStyle go into the channel URL unchanged, together with the identity code.
     */
    public Observable<NoobCollegeBo> queryNoobCollege(int id, int showStyle) {
        final String url = Constants.classByChannelIdUrl(id, showStyle, getIdentityTypeCode());
        YjLog.appInfoLog("LessonModel", "ACT_NoobCollege, url: " + url);
        return Observable.create(new ObservableOnSubscribe<NoobCollegeBo>() {
            @Override
            public void subscribe(ObservableEmitter<NoobCollegeBo> emitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, emitter, NoobCollegeBo.class);
            }
        });
    }

    public Observable<LiveClassesBo> queryLiveClasses() {
        final String url = Constants.queryClassManageOnLiveClassUrl();
        return Observable.create(new ObservableOnSubscribe<LiveClassesBo>() {
            @Override
            public void subscribe(ObservableEmitter<LiveClassesBo> emitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, emitter, LiveClassesBo.class);
            }
        });
    }

    public Observable<HeadlineAndStoryRsp> queryHeadlineAndStory() {
        // The 0 and 5 are fixed, so every call requests the same URL for a given identity code.
        final String url = Constants.recommendChannelAndClassUrl(0, 5, getIdentityTypeCode());
        return Observable.create(new ObservableOnSubscribe<HeadlineAndStoryRsp>() {
            @Override
            public void subscribe(ObservableEmitter<HeadlineAndStoryRsp> emitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, emitter, HeadlineAndStoryRsp.class);
            }
        });
    }

    /**
     * Subscribes immediately and returns nothing. The URL is built inside subscribe on the io
     * thread, and the result reaches downloadSubscriber on the main thread.
     */
    public void downloadImageText(final String periodsId, BaseYJSubscriber<DownImageTextBo> downloadSubscriber) {
       Observable.create(new ObservableOnSubscribe<DownImageTextBo>() {
            @Override
            public void subscribe(ObservableEmitter<DownImageTextBo> emitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(Constants.insertMorningWordsDownloadNumUrl(periodsId), emitter, DownImageTextBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(downloadSubscriber);
    }

    public Observable<ChannelInfoDownload> queryChannelInfoDownload(String periodsId){
        final String url = Constants.queryMorningWordsDownloadNumUrl(periodsId);
        return Observable.create(new ObservableOnSubscribe<ChannelInfoDownload>() {
            @Override
            public void subscribe(ObservableEmitter<ChannelInfoDownload> emitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, emitter, ChannelInfoDownload.class);
            }
        });
    }

    /**
     * Compared with queryChannelInfoNew, the flag is false, the channel id slot is fixed at 0 and
     * pageIndex varies. The last number is 10 here and 5 there.
     */
    public Observable<ChannelInfoNewRsp> queryChannelInfoMore(int pageIndex){
        final String url = Constants.queryClassByClassChannelId(false,
                0, pageIndex, 10, getIdentityTypeCode());
        return Observable.create(new ObservableOnSubscribe<ChannelInfoNewRsp>() {
            @Override
            public void subscribe(ObservableEmitter<ChannelInfoNewRsp> emitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, emitter, ChannelInfoNewRsp.class);
            }
        });
    }

    /**
     * Passes 0 where queryChannelInfoMore passes pageIndex, so each call for a channel asks for
     * the same first page.
     */
    public Observable<ChannelInfoNewRsp> queryChannelInfoNew(int channelId){
        final String url = Constants.queryClassByClassChannelId(true,
                channelId, 0, 5, getIdentityTypeCode());
        return Observable.create(new ObservableOnSubscribe<ChannelInfoNewRsp>() {
            @Override
            public void subscribe(ObservableEmitter<ChannelInfoNewRsp> emitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, emitter, ChannelInfoNewRsp.class);
            }
        });
    }

    public Observable<ChannelListRsp> queryChannelList(){
        final String url = Constants.queryFineClassChannelUrl(getIdentityTypeCode());
        return Observable.create(new ObservableOnSubscribe<ChannelListRsp>() {
            @Override
            public void subscribe(ObservableEmitter<ChannelListRsp> emitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, emitter, ChannelListRsp.class);
            }
        });
    }

    /**
     * Reads the identity type from BoHelp's shop summary on every call. 2 gives "x", 3 gives "f",
     * and any other value, including 0 or a negative, falls through to "d".
     */
    public final String getIdentityTypeCode(){
        int type = BoHelp.getInstance().getShopSummaryBo().getIdentityType();
        String code;
        switch (type){
            case 2:
                code = "x";
                break;
            case 3:
                code = "f";
                break;
            default:
                code = "d";
        }
        return code;
    }

    /**
     * Reports a click for classManageId and hands the count from the reply to callBack. If
     * Constants gives a null or empty URL, the method returns at once and calls neither callback
     * method.
     */
    public void loadReadCount(int classManageId, final LoadCountCallBack callBack) {
        final String url = Constants.insertClassClicksUrl(classManageId);
        if (StringUtils.isNullOrEmpty(url))
            return;

        // getStringAsync emits the raw reply string, and the BaseJsonSubscriber below receives it
        // in doNext as a JSONObject.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                               @Override
                               public void doNext(JSONObject t) {
                                   // A null or empty object ends here, with no callback at all.
                                   if (t == null || StringUtils.isNullOrEmpty(t.toString()))
                                       return;
                                   try {
                                       // Only a "data" field that getInt can read counts as
                                       // success, e.g. {"data":12} calls onSuccess(12). Without
                                       // "data", neither callback fires.
                                       if (t.has("data")) {
                                           int readCount = t.getInt("data");
                                           callBack.onSuccess(readCount);
                                       }
                                   } catch (Exception e) {
                                       // Lands here when getInt cannot convert "data", and also
                                       // when callBack.onSuccess itself throws. Both cases show a
                                       // network failure toast instead of calling onFailure.
                                       e.printStackTrace();
                                       CommonTools.showToastNowFromResource(Cxt.get(), R.string.network_failure);
                                   }
                               }

                               @Override
                               public void doNextError(int code, String message) {
                                   // Server or network errors reach onFailure only when a callback
                                   // was passed in.
                                   if(callBack != null) {
                                       callBack.onFailure();
                                   }
                               }
                           }
                );
    }

    /**
     * Both methods run on the Android main thread, since loadReadCount observes on
     * AndroidSchedulers.mainThread.
     */
    public interface LoadCountCallBack {
        void onSuccess(int readCount);
        void onFailure();
    }
}
