/*
 * Drives the settings screen: each load, switch or update method takes a request Observable from
 * the SettingModel registered under presenterId, subscribes through subscribe2, and turns doNext,
 * doNextError and onError into calls on one SettingContract view interface fetched with
 * getView(presenterId, ...). Several handlers also write shared state: YJPersonalizedPreference,
 * AppPreference and the static Constants.customAboutUrl. The constructor must run first, since it
 * registers the model every method reads, and grouped methods such as loadSellerConfig only start
 * other loads. Where onError is overridden it reports failure too, often by calling doNextError
 * with a fixed code such as 9001 or -999.
 */
package com.obleto.prirarix.user.activity.setting.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.prirarix.utils.secure.MD5Util;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.Exception.ServiceException;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.CapitalPushSwitchBo;
import com.obleto.prirarix.personalized.bo.OfficialRecruitBo;
import com.obleto.prirarix.personalized.bo.SettingActivateEntranceBo;
import com.obleto.prirarix.personalized.bo.ShowSwitchButtonBo;
import com.obleto.prirarix.personalized.bo.WithoutCodePayBo;
import com.obleto.prirarix.personalized.bo.WithoutCodePayServerBo;
import com.obleto.prirarix.personalized.bo.YjMapBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.entitys.AgreementBo;
import com.obleto.prirarix.user.activity.entitys.LogoutSwitchBo;
import com.obleto.prirarix.user.activity.entitys.LogoutUserDetailsBo;
import com.obleto.prirarix.user.activity.entitys.RefundEntranceBo;
import com.obleto.prirarix.user.activity.entitys.WechatCopywritingBo;
import com.obleto.prirarix.user.activity.setting.SettingEntryBo;
import com.obleto.prirarix.user.activity.setting.contract.SettingContract;
import com.obleto.prirarix.user.activity.setting.model.SettingModel;
import com.obleto.prirarix.user.comm.Constants;
import com.obleto.prirarix.vipperson.bo.VipNewShopInfoEntity;
import com.obleto.prirarix.vipperson.bo.VipNewUserInfoEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

import org.json.JSONObject;

public class SettingPersenter extends SettingContract.AbstractSettingPresenter {

    /**
     * Created only when the constructor gets a non-null context; showLoading and dismissLoading
     * check for null, so a presenter built with a null context runs its requests without any
     * loading dialog.
     */
    public LoadingDialog loadingDialog;

    public SettingPersenter(Context context, int presenterId) {
        super(context, presenterId);
        // Every request method fetches this model back with getModel2(presenterId,
        // SettingModel.class), so it has to be registered under the same id before any load is
        // called.
        this.putModel(presenterId, new SettingModel());
        if(context != null){
            loadingDialog = new LoadingDialog(context);
        }
    }

