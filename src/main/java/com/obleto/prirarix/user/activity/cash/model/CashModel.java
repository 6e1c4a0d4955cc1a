/*
 * Builds the network calls behind the withdrawal screens. Each public method returns an RxJava
 * Observable that makes one request to an endpoint from Constants or BaseYJConstants and parses
 * the reply into the given response class. Arguments, and for some methods the user id from
 * BoHelp's shop summary, are gathered when the method runs. The request itself is only sent
 * through YJApiNetTools when something subscribes, and again on every later subscription. Requests
 * without a body use getAsync, and those sending string maps use postMapAsync. The class declares
 * no fields, so calls share only the singletons they read.
 */
package com.obleto.prirarix.user.activity.cash.model;

import android.text.TextUtils;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.CashBalanceInfo;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.bo.YjMapBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.user.activity.entitys.ApplyInfo;
import com.obleto.prirarix.user.activity.entitys.BankBo;
import com.obleto.prirarix.user.activity.entitys.BankInfo;
import com.obleto.prirarix.user.activity.entitys.CashCheckInfo;
import com.obleto.prirarix.user.activity.entitys.CashDescriptionBo;
import com.obleto.prirarix.user.activity.entitys.CashDetailInfoResponse;
import com.obleto.prirarix.user.activity.entitys.GetCashWithDrawalResponse;
import com.obleto.prirarix.user.activity.entitys.RecentlyGetMoneyInfo;
import com.obleto.prirarix.user.activity.entitys.WithdrawAgreementsBo;
import com.obleto.prirarix.user.comm.Constants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 提现相关model
 */
public class CashModel extends BaseYJModel {

