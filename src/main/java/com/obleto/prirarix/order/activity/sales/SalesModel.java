/*
 * Loads sales data for the order screens and hands each result to a LoadCallback2. Each load
 * method builds a URL through Constants and wraps a YJApiNetTools request in Observable.create.
 * The request runs on the io scheduler and results arrive on the Android main thread, so callbacks
 * may touch views. Success goes to onSuccess, while both doNextError and onError become a bare
 * onFailure, so callers never see the code or message. The only state kept between calls is the
 * sale-tips cache, held per SalesModel instance.
 */
package com.obleto.prirarix.order.activity.sales;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.listner.LoadCallback2;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.entity.NoticeboardBo;
import com.obleto.prirarix.order.entity.SaleTipsImgs;
import com.obleto.prirarix.order.entity.SalesCountResponse;
import com.obleto.prirarix.order.entity.SalesDayResponse;
import com.obleto.prirarix.order.entity.SalesDetailsResponse;
import com.obleto.prirarix.order.entity.SalesMonthResponse;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SalesModel {
    /**
     * Cache for loadSaleTips: null until a non-null response arrives, after which later
     * loadSaleTips calls on this instance answer from it without a request.
     */
    public SaleTipsImgs saleTipsImgs;
    /**
     * Context for the divider view and its color resource.
     */
    public Activity activity;
    public SalesModel(Activity activity){
        this.activity = activity;
    }

    /**
     * Static setter that the anonymous subscriber in loadSaleTips uses to fill the cache; it
     * returns the same object it stores.
     */
    public static SaleTipsImgs setSaleTipsImgs(SalesModel model, SaleTipsImgs saleTipsImgs) {
        model.saleTipsImgs = saleTipsImgs;
        return saleTipsImgs;
    }

    /**
     * Returns a gray strip whose height is 10 dp converted to pixels for the current display.
     */
    public View createDivider(){
        TextView view = new TextView(activity);
        view.setHeight(PhoneUtils.dpToPx(activity, 10.0F));
        view.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        view.setBackgroundColor(activity.getResources().getColor(R.color.bg_gray_05));
        return  view;
    }

    /**
     * 加载首页通告栏信息
     */
    public void loadNoticeboard(final LoadCallback2<NoticeboardBo> loadCallback) {
        // Nothing is sent until subscribe below runs, and the URL is computed inside the source,
        // so it is built on the io thread at subscription time.
        Observable.create(new ObservableOnSubscribe<NoticeboardBo>() {
            @Override
            public void subscribe(ObservableEmitter<NoticeboardBo> emitter) throws Throwable {
                String url = Constants.buildBestStrategySubjectConfUrl();
                YJApiNetTools.getInstance().getAsync(url, emitter, NoticeboardBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<NoticeboardBo>() {
                    @Override
                    public void doNext(NoticeboardBo noticeboardBo) {
                        // A null callback is allowed here; the result is then dropped.
                        if(loadCallback!=null){
                            loadCallback.onSuccess(noticeboardBo);
                        }
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        if(loadCallback!=null){
                            loadCallback.onFailure();
                        }
                    }

                    // onError covers failures of the stream itself, such as an exception thrown
                    // inside the source, and is reported exactly like a server error.
                    @Override
                    public void onError(Throwable e) {
                        if(loadCallback!=null){
                            loadCallback.onFailure();
                        }
                    }
                });
    }

    /**
     * 加载卖货提示的列表
     */
    public void loadSaleTips(final LoadCallback2<SaleTipsImgs> loadCallback) {
        // Cache hit: answers synchronously on the caller's thread and skips the network entirely.
        if (null != saleTipsImgs) {
            loadCallback.onSuccess(saleTipsImgs);
            return;
        }

        Observable.create(new ObservableOnSubscribe<SaleTipsImgs>() {
            @Override
            public void subscribe(ObservableEmitter<SaleTipsImgs> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(Constants.buildSaleImageListUrl(), emitter, SaleTipsImgs.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<SaleTipsImgs>() {
                    @Override
                    public void doNext(SaleTipsImgs response) {
                        // A null response is neither cached nor reported, and the cache is only
                        // filled when a callback exists.
                        if(null != loadCallback && null != response){
                            // Goes through the static setter because this code sits in an
                            // anonymous class; SalesModel.this is the model that owns the cache.
                            SalesModel.setSaleTipsImgs(SalesModel.this, response);
                            loadCallback.onSuccess(response);
                        }
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        if(loadCallback!=null){
                            loadCallback.onFailure();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(loadCallback!=null){
                            loadCallback.onFailure();
                        }
                    }
                });
    }

    /**
     * Loads the order statistics behind one group row, with time and id both encoded into the URL.
     * The raw-typed callback receives a SalesDetailsResponse.
     */
    public void loadSalesDetails(final String time, int id, LoadCallback2 loadCallback) {
        // Built on the caller's thread and captured as final by the anonymous source.
        final String url = Constants.buildSalesOrderListUrl(time, id);
        Observable.create(new ObservableOnSubscribe<SalesDetailsResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SalesDetailsResponse> t) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, t, SalesDetailsResponse.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<SalesDetailsResponse>() {
                    @Override
                    public void doNext(SalesDetailsResponse response) {
                        loadCallback.onSuccess(response);
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        if (loadCallback != null) {
                            loadCallback.onFailure();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadCallback != null) {
                            loadCallback.onFailure();
                        }
                    }
                });
    }

    /**
     * 获取历史月
     */
    public void loadSalesMonth(LoadCallback2 loadCallback) {
        // Built on the calling thread, unlike loadSalesDay, which builds its URL inside subscribe.
        String url = Constants.buildHasSaleMonthUrl();
        Observable.create(new ObservableOnSubscribe<SalesMonthResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SalesMonthResponse> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, emitter, SalesMonthResponse.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<SalesMonthResponse>() {
                    @Override
                    public void doNext(SalesMonthResponse response) {
                        loadCallback.onSuccess(response);
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        if (loadCallback != null) {
                            loadCallback.onFailure();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadCallback != null) {
                            loadCallback.onFailure();
                        }
                    }
                });
    }

    /**
     * 获取卖货几天的天数信息
     */
    public void loadSalesDay(LoadCallback2 loadCallback) {
        // Requests a SalesDayResponse, the same type loadSalesDayList parses, so one callback type
        // can serve both.
        Observable.create(new ObservableOnSubscribe<SalesDayResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SalesDayResponse> emitter) throws Throwable {
                String url = Constants.buildSaleroomUrl();
                YJApiNetTools.getInstance().getAsync(url, emitter, SalesDayResponse.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<SalesDayResponse>() {
                    @Override
                    public void doNext(SalesDayResponse response) {
                        loadCallback.onSuccess(response);
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        if (loadCallback != null) {
                            loadCallback.onFailure();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadCallback != null) {
                            loadCallback.onFailure();
                        }
                    }
                });
    }

    /**
     * Picks the summary URL by salesType: 0 sends the startDate to endDate range, 1 sends only
     * month. For example, salesType 1 passes month to buildMonthlySaleSummaryUrl and ignores both
     * dates.
     */
    public void loadSalesCount(int salesType, String startDate, String endDate, String month, LoadCallback2<SalesCountResponse> loadCallback) {
        String url = "";
        // 0: daily summary, 1: monthly summary
        if (salesType == 0) {
            url = Constants.buildDailySaleSummaryUrl(startDate, endDate);
        } else if (salesType == 1) {
            url = Constants.buildMonthlySaleSummaryUrl(month);
        }

        // url is reassigned in the branches above, and the anonymous class below may only capture
        // effectively final locals, so it is copied into a variable that never changes.
        String finalUrl = url;
        Observable.create(new ObservableOnSubscribe<SalesCountResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SalesCountResponse> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(finalUrl, emitter, SalesCountResponse.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<SalesCountResponse>() {
                    @Override
                    public void doNext(SalesCountResponse salesCountResponse) {
                        loadCallback.onSuccess(salesCountResponse);
                    }

                    @Override
                    public void doNextError(int i, String s) {
                        if (loadCallback != null) {
                            loadCallback.onFailure();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadCallback != null) {
                            loadCallback.onFailure();
                        }
                    }
                });
    }

    /**
     * Paged form of the same split as loadSalesCount: pageIndex goes into either URL, with
     * salesType 0 adding the date range and 1 adding the month.
     */
    public void loadSalesDayList(int salesType, int pageIndex, String startDate, String endDate, String month, LoadCallback2 loadCallback) {
        String url = "";
        // 0: daily list, 1: monthly list
        if (salesType == 0) {
            url = Constants.buildDailyNetSalesUrl(pageIndex, startDate, endDate);
        } else if (salesType == 1) {
            url = Constants.buildMonthlyNetSalesUrl(pageIndex, month);
        }

        // Same effectively final copy as in loadSalesCount, needed for capture by the anonymous
        // source.
        String finalUrl = url;
        Observable.create(new ObservableOnSubscribe<SalesDayResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SalesDayResponse> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(finalUrl, emitter, SalesDayResponse.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<SalesDayResponse>() {
                    @Override
                    public void doNext(SalesDayResponse salesDayResponse) {
                        loadCallback.onSuccess(salesDayResponse);
                    }

                    @Override
                    public void doNextError(int i, String s) {
                        if (loadCallback != null) {
                            loadCallback.onFailure();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadCallback != null) {
                            loadCallback.onFailure();
                        }
                    }
                });
    }
}