    /**
     * type and isAuto are echoed back to ISwitchChangeView with a success flag, so the view can
     * settle the right switch; on failure the setting_switch_failed_hint toast is shown before the
     * view is told false.
     */
    public void switchChange(final int type, final boolean isAuto) {
        subscribe2(getModel2(presenterId, SettingModel.class).fetchBaseBoByNumber(type), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo base) {
                ((SettingContract.ISwitchChangeView) getView(presenterId,
                        SettingContract.ISwitchChangeView.class)).onSwitchChanged(type, isAuto, true);
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                CommonTools.showToastFromResource(context, R.string.setting_switch_failed_hint);
                ((SettingContract.ISwitchChangeView) getView(presenterId,
                        SettingContract.ISwitchChangeView.class)).onSwitchChanged(type, isAuto, false);
            }
        });
    }

    /**
     * Error replies are ignored here, so on failure the view keeps what it showed and the cached
     * card values stay as they were.
     */
    public void loadBindBankCard(){
        subscribe2(getModel2(presenterId, SettingModel.class).fetchYjMap(), new BaseYJSubscriber<YjMapBo>() {
            @Override
            public void doNext(YjMapBo boBaseYJBo) {
                // A null map skips everything, the view callback and both cache writes included.
                Map<String, String> map = boBaseYJBo.getData();
                if(map != null) {
                    // tailBankNo is null when the key is absent, and that null is what the view
                    // receives.
                    String tailBankNo = map.get("tailBankNo");
                    String h5Url = map.get("h5Url");
                    ((SettingContract.IBindBankCardView) getView(presenterId,SettingContract.IBindBankCardView.class)).onBindBankCardResult(tailBankNo);

                    // The stored h5 link is replaced only by a non-empty value, so a reply with an
                    // empty link keeps the last cached one.
                    if(!TextUtils.isEmpty(h5Url)) {
                        YJPersonalizedPreference.getInstance().save("key_bank_card_h5", h5Url);
                    }

                    // The card tail is cached per consumer, e.g. consumer id 123 gives the key
                    // key_bank_no_123; it is passed to save even when null.
                    YJPersonalizedPreference.getInstance().save("key_bank_no_" + BoHelp.getInstance().getConsumerId(), tailBankNo);
                }
            }

            @Override
            public void doNextError(int errorCode, String message) {

            }
        });
    }

    /**
     * IBankCardEntryView gets exactly one onBankCardEntryResult per reply, and every failure path
     * reports the defaults false, null, null, false.
     */
    public void loadBankCardEntry(){
        subscribe2(getModel2(presenterId, SettingModel.class).fetchSettingEntry(), new BaseYJSubscriber<SettingEntryBo>() {
            @Override
            public void doNext(SettingEntryBo cardBo) {
                String cardName = null;
                String cardUrl = null;
                boolean buttonShow = false;
                boolean isBindCardFailed = false;
                // A reply counts only when it is non-null, has errorCode 0 and carries data; e.g.
                // a reply with errorCode 1 falls to the else branch and the view gets the
                // defaults.
                if(cardBo != null && cardBo.getErrorCode() == 0 && cardBo.getData() != null){
                    SettingEntryBo.DataBean temp = cardBo.getData();

                    // The entry is shown only when the show flag is set and the jump URL is
                    // non-empty; with the flag on but an empty URL, the name, URL and failed flag
                    // all stay at their defaults too.
                    if(temp.isShowBankCardEntry() && !TextUtils.isEmpty(temp.getJumpUrl())){
                        buttonShow = true;
                        cardUrl = temp.getJumpUrl();
                        cardName = temp.getBankEntryText();
                        isBindCardFailed = temp.isOpenFailed();
                    }

                    ((SettingContract.IBankCardEntryView) getView(presenterId,
                            SettingContract.IBankCardEntryView.class)).onBankCardEntryResult(buttonShow,cardUrl,cardName,isBindCardFailed);
                }else{
                    ((SettingContract.IBankCardEntryView) getView(presenterId,
                            SettingContract.IBankCardEntryView.class)).onBankCardEntryResult(buttonShow,cardUrl,cardName,isBindCardFailed);
                }
            }

            @Override
            public void doNextError(int errorCode, String message) {
                ((SettingContract.IBankCardEntryView) getView(presenterId,
                        SettingContract.IBankCardEntryView.class)).onBankCardEntryResult(false,null,null,false);
            }
        });
    }

    /**
     * Error replies and thrown errors both end in onVip2ShopSwitchFailed, so the view has a single
     * failure path; the returned subscription is handed to addDisposable.
     */
    public void switchVip2Shop(int type) {
        addDisposable(subscribe2(getModel2(presenterId, SettingModel.class).requestBaseBo(type), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo base) {
                ((SettingContract.Vip2ShopSwitchV) getView(presenterId,SettingContract.Vip2ShopSwitchV.class))
                        .onVip2ShopSwitchSuccess();

            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                ((SettingContract.Vip2ShopSwitchV) getView(presenterId,SettingContract.Vip2ShopSwitchV.class))
                        .onVip2ShopSwitchFailed();
            }

            @Override
            public void onError(Throwable e) {
                ((SettingContract.Vip2ShopSwitchV) getView(presenterId,SettingContract.Vip2ShopSwitchV.class))
                        .onVip2ShopSwitchFailed();
            }
        }));
    }

    /**
     * The reply is passed to IActiveTzView without a null check, so the view must accept a null
     * reply; both failure kinds call onActivateEntranceFailed.
     */
    public void loadActivateEntrance(){
        addDisposable(subscribe2(getModel2(presenterId, SettingModel.class).fetchActivateEntrance(), new BaseYJSubscriber<SettingActivateEntranceBo>() {
            @Override
            public void doNext(SettingActivateEntranceBo boBaseYJBo) {
                ((SettingContract.IActiveTzView)getView(presenterId,SettingContract.IActiveTzView.class))
                        .onActivateEntranceLoaded(boBaseYJBo);
            }

            @Override
            public void doNextError(int errorCode, String message) {
                ((SettingContract.IActiveTzView)getView(presenterId,SettingContract.IActiveTzView.class))
                        .onActivateEntranceFailed();
            }

            @Override
            public void onError(Throwable e) {
                ((SettingContract.IActiveTzView)getView(presenterId,SettingContract.IActiveTzView.class))
                        .onActivateEntranceFailed();
            }
        }));
    }

    public void loadVipInviteShop(){
        addDisposable(subscribe2(getModel2(presenterId, SettingModel.class).fetchVipShopInfo(), new BaseYJSubscriber<VipNewShopInfoEntity>() {
            @Override
            public void doNext(VipNewShopInfoEntity entity) {
                // A null entity or null data is treated as a failure, so onVipInviteShopLoaded
                // always receives non-null data.
                if (entity == null || entity.data == null) {
                    ((SettingContract.IVipInviteShopView) getView(presenterId,
                            SettingContract.IVipInviteShopView.class)).onVipInviteShopFailed();
                    return;
                }

                ((SettingContract.IVipInviteShopView) getView(presenterId,
                        SettingContract.IVipInviteShopView.class)).onVipInviteShopLoaded(entity.data);
            }

            @Override
            public void doNextError(int errorCode, String message) {
                // Only code 10678 reaches the view's failure callback; any other code shows
                // message as a toast instead and gives the view no callback.
                if (errorCode == 10678) {
                    ((SettingContract.IVipInviteShopView) getView(presenterId,
                            SettingContract.IVipInviteShopView.class)).onVipInviteShopFailed();
                }else
                    CommonTools.showToastMessage(context, message);

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                super.onError(e);
                // After the stack trace is printed and the base handler runs, the error is
                // reported with -999; as -999 is not 10678, this ends in the toast branch with an
                // empty message.
                doNextError(-999, "");
            }
        }));
    }

    /**
     * Seller settings: the without-code pay row and the logout/account-security switch.
     */
    public void loadSellerConfig() {
        // Starts two separate requests; each reports to its own view interface, and nothing here
        // orders their replies.
        loadWithoutCodePayInfo();
        loadLogoutSwitch();
    }

    /**
     * Seller entries: the bank card entry and the activation entry.
     */
    public void loadSellerEntrances() {
        // Starts two separate requests reporting to IBankCardEntryView and IActiveTzView; their
        // replies are handled independently.
        loadBankCardEntry();
        loadActivateEntrance();
    }

    /**
     * VIP settings: the logout/account-security switch.
     */
    public void loadVipConfig() {
        // Results arrive through ILogoutSwitchView, the same as in loadSellerConfig.
        loadLogoutSwitch();
    }

    /**
     * VIP entries: the activation entry.
     */
    public void loadVipEntrances() {
        // Results arrive through IActiveTzView, the same as in loadSellerEntrances.
        loadActivateEntrance();
    }

    /**
     * Data that can change while the screen is away: the bound bank card.
     */
    public void refreshOnResume() {
        // Re-fetching the card refreshes both the view and the cached card values in
        // YJPersonalizedPreference.
        loadBindBankCard();
    }

    /**
     * The reply goes to SettingMsgView unchecked; on either failure kind the message section is
     * hidden through onSettingMsgHidden instead of reporting an error.
     */
    public void loadCapitalPushSwitch(){
        addDisposable(subscribe2(getModel2(presenterId, SettingModel.class).fetchCapitalPushSwitch(), new BaseYJSubscriber<CapitalPushSwitchBo>() {
            @Override
            public void doNext(CapitalPushSwitchBo boBaseYJBo) {
                ((SettingContract.SettingMsgView)getView(presenterId,SettingContract.SettingMsgView.class))
                        .onCapitalPushSwitchLoaded(boBaseYJBo);
            }

            @Override
            public void doNextError(int errorCode, String message) {
                ((SettingContract.SettingMsgView)getView(presenterId,SettingContract.SettingMsgView.class))
                        .onSettingMsgHidden();
            }

            @Override
            public void onError(Throwable e) {
                ((SettingContract.SettingMsgView)getView(presenterId,SettingContract.SettingMsgView.class))
                        .onSettingMsgHidden();
            }
        }));
    }

    public void loadCurrentConsumer(){
        addDisposable(subscribe2(getModel2(presenterId, SettingModel.class).fetchVipUserInfo(), new BaseYJSubscriber<VipNewUserInfoEntity>() {
            @Override
            public void doNext(VipNewUserInfoEntity entity) {
                // A null entity or null data is reported as onCurrentConsumerFailed, so the loaded
                // callback always gets non-null data.
                if (entity == null || entity.data == null) {
                    ((SettingContract.ICurrentConsumerView) getView(presenterId,SettingContract.ICurrentConsumerView.class))
                            .onCurrentConsumerFailed();
                    return;
                }

                ((SettingContract.ICurrentConsumerView) getView(presenterId,
                        SettingContract.ICurrentConsumerView.class)).onCurrentConsumerLoaded(entity.data);
            }

            @Override
            public void doNextError(int errorCode, String message) {
                ((SettingContract.ICurrentConsumerView) getView(presenterId,
                        SettingContract.ICurrentConsumerView.class)).onCurrentConsumerFailed();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The base handler runs first, then -999 is routed through doNextError, which
                // calls onCurrentConsumerFailed for any code.
                doNextError(-999, "");
            }
        }));
    }

    /**
     * 获取退款入口信息
     */
    public Observable<RefundEntranceBo> getRefundEntrance() {
       // This method does not subscribe: the caller subscribes and owns the subscription;
       // subscription happens on the io scheduler and results are delivered on the Android main
       // thread.
       return getModel2(presenterId, SettingModel.class).fetchRefundEntrance()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取切换身份按钮的显示状态
     */
    public void loadShowSwitchButton() {
        addDisposable(subscribe2(getModel2(presenterId, SettingModel.class).fetchShowSwitchButton(),
                new BaseYJSubscriber<ShowSwitchButtonBo>() {
                    @Override
                    public void doNext(ShowSwitchButtonBo boBaseYJBo) {
                        // A null reply is turned into doNextError(-999, ""), so
                        // ISwitchingIdentityView handles every failure through
                        // onSwitchingIdentityFailed, which receives the code and message.
                        if (boBaseYJBo != null) {
                            ((SettingContract.ISwitchingIdentityView) getView(presenterId,
                                    SettingContract.ISwitchingIdentityView.class))
                                    .onSwitchButtonLoaded(boBaseYJBo);
                        } else {
                            this.doNextError(-999, "");
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String message) {
                        ((SettingContract.ISwitchingIdentityView) getView(presenterId,
                                SettingContract.ISwitchingIdentityView.class))
                                .onSwitchingIdentityFailed(errorCode, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The base handler runs first; the view then gets -999 with an empty
                        // message, the same code used for a null reply.
                        this.doNextError(-999, "");
                    }
                }));
    }

    /**
     * 获取官方招募信息
     */
    public void loadOfficialRecruit(){
        // The recruit reply is passed to onBindingWechatLoaded without a null check, so the view
        // must accept a null reply.
        addDisposable(subscribe2(getModel2(presenterId, SettingModel.class).fetchOfficialRecruit(),
                new BaseYJSubscriber<OfficialRecruitBo>() {
                    @Override
                    public void doNext(OfficialRecruitBo boBaseYJBo) {
                        ((SettingContract.IBindingWechatView)
                                getView(presenterId,SettingContract.IBindingWechatView.class))
                                .onBindingWechatLoaded(boBaseYJBo);
                    }

                    @Override
                    public void doNextError(int errorCode, String message) {
                        ((SettingContract.IBindingWechatView)
                                getView(presenterId,SettingContract.IBindingWechatView.class))
                                .onBindingWechatSuccess();
                    }
                    @Override
                    public void onError(Throwable e) {
                        ((SettingContract.IBindingWechatView)
                                getView(presenterId,SettingContract.IBindingWechatView.class))
                                .onBindingWechatSuccess();
                    }
                }));
    }

    /**
     * 更新免密支付设置
     */
    public void updateWithoutCodePay(int switchState, int bcData){
        subscribe2(getModel2(presenterId, SettingModel.class).requestBaseBoByPair(switchState, bcData), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNextError(int errorCode, String message) {
                // When ServiceException.isKnownCode accepts the code, the generic network_error
                // string replaces the server message; other codes pass the server message through
                // unchanged.
                String failMsg = ServiceException.isKnownCode(errorCode) ? context.getString(R.string.network_error) : message;
                ((SettingContract.IWithoutCodePayUpdateView)
                        getView(presenterId,SettingContract.IWithoutCodePayUpdateView.class))
                        .onWithoutCodePayUpdated(failMsg);
            }

            @Override
            public void doNext(BaseYJBo baseYJBo) {
                ((SettingContract.IWithoutCodePayUpdateView)
                        getView(presenterId,SettingContract.IWithoutCodePayUpdateView.class))
                        .onWithoutCodePayUpdateFailed();
            }
        });
    }

    /**
     * A null reply becomes code 9002 and a thrown error code 9001, both with an empty message, so
     * IAccountLogoutView has one failure callback and can tell the two cases apart by code.
     */
    public void logoutAccount(int typeValue){
        addDisposable(subscribe2(getModel2(presenterId, SettingModel.class).requestBaseBoByCode(typeValue), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo boBaseYJBo) {
                if (boBaseYJBo != null) {
                    ((SettingContract.IAccountLogoutView)
                            getView(presenterId,SettingContract.IAccountLogoutView.class))
                            .onAccountLogoutSuccess(boBaseYJBo);
                } else {
                    this.doNextError(9002, "");
                }
            }

            @Override
            public void doNextError(int errorCode, String message) {
                ((SettingContract.IAccountLogoutView)
                        getView(presenterId,SettingContract.IAccountLogoutView.class))
                        .onAccountLogoutFailed(errorCode, message);
            }
            @Override
            public void onError(Throwable e) {
                this.doNextError(9001, "");
            }
        }));
    }

    public void loadLogoutSwitch(){
        addDisposable(subscribe2(getModel2(presenterId, SettingModel.class).fetchLogoutSwitch(), new BaseYJSubscriber<LogoutSwitchBo>() {
            @Override
            public void doNext(LogoutSwitchBo boBaseYJBo) {
                // A reply counts only when its data is present; otherwise it follows the same 9002
                // route as a null reply, reaching onLogoutSwitchFailed.
                if (boBaseYJBo != null && boBaseYJBo.getData() != null) {
                    ((SettingContract.ILogoutSwitchView)
                            getView(presenterId,SettingContract.ILogoutSwitchView.class))
                            .onLogoutSwitchLoaded(boBaseYJBo);
                } else {
                    this.doNextError(9002, "");
                }
            }

            @Override
            public void doNextError(int errorCode, String message) {
                ((SettingContract.ILogoutSwitchView) getView(presenterId,
                        SettingContract.ILogoutSwitchView.class)).onLogoutSwitchFailed(errorCode, message);
            }

            @Override
            public void onError(Throwable e) {
                // Thrown errors report 9001 with an empty message, matching logoutAccount.
                this.doNextError(9001, "");
            }
        }));
    }

    public void checkTicket(String ticket, String number){
        // The URL is built before the number check because the failure callbacks hand it back to
        // the view; the early failure below passes an empty string instead.
        String url = BaseYJConstants.encodedCheckTicketUrl(ticket);
        // A null or empty number ends here with code 3 and a fixed message asking the user to log
        // in again to bind; no request is sent.
        if (StringUtils.isNullOrEmpty(number)) {
            ((SettingContract.ICheckTicketView)
                    getView(presenterId,SettingContract.ICheckTicketView.class))
                    .onCheckTicketFailed(3, "手机号已经丢失，请重新登录绑定", "");
            return;
        }

        Observable<String> objectObservable = getModel2(presenterId, SettingModel.class).requestStringResult(url);

        // BaseJsonSubscriber hands doNext a JSONObject; its content is not read, so any reply that
        // reaches doNext reports onCheckTicketSuccess.
        subscribe2(objectObservable, new BaseJsonSubscriber<String>() {
            @Override
            public void doNext(JSONObject jsonObject) {
                ((SettingContract.ICheckTicketView)
                        getView(presenterId,SettingContract.ICheckTicketView.class))
                        .onCheckTicketSuccess();
            }

            @Override
            public void doNextError(int errorCode, String message) {
                ((SettingContract.ICheckTicketView)
                        getView(presenterId,SettingContract.ICheckTicketView.class))
                        .onCheckTicketFailed(errorCode, message,url);
            }

            @Override
            public void onError(Throwable e) {
                // Thrown errors report 9001 with the exception message, which can be null,
                // together with the same url.
                this.doNextError(9001, e.getMessage());
            }
        });
    }

    /**
     * type is carried into the success callback so the view knows which copy it asked for; missing
     * data gives 9002, a thrown error 9001, both ending in onWechatCopywritingFailed.
     */
    public void loadWechatCopywriting(int type){
        addDisposable(subscribe2(getModel2(presenterId, SettingModel.class).fetchWechatCopywriting(type), new BaseYJSubscriber<WechatCopywritingBo>() {
            @Override
            public void doNext(WechatCopywritingBo boBaseYJBo) {
                if (boBaseYJBo != null && boBaseYJBo.getData() != null) {
                    ((SettingContract.IWechatCopywritingView)
                            getView(presenterId,SettingContract.IWechatCopywritingView.class))
                            .onWechatCopywritingLoaded(boBaseYJBo, type);
                } else {
                    this.doNextError(9002, "");
                }
            }

            @Override
            public void doNextError(int errorCode, String message) {
                ((SettingContract.IWechatCopywritingView)
                        getView(presenterId,SettingContract.IWechatCopywritingView.class))
                        .onWechatCopywritingFailed(errorCode, message);
            }
            @Override
            public void onError(Throwable e) {
                this.doNextError(9001, "");
            }
        }));
    }

    public void loadCancelUserDetails(){
        addDisposable(subscribe2(getModel2(presenterId, SettingModel.class).fetchLogoutUserDetails(), new BaseYJSubscriber<LogoutUserDetailsBo>() {
            @Override
            public void doNext(LogoutUserDetailsBo boBaseYJBo) {
                // A reply counts only with data present; a missing body or data gives 9002 and a
                // thrown error 9001, both with an empty message, reaching
                // onCancelUserDetailsFailed.
                if (boBaseYJBo != null && boBaseYJBo.getData() != null) {
                    ((SettingContract.ICancelUserDetailsView)
                            getView(presenterId,SettingContract.ICancelUserDetailsView.class))
                            .onCancelUserDetailsLoaded(boBaseYJBo);
                } else {
                    this.doNextError(9002, "");
                }
            }

            @Override
            public void doNextError(int errorCode, String message) {
                ((SettingContract.ICancelUserDetailsView)
                        getView(presenterId,SettingContract.ICancelUserDetailsView.class))
                        .onCancelUserDetailsFailed(errorCode, message);
            }
            @Override
            public void onError(Throwable e) {
                this.doNextError(9001, "");
            }
        }));
    }

    /**
     * legalAgreementUrl(2) is passed with 60 to createObservableWithCode; the reply is used twice,
     * to store a custom About link in the static Constants.customAboutUrl and to show or hide
     * icon.
     */
    public void loadAboutObleToAgreement(ImageView icon) {
        String url = BaseYJConstants.legalAgreementUrl(2);
        Observable<AgreementBo> observable = getModel2(presenterId, SettingModel.class).createObservableWithCode(url, 60, AgreementBo.class);
        subscribe2(observable, new BaseYJSubscriber<AgreementBo>() {
            @Override
            public void doNext(AgreementBo aboutObleToAgreementBo) {
                // A null icon stops the handler before the link is stored, so a call with a null
                // icon never updates Constants.customAboutUrl.
                if (icon == null || aboutObleToAgreementBo == null) {
                    return;
                }

                if (aboutObleToAgreementBo.getData() != null && !TextUtils.isEmpty(aboutObleToAgreementBo.getData().getAboutObleToJumpUrl())) {
                    // This static value is shared beyond this presenter; it is replaced only by a
                    // non-empty link and otherwise keeps its previous value.
                    Constants.customAboutUrl = aboutObleToAgreementBo.getData().getAboutObleToJumpUrl();
                }
                // The icon is shown only when the nested data list has at least one item; e.g. an
                // empty list, a null list or null data hides it with GONE.
                if (aboutObleToAgreementBo.getData() != null && aboutObleToAgreementBo.getData().getData() != null && aboutObleToAgreementBo.getData().getData().size() > 0) {
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.GONE);
                }
            }

            @Override
            public void doNextError(int errorCode, String message) {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // doNextError is empty, so after the base handler runs a failure leaves both the
                // icon and the stored link unchanged.
                doNextError(-1, e.toString());
            }
        });
    }

    /**
     * These static accessors give SettingPersenter$10 the presenter's id and its getView lookup;
     * the OnError pair is called from its failure path, the other pair from doNext.
     */
    public static int getAccountSwitchImgIdOnError(SettingPersenter settingPersenter) {
        return settingPersenter.presenterId;
    }

    public static BaseYJView findAccountSwitchImgViewOnError(SettingPersenter settingPersenter, int presenterId, Class instanceClass) {
        return settingPersenter.getView(presenterId, instanceClass);
    }

    public static int getAccountSwitchImgId(SettingPersenter settingPersenter) {
        return settingPersenter.presenterId;
    }

    public static BaseYJView findAccountSwitchImgView(SettingPersenter settingPersenter, int presenterId, Class instanceClass) {
        return settingPersenter.getView(presenterId, instanceClass);
    }

    // 免密支付开关状态请求
    public void loadWithoutCodePayInfo() {
        subscribe2(getModel2(presenterId, SettingModel.class)
                .fetchWithoutCodePayServer(), new BaseYJSubscriber<WithoutCodePayServerBo>() {
            @Override
            public void doNext(WithoutCodePayServerBo boBaseYJBo) {
                // A null payBo is ignored, so neither the cache nor the view changes for that
                // reply.
                WithoutCodePayBo payBo = boBaseYJBo.getData();
                if (payBo != null) {
                    // The reply is cached before the view is told, because doNextError later falls
                    // back to this cached state when a request fails.
                    AppPreference.getInstance().saveWithoutCodePayBo(payBo);
                    SettingContract.IWithoutCodePayInfoView payInfoView = (SettingContract.IWithoutCodePayInfoView) getView(presenterId,
                            SettingContract.IWithoutCodePayInfoView.class);
                    // getView may return null here, for example for a presenter without an
                    // attached view, so the callback is guarded.
                    if(payInfoView != null) payInfoView.onWithoutCodePayInfoLoaded(payBo);
                }
            }

            @Override
            public void doNextError(int errorCode, String message) {
                // On failure it reads the cached state and acts only when its switch is 1: cached
                // 1 is shown to the view as 0, while cached 0 or no cache at all does nothing. The
                // changed value is not passed to saveWithoutCodePayBo here.
                WithoutCodePayBo payBo = AppPreference.getInstance().getWithoutCodePayBo();
                //请求异常时若开关为开启，判定为关闭状态并修改展示
                if (payBo == null || payBo.getSecretFreePaySwitch() != 1) return;
                payBo.setSecretFreePaySwitch(0);
                SettingContract.IWithoutCodePayInfoView payInfoView = (SettingContract.IWithoutCodePayInfoView) getView(presenterId,
                        SettingContract.IWithoutCodePayInfoView.class);
                if(payInfoView != null) payInfoView.onWithoutCodePayInfoLoaded(payBo);
            }
        });
    }

    public final void showLoading() {
        if (loadingDialog != null) loadingDialog.show();
    }

    public final void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * Success asks SettingMsgView to refresh; error replies and thrown errors both call
     * onSettingMsgError.
     */
    public void updateSettingMsgSwitch(int type) {
        addDisposable(subscribe2(getModel2(presenterId, SettingModel.class)
                .requestBaseBoByIndex(type), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo baseYJBo) {
                ((SettingContract.SettingMsgView) getView(presenterId,
                        SettingContract.SettingMsgView.class)).onSettingMsgRefreshed();
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                ((SettingContract.SettingMsgView) getView(presenterId,
                        SettingContract.SettingMsgView.class)).onSettingMsgError();
            }

            @Override
            public void onError(Throwable e) {
                ((SettingContract.SettingMsgView) getView(presenterId,
                        SettingContract.SettingMsgView.class)).onSettingMsgError();
            }
        }));
    }

    public void setSettingEnabled(boolean isEnable){
        // The dialog is shown before subscribing, and each of the three handlers dismisses it
        // first, so it closes however the request ends.
        showLoading();
        addDisposable(subscribe2(getModel2(presenterId, SettingModel.class)
                .requestBaseBoByFlag(isEnable), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo baseYJBo) {
                dismissLoading();
                ((SettingContract.SettingMsgView) getView(presenterId,
                        SettingContract.SettingMsgView.class)).onSettingMsgUpdated(baseYJBo);
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                dismissLoading();
                // Error replies give the view no callback; only a non-empty server message is
                // shown as a toast, so an error with empty text passes silently.
                if (!TextUtils.isEmpty(errorMsg)) {
                    CommonTools.showToastMessage(context, errorMsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Thrown errors, unlike error replies, do reach the view through
                // onSettingMsgError.
                dismissLoading();
                ((SettingContract.SettingMsgView) getView(presenterId,
                        SettingContract.SettingMsgView.class)).onSettingMsgError();
            }
        }));
    }

    public void verifyPayCode(String code){
        // Only the MD5Util hash of the code is sent; code must be non-null, and getBytes uses the
        // platform default charset, so for non-ASCII input the hash depends on that charset.
        final String md5Pwd = MD5Util.encrypt(code.getBytes());
        subscribe2(getModel2(presenterId, SettingModel.class).requestBaseBoByText(md5Pwd),
                new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo boBaseYJBo) {
                        ((SettingContract.IVerifyPayCodeView)
                                getView(presenterId,SettingContract.IVerifyPayCodeView.class))
                                .onVerifyPayCodeSuccess();
                    }

                    @Override
                    public void doNextError(int errorCode, String message) {
                        // Known codes are shown as network_error and others keep the server
                        // message; the raw errorCode is still passed to the view either way.
                        String failMsg = ServiceException.isKnownCode(errorCode) ?
                                context.getString(R.string.network_error) : message;
                        ((SettingContract.IVerifyPayCodeView)
                                getView(presenterId,SettingContract.IVerifyPayCodeView.class))
                                .onVerifyPayCodeFailed(errorCode, failMsg);
                    }
                });
    }

    /**
     * 满足条件时加载免密支付信息
     */
    public static void loadWithoutCodePayIfAuthenticated() {
        // Runs only for sellers; it builds a short-lived presenter with a null context and id 0,
        // so no loading dialog is made, and a reply carrying data is still written to
        // AppPreference.
        if(Authentication.getInstance().isSeller()){
            new SettingPersenter(null, 0).loadWithoutCodePayInfo();
        }
    }
}
