/*
 * Presenter for the logistics screen that starts five independent requests: main-line tracks,
 * logistics detail, recommendations, the company phone and item mark flags. Each request wraps
 * YJApiNetTools.getAsync in an Observable and forwards the parsed object, or the error code and
 * message, to the matching LogisticsContract view. The detail and phone requests go through the
 * LogisticsModel registered in the constructor, and the other three build their Observable inline.
 * The main-line, detail and phone subscriptions are passed to addDisposable, while the
 * recommendation and mark requests are subscribed directly.
 */
package com.obleto.prirarix.order.activity.logistics.net;

import android.content.Context;

import com.prirarix.yunjicore.utils.LoadingDialog;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.entity.LogisticsDetailBo;
import com.obleto.prirarix.order.entity.MainLogisticsBo;
import com.obleto.prirarix.order.entity.RecommendItemBo;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import kotlin.jvm.functions.Function0;

public class LogisticsPersenter extends LogisticsContract.AbstractWeatherVanePresenter {

    /**
     * Stays null when the constructor receives a null context.
     */
    public LoadingDialog loadingDialog;
    public LogisticsPersenter(Context context, int presenterId) {
        super(context, presenterId);
        // Registers the model under presenterId, the same key that loadLogisticsDetail and
        // loadComPhone later pass to getModel2 to get it back.
        putModel(presenterId, new LogisticsModel());
        if(context != null){
            loadingDialog = new LoadingDialog(context);
        }
    }

