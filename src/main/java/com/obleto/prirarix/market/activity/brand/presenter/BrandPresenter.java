/*
 * Presenter that turns brand and counter requests into view updates. Each public loader asks the
 * BrandModel registered under presenterId for an Observable, either a typed call or
 * createObservable with a URL built by Constants. It subscribes through subscribe2 with a
 * BaseYJSubscriber whose callbacks look up the matching BrandContract view by presenterId and push
 * the result or a failure signal to it. Most loaders pass the returned Disposable to
 * addDisposable. Several loaders report to the same BrandMainView, each with its own success
 * method and its own failure method.
 */
package com.obleto.prirarix.market.activity.brand.presenter;

import android.content.Context;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.market.activity.brand.contract.BrandContract;
import com.obleto.prirarix.market.activity.brand.model.BrandModel;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.market.entitys.BrandAllShopBo;
import com.obleto.prirarix.market.entitys.BrandConfigResponse;
import com.obleto.prirarix.market.entitys.BrandCounterBo;
import com.obleto.prirarix.market.entitys.BrandExplosionBo;
import com.obleto.prirarix.market.entitys.BrandHostBo;
import com.obleto.prirarix.market.entitys.BrandListResponse;
import com.obleto.prirarix.market.entitys.BrandSellBo;
import com.obleto.prirarix.market.entitys.BrandShareBo;
import com.obleto.prirarix.market.entitys.BrandUnOpenListRsp;
import com.obleto.prirarix.market.entitys.CheckCounterIsOpenBo;
import com.obleto.prirarix.market.entitys.CounterAuthBo;
import com.obleto.prirarix.market.entitys.CounterConfigBo;
import com.obleto.prirarix.market.entitys.HotBrandListBo;
import com.obleto.prirarix.market.entitys.MyBrandListBo;
import com.obleto.prirarix.personalized.bo.CheckCounterRecordBo;
import com.obleto.prirarix.personalized.bo.DiscoverUnreadCountBo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Every loader works the same way: get the model, subscribe, then route doNext to a show method
 * and route doNextError and onError to a failure method of one view interface.
 */
public class BrandPresenter extends BrandContract.AbstractBrandPresenter {
    /**
     * The model is registered here, before any loader can run, because every loader fetches it
     * again with getModel2(presenterId, BrandModel.class) instead of keeping it in a field.
     */
    public BrandPresenter(Context mContext, int presenterId) {
        super(mContext, presenterId);
        putModel(presenterId, new BrandModel());
    }

    @Override
    public void checkDefaultCounterIsOpen() {
        // Delegates to checkCounterIsOpen with counterId 0, so both calls share one request path
        // and the same view callbacks.
        checkCounterIsOpen(0);
    }

    @Override
    public void checkCounterIsOpen(int counterId) {
        // getView is resolved inside each callback, so the view is looked up when the response
        // arrives, not when the request is made.
        addDisposable(subscribe2(getModel2(presenterId, BrandModel.class).checkCounterIsOpen(counterId), new BaseYJSubscriber<CheckCounterIsOpenBo>() {
            @Override
            public void doNext(CheckCounterIsOpenBo checkCounterIsOpenBo) {
                getView(presenterId, BrandContract.CheckBrandOpenView.class).showOpenStatus(checkCounterIsOpenBo);

            }

            @Override
            public void doNextError(int code, String msg) {
                // The code and message are dropped here, so the open-check view only learns that
                // the check failed, not why.
                getView(presenterId, BrandContract.CheckBrandOpenView.class).onOpenCheckFailed();
            }

            @Override
            public void onError(Throwable e) {
                // A transport-level error reuses the server-error path with code -1 and a blank
                // message, so the view gets one failure callback either way.
                doNextError(-1, "");
            }

        }));
    }

