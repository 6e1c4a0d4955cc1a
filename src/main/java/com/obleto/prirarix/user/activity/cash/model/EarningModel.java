/*
 * Builds the GET requests behind the balance and earnings screens, each exposed as an RxJava
 * Observable that calls getAsync on YJApiNetTools and parses the reply into the named response
 * class. Most URLs, including any paging values, are fixed when the method is called. The two
 * order-list methods instead read the version info from AppPreference inside subscribe, so each
 * subscription picks its endpoint from the flag stored at that moment. getMarkAnalysis swallows
 * request errors and replaces them with a MarkAnalysis carrying an error code. The class declares
 * no fields, so calls share only the singletons they read.
 */
package com.obleto.prirarix.user.activity.cash.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.GetOrderListResponse;
import com.obleto.prirarix.personalized.bo.RecoverableCheckRes;
import com.obleto.prirarix.personalized.bo.ShareMemberResponse;
import com.obleto.prirarix.personalized.bo.ShopAccountBo;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;
import com.obleto.prirarix.user.activity.entitys.AccountDetailResponse;
import com.obleto.prirarix.user.activity.entitys.ApplyCashInfoBo;
import com.obleto.prirarix.user.activity.entitys.CheckRecLogResponse;
import com.obleto.prirarix.user.activity.entitys.DrpSettlementBalanceSwitchBo;
import com.obleto.prirarix.user.activity.entitys.MyBalanceRecommendEntity;
import com.obleto.prirarix.user.comm.Constants;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;

/**
 * 我的余额
 *
 */

public class EarningModel extends BaseYJModel {

    /**
     * 获取提现信息
     */
    public Observable<ApplyCashInfoBo> getApplyCashInfo() {
        final String url = Constants.getWithdrawingInfoUrl();
        return Observable.create(new ObservableOnSubscribe<ApplyCashInfoBo>() {
            @Override
            public void subscribe(ObservableEmitter<ApplyCashInfoBo> emitter) {
                // The emitter is handed to YJApiNetTools, which is left to emit the parsed
                // ApplyCashInfoBo or an error.
                YJApiNetTools.getInstance().getAsync(url, emitter, ApplyCashInfoBo.class);
            }
        });
    }

