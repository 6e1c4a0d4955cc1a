/*
 * Loads a user's balance, settlement, recommendation, recovery, cash-application and
 * account-record data from an EarningModel and hands each result to one of the
 * AccountDetailContract view interfaces. Every view is looked up by presenterId through getView.
 * The constructor registers a single EarningModel under presenterId, and each request method
 * fetches it back with getModel2 under that same key. Each request is subscribed through
 * subscribe2 with a BaseYJSubscriber, where doNext receives the result and doNextError or onError
 * handle failures. Recommendations chain a second request for label markings and merge them into
 * the items before the view sees them. Only the three final helpers at the end pass their
 * subscription to addDisposable.
 */
package com.obleto.prirarix.user.activity.cash.presenter;

import android.content.Context;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.RecoverableCheckRes;
import com.obleto.prirarix.personalized.bo.ShareMemberResponse;
import com.obleto.prirarix.personalized.bo.ShopAccountBo;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;
import com.obleto.prirarix.user.activity.cash.contract.AccountDetailContract;
import com.obleto.prirarix.user.activity.cash.model.EarningModel;
import com.obleto.prirarix.user.activity.entitys.AccountDetailResponse;
import com.obleto.prirarix.user.activity.entitys.ApplyCashInfoBo;
import com.obleto.prirarix.user.activity.entitys.CheckRecLogResponse;
import com.obleto.prirarix.user.activity.entitys.DrpSettlementBalanceSwitchBo;
import com.obleto.prirarix.user.activity.entitys.MyBalanceRecommendEntity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;

/**
 * Presenter for the account-detail screens; the individual view interfaces it drives come from
 * AccountDetailContract.
 */
public class AccountPresenterImpl extends AccountDetailContract.AccountPresenter {

    public AccountPresenterImpl(Context cxt, int presenterId) {
        super(cxt, presenterId);
        // The model is stored under the same presenterId that every method later passes to
        // getModel2, so all requests share this one EarningModel instance.
        putModel(presenterId, new EarningModel());
    }

