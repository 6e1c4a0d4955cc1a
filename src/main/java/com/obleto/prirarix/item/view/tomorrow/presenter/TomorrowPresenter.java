/*
 * Loads the data behind the preview and home screens. Each public load method builds a URL from
 * Constants or URIConstants and asks the TomorrowModel registered under presenterId for an
 * Observable. It subscribes through subscribe2 with an anonymous subscriber that casts the result
 * and hands it to one view interface fetched with getView(presenterId, ...). Several of these
 * subscriptions are passed to addDisposable. grayEnabled, read once at construction, gates most of
 * the APM timing and error records that the home loaders write for step3, step4 and step6.
 * loadTimeAxisGoods is the one chained pipeline: a first page yields item ids, which are then
 * fetched in batches of fifty.
 */
package com.obleto.prirarix.item.view.tomorrow.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.log.KLog;
import com.prirarix.utils.log.LogUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.obleto.prirarix.base.rxutil.BaseOnSubscribe;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.BillingBo;
import com.obleto.prirarix.item.bo.CategoryResponse;
import com.obleto.prirarix.item.bo.NewPeopleBo;
import com.obleto.prirarix.item.bo.NewPeopleValidResponse;
import com.obleto.prirarix.item.bo.TimeActivityResponse;
import com.obleto.prirarix.item.bo.TimeBizResponse;
import com.obleto.prirarix.item.bo.TodayHotStyleResponse;
import com.obleto.prirarix.item.bo.TomorrowBo;
import com.obleto.prirarix.item.bo.apm.HomeException;
import com.obleto.prirarix.item.bo.main.ActivityTimesListRespose;
import com.obleto.prirarix.item.bo.main.HomeModuleBo;
import com.obleto.prirarix.item.bo.main.SkinInfoBo;
import com.obleto.prirarix.item.bo.main.TimeBizResponseForTimeMallBo;
import com.obleto.prirarix.item.bo.main.cta.NewActivityCTABo;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.item.comm.HomeApmBaseSubscriber;
import com.obleto.prirarix.item.comm.ItemPreference;
import com.obleto.prirarix.item.comm.URIConstants;
import com.obleto.prirarix.item.utils.home.ApmHomeHelper;
import com.obleto.prirarix.item.view.track.activity.FindSimilarActivity;
import com.obleto.prirarix.item.view.tomorrow.contract.TomorrowContract;
import com.obleto.prirarix.item.view.tomorrow.contract.TomorrowContract.IBizView;
import com.obleto.prirarix.item.view.tomorrow.contract.TomorrowContract.IHomeRecruitUrlView;
import com.obleto.prirarix.item.view.tomorrow.contract.TomorrowContract.IModuleTimeAxisViw;
import com.obleto.prirarix.item.view.tomorrow.contract.TomorrowContract.IModuleTimesBizHotFruitView;
import com.obleto.prirarix.item.view.tomorrow.contract.TomorrowContract.IModuleTimesBizView;
import com.obleto.prirarix.item.view.tomorrow.contract.TomorrowContract.IModuleView;
import com.obleto.prirarix.item.view.tomorrow.contract.TomorrowContract.INewPeopleValidExpireView;
import com.obleto.prirarix.item.view.tomorrow.contract.TomorrowContract.IServiceTimeView;
import com.obleto.prirarix.item.view.tomorrow.contract.TomorrowContract.ISkinView;
import com.obleto.prirarix.item.view.tomorrow.contract.TomorrowContract.ITTomorrowCategoryView;
import com.obleto.prirarix.item.view.tomorrow.contract.TomorrowContract.ITomrrowView;
import com.obleto.prirarix.item.view.tomorrow.contract.TomorrowContract.ITomrrowViewActivity;
import com.obleto.prirarix.item.view.tomorrow.contract.TomorrowContract.MarkFlagView;
import com.obleto.prirarix.item.view.tomorrow.model.TomorrowModel;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.HontZoneBo;
import com.obleto.prirarix.personalized.bo.ItemBubblingBo;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.TimesBizInfo;
import com.obleto.prirarix.personalized.db.dao.AuthDAO;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;
import com.obleto.prirarix.vipperson.bo.Vip2ShopTipBo;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 明日预告－Presenter
 */
public class TomorrowPresenter extends TomorrowContract.AbstractTomorrowPresenter {
    // 开启灰度
    private boolean grayEnabled;

    /**
     * Registers the model under taskId so every getModel2(taskId, TomorrowModel.class) below finds
     * it. The gray flag is read once here, so a later change in gray state only affects presenters
     * created afterwards.
     */
    public TomorrowPresenter(Context context, int taskId) {
        super(context, taskId);
        putModel(taskId, new TomorrowModel());

        // grayEnabled holds the result of isApmBlocked, so true means every "if (!grayEnabled)"
        // block below skips its ApmHomeHelper calls.
        GrayUtils grayUtils = GrayUtils.getInstance();
        grayEnabled = grayUtils.isApmBlocked();
    }