    // the address is resolved only when the observable is subscribed
    public final <T> Observable<T> fetchObservable(final Function0<String> address, final Class<T> clazz) {
        // Because invoke() runs inside subscribe, it runs on the thread chosen by subscribeOn (io
        // in loadRecommend) and runs again for each subscriber. clazz is the type that getAsync
        // parses the response into.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                YJApiNetTools.getInstance().getAsync(address.invoke(), emitter,clazz);
            }
        });
    }


    //主线路
    public void loadMainLine(final String orderId) {
        // The URL is fixed from orderId before subscribing, unlike loadRecommend, which builds its
        // URL only at subscription.
        final String url = Constants.buildMainLineTracksUrl(orderId);

        // The value returned by subscribe2 is passed to addDisposable, which keeps it with the
        // presenter.
        addDisposable(subscribe2(Observable.create(new ObservableOnSubscribe<MainLogisticsBo>() {
            @Override
            public void subscribe(ObservableEmitter<MainLogisticsBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter,MainLogisticsBo.class);
            }
        }) .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), new BaseYJSubscriber<MainLogisticsBo>() {
                    // Empty and does not call super, so a thrown error reaches neither
                    // showMainLine nor showMainLineError.
                    @Override
                    public void onError(Throwable e) {

                    }

                    // The cast assumes the view registered for presenterId implements
                    // MainLineTracksView. Every result callback in this class relies on the same
                    // pattern for its own view interface.
                    @Override
                    public void doNext(MainLogisticsBo mainLogisticsBo) {
                        ((LogisticsContract.MainLineTracksView) getView(presenterId, LogisticsContract.MainLineTracksView.class)).showMainLine(mainLogisticsBo);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        ((LogisticsContract.MainLineTracksView) getView(presenterId, LogisticsContract.MainLineTracksView.class)).showMainLineError(code, message);

                    }
                }));


    }

    //获取物流详情
    public void loadLogisticsDetail(final String logisticCode) {
        BaseYJSubscriber<LogisticsDetailBo> subscriber = new BaseYJSubscriber<LogisticsDetailBo>() {

            // No subscribeOn or observeOn is applied in this method. Any thrown error is mapped to
            // code 2 with an empty message, and super is not called.
            @Override
            public void onError(Throwable e) {
                ((LogisticsContract.LogisticsView) getView(presenterId, LogisticsContract.LogisticsView.class)).showLogisticsError(2, "");
            }

            @Override
            public void doNext(LogisticsDetailBo logisticsDetailBo) {
                ((LogisticsContract.LogisticsView) getView(presenterId, LogisticsContract.LogisticsView.class)).showLogistics(logisticsDetailBo);
            }


            @Override
            public void doNextError(int code, String message) {
                ((LogisticsContract.LogisticsView) getView(presenterId, LogisticsContract.LogisticsView.class)).showLogisticsError(code, message);
            }
        };
        // getModel2 returns the LogisticsModel registered in the constructor. getLogisticsDetail
        // only builds the URL, and the request is sent once the Observable is subscribed.
        addDisposable(subscribe2(getModel2(presenterId, LogisticsModel.class).getLogisticsDetail(logisticCode), subscriber));
    }

    //获取猜你喜欢
    public void loadRecommend(final int type, final String orderIdAndTime) {
        // Wrapping the URL in a function delays buildNewRecommendCommodityUrl(type,
        // orderIdAndTime) until subscription, so it runs on the io thread instead of the calling
        // thread.
        Function0<String> address = new Function0<String>() {
            @Override
            public String invoke() {
                return Constants.buildNewRecommendCommodityUrl(type, orderIdAndTime);
            }
        };

        // Subscribed directly rather than through subscribe2 and addDisposable, so the presenter
        // holds no handle for this subscription.
        fetchObservable(address, RecommendItemBo.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<RecommendItemBo>() {
                    // Empty and does not call super, so only server errors reach
                    // showRecommendError.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void doNext(RecommendItemBo recommendBo) {
                        ((LogisticsContract.LogisticsRecommendView) getView(presenterId, LogisticsContract.LogisticsRecommendView.class)).showRecommend(recommendBo);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        ((LogisticsContract.LogisticsRecommendView) getView(presenterId, LogisticsContract.LogisticsRecommendView.class)).showRecommendError(code, message);

                    }
                });
    }

    //物流公司电话
    public void loadComPhone(String comCode) {
        BaseYJSubscriber<BaseDataBo> subscriber = new BaseYJSubscriber<BaseDataBo>() {


            @Override
            public void doNextError(int code, String message) {
                ((LogisticsContract.LogisticsComPhoneView) getView(presenterId, LogisticsContract.LogisticsComPhoneView.class)).showPhoneFailed();

            }

            // This is the only onError override here that calls super first, so BaseYJSubscriber's
            // own error handling still runs before the view is told.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ((LogisticsContract.LogisticsComPhoneView) getView(presenterId, LogisticsContract.LogisticsComPhoneView.class)).showPhoneFailed();
            }

            @Override
            public void doNext(BaseDataBo baseDataBo) {
                ((LogisticsContract.LogisticsComPhoneView) getView(presenterId, LogisticsContract.LogisticsComPhoneView.class)).showPhone(baseDataBo);

            }
        };
        addDisposable(subscribe2(getModel2(presenterId, LogisticsModel.class).getComPhone(comCode), subscriber));
    }



    /**
     * Requests mark flags for all the given items in a single call and hands the parsed
     * MarkAnalysis to MarkFlagView.
     */
    public void loadMarkFlags(List<ItemBo> itemBoList) {
        StringBuilder sb = new StringBuilder();
        // Joins the item ids with commas, skipping the separator after the last index. For
        // example, ids 11, 12 and 13 give "11,12,13". An empty list yields an empty id string and
        // a request is still sent, while a null list throws before any request.
        for (int i = 0; i < itemBoList.size(); i++) {
            sb.append(itemBoList.get(i).getItemId());
            if (i < itemBoList.size() - 1) {
                sb.append(",");
            }
        }
        final String url = BaseYJConstants.itemListMarksUrl(sb.toString(), 6);
        // The URL string is built before subscription, so changes to the list after this call do
        // not affect the request.
        Observable.create(new ObservableOnSubscribe<MarkAnalysis>() {
            @Override
            public void subscribe(ObservableEmitter<MarkAnalysis> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, MarkAnalysis.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<MarkAnalysis>() {

                    @Override
                    public void doNext(MarkAnalysis markAnalysis) {
                        ((LogisticsContract.MarkFlagView) getView(presenterId, LogisticsContract.MarkFlagView.class)).showMarkAnalysis(markAnalysis);
                    }

                    // Both failure callbacks are empty, so on any error MarkFlagView receives
                    // nothing.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void doNextError(int code, String message) {

                    }
                });
    }
}