    @Override
    public void loadRecommendItems(int currentPage, int pageSize) {

        EarningModel model = getModel2(presenterId, EarningModel.class);
        Observable<MyBalanceRecommendEntity> myBalance = model.getBalanceRecommend(currentPage, pageSize);
        // Fetch the label markings of the recommended items and attach them to the matching items
        subscribe2(myBalance.flatMap(new Function<MyBalanceRecommendEntity, ObservableSource<MyBalanceRecommendEntity>>() {
            @Override
            public ObservableSource<MyBalanceRecommendEntity> apply(MyBalanceRecommendEntity entity) throws Exception {
                List<ItemBo> itemBos = entity.getData();
                Observable<MarkAnalysis> markAnalysisObservable = null;
                // A mark request is made only for a successful, non-empty page; otherwise
                // markAnalysisObservable stays null and the page passes through untouched.
                if (entity.noException() && itemBos != null && !itemBos.isEmpty()) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < itemBos.size(); i++) {
                        builder.append(itemBos.get(i).getItemId());
                        // The separator is skipped after the last id, so ids 11, 12 and 13 produce
                        // "11,12,13" with no trailing comma.
                        if (i < itemBos.size() - 1) {
                            builder.append(",");
                        }
                    }
                    markAnalysisObservable = getModel2(presenterId, EarningModel.class).getMarkAnalysis(builder.toString());
                }
                if (markAnalysisObservable == null) {
                    // Without a mark request, the page still reaches the view, even when its list
                    // is null or empty.
                    return Observable.just(entity);
                }
                // zipWith pairs the single page with the mark response, so the view is updated
                // only after both have arrived. An error from the mark request ends the chain and
                // goes to the subscriber's error path instead of doNext.
                return Observable.just(entity).zipWith(markAnalysisObservable, new BiFunction<MyBalanceRecommendEntity, MarkAnalysis, MyBalanceRecommendEntity>() {
                    @Override
                    public MyBalanceRecommendEntity apply(MyBalanceRecommendEntity myBalanceRecommendEntity, MarkAnalysis markAnalysis) throws Exception {

                        // Each mark is compared against every item, so the work grows with marks
                        // times items. If two marks share an item id, the later one's label list
                        // overwrites the earlier one.
                        if (markAnalysis != null && markAnalysis.getData() != null && myBalanceRecommendEntity.getData() != null) {
                            for (MarkAnalysis.MarkBo markBo : markAnalysis.getData()) {
                                for (ItemBo itemBo : myBalanceRecommendEntity.getData()) {
                                    if (markBo.getItemId() == itemBo.getItemId()) {
                                        itemBo.setLabelRuleBoList(markBo.getItemLabelMarkingResponses());
                                    }
                                }
                            }
                        }
                        // The page object itself is returned, now carrying the label lists set on
                        // its items.
                        return myBalanceRecommendEntity;
                    }
                });
            }
        }), new BaseYJSubscriber<MyBalanceRecommendEntity>() {
            @Override
            public void doNext(MyBalanceRecommendEntity data) {
                // Only the item list is passed on, not the surrounding entity.
                getView(presenterId, AccountDetailContract.IRecommendView.class).showRecommendItems(data.getData());
            }

            @Override
            public void doNextError(int errCode, String errMsg) {
                getView(presenterId, AccountDetailContract.IRecommendView.class).onRequestFailed(errCode, errMsg);
            }
        });
    }

    @Override
    public void rechargeBalance() {
        Observable<BaseDataBo> summary = getModel2(presenterId, EarningModel.class).getEarningSummary();
        subscribe2(summary, new BaseYJSubscriber<BaseDataBo>() {
            @Override
            public void doNext(BaseDataBo baseBo) {
                // A response with no data is not an error here; it just ends the flow with
                // showRechargeFinished instead of showing a result.
                if (baseBo != null && baseBo.getData() != null) {
                    getView(presenterId, AccountDetailContract.IRechargeView.class).showRechargeResult(baseBo);
                } else {
                    getView(presenterId, AccountDetailContract.IRechargeView.class).showRechargeFinished();
                }
            }

            @Override
            public void doNextError(int errCode, String errMsg) {
                // Both failure paths also call showRechargeFinished, so every outcome handled here
                // reaches the view.
                getView(presenterId, AccountDetailContract.IRechargeView.class).showRechargeFinished();
            }

            @Override
            public void onError(Throwable throwable) {
                getView(presenterId, AccountDetailContract.IRechargeView.class).showRechargeFinished();
            }
        });
    }

    @Override
    public void loadShopBalance() {
        Observable<ShopAccountBo> shopAccount = getModel2(presenterId, EarningModel.class).getShopAccount();
        subscribe2(shopAccount, new BaseYJSubscriber<ShopAccountBo>() {
            @Override
            public void doNext(ShopAccountBo data) {
                // A null account is ignored, and failures are silently dropped by the empty
                // doNextError.
                if (data != null) {
                    getView(presenterId, AccountDetailContract.IBalanceView.class).showShopAccount(data);
                }
            }

            @Override
            public void doNextError(int errCode, String errMsg) {
            }
        });
    }

    @Override
    public void loadHotRecLogData() {
        Observable<CheckRecLogResponse> checkRecLog = getModel2(presenterId, EarningModel.class).getCheckRecLog();
        // The request is delegated to loadHotRecLog, so its subscription is tracked through
        // addDisposable.
        loadHotRecLog(checkRecLog);
    }

    @Override
    public void loadDrpSettlementSwitch() {
        Observable<DrpSettlementBalanceSwitchBo> drpSettlementSwitch = getModel2(presenterId, EarningModel.class).getDrpSettlementSwitch();
        subscribe2(drpSettlementSwitch, new BaseYJSubscriber<DrpSettlementBalanceSwitchBo>() {
            @Override
            public void doNext(DrpSettlementBalanceSwitchBo data) {
                // The switch is shown only when the response reports no exception and carries
                // data; every other case leaves the view unchanged.
                if (data.noException() && data.getData() != null) {
                    getView(presenterId, AccountDetailContract.IDrpSettlementView.class).showSettlementSwitch(data.getData());
                }
            }

            @Override
            public void doNextError(int errCode, String errMsg) {

            }
        });
    }

    @Override
    public void loadShareMember() {
        Observable<ShareMemberResponse> shareMembers = getModel2(presenterId, EarningModel.class).getShareMembers();
        subscribe2(shareMembers, new BaseYJSubscriber<ShareMemberResponse>() {
            @Override
            public void doNext(ShareMemberResponse data) {
                // The payload is read from the public data field rather than through a getter. A
                // null payload is skipped without notifying the view.
                if (data.data != null) {
                    getView(presenterId, AccountDetailContract.IShareMemberView.class).showShareMember(data.data);
                }
            }

            @Override
            public void doNextError(int errCode, String errMsg) {

            }
        });
    }

    @Override
    public void loadHotAccountDetailPage(int page, int lastId) {
        // Page 0 always restarts from lastId 0. For example, page 0 with lastId 57 requests lid 0,
        // while page 2 with lastId 57 requests lid 57. This keeps a stale lastId from a previous
        // list from offsetting the first page.
        int lid = page == 0 ? 0 : lastId;
        loadHotAccountDetail(getModel2(presenterId, EarningModel.class).getAccountRecords(page, lid));
    }

    @Override
    public void loadColdAccountDetailPage(int page, int lastId) {
        // Same page-0 reset as the hot list: page 0 always sends lid 0, and any later page keeps
        // the caller's lastId.
        int lid = page == 0 ? 0 : lastId;
        Observable<AccountDetailResponse> accountDetail = getModel2(presenterId, EarningModel.class).getAccountDetail(page, lid);
        loadColdAccountDetail(accountDetail);
    }

    @Override
    public void checkRecoverable() {
        Observable<RecoverableCheckRes> recoverableCheck = getModel2(presenterId, EarningModel.class).getRecoverableCheck();
        subscribe2(recoverableCheck, new BaseYJSubscriber<RecoverableCheckRes>() {
            @Override
            public void doNext(RecoverableCheckRes data) {
                // The message is shown only when isRecover() equals 1 and showTxt is non-empty.
                // Any other value, and every error path below, produces no view call.
                if (data != null && data.getData() != null && data.getData().isRecover() == 1 && StringUtils.isNotEmptyObject(data.getData().getShowTxt())) {
                    getView(presenterId, AccountDetailContract.IRecoverableView.class).showRecoverableMessage(data.getData().getShowTxt());
                }
            }

            @Override
            public void doNextError(int errCode, String errMsg) {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    @Override
    public void recoverFunds() {

        // Recovery reuses the earning-data request, and its response body is not inspected.
        Observable<BaseDataBo> earningData = getModel2(presenterId, EarningModel.class).getEarningData();
        subscribe2(earningData, new BaseYJSubscriber<BaseDataBo>() {
            @Override
            public void doNext(BaseDataBo data) {
                // Any successful emission counts as a completed recovery.
                getView(presenterId, AccountDetailContract.IRecoverableView.class).onRecoverSuccess();
            }

            @Override
            public void doNextError(int errCode, String errMsg) {
                // A business error is shown as a toast using the global context from Cxt.get(),
                // not through the view. Throwable errors are swallowed by the empty onError.
                CommonTools.showToastOnce(Cxt.get(), errMsg);
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    @Override
    public void loadApplyCashInfo() {
        Observable<ApplyCashInfoBo> applyCashInfo = getModel2(presenterId, EarningModel.class).getApplyCashInfo();
        subscribe2(applyCashInfo, new BaseYJSubscriber<ApplyCashInfoBo>() {
            @Override
            public void doNext(ApplyCashInfoBo data) {
                // A null response or null payload takes the same onApplyCashSuccess route as a
                // business error. Only a response with data calls showApplyCashInfo.
                if (data == null || data.data == null) {
                    getView(presenterId, AccountDetailContract.IApplyCashView.class).onApplyCashSuccess();
                } else {
                    getView(presenterId, AccountDetailContract.IApplyCashView.class).showApplyCashInfo(data);
                }
            }

            @Override
            public void doNextError(int errCode, String errMsg) {
                getView(presenterId, AccountDetailContract.IApplyCashView.class).onApplyCashSuccess();
            }
        });
    }


    /**
     * Unlike most requests in this class, the returned subscription is passed to addDisposable.
     * Business errors and thrown errors both end in showHotEmpty.
     */
    public final void loadHotRecLog(Observable<CheckRecLogResponse> observable) {
        addDisposable(subscribe2(observable, new BaseYJSubscriber<CheckRecLogResponse>() {
            @Override
            public void doNext(CheckRecLogResponse data) {
                getView(presenterId, AccountDetailContract.IAccoutHotView.class).showCheckRecLog(data);
            }

            @Override
            public void doNextError(int errCode, String errMsg) {
                getView(presenterId, AccountDetailContract.IAccoutHotView.class).showHotEmpty();
            }

            @Override
            public void onError(Throwable throwable) {
                getView(presenterId, AccountDetailContract.IAccoutHotView.class).showHotEmpty();
            }
        }));
    }

    /**
     * Shared by loadHotAccountDetailPage. On a successful response the total count and the detail
     * list are passed on as separate arguments.
     */
    public final void loadHotAccountDetail(Observable<AccountDetailResponse> observable) {
        addDisposable(subscribe2(observable, new BaseYJSubscriber<AccountDetailResponse>() {
            @Override
            public void doNext(AccountDetailResponse data) {
                getView(presenterId, AccountDetailContract.IAccoutHotView.class).showHotDetails(data.getTotalCount(), data.getDetailList());

            }

            @Override
            public void doNextError(int errCode, String errMsg) {
                // On failure the hot list only hides its loading state. This differs from the cold
                // list, which switches to an empty state.
                getView(presenterId, AccountDetailContract.IAccoutHotView.class).hideHotLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                getView(presenterId, AccountDetailContract.IAccoutHotView.class).hideHotLoading();
            }
        }));
    }

    /**
     * Shared by loadColdAccountDetailPage and tracked through addDisposable like the hot helpers.
     */
    public final void loadColdAccountDetail(Observable<AccountDetailResponse> observable) {
        addDisposable(subscribe2(observable, new BaseYJSubscriber<AccountDetailResponse>() {
            @Override
            public void doNext(AccountDetailResponse data) {
                getView(presenterId, AccountDetailContract.IAccoutColdView.class).showColdDetails(data.getTotalCount(), data.getDetailList());
            }

            @Override
            public void doNextError(int errCode, String errMsg) {
                // Both failure paths put the cold list into its empty state rather than only
                // hiding a loading indicator.
                getView(presenterId, AccountDetailContract.IAccoutColdView.class).showColdEmpty();
            }

            @Override
            public void onError(Throwable throwable) {
                getView(presenterId, AccountDetailContract.IAccoutColdView.class).showColdEmpty();
            }
        }));
    }
}