    /**
     * 获取商品类别集合
     */
    public void loadTomorrowCategory() {
        String url = Constants.getCategoryUrl();
        // getModel2 returns the TomorrowModel put under this id by the constructor; every loader
        // below fetches it the same way rather than keeping its own reference.
        Observable<CategoryResponse> observable = getModel2(presenterId, TomorrowModel.class).createObservable(url, CategoryResponse.class);

        // doNext receives the parsed body as BaseYJBo and casts it back to CategoryResponse before
        // handing it to the category view.
        Disposable subscription = subscribe2(observable, new BaseYJSubscriber() {
            @Override
            public void doNext(BaseYJBo res) {
                handleCategories((CategoryResponse) res);
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                // A failure reported through doNextError is only logged, and the category view
                // gets no call, so it keeps whatever it showed before.
                KLog.a("明日预告类别", "errorCode" + errorCode + ",errorMessage=" + errorMessage);
            }

            @Override
            public void onError(Throwable throwable) {
                // A transport failure instead toasts the generic network message and calls
                // refreshCategories, so the category view still gets a call when no data came
                // back.
                CommonTools.showToastFromResource(TomorrowPresenter.this.context, R.string.network_failure);

                ITTomorrowCategoryView view = getView(presenterId, ITTomorrowCategoryView.class);
                view.refreshCategories();
            }

            protected void handleCategories(CategoryResponse response) {
                ITTomorrowCategoryView view = getView(presenterId, ITTomorrowCategoryView.class);
                view.showCategories(response);
            }
        });
        addDisposable(subscription);
    }

    public void loadTimeActivityList(int orderBy, int orderByType) {
        String url = Constants.getTimeActivityUrl(orderBy, orderByType);
        // Shares its subscriber with loadTimeActivityByUrl through subscribeTimeActivity; only the
        // source differs, a URL built from orderBy and orderByType and sent through the generic
        // createObservable.
        subscribeTimeActivity(getModel2(presenterId, TomorrowModel.class).createObservable(url, TimeActivityResponse.class));
    }

    public void loadTomorrowBo() {
        String url = Constants.getTomorrowUrl(2);
        Observable<TomorrowBo> observable = getModel2(presenterId, TomorrowModel.class).createObservable(url, TomorrowBo.class);
        // Server error messages are toasted exactly as received, while transport failures show the
        // generic network string and hide the loading indicator; on success the view gets the
        // TomorrowBo without any checks.
        Disposable s = subscribe2(observable, new BaseYJSubscriber() {
            @Override
            public void doNext(BaseYJBo res) {
                handleTomorrowBo((TomorrowBo) res);
            }

            @Override
            public void onError(Throwable throwable) {
                CommonTools.showToastFromResource(TomorrowPresenter.this.context, R.string.network_failure);
                ITomrrowView view = getView(presenterId, ITomrrowView.class);
                view.hideLoading();
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                CommonTools.showToastMessage(TomorrowPresenter.this.context, errorMessage);
            }

            protected void handleTomorrowBo(TomorrowBo tomorrow) {
                ITomrrowView view = getView(presenterId, ITomrrowView.class);
                view.showTomorrow(tomorrow);
            }
        });
        addDisposable(s);
    }

    /**
     * 获取场次列表集合
     */
    public void loadTimeBizList(final int activityTimesId) {
        // Delegates to handleTimeBizResponse so that activityTimesId is captured by the subscriber
        // and stamped on every returned entry.
        Observable<TimeBizResponse> observable = getModel2(presenterId, TomorrowModel.class).fetchTimeBiz(activityTimesId);
        handleTimeBizResponse(activityTimesId, observable);
    }

    private void handleTimeBizResponse(final int activityTimesId, Observable<TimeBizResponse> observable) {
        Disposable s = subscribe2(observable, new BaseYJSubscriber() {
            @Override
            public void doNext(BaseYJBo resData) {
                handleResponse((TimeBizResponse) resData);
            }

            @Override
            public void onError(Throwable e) {
                // Both failure paths call showBizCount with the same session id instead of
                // showBizList, so a failed request still ends in a view call for that session.
                IBizView wallBoard = getView(presenterId, IBizView.class);
                wallBoard.showBizCount(activityTimesId);
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                IBizView wallBoard = getView(presenterId, IBizView.class);
                wallBoard.showBizCount(activityTimesId);
            }

            protected void handleResponse(TimeBizResponse timeBizResponse) {
                // A null response returns silently: neither showBizList nor showBizCount is
                // called.
                if (timeBizResponse == null) {
                    return;
                }
                List<TimesBizInfo> data = timeBizResponse.getData();
                List<TimesBizInfo> types = new ArrayList<>();
                List<TimesBizInfo> types2 = new ArrayList<>();
                // First pass stamps the session id on every entry and splits entries by bizType
                // into two lists, keeping server order; entries with any other bizType end up in
                // neither list.
                for (TimesBizInfo timesBizInfo : data) {
                    timesBizInfo.setActivityTimesId(activityTimesId);
                    if (timesBizInfo.getBizType() == 1) {
                        types.add(timesBizInfo);
                    } else if (timesBizInfo.getBizType() == 2) {
                        types2.add(timesBizInfo);
                    }
                }
                // Second pass gives each entry its index within its own bizType list, found by
                // reference (==), so two entries with equal contents are never mixed up. Example:
                // bizTypes [1, 2, 1, 3, 2] get positions 0, 0, 1, unchanged, 1.
                for (TimesBizInfo timesBizInfo : data) {
                    for (int i = 0; i < types.size(); i++) {
                        if (timesBizInfo == types.get(i)) {
                            timesBizInfo.setPostion(i);
                            break;
                        }
                    }
                    for (int j = 0; j < types2.size(); j++) {
                        if (timesBizInfo == types2.get(j)) {
                            timesBizInfo.setPostion(j);
                            break;
                        }
                    }
                }
                // The numbered list is cached in ItemPreference before the view sees it, so the
                // cache and the view hold the same positions.
                ItemPreference.saveTimeBizResponse(timeBizResponse);
                IBizView wallBoard = getView(presenterId, IBizView.class);
                wallBoard.showBizList(activityTimesId, timeBizResponse.getData());

            }
        });
        addDisposable(s);
    }