    /**
     * 获取商店的内容
     */
    public Observable<ShopAccountBo> getShopAccount() {
        // This is the same URL that CashModel.getCashBalance posts to, but here it is sent as a
        // GET without a userId and parsed as ShopAccountBo.
        final String url = BaseYJConstants.shopAccountUrl();
        return Observable.create(new ObservableOnSubscribe<ShopAccountBo>() {
            @Override
            public void subscribe(ObservableEmitter<ShopAccountBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ShopAccountBo.class);
            }
        });
    }

    // 检测是否可拿回
    public Observable<RecoverableCheckRes> getRecoverableCheck() {
        final String url = Constants.getRecoverableCheckUrl();
        return Observable.create(new ObservableOnSubscribe<RecoverableCheckRes>() {
            @Override
            public void subscribe(ObservableEmitter<RecoverableCheckRes> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, RecoverableCheckRes.class);
            }
        });
    }

    // 拿回积分返手机余额
    public Observable<BaseDataBo> getEarningData() {
        // Requests the URL from getRecoverableRecoverUrl; each subscription sends this request
        // again, and the reply is read only as a generic BaseDataBo.
        final String url = Constants.getRecoverableRecoverUrl();
        return Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseDataBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseDataBo.class);
            }
        });
    }

    // 查询用户是否有可查看的返利信息
    public Observable<CheckRecLogResponse> getCheckRecLog() {
        final String url = Constants.getCheckLogExistUrl();
        return Observable.create(new ObservableOnSubscribe<CheckRecLogResponse>() {
            @Override
            public void subscribe(ObservableEmitter<CheckRecLogResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, CheckRecLogResponse.class);
            }
        });
    }

    // 查询是否有返利冻结记录
    public Observable<CheckRecLogResponse> getCheckRecLogDetail() {
        // Differs from getCheckRecLog only in its URL, and both replies are parsed into
        // CheckRecLogResponse.
        final String url = Constants.getCheckRecExistUrl();
        return Observable.create(new ObservableOnSubscribe<CheckRecLogResponse>() {
            @Override
            public void subscribe(ObservableEmitter<CheckRecLogResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, CheckRecLogResponse.class);
            }
        });
    }


    /**
     * 查询开关
     */
    public Observable<DrpSettlementBalanceSwitchBo> getDrpSettlementSwitch() {
        final String url = Constants.getDrpSettlementBalanceSwitchUrl();
        return Observable.create(new ObservableOnSubscribe<DrpSettlementBalanceSwitchBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<DrpSettlementBalanceSwitchBo> emitter) {
                // The NonNull annotation on the emitter is RxJava's marker and changes no
                // behaviour; the call is a plain GET with no parameters.
                YJApiNetTools.getInstance().getAsync(url, emitter, DrpSettlementBalanceSwitchBo.class);
            }
        });
    }

    /**
     * 查询总收益/收益总览
     */
    public Observable<BaseDataBo> getEarningSummary() {
        // The URL comes from getRechargeWhiteListJudgeUrl, and the reply is read only as a generic
        // BaseDataBo.
        final String url = Constants.getRechargeWhiteListJudgeUrl();
        return Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseDataBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseDataBo.class);
            }
        });
    }

    /**
     * 根据时间查询账户明细
     *
     * @param pageIndex 第几页
     * @param pageSize  分页数量
     */
    public Observable<AccountDetailResponse> getAccountDetail(int pageIndex, int pageSize) {
        // Paging values are put into the URL by Constants at call time; for example,
        // getAccountDetail(1, 20) always asks for page 1 of 20, however often it is subscribed.
        final String url = Constants.getLogsFromColdUrl(pageIndex, pageSize);
        return Observable.create(new ObservableOnSubscribe<AccountDetailResponse>() {
            @Override
            public void subscribe(ObservableEmitter<AccountDetailResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, AccountDetailResponse.class);
            }
        });
    }

    /**
     * 查询机票订单（拉新订单）
     */
    public Observable<GetOrderListResponse> getAirTicketOrderList(int page) {
        // Nothing is computed before create here, so choosing the endpoint below happens on every
        // subscription rather than once per call.
        return Observable.create(new ObservableOnSubscribe<GetOrderListResponse>() {
            @Override
            public void subscribe(ObservableEmitter<GetOrderListResponse> emitter) {
                // Version info is read inside subscribe; if getVersionInfo returned null, the next
                // line would throw, and RxJava routes an exception thrown in subscribe to onError.
                VersionBo versionBo = AppPreference.getInstance().getVersionInfo();
                String url = "";
                // Flag 0 selects the URL without the V3 suffix and 1 the V3 one; any other value
                // leaves url as its initial empty string, which is still passed to getAsync.
                if (versionBo.getIsAirTicketEnable() == 0) {
                    url = Constants.getRecsFromColdUrl(page);

                } else if (versionBo.getIsAirTicketEnable() == 1) {
                    url = Constants.getRecsFromColdV3Url(page);
                }
                YJApiNetTools.getInstance().getAsync(url, emitter, GetOrderListResponse.class);
            }
        });
    }

    /**
     * @param page     第几页
     * @param pageSize 分页数量
     */
    public Observable<MyBalanceRecommendEntity> getBalanceRecommend(int page, int pageSize) {
        // page and pageSize go into the URL at call time; for example, page 2 with pageSize 10
        // builds the request for the second page of ten items.
        final String url = Constants.getRecommendForYouItemListUrl(page, pageSize);
        return Observable.create(new ObservableOnSubscribe<MyBalanceRecommendEntity>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<MyBalanceRecommendEntity> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, MyBalanceRecommendEntity.class);
            }
        });
    }

    /**
     * 获取分享会员
     */
    public Observable<ShareMemberResponse> getShareMembers() {
        final String url = Constants.getShareMemberListUrl();
        return Observable.create(new ObservableOnSubscribe<ShareMemberResponse>() {
            @Override
            public void subscribe(ObservableEmitter<ShareMemberResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ShareMemberResponse.class);
            }
        });
    }

    /**
     * 根据子订单状态获取订单 - 收益中
     *
     * @param page 第几页
     * @return GetOrderListResponse
     */
    public Observable<GetOrderListResponse> getOrderListByType(int page) {
        return Observable.create(new ObservableOnSubscribe<GetOrderListResponse>() {
            @Override
            public void subscribe(ObservableEmitter<GetOrderListResponse> emitter) {
                // Same flag check as getAirTicketOrderList, choosing between the in-progress deal
                // URL and its V3 form on each subscription; values other than 0 or 1 leave url
                // empty.
                VersionBo versionBo = AppPreference.getInstance().getVersionInfo();
                String url = "";
                if (versionBo.getIsAirTicketEnable() == 0) {
                    url = Constants.getDealInProgressByPageUrl(page);
                } else if (versionBo.getIsAirTicketEnable() == 1) {
                    url = Constants.getDealInProgressByPageV3Url(page);
                }

                YJApiNetTools.getInstance().getAsync(url, emitter, GetOrderListResponse.class);
            }
        });
    }

    /**
     * 根据自定义条件查询收益详情
     *
     * @param page     第几页
     * @param pageSize 分页数量
     */
    public Observable<AccountDetailResponse> getAccountRecords(int page, int pageSize) {
        // Uses the same response type as getAccountDetail but builds its URL from
        // getAccountDetailByPageUrl, with paging fixed at call time.
        final String url = Constants.getAccountDetailByPageUrl(page, pageSize);
        return Observable.create(new ObservableOnSubscribe<AccountDetailResponse>() {
            @Override
            public void subscribe(ObservableEmitter<AccountDetailResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, AccountDetailResponse.class);
            }
        });
    }

    //活动列表中商品批量打标
    public Observable<MarkAnalysis> getMarkAnalysis( String itemIdsArr) {
        // itemIdsArr is passed through as given, together with the constant 8, to build the marks
        // URL; no splitting or checking happens here.
        final String itemMarksUrl = BaseYJConstants.itemListMarksUrl(itemIdsArr, 8);
        return Observable.create(new ObservableOnSubscribe<MarkAnalysis>() {
            @Override
            public void subscribe(ObservableEmitter<MarkAnalysis> emitter) {
                YJApiNetTools.getInstance().getAsync(itemMarksUrl, emitter, MarkAnalysis.class);
            }
        }).onErrorReturn(new Function<Throwable, MarkAnalysis>() {
            @Override
            public MarkAnalysis apply(Throwable throwable) throws Throwable {
                MarkAnalysis markAnalysis = new MarkAnalysis();
                // The error code lets callers tell this fallback apart from a parsed reply; no
                // other field is set, so the rest keep whatever MarkAnalysis's constructor gives
                // them.
                markAnalysis.setErrorCode(-6800);
                return markAnalysis;
            }
        });
    }

}