    /**
     * 查询提现申请详情
     */
    public Observable<BaseYJBo> getCashInfoByCode(String code) {
        // The code is placed in the URL rather than in a request body, and the URL is fixed when
        // this method runs, not when the Observable is subscribed.
        final String url = Constants.getCancelGetMoneyApplyUrl(code);
        // Observable.create gives a cold source: nothing is sent before subscription, and each
        // subscriber triggers its own GET of the same URL.
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                // The emitter is passed straight on; this subscribe emits nothing itself, so
                // onNext, onComplete and onError are all left to YJApiNetTools.
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        });
    }

    /**
     * 获取 退款申请信息
     */
    public Observable<ApplyInfo> getApplyInfo() {
        final String url = Constants.getRefundApplyInfoUrl();
        return Observable.create(new ObservableOnSubscribe<ApplyInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ApplyInfo> emitter) {
                // GET with no parameters, parsed into ApplyInfo.
                YJApiNetTools.getInstance().getAsync(url, emitter, ApplyInfo.class);
            }
        });
    }

    /**
     * 判断是否可以提现 是否进行实名认证
     */
    public Observable<CashCheckInfo> getCashCheckInfo() {
        final String url = Constants.getApplyOrNotUrl();
        return Observable.create(new ObservableOnSubscribe<CashCheckInfo>() {
            @Override
            public void subscribe(ObservableEmitter<CashCheckInfo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, CashCheckInfo.class);
            }
        });
    }

    /**
     * 获取 银行卡
     */
    public Observable<BankBo> getBankBo() {
        final String url = Constants.getBankListUrl();
        return Observable.create(new ObservableOnSubscribe<BankBo>() {
            @Override
            public void subscribe(ObservableEmitter<BankBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BankBo.class);
            }
        });
    }

    /**
     * 根据银行卡 获取银行信息
     * @param bankNo 银行卡 号
     * @return BankInfo
     */
    public Observable<BankInfo> getBankInfo(String bankNo) {
        // The map is built once per call and shared by every subscription, so subscribing again
        // posts the same card number again.
        final Map<String, String> maps = new HashMap<>();
        // Appending an empty string turns each value into text, so a null bankNo is sent as the
        // text "null" rather than being left out; for example, "1234" is sent unchanged as "1234".
        maps.put("cardNo", bankNo + "");
        // appCont is read from the Authentication singleton now, at call time, not when the
        // request is finally sent.
        maps.put("appCont", Authentication.getInstance().getVipAppCont() + "");
        final String url = Constants.getBankNameByBinUrl();
        return Observable.create(new ObservableOnSubscribe<BankInfo>() {
            @Override
            public void subscribe(ObservableEmitter<BankInfo> emitter) {
                YJApiNetTools.getInstance().postMapAsync(url, maps, emitter, BankInfo.class);
            }
        });

    }

    /**
     * 提现页面-提现余额
     */
    public Observable<CashBalanceInfo> getCashBalance() {
        // The shop summary is read when this method runs; if getShopSummaryBo returned null,
        // getUserId would throw a NullPointerException straight to the caller instead of through
        // the Observable.
        final ShopSummaryBo shopSummaryBo = BoHelp.getInstance().getShopSummaryBo();
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", "" + shopSummaryBo.getUserId());

        // This is the same URL that EarningModel.getShopAccount requests, but here it is posted
        // with a userId body and parsed as CashBalanceInfo.
        final String url = BaseYJConstants.shopAccountUrl();
        return Observable.create(new ObservableOnSubscribe<CashBalanceInfo>() {
            @Override
            public void subscribe(ObservableEmitter<CashBalanceInfo> emitter) {
                YJApiNetTools.getInstance().postMapAsync(url, maps, emitter, CashBalanceInfo.class);
            }
        });

    }

    /**
     * 获取 提现 详情
     * @param id 该条记录的 id
     * @return CashDetailInfoResponse
     */
    public Observable<CashDetailInfoResponse> getCashDetail(String id) {
        final Map<String, String> maps = new HashMap<>();
        // id goes in without the + "" used elsewhere, so a null id is stored as a null map value
        // rather than the text "null".
        maps.put("id", id);

        final String url = Constants.getMoneyDetailUrl();
        return Observable.create(new ObservableOnSubscribe<CashDetailInfoResponse>() {
            @Override
            public void subscribe(ObservableEmitter<CashDetailInfoResponse> emitter) {
                YJApiNetTools.getInstance().postMapAsync(url, maps, emitter, CashDetailInfoResponse.class);
            }
        });

    }

    /**
     * 查询提现记录
     * @param page int
     * @return GetCashWithDrawalResponse
     */
    public Observable<GetCashWithDrawalResponse> getCashWithdrawalRecords(int page){
        final String url = Constants.getMoneyListUrl();
        final ShopSummaryBo shopSummaryBo = BoHelp.getInstance().getShopSummaryBo();
        Map<String, String> maps = new HashMap<>();
        // For example, page 3 gives pageIndex "3" with pageSize "10"; the page size is fixed here,
        // so callers cannot ask for more rows per page.
        maps.put("pageIndex",  page + "");
        maps.put("pageSize", "10");
        // Like getCashBalance, this reads the user id at call time, so later subscriptions keep
        // the id read at that moment.
        maps.put("userId", shopSummaryBo.getUserId() + "");

        return Observable.create(new ObservableOnSubscribe<GetCashWithDrawalResponse>() {
            @Override
            public void subscribe(ObservableEmitter<GetCashWithDrawalResponse> emitter) {
                YJApiNetTools.getInstance().postMapAsync(url, maps, emitter, GetCashWithDrawalResponse.class);
            }
        });
    }

    /**
     * 提现说明
     * @return CashDescriptionBo
     */
    public Observable<CashDescriptionBo> getCashDescription() {
        final String url = Constants.getWithdrawalTipsUrl();
        return Observable.create(new ObservableOnSubscribe<CashDescriptionBo>() {
            @Override
            public void subscribe(ObservableEmitter<CashDescriptionBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, CashDescriptionBo.class);
            }
        });
    }

    /**
     * 提现风控上报
     * @return YjMapBo
     */
    public Observable<YjMapBo> getYjMap() {
        // The request goes to the URL from getCheckAuthUrl and the reply is parsed as YjMapBo; no
        // parameters are sent.
        final String url = Constants.getCheckAuthUrl();
        return Observable.create(new ObservableOnSubscribe<YjMapBo>() {
            @Override
            public void subscribe(ObservableEmitter<YjMapBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, YjMapBo.class);
            }
        });
    }

    /**
     * 根据类型获取上次提现信息
     * @param type 提现类型
     * @return RecentlyGetMoneyInfo
     */
    public Observable<RecentlyGetMoneyInfo> getRecentlyGetMoney(int type) {
        Map<String, String> maps = new HashMap<>();
        // type is sent as its decimal text, so 2 becomes "2", and it selects which kind of past
        // withdrawal the server returns.
        maps.put("type", "" + type);

        final String url = Constants.getRecentlyMoneyByTypeUrl();
        return Observable.create(new ObservableOnSubscribe<RecentlyGetMoneyInfo>() {
            @Override
            public void subscribe(ObservableEmitter<RecentlyGetMoneyInfo> emitter) {
                YJApiNetTools.getInstance().postMapAsync(url, maps, emitter, RecentlyGetMoneyInfo.class);
            }
        });
    }

    /**
     *  提现
     */
    public Observable<BaseDataBo> submitWithdraw(int type, String bankNo, String bank, String cradHolder,
                    String zfbAccount, String money, String pwd, String id) {
        // Every field is collected at call time and posted on each subscription, so subscribing
        // twice submits the same withdrawal request twice.
        final ShopSummaryBo shopSummaryBo = BoHelp.getInstance().getShopSummaryBo();
        Map<String, String> maps = new HashMap<>();
        // This endpoint receives the user id under the key user_id, while the other requests in
        // this class send userId.
        maps.put("user_id", shopSummaryBo.getUserId() + "");
        maps.put("type", type + "");
        // The + "" on each string argument sends a null as the text "null" instead of leaving the
        // key out; only id is handled differently below.
        maps.put("bankNo", bankNo + "");
        maps.put("zfbAccount", zfbAccount + "");
        maps.put("money", money + "");
        maps.put("pwd", pwd + "");
        maps.put("bank", bank + "");
        // The parameter is spelled cradHolder, but the key posted is cardHolder.
        maps.put("cardHolder", cradHolder + "");

        // TextUtils.isEmpty is true for both null and "", so id is posted only when it has at
        // least one character; otherwise the key is absent.
        if (!TextUtils.isEmpty(id)) {
            maps.put("id", id);
        }

        final String url = Constants.getApplyCashUrl();
        return Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseDataBo> emitter) {
                YJApiNetTools.getInstance().postMapAsync(url, maps, emitter, BaseDataBo.class);
            }
        });
    }

    /**
     * 申请风控上报
     *
     * @param refundType           退款类型
     * @param refundReason         退款原因
     * @param refundReasonImgUrls  退款原因图片地址
     * @return 返回数据
     */
    public Observable<BaseDataBo> requestWithdrawCheck(int refundType, String refundReason, String refundReasonImgUrls) {
        // All three arguments go into the GET URL through Constants, so nothing is sent as a body,
        // and they are fixed when this method runs.
        final String url = Constants.getRefundApplyUrl(refundType, refundReason, refundReasonImgUrls);
        return Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseDataBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseDataBo.class);
            }
        });
    }

    /**
     * 查询提现协议
     */
    public Observable<WithdrawAgreementsBo> getWithdrawAgreements(){
        final String url = Constants.getWithdrawalAgreementUrl();
        return Observable.create(new ObservableOnSubscribe<WithdrawAgreementsBo>() {
            @Override
            public void subscribe(ObservableEmitter<WithdrawAgreementsBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, WithdrawAgreementsBo.class);
            }
        });
    }
}