    public void loadTimeActivityByUrl(@NonNull String url) {
        // The URL is passed straight to the model's fetchTimeActivity; the response is then
        // handled by the shared subscriber below.
        Observable<TimeActivityResponse> observable = getModel2(presenterId, TomorrowModel.class).fetchTimeActivity(url);
        subscribeTimeActivity(observable);
    }

    private void subscribeTimeActivity(Observable<TimeActivityResponse> observable) {
        Disposable s = subscribe2(observable, new BaseYJSubscriber() {
            @Override
            public void doNext(BaseYJBo result) {
                handleTimeActivity((TimeActivityResponse) result);
            }

            @Override
            public void onError(Throwable throwable) {
                // Transport failures toast and still call showActivityPage, so the activity page
                // is shown even without data; business errors only reach the log.
                CommonTools.showToastFromResource(TomorrowPresenter.this.context, R.string.network_failure);
                ITomrrowViewActivity view = getView(presenterId, ITomrrowViewActivity.class);
                view.showActivityPage();
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                KLog.a("获取场次商品列表", "errorCode" + errorCode + ",errorMessage=" + errorMessage);
            }

            protected void handleTimeActivity(TimeActivityResponse timeActivity) {
                ITomrrowViewActivity view = getView(presenterId, ITomrrowViewActivity.class);
                // The full response goes to showTimeActivity unchanged; no null or empty check is
                // made here.
                view.showTimeActivity(timeActivity);
            }
        });
        addDisposable(s);
    }

    /**
     * 获取商品标签
     */
    public void loadMarkFlags(List<Integer> itemIds, int itemType) {
        // Flags for all itemIds are fetched in one request, and itemType travels to the view
        // alongside the result.
        Observable<MarkAnalysis> observable = getModel2(presenterId, TomorrowModel.class).fetchMarkAnalysis(itemIds, itemType);
        subscribeMarkAnalysis(observable, itemType, false);
    }

    /**
     * type is echoed to showMarkFlags on success; together with reportError it also decides
     * whether a failure is shown on the module view.
     */
    private void subscribeMarkAnalysis(Observable<MarkAnalysis> observable, final int type, final boolean reportError) {
        subscribe2(observable, new BaseYJSubscriber() {
            @Override
            public void doNext(BaseYJBo res) {
                handleMarkAnalysis((MarkAnalysis) res);
            }

            @Override
            public void onError(Throwable throwable) {
                KLog.e(throwable.toString());
                // Transport failures are logged and then routed into doNextError with code 0 and
                // an empty message, so both failure kinds share one path.
                doNextError(0, "");
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                KLog.e("errorCode=" + errorCode + "errorMessage=" + errorMessage);
                // Only when type is 7 and reportError is true does the module view get a 518
                // error; otherwise failures are log-only.
                if (type == 7 && reportError) {
                    IModuleView moduleView = getView(presenterId, IModuleView.class);
                    moduleView.showErrorMessage(518, errorCode, errorMessage);
                }
            }

            protected void handleMarkAnalysis(MarkAnalysis markAnalysis) {
                MarkFlagView view = getView(presenterId, MarkFlagView.class);
                view.showMarkFlags(markAnalysis, type);
            }
        });
    }

    //更新服务器时间戳
    public void loadServiceTime() {
        // The timestamp URL comes from the personalized module's Constants, which is why it is
        // fully qualified next to the imported item Constants.
        String url = com.obleto.prirarix.personalized.comm.Constants.nowTimeUrl();

        Observable<BaseDataBo> observable = getModel2(presenterId, TomorrowModel.class)
                .createObservable(url, BaseDataBo.class);

        Disposable subscription = subscribe2(observable, new BaseYJSubscriber() {
            @Override
            public void doNext(BaseYJBo result) {
                handleServiceTime((BaseDataBo) result);
            }

            @Override
            public void onError(Throwable throwable) {
                // The view's first argument is a status: -1 for a transport failure, the server
                // errorCode for a business error, and 0 on success, with 0L sent as the time
                // whenever there was a failure.
                IServiceTimeView view = getView(presenterId, IServiceTimeView.class);
                view.showServiceTime(-1, 0L);
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                IServiceTimeView view = getView(presenterId, IServiceTimeView.class);
                view.showServiceTime(errorCode, 0L);
            }

            protected void handleServiceTime(BaseDataBo result) {
                // data must be the server time as a decimal long string; Long.parseLong throws
                // NumberFormatException on anything else, including null.
                long ts = Long.parseLong(result.getData());
                IServiceTimeView view = getView(presenterId, IServiceTimeView.class);
                view.showServiceTime(0, ts);
            }
        });
        addDisposable(subscription);
    }