    @Override
    public void checkCounterRecord(int counterId) {
        addDisposable(subscribe2(getModel2(presenterId, BrandModel.class).checkCounterRecord(counterId), new BaseYJSubscriber<CheckCounterRecordBo>() {
            @Override
            public void doNext(CheckCounterRecordBo checkCounterRecordBo) {
                // The whole CheckCounterRecordBo goes to the view unchanged, and any unpacking is
                // left to BrandCounterRecordView.
                getView(presenterId, BrandContract.BrandCounterRecordView.class).showRecords(checkCounterRecordBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                // Only the message reaches the view. For an onError, that is the blank message
                // passed below.
                getView(presenterId, BrandContract.BrandCounterRecordView.class).showRecordError(msg);
            }

            @Override
            public void onError(Throwable e) {
                doNextError(-1, "");
            }

        }));
    }


    // The subscription is not registered with the presenter's disposables.
    public final void subscribeBrandSell(Observable<BrandSellBo> mainConfigRspSubscribe) {
        // Both failure paths end in onMainDone, so the main view gets a completion signal whether
        // the server rejects the call or the stream errors.
        subscribe2(mainConfigRspSubscribe, new BaseYJSubscriber<BrandSellBo>() {
            @Override
            public void doNext(BrandSellBo rsp) {
                getView(presenterId, BrandContract.BrandMainView.class).showSellBrands(rsp);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, BrandContract.BrandMainView.class).onMainDone();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, BrandContract.BrandMainView.class).onMainDone();
            }


        });
    }

    /**
     * Unlike subscribeBrandSell, this returns the Disposable from subscribe2, so the caller can
     * keep or dispose of the subscription.
     */
    public final Disposable subscribeCounterConfig(Observable<CounterConfigBo> mainConfigRspSubscribe) {
        return subscribe2(mainConfigRspSubscribe, new BaseYJSubscriber<CounterConfigBo>() {
            @Override
            public void doNext(CounterConfigBo counterConfigBo) {
                getView(presenterId, BrandContract.BrandMainView.class).showMainConfig(counterConfigBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                // A server error and a stream error both show the empty state instead of a
                // separate error state.
                getView(presenterId, BrandContract.BrandMainView.class).showMainEmpty();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, BrandContract.BrandMainView.class).showMainEmpty();
            }
        });
    }

    @Override
    public void loadCounterConfig() {
        // Routes the model's counterConfig Observable through subscribeCounterConfig, so its
        // results reach showMainConfig or showMainEmpty on BrandMainView.
        subscribeCounterConfig(getModel2(presenterId, BrandModel.class).counterConfig());
    }

    @Override
    public void loadBrandAllShop() {
        addDisposable(subscribe2(getModel2(presenterId, BrandModel.class).brandAllShop(), new BaseYJSubscriber<BrandAllShopBo>() {
            @Override
            public void doNext(BrandAllShopBo rsp) {
                getView(presenterId, BrandContract.IBrandGiftView.class).showGiftShops(rsp);
            }

            @Override
            public void doNextError(int code, String msg) {
                // The code is passed along with the message. After an onError the view receives
                // code -1, which lets it tell a stream failure apart from a server-supplied code.
                getView(presenterId, BrandContract.IBrandGiftView.class).showGiftFailure(msg, code);

            }

            @Override
            public void onError(Throwable e) {
                // this.doNextError calls the override above, not the base class version, so
                // failures always reach showGiftFailure.
                this.doNextError(-1, "");
            }
        }));
    }

    @Override
    public void loadCounterAuth(int counterId) {
        addDisposable(subscribe2(getModel2(presenterId, BrandModel.class).counterAuth(counterId), new BaseYJSubscriber<CounterAuthBo>() {
            @Override
            public void doNext(CounterAuthBo rsp) {
                // Shows the CounterAuthBo for the counter requested. Errors go to showAuthError
                // with the message only.
                getView(presenterId, BrandContract.BrandCounterAuthView.class).showAuth(rsp);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, BrandContract.BrandCounterAuthView.class).showAuthError(msg);

            }

            @Override
            public void onError(Throwable e) {
                this.doNextError(-1, "");
            }
        }));
    }

    @Override
    public void loadDiscoverUnreadCount(int userId, int counterId) {
        // The unread count is scoped by both userId and counterId, and both are forwarded
        // unchanged to the model.
        addDisposable(subscribe2(getModel2(presenterId, BrandModel.class).discoverUnreadCount(userId, counterId), new BaseYJSubscriber<DiscoverUnreadCountBo>() {
            @Override
            public void doNext(DiscoverUnreadCountBo rsp) {
                getView(presenterId, BrandContract.BrandDiscoverUnreadCountView.class).showUnreadCount(rsp);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, BrandContract.BrandDiscoverUnreadCountView.class).showUnreadError(msg);

            }

            @Override
            public void onError(Throwable e) {
                this.doNextError(-1, "");
            }
        }));
    }

    @Override
    public void loadActBrandHost() {
        // Uses hotspotConfigUrl with the fixed id 1 and reports to IActBrandHostView, while
        // loadBrandHost takes the id from its caller and reports to IBrandHostView.
        addDisposable(subscribe2(getModel2(presenterId, BrandModel.class).createObservable(Constants.hotspotConfigUrl(1), BrandHostBo.class), new BaseYJSubscriber<BrandHostBo>() {
            @Override
            public void doNext(BrandHostBo rsp) {
                getView(presenterId, BrandContract.IActBrandHostView.class).showActHost(rsp);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, BrandContract.IActBrandHostView.class).onActHostEmpty();
            }

            @Override
            public void onError(Throwable e) {
                this.doNextError(-1, "");
            }
        }));
    }

    @Override
    public void loadBrandHost(int bannerConfId) {
        addDisposable(subscribe2(getModel2(presenterId, BrandModel.class).createObservable(Constants.hotspotConfigUrl(bannerConfId), BrandHostBo.class), new BaseYJSubscriber<BrandHostBo>() {
            @Override
            public void doNext(BrandHostBo rsp) {
                // bannerConfId is captured by the subscriber and handed back on success and on
                // failure, so a view that loads several host configs can match each result to its
                // request.
                getView(presenterId, BrandContract.IBrandHostView.class).showHost(bannerConfId, rsp);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, BrandContract.IBrandHostView.class).showHostError(bannerConfId);
            }

            @Override
            public void onError(Throwable e) {
                this.doNextError(-1, "");
            }
        }));
    }

    @Override
    public void loadBrandList(int pageNo, int pageSize) {
        // The paging values go into the URL, so each page is a separate request. For example,
        // loadBrandList(2, 20) fetches the URL built from page 2 and size 20.
        String url = Constants.allBrandCounterListUrl(pageNo, pageSize);
        addDisposable(subscribe2(getModel2(presenterId, BrandModel.class).createObservable(url, BrandListResponse.class), new BaseYJSubscriber<BrandListResponse>() {
            @Override
            public void doNext(BrandListResponse rsp) {
                getView(presenterId, BrandContract.IBrandList.class).showList(rsp);
            }

            @Override
            public void doNextError(int code, String msg) {
                // Any failure shows the empty list state, and the code and message are not passed
                // on.
                getView(presenterId, BrandContract.IBrandList.class).showListEmpty();
            }

            @Override
            public void onError(Throwable e) {
                doNextError(-1, "");
            }
        }));
    }

    @Override
    public void loadBrandConfig() {
        // The URL is built on each call, so a change in what counterConfigUrl returns takes effect
        // on the next load.
        String url = Constants.counterConfigUrl();
        addDisposable(subscribe2(getModel2(presenterId, BrandModel.class).createObservable(url, BrandConfigResponse.class), new BaseYJSubscriber<BrandConfigResponse>() {
            @Override
            public void doNext(BrandConfigResponse rsp) {
                getView(presenterId, BrandContract.IBrandConfig.class).showConfig(rsp);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, BrandContract.IBrandConfig.class).showConfigError();
            }

            @Override
            public void onError(Throwable e) {
                doNextError(-1, "");
            }
        }));
    }

    @Override
    public void loadBrandCounter(int counterId) {
        addDisposable(subscribe2(getModel2(presenterId, BrandModel.class).brandCounter(counterId), new BaseYJSubscriber<BrandCounterBo>() {
            @Override
            public void doNext(BrandCounterBo rsp) {
                getView(presenterId, BrandContract.BrandDetailsView.class).showDetails(rsp);
            }

            @Override
            public void doNextError(int code, String msg) {
                // Both failure paths call finishDetailsLoad, so loading in the details view always
                // ends, but no error detail is given.
                getView(presenterId, BrandContract.BrandDetailsView.class).finishDetailsLoad();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, BrandContract.BrandDetailsView.class).finishDetailsLoad();
            }


        }));
    }

    @Override
    public void loadBrandAllShopPage(int counterId, String keyword, String orderBy, int pageNo, int pageSize) {
        // All five filter and paging arguments are forwarded as they are. keyword and orderBy are
        // not checked here, so null or empty strings reach the model unchanged.
        addDisposable(subscribe2(getModel2(presenterId, BrandModel.class).brandAllShopPage(counterId, keyword, orderBy, pageNo, pageSize), new BaseYJSubscriber<BrandAllShopBo>() {
            @Override
            public void doNext(BrandAllShopBo rsp) {
                getView(presenterId, BrandContract.BrandAllShopView.class).showShops(rsp);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, BrandContract.BrandAllShopView.class).finishShopsLoad();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, BrandContract.BrandAllShopView.class).finishShopsLoad();
            }

        }));
    }


    @Override
    public void loadBrandUnOpenList(int counterId, String tab) {
        // The tab string selects which unopened list the model returns. This presenter neither
        // checks it nor keeps it.
        addDisposable(subscribe2(getModel2(presenterId, BrandModel.class).brandUnOpenList(counterId, tab), new BaseYJSubscriber<BrandUnOpenListRsp>() {
            @Override
            public void doNext(BrandUnOpenListRsp rsp) {
                getView(presenterId, BrandContract.BrandMainView.class).showUnOpenBrands(rsp);

            }

            @Override
            public void doNextError(int code, String msg) {
                // Unlike the other BrandMainView loaders, failure here calls showMainError, so the
                // view can show an explicit error for the unopened list.
                getView(presenterId, BrandContract.BrandMainView.class).showMainError();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, BrandContract.BrandMainView.class).showMainError();
            }

        }));

    }

    @Override
    public void loadMyBrandList() {
        // No arguments are sent. The list is whatever the model's myBrandList returns.
        addDisposable(subscribe2(getModel2(presenterId, BrandModel.class).myBrandList(), new BaseYJSubscriber<MyBrandListBo>() {
            @Override
            public void doNext(MyBrandListBo rsp) {
                getView(presenterId, BrandContract.BrandMainView.class).showMyBrands(rsp);
            }

            @Override
            public void doNextError(int code, String msg) {
                // Failure calls onMainRefresh, which hands control back to the main view's refresh
                // handling instead of showing an error.
                getView(presenterId, BrandContract.BrandMainView.class).onMainRefresh();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, BrandContract.BrandMainView.class).onMainRefresh();
            }

        }));
    }

    @Override
    public void loadBrandShare(int counterId) {
        // Success and failure both go to BrandSharepView. Failure calls onShareStart, not an error
        // method.
        addDisposable(subscribe2(getModel2(presenterId, BrandModel.class).brandShare(counterId), new BaseYJSubscriber<BrandShareBo>() {
            @Override
            public void doNext(BrandShareBo rsp) {
                getView(presenterId, BrandContract.BrandSharepView.class).showShare(rsp);
            }

            @Override
            public void doNextError(int code, String msg) {
                // Both failure paths call onShareStart with no data, so the view must cope with
                // starting a share without a BrandShareBo.
                getView(presenterId, BrandContract.BrandSharepView.class).onShareStart();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, BrandContract.BrandSharepView.class).onShareStart();
            }
        }));
    }


    @Override
    public void loadTodayExplosion() {
        // The request is fixed to page 0 with size 10. Callers cannot page this list.
        String url = Constants.brandCounterHotItemListUrl(0, 10);
        addDisposable(subscribe2(getModel2(presenterId, BrandModel.class).createObservable(url, BrandExplosionBo.class), new BaseYJSubscriber<BrandExplosionBo>() {
            @Override
            public void doNext(BrandExplosionBo rsp) {
                // The response is checked before display, so showExplosion only ever receives a
                // non-null rsp whose getData() is also non-null.
                if (rsp != null && rsp.getData() != null) {
                    getView(presenterId, BrandContract.IBrandTodayExplosionView.class).showExplosion(rsp);
                } else {
                    // A successful response with no data is turned into a failure with code -1,
                    // the same as a stream error, so the view sees one failure path for all three
                    // cases.
                    this.doNextError(-1, "");
                }
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, BrandContract.IBrandTodayExplosionView.class).showExplosionFailure(msg, code);
            }

            @Override
            public void onError(Throwable e) {
                this.doNextError(-1, "");
            }
        }));
    }

    @Override
    public void loadHotBrandList(String ids) {
        // ids is passed as one string to hotBrandList. Its format is left to the model.
        addDisposable(subscribe2(getModel2(presenterId, BrandModel.class).hotBrandList(ids), new BaseYJSubscriber<HotBrandListBo>() {
            @Override
            public void doNext(HotBrandListBo rsp) {
                getView(presenterId, BrandContract.BrandMainView.class).showHotBrands(rsp);
            }

            @Override
            public void doNextError(int code, String msg) {
                // Any failure only hides the loading indicator, so the hot brand section keeps
                // whatever it showed before.
                getView(presenterId, BrandContract.BrandMainView.class).hideMainLoading();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, BrandContract.BrandMainView.class).hideMainLoading();
            }
        }));
    }

    @Override
    public void loadBrandSell() {
        // Routes the model's brandSell Observable through subscribeBrandSell, so results reach
        // showSellBrands and failures reach onMainDone on BrandMainView.
        subscribeBrandSell(getModel2(presenterId, BrandModel.class).brandSell());
    }

}