    /**
     * 首页时间轴列表加载
     */
    public void loadActivityTimesList(int lastId, int size, int activityId) {
        // startTime is taken before the request is built, so the duration recorded for APM later
        // covers the time from here to the callback.
        long startTime = System.currentTimeMillis();
        // The gray description from GrayUtils is sent as a URL parameter together with lastId and
        // activityId; size is not part of the URL and goes to requestPageByIndex instead.
        String url = Constants.getActivityTimesListUrl(lastId, GrayUtils.getInstance().getDescription(), activityId);
        Observable<ActivityTimesListRespose> observable = getModel2(presenterId, TomorrowModel.class)
                .requestPageByIndex(size, url, ActivityTimesListRespose.class);

        subscribe2(observable, new HomeApmBaseSubscriber() {


            @Override
            public void handleError(int businessCode, int errorCode, String message) {
                IModuleTimeAxisViw moduleView = getView(presenterId, IModuleTimeAxisViw.class);
                // Errors show 517 on the time-axis view and, unless grayEnabled, record the
                // failure as step4 with the same three ApmHomeHelper calls that reportHomeError
                // makes.
                moduleView.showErrorMessage(517, errorCode, message);
                if (!grayEnabled) {
                    HomeException homeException = new HomeException(url, businessCode, errorCode, message);
                    String fail = GsonUtils.toJson(homeException);
                    ApmHomeHelper.getInstance().recordRequestError(url, businessCode, fail, startTime);
                    ApmHomeHelper.getInstance().recordStep("step4", homeException);
                    ApmHomeHelper.getInstance().recordError(url, fail);
                }
            }

            @Override
            public void doNext(BaseYJBo baseYJBo) {
                handleTimesList((ActivityTimesListRespose) baseYJBo);
            }


            protected void handleTimesList(ActivityTimesListRespose timesListRespose) {
                IModuleTimeAxisViw timeAxisView = getView(presenterId, IModuleTimeAxisViw.class);
                // The view gets the response before the APM check, so an empty list is still
                // displayed and only the recording changes.
                timeAxisView.showActivityTimes(timesListRespose);
                if (!grayEnabled) {
                    // A missing data object or an empty activityTimesList counts as an APM
                    // failure, recorded with business code 200 and error -1; a non-empty list
                    // records the request time and marks step4 done.
                    if (timesListRespose.getData() == null || !CollectionUtils.isNotEmpty(timesListRespose.getData().getActivityTimesList())) {
                        HomeException homeException = new HomeException(url, 200, -1, "时间轴数据获取失败");
                        String fail = GsonUtils.toJson(homeException);
                        ApmHomeHelper.getInstance().recordRequestError(url, 200, fail, startTime);
                        ApmHomeHelper.getInstance().recordStep("step4", homeException);
                        ApmHomeHelper.getInstance().recordError(url, fail);
                    } else {
                        ApmHomeHelper.getInstance().recordRequestTime(url, startTime);
                        ApmHomeHelper.getInstance().markStep("step4");
                    }
                }
            }
        });
    }

    /**
     * 首页场次图文列表加载
     */

    public void loadTimeMallBiz(int activityTimesId, int size, int activityId) {
        long startTime = System.currentTimeMillis();

        String url = Constants.getTimeMallBizUrl(activityTimesId, size);
        // activityTimesId -200 switches to the activity variant of the URL, which takes activityId
        // instead of the session id; any other value uses the session URL.
        if (activityTimesId == -200) {
            url = Constants.getActivityTimeMallBizUrl(activityId, size);
        }

        Observable<TimeBizResponseForTimeMallBo> observable = getModel2(presenterId, TomorrowModel.class)
                .requestPageByNumber(120, url, TimeBizResponseForTimeMallBo.class);

        subscribe2(observable, new HomeApmBaseSubscriber() {

            @Override
            public void handleError(int businessCode, int errorCode, String message) {
                // Errors go to the module view as 513; unlike the time-axis loaders, this error
                // path writes no APM record.
                IModuleView moduleView = getView(presenterId, IModuleView.class);
                moduleView.showErrorMessage(513, errorCode, message);
            }

            @Override
            public void doNext(BaseYJBo baseYJBo) {
                handleTimeMallBiz((TimeBizResponseForTimeMallBo) baseYJBo);
            }

            protected void handleTimeMallBiz(TimeBizResponseForTimeMallBo timeBizResponse) {

                final boolean gray = grayEnabled;

                // A response without data reports 513 with -1 and skips the recruit tip entirely.
                if (timeBizResponse.getData() == null) {
                    IModuleView moduleView = getView(presenterId, IModuleView.class);
                    moduleView.showErrorMessage(513, -1, "timeBizResponse.getData() == null");
                } else {
                    List<TimesBizInfo> data = timeBizResponse.getData().getAdvertList();
                    // A non-empty advert list is numbered per bizType exactly as in
                    // handleTimeBizResponse. It is then wrapped in a new TimeBizResponse so
                    // ItemPreference caches it in the same shape as that loader.
                    if (CollectionUtils.isNotEmpty(data)) {
                        IModuleTimesBizView moduleView = getView(presenterId, IModuleTimesBizView.class);
                        List<TimesBizInfo> types = new ArrayList<>();
                        List<TimesBizInfo> types2 = new ArrayList<>();
                        for (TimesBizInfo timesBizInfo : data) {
                            timesBizInfo.setActivityTimesId(activityTimesId);
                            if (timesBizInfo.getBizType() == 1) {
                                types.add(timesBizInfo);
                            } else if (timesBizInfo.getBizType() == 2) {
                                types2.add(timesBizInfo);
                            }
                        }
                        for (TimesBizInfo timesBizInfo : data) {
                            for (int i = 0; i < types.size(); i++) {
                                if (timesBizInfo == types.get(i)) {
                                    timesBizInfo.setPostion(i);
                                    break;
                                }
                            }
                            for (int j = 0; j < types2.size(); j++) {
                                if (timesBizInfo == types2.get(j)) {
                                    timesBizInfo.setPostion(j);
                                    break;
                                }
                            }
                        }
                        TimeBizResponse timeBizResponse1 = new TimeBizResponse();
                        timeBizResponse1.setData(data);
                        ItemPreference.saveTimeBizResponse(timeBizResponse1);
                        // The view gets the original activityTimesId, which is -200 in activity
                        // mode, so the view sees -200 rather than activityId.
                        moduleView.showTimesBiz(activityTimesId, data);
                    } else {
                        // A null or empty advert list reports 513 with -1, but execution still
                        // falls through to the recruit tip below.
                        IModuleView moduleView = getView(presenterId, IModuleView.class);
                        moduleView.showErrorMessage(513, -1, "服务器返回数据有问题");
                    }
                    // showRecruitTip runs whenever data is present, whether the advert list was
                    // shown or rejected, and receives getHotFruit() as the server sent it.
                    IModuleTimesBizHotFruitView view = getView(presenterId, IModuleTimesBizHotFruitView.class);
                    view.showRecruitTip(timeBizResponse.getData().getHotFruit());
                }
            }
        });
    }

    /**
     * 首页时间轴商品列表加载
     */
    public void loadTimeAxisGoods(int lastId, int size, int categoryId, int productByFlag, long activityTimesId) {
        long startTime = System.currentTimeMillis();

        String url;
        // size doubles as a mode switch: -200 loads activity items filtered by categoryId and
        // productByFlag, -50 loads special items after lastId, and any other value is used as a
        // real size for the plain time-items URL.
        if (size == -200) {
            url = Constants.getActivityTimeItemsUrl(categoryId, productByFlag, lastId);
        } else if (size == -50) {
            url = Constants.getSpecialTimeItemsUrl(lastId);
        } else {
            url = Constants.getTimeItemsUrl(size);
        }
        // url is reassigned above, so this effectively final copy is what the anonymous classes
        // below capture for their APM reports.
        final String finalUrl = url;

        // First stage: the first page is fetched on an io thread and the map runs on the main
        // thread, because it updates views directly before returning the item ids still to be
        // loaded.
        Observable<List<String>> o1 = getModel2(presenterId, TomorrowModel.class).requestPageByNumber(60, url, TimeActivityResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<TimeActivityResponse, List<String>>() {
                    @Override
                    public List<String> apply(TimeActivityResponse response) {
                        TimeActivityResponse.TimeItems data = response.getData();

                        // A response with an exception or no data is reported as a step6 failure,
                        // shown as 515 and turned into an empty id list. The chain below then
                        // emits no batches and goes straight to onComplete.
                        if (!response.noException() || data == null) {
                            reportHomeError(200, -6900, "时间轴商品列表数据为空", finalUrl, startTime, "step6");
                            IModuleView moduleView = getView(presenterId, IModuleView.class);
                            moduleView.showErrorMessage(515, 0, "");
                            return new ArrayList<>();
                        }

                        if (CollectionUtils.isNotEmpty(data.getItemBoList())) {
                            IModuleTimeAxisViw timeAxisView = getView(presenterId, IModuleTimeAxisViw.class);
                            // Items already on the first page are shown right away, tagged with
                            // activityTimesId.
                            timeAxisView.showTimeAxis(response, activityTimesId);
                            IModuleTimeAxisViw moduleView = getView(presenterId, IModuleTimeAxisViw.class);
                            moduleView.showEmptyState();
                        }
                        // The first request alone is timed and marks step6 as done, even if later
                        // batches fail.
                        if (!grayEnabled) {
                            ApmHomeHelper.getInstance().recordRequestTime(finalUrl, startTime);
                            ApmHomeHelper.getInstance().markStep("step6");
                        }
                        // Only getItemIdList feeds the second stage; a null or empty list yields
                        // no follow-up requests.
                        if (CollectionUtils.isNotEmpty(data.getItemIdList())) {
                            return data.getItemIdList();
                        } else {
                            return new ArrayList<>();
                        }
                    }
                });
        // Second stage: work moves to io, the ids are flattened and regrouped into batches of 50.
        // Example: 120 ids become batches of 50, 50 and 20, each joined with commas into one URL,
        // giving three requests.
        addDisposable(o1.observeOn(Schedulers.io())
                .flatMap(new Function<List<String>, Observable<String>>() {
                    @Override
                    public Observable<String> apply(List<String> itemIds) {
                        return Observable.fromIterable(itemIds);
                    }
                })
                .buffer(50)
                .map(new Function<List<String>, String>() {
                    @Override
                    public String apply(List<String> itemIds) {
                        return FindSimilarActivity.joinWithSeparator(itemIds, ',');
                    }
                })
                .concatMap(new Function<String, Observable<TimeActivityResponse>>() {
                    @Override
                    public Observable<TimeActivityResponse> apply(String itemIds) {
                        String url = Constants.getItemsByIdsUrl(itemIds);
                        // In -200 mode the batches use the activity by-ids URL with the same
                        // categoryId and productByFlag as the first page; every other mode, -50
                        // included, uses the plain by-ids URL.
                        if (size == -200)
                            url = Constants.getActivityItemsByIdsUrl(itemIds, categoryId, productByFlag);
                        return getModel2(presenterId, TomorrowModel.class).createObservable(url, TimeActivityResponse.class);
                    }
                })
                .onErrorReturn(new Function<Throwable, TimeActivityResponse>() {
                    @Override
                    public TimeActivityResponse apply(Throwable throwable) {
                        TimeActivityResponse timeActivityResponse = new TimeActivityResponse();
                        timeActivityResponse.setErrorCode(-1000);
                        timeActivityResponse.setErrorMessage(throwable.getMessage());
                        return timeActivityResponse;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HomeApmBaseSubscriber() {
                    @Override
                    public void handleError(int businessCode, int errorCode, String message) {
                        // Business errors show 515 with the code and, unless grayEnabled, report
                        // step6 against the first-page URL and start time.
                        IModuleView moduleView = getView(presenterId, IModuleView.class);
                        moduleView.showErrorMessage(515, errorCode, "");
                        if (!grayEnabled) {
                            reportHomeError(businessCode, errorCode, message, finalUrl, startTime, "step6");
                        }
                    }

                    @Override
                    public void doNext(BaseYJBo result) {
                        handleResponse((TimeActivityResponse) result);
                    }

                    protected void handleResponse(TimeActivityResponse timeActivityResponse) {
                        IModuleTimeAxisViw timeAxisView = getView(presenterId, IModuleTimeAxisViw.class);
                        // Each batch response goes to showTimeAxis with the same activityTimesId
                        // as the first page.
                        timeAxisView.showTimeAxis(timeActivityResponse, activityTimesId);
                    }

                    @Override
                    public void onComplete() {
                        // Completion sends a freshly constructed TimeActivityResponse to
                        // showTimeAxis as a final call; this also happens when there were no ids
                        // to fetch, because the empty chain completes at once.
                        TimeActivityResponse timeActivityResponse = new TimeActivityResponse();
                        IModuleTimeAxisViw timeAxisView = getView(presenterId, IModuleTimeAxisViw.class);
                        timeAxisView.showTimeAxis(timeActivityResponse, activityTimesId);
                    }
                }).getDisposable());
    }


    /**
     * Shared APM failure recording: the error is serialised to JSON with GsonUtils and recorded
     * three times, in order: as a request error with its start time, as the outcome of the given
     * step, and as a plain error for the URL.
     */
    private void reportHomeError(int businessCode, int errorCode, String message, String url, long startTime, String step) {
        HomeException homeException = new HomeException(url, businessCode, errorCode, message);
        String fail = GsonUtils.toJson(homeException);
        ApmHomeHelper.getInstance().recordRequestError(url, businessCode, fail, startTime);
        ApmHomeHelper.getInstance().recordStep(step, homeException);
        ApmHomeHelper.getInstance().recordError(url, fail);
    }

    /**
     * Sellers always use the register time from their login info, and VIP users only when
     * isShowLog is true. Any other user, a missing login record or an empty formatted date falls
     * back to "1970-01-01", so the returned string is never empty.
     */
    public static String getRegisterDate(boolean isShowLog) {
        String registerDate = "";
        if (Authentication.getInstance().isSeller()) {
            LoginInfoBo loginInfo = Authentication.getInstance().getLoginInfo();
            if (loginInfo != null) {
                registerDate = DateUtils.formatDateHyphen(loginInfo.getRegisterTime());
            }
        } else if (Authentication.getInstance().isVip() && isShowLog) {
            VipLoginResultEntity vipLoginResultEntity = Authentication.getInstance().getVipLoginResult();
            if (vipLoginResultEntity != null) {
                registerDate = DateUtils.formatDateHyphen(vipLoginResultEntity.getRegisterTime());
            }
        }
        if (TextUtils.isEmpty(registerDate)) {
            registerDate = "1970-01-01";
        }
        return registerDate;
    }

    public void loadHomeModules() {
        long startTime = System.currentTimeMillis();

        // isBilling and the new-exclusive flag come from preferences, and the flag is forced to 0
        // for anyone who is not a seller.
        int isBilling = YJPersonalizedPreference.getInstance().getIsBilling();
        int isNewExclusive = YJPersonalizedPreference.getInstance().getInt("is_new_exclusive", 0);
        if (!Authentication.getInstance().isSeller()) {
            isNewExclusive = 0;
        }
        // Client group ids are stored per consumer, so the key appends the current consumer id; a
        // missing entry sends an empty string.
        String clientGroupId = YJPersonalizedPreference.getInstance().get("user_client_group_ids" + Authentication.getInstance().getConsumerId(), "");
        // getRegisterDate(true) is used, so VIP users send their own register date as well as
        // sellers.
        final String url = URIConstants.getHomeModuleUrl(getRegisterDate(true), isBilling, isNewExclusive, clientGroupId);
        Observable<HomeModuleBo> observable = getModel2(presenterId, TomorrowModel.class).fetchHomeModule(url);
        subscribe2(observable, new HomeApmBaseSubscriber() {
            @Override
            public void handleError(int businessCode, int errorCode, String message) {
                // Errors are written to LogUtils, shown as 516 and, unless grayEnabled, reported
                // as a step3 failure.
                LogUtils.setLog(message);
                IModuleView moduleView = getView(presenterId, IModuleView.class);
                moduleView.showErrorMessage(516, errorCode, message);
                if (!grayEnabled) {
                    reportHomeError(businessCode, errorCode, message, url, startTime, "step3");
                }
            }

            @Override
            public void doNext(BaseYJBo baseYJBo) {
                handleHomeModule((HomeModuleBo) baseYJBo);
            }

            protected void handleHomeModule(HomeModuleBo homeModuleBo) {
                IModuleView moduleView = getView(presenterId, IModuleView.class);
                // The view receives the modules first; the APM check afterwards only decides
                // whether step3 is recorded as success or as an empty-list failure with 200 and
                // -6900.
                moduleView.showHomeModule(homeModuleBo);
                if (!grayEnabled) {
                    if (homeModuleBo == null || homeModuleBo.getData() == null || homeModuleBo.getData().getPageModuleList().size() <= 0) {
                        reportHomeError(200, -6900, "模块列表数据为空", url, startTime, "step3");
                    } else {
                        ApmHomeHelper.getInstance().recordRequestTime(url, startTime);
                        ApmHomeHelper.getInstance().markStep("step3");
                    }
                }
            }
        });
    }

    public void loadNewActivityCta(int pageCode) {
        String url = URIConstants.getActivityCtaUrl(pageCode, getRegisterDate(true));
        Observable<NewActivityCTABo> observable = getModel2(presenterId, TomorrowModel.class).fetchActivityCta(url);
        subscribe2(observable, new BaseYJSubscriber() {
            @Override
            public void doNext(BaseYJBo res) {
                showActivityCta((NewActivityCTABo) res);
            }

            // Transport failures are printed and forwarded to doNextError with -1 and the
            // throwable text, so both failure kinds reach showErrorMessage with 0 as the first
            // argument.
            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                doNextError(-1, throwable.toString());
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                LogUtils.setLog(errorMessage);
                IModuleView moduleView = getView(presenterId, IModuleView.class);
                moduleView.showErrorMessage(0, errorCode, errorMessage);
            }

            protected void showActivityCta(NewActivityCTABo response) {
                IModuleView moduleView = getView(presenterId, IModuleView.class);
                moduleView.showModuleActivityCta(response);
            }
        });
    }

    public void loadHontZone(int pageCode) {
        // Same flow as loadNewActivityCta, with the hot-zone URL and showModuleHotZone on success.
        String url = URIConstants.getHotZoneUrl(pageCode, getRegisterDate(true));
        Observable<HontZoneBo> observable = getModel2(presenterId, TomorrowModel.class).fetchHotZone(url);
        subscribe2(observable, new BaseYJSubscriber() {
            @Override
            public void doNext(BaseYJBo res) {
                showHontZone((HontZoneBo) res);
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                doNextError(-1, throwable.toString());
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                LogUtils.setLog(errorMessage);
                IModuleView moduleView = getView(presenterId, IModuleView.class);
                moduleView.showErrorMessage(0, errorCode, errorMessage);
            }

            protected void showHontZone(HontZoneBo response) {
                IModuleView moduleView = getView(presenterId, IModuleView.class);
                moduleView.showModuleHotZone(response);
            }
        });
    }

    public void loadBilling() {
        String url = URIConstants.getBillingUrl();
        Observable<BillingBo> observable = getModel2(presenterId, TomorrowModel.class).fetchBilling(url);
        subscribe2(observable, new BaseYJSubscriber() {
            @Override
            public void doNext(BaseYJBo res) {
                showBilling((BillingBo) res);
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                doNextError(-1, throwable.toString());
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                // Any failure still calls showBilling, with an empty new BillingBo, so the billing
                // view gets an object on failure too.
                IModuleView moduleView = getView(presenterId, IModuleView.class);
                moduleView.showBilling(new BillingBo());
            }

            protected void showBilling(BillingBo response) {
                IModuleView moduleView = getView(presenterId, IModuleView.class);
                moduleView.showBilling(response);
            }
        });
    }

    public void loadNewPeopleData(int daysType) {
        String url = URIConstants.getNewPeopleDataUrl(daysType);

        // The body arrives as raw text and is parsed below rather than through a typed subscriber;
        // errorCode and errorMessage are read directly from the JSON.
        Observable<String> observable = getModel2(presenterId, TomorrowModel.class).fetchText(url);
        subscribe2(observable, new BaseOnSubscribe() {

            @Override
            public void onNext(Object o) {
                handleNewPeopleJson((String) o);
            }

            @Override
            public void onComplete() {
                KLog.d("onCompleted");
            }

            @Override
            public void onError(Throwable throwable) {
                KLog.e("onError");
            }

            public void handleNewPeopleJson(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing errorCode leaves -1 and a missing errorMessage leaves an empty
                    // message.
                    int code = -1;
                    if (jsonObject.has("errorCode"))
                        code = jsonObject.getInt("errorCode");

                    String msg = "";
                    if (jsonObject.has("errorMessage"))
                        msg = jsonObject.getString("errorMessage");

                    // Only codes 0 and 5000 continue; anything else, including a missing code, is
                    // logged and the view gets no call.
                    if (code != 0 && code != 5000) {
                        KLog.e("getNewPeopleData", "code:" + code + " msg:" + msg);
                    } else {
                        // The same text is parsed again with Gson into AnalysisBo, and the
                        // accepted code is copied onto its data so it reaches the view with the
                        // data.
                        final NewPeopleBo.AnalysisBo analysis = GsonUtils.getInstance().fromJson(json, NewPeopleBo.AnalysisBo.class);
                        if (analysis != null && analysis.data != null) {
                            analysis.data.setCode(code);

                            IModuleView moduleView = getView(presenterId, IModuleView.class);
                            moduleView.showNewPeople(analysis.data);

                        } else {
                            // When Gson yields no data, the view is still called, with the data
                            // field of a freshly constructed AnalysisBo.
                            NewPeopleBo.AnalysisBo analysis1 = new NewPeopleBo.AnalysisBo();
                            IModuleView moduleView = getView(presenterId, IModuleView.class);
                            moduleView.showNewPeople(analysis1.data);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed; the view gets no call.
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadVipShopTip() {
        String url = URIConstants.getVip2ShopTipUrl();
        Observable<Vip2ShopTipBo> observable = getModel2(presenterId, TomorrowModel.class).fetchVip2ShopTip(url);
        subscribe2(observable, new BaseYJSubscriber() {
            @Override
            public void doNext(BaseYJBo res) {
                showVipShopTip((Vip2ShopTipBo) res);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Transport errors use code 999. In both failure cases the error text itself is
                // passed to showRecruitUrl.
                doNextError(999, e.toString());
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                LogUtils.setLog(errorMessage);
                IHomeRecruitUrlView urlView = getView(presenterId, IHomeRecruitUrlView.class);
                urlView.showRecruitUrl(errorMessage);
            }

            protected void showVipShopTip(Vip2ShopTipBo response) {
                // A null response or null data sends an empty recruit URL; otherwise the tip data
                // goes to showRecruitTip.
                if (response == null || response.data == null) {
                    IHomeRecruitUrlView urlView = getView(presenterId, IHomeRecruitUrlView.class);
                    urlView.showRecruitUrl("");
                } else {
                    IHomeRecruitUrlView urlView = getView(presenterId, IHomeRecruitUrlView.class);
                    urlView.showRecruitTip(response.data);
                }
            }
        });
    }

    public void loadSkin() {
        String url = Constants.getHomePageSkinUrl();

        Observable<SkinInfoBo> observable = getModel2(presenterId, TomorrowModel.class)
                .requestPageByNumber(30, url, SkinInfoBo.class);
        subscribe2(observable, new BaseYJSubscriber() {

            // Business errors are ignored, so showSkin is not called; onError is not overridden
            // here and keeps BaseYJSubscriber's handling.
            @Override
            public void doNextError(int errorCode, String errorMessage) {

            }

            @Override
            public void doNext(BaseYJBo result) {
                handleSkin((SkinInfoBo) result);
            }

            protected void handleSkin(SkinInfoBo skinInfo) {
                ISkinView moduleView = getView(presenterId, ISkinView.class);
                moduleView.showSkin(skinInfo);
            }
        });
    }

    public void loadNewPeopleValid(int aRegFlag) {
        // Guests return before any request is made, so the coupon view is never updated for them.
        if (Authentication.getInstance().isGuest()) {
            return;
        }

        String url = Constants.getNewPeopleValidUrl(aRegFlag);
        Observable<NewPeopleValidResponse> observable = getModel2(presenterId, TomorrowModel.class).createObservable(url, NewPeopleValidResponse.class);
        subscribe2(observable, new BaseYJSubscriber() {

            @Override
            public void doNext(BaseYJBo res) {
                handleValidResponse((NewPeopleValidResponse) res);
            }

            // Business errors are ignored; showNewerCoupon is called only on success, with the
            // response data as returned.
            @Override
            public void doNextError(int errorCode, String errorMessage) {
            }

            protected void handleValidResponse(NewPeopleValidResponse validResponse) {
                INewPeopleValidExpireView moduleView = getView(presenterId, INewPeopleValidExpireView.class);
                moduleView.showNewerCoupon(validResponse.getData());
            }
        });
    }

    public void loadItemBubbling(final int size, int pageType) {
        Observable<ItemBubblingBo> observable;
        TomorrowModel tomorrowModel = getModel2(presenterId, TomorrowModel.class);
        // size -200 selects the activity bubbling request: a parameter map is sent through
        // sendRequest inside Observable.create, so the model pushes its result into the emitter.
        // Other sizes use the plain bubbling URL built from size.
        if (size == -200) {
            Map<String, String> map = new HashMap<>();
            // userType carries pageType, strVersion is fixed at "0", and appCont comes from
            // getVipAppCont.
            map.put("userType", String.valueOf(pageType));
            map.put("strVersion", "0");
            map.put("appCont", String.valueOf(Authentication.getInstance().getVipAppCont()));
            observable = Observable.create(e -> tomorrowModel.sendRequest(Constants.getActivityBubblingUrl(), map, ItemBubblingBo.class, e));
        } else {
            observable = tomorrowModel.createObservable(Constants.getBubblingUrl(size), ItemBubblingBo.class);
        }
        subscribe2(observable, new BaseYJSubscriber() {
            @Override
            public void doNext(BaseYJBo res) {
                handleBubbling((ItemBubblingBo) res);
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                KLog.d("getNewPeopleBubbleData", "errorCode:" + errorCode + " errorMessage:" + errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                doNextError(-1, e.toString());
            }

            protected void handleBubbling(ItemBubblingBo bubblingBo) {
                // Only a non-empty list reaches the view, and size is passed along with it.
                if (bubblingBo != null && CollectionUtils.isNotEmpty(bubblingBo.getData())) {
                    IModuleTimeAxisViw moduleView = getView(presenterId, IModuleTimeAxisViw.class);
                    moduleView.showBubbling(size, bubblingBo.getData());
                }
            }
        });
    }

    public void loadTodaySuperItem() {
        Observable<TodayHotStyleResponse> observable = getModel2(presenterId, TomorrowModel.class).fetchTodayHotStyle();
        subscribe2(observable, new BaseYJSubscriber() {
            @Override
            public void doNext(BaseYJBo res) {
                handleTodayHotStyle(((TodayHotStyleResponse) res));
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                KLog.d("queryToDaySuperItem", "errorCode:" + errorCode + " errorMessage:" + errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors are folded into doNextError with -1, so any failure is only
                // logged under queryToDaySuperItem.
                doNextError(-1, e.toString());
            }

            protected void handleTodayHotStyle(TodayHotStyleResponse resData) {
                // The view is called only when both the response and its data are non-null.
                if (resData != null && resData.getData() != null) {
                    IModuleView moduleView = getView(presenterId, IModuleView.class);
                    moduleView.showTodayHotStyle(resData.getData());
                }
            }
        });
    }
}
