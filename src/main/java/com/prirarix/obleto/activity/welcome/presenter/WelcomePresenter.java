/*
 * Drives the welcome/launch screen by firing independent network requests through a WelcomModel
 * that the constructor registers under presenterId. Each public request method passes a model
 * Observable and a BaseYJSubscriber to subscribe2. doNext gets the parsed response, doNextError
 * gets business errors, and onError gets thrown failures. Results go either into process-wide
 * state (ConfigUtil statics, several preference singletons) or to view callbacks looked up with
 * getView(presenterId, ...). Beyond construction, no method depends on another having run first;
 * the only state they share is the model and the lazily created policyPopup.
 */
package com.prirarix.obleto.activity.welcome.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import com.prirarix.utils.GsonUtils;
import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.activity.welcome.contact.WelcomContract;
import com.prirarix.obleto.activity.welcome.model.WelcomModel;
import com.prirarix.obleto.bo.AppConfigure;
import com.prirarix.obleto.bo.FeaturedConfigBo;
import com.prirarix.obleto.bo.LayerImgBo;
import com.prirarix.obleto.bo.WelcomeResponse;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.JudgeIsFollowEvent;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RxBus;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.bo.AnnouncementBo;
import com.obleto.prirarix.item.comm.URIConstants;
import com.obleto.prirarix.item.widget.dialog.PolicyPopuWindow;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.MallTypeBo;
import com.obleto.prirarix.personalized.bo.TicketCheckResponse;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo;
import com.obleto.prirarix.personalized.preference.WelcomePreference;
import com.obleto.prirarix.personalized.utils.GraySchemePreference;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class WelcomePresenter extends WelcomContract.AbstractWelcomePresenter {
    /**
     * Created on the first announcement response that needs a decision and reused afterwards, so
     * later calls check and show the same window.
     */
    public PolicyPopuWindow policyPopup;

    public WelcomePresenter(Context context, int presenterId) {
        super(context, presenterId);
        // Must be registered here, because every request method fetches it with
        // getModel2(presenterId, WelcomModel.class).
        putModel(presenterId, new WelcomModel());
    }


    /**
     * 校验票据，出错时关闭本地HttpDNS
     */
    public void requestTicketCheck() {

        // Only onError changes anything here: a thrown failure sets the local HttpDNS preference
        // to 0, while a success or a business error leaves it as it was.
        subscribe2(getModel2(presenterId, WelcomModel.class).checkTicket(), new BaseYJSubscriber<TicketCheckResponse>() {

            @Override
            public void doNext(TicketCheckResponse ticketCheckResponse) {

            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {

            }

            @Override
            public void onError(Throwable throwable) {
                MainAppPreference.getInstance().setLocalHttpdns(0);
            }
        });

    }


    /**
     * 请求APP配置信息
     */
    public void loadAppConfig() {
        // Copies fields of the configuration into ConfigUtil statics, then starts two image loads
        // whose results arrive later through callbacks.
        subscribe2(getModel2(presenterId, WelcomModel.class).getAppConfigure(0), new BaseYJSubscriber<AppConfigure>() {
            @Override
            public void doNext(AppConfigure appConfigure) {
                // A response without data goes to doNextError, which only logs, so the ConfigUtil
                // values from any earlier load stay in place.
                if (appConfigure.getData() == null) {
                    doNextError(-1, "数据为null");
                } else {          //app配置信息

                    ConfigUtil.enabled = appConfigure.getData().getProfitSwitch();
                    // Posted right after enabled is set and before statusCode, cachedValue,
                    // cachedKey and defaultId are assigned, so a handler that runs on the posting
                    // thread still sees the earlier values of those four.
                    EventBus.getDefault().post(new RefreshEnentBo(16));
                    ConfigUtil.statusCode = appConfigure.getData().getProfitOrderRole();
                    ConfigUtil.cachedValue = appConfigure.getData().getOwnSupportImg();
                    ConfigUtil.cachedKey = appConfigure.getData().getConsignmentImg();

                    // Both image loads share this 24 by 14 dp target size, converted to pixels for
                    // the current context.
                    final int height_w = PhoneUtils.dpToPx(context, 24.0F);
                    final int height_h = PhoneUtils.dpToPx(context, 14.0F);
                    ConfigUtil.getInstance().loadBitmap(context, ConfigUtil.cachedValue, new ConfigUtil.BitmapCallback(height_w, height_h) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Runs asynchronously after doNext has returned, so the main bitmap
                            // can be unset for a while after the configuration is applied.
                            ConfigUtil.getInstance().setMainBitmap(resource);
                        }
                    });

                    ConfigUtil.getInstance().loadBitmap(context, ConfigUtil.cachedKey, new ConfigUtil.BitmapCallback(height_w, height_h) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ConfigUtil.getInstance().setBackupBitmap(resource);
                        }
                    });


                    String defaultId = appConfigure.getData().getIssuesFeedbackHidden();
                    // Only a non-empty value overwrites defaultId; an empty or missing one keeps
                    // whatever was set before.
                    if (StringUtils.isNotEmptyObject(defaultId)) {
                        ConfigUtil.defaultId = defaultId;
                    }
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                // Logs the current enabled value, which after a failed load is whatever an earlier
                // load or the default left there.
                YjLog.appInfoLog("WelcomePresenter", "获取APP配置信息失败 利润开关isShowProfits=" + ConfigUtil.enabled + "appCont=" + Authentication.getInstance().getAuthAppCont());

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Sends thrown failures down the same logging path as business errors.
                doNextError(-1, throwable.toString());
            }
        });
    }


    /**
     * 请求是否已经关注
     */
    public void requestJudgeFollow() {

        subscribe2(getModel2(presenterId, WelcomModel.class).getBaseConfig(), new BaseYJSubscriber<BaseYJBo>() {

            @Override
            public void doNext(BaseYJBo baseYJBo) {
                // Follow status is read only from the error code: 0 means followed, and any other
                // code saves and posts false. The preference and the RxBus event always carry the
                // same value.
                YJPersonalizedPreference.getInstance().saveJudgeIsFollow(baseYJBo.getErrorCode() == 0);
                RxBus.getInstance().post(new JudgeIsFollowEvent(baseYJBo.getErrorCode() == 0));
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                YJPersonalizedPreference.getInstance().saveJudgeIsFollow(false);
                RxBus.getInstance().post(new JudgeIsFollowEvent(false));
            }


            @Override
            public void onError(Throwable throwable) {
                // Unlike doNextError, a thrown failure saves nothing and posts no
                // JudgeIsFollowEvent, so listeners hear nothing in that case.
                super.onError(throwable);
            }
        });
    }

    /**
     * 获取精选配置
     */
    public void requestFeaturedConfig() {
        subscribe2(getModel2(presenterId, WelcomModel.class).getFeaturedConfig(), new BaseYJSubscriber<FeaturedConfigBo>() {
            @Override
            public void doNext(FeaturedConfigBo featuredConfigBo) {
                // The whole response is stored as received, with no check of its content.
                MainAppPreference.getInstance2().saveVipFeaturedConfig(featuredConfigBo);
            }

            @Override
            public void doNextError(int i, String s) {
                YjLog.appInfoLog("WelcomePresenter", "请求精选配置数据失败 errorMessage=" + s);
            }

            @Override
            public void onError(Throwable throwable) {
                // Only a fixed message is logged; the throwable's details are dropped.
                YjLog.appInfoLog("WelcomePresenter", "请求精选配置数据失败");
            }
        });
    }

    /**
     * 请求欢迎信息开屏界面
     */
    public void requestWelcome() {
        requestWelcomeWithFlag(false);
    }


    /**
     * 请求欢迎信息开屏界面
     */
    public void requestWelcomeWithFlag(boolean isFlag) {
        // isFlag is passed on unchanged to the model's welcome request.
        subscribe2(getModel2(presenterId, WelcomModel.class).getWelcome(isFlag), new BaseYJSubscriber<WelcomeResponse>() {
            @Override
            public void doNext(WelcomeResponse welcomeResponse) {

                // Cached welcome data is cleared when the response has no entries for today, but
                // the response, which may be null or empty, is still handed to showWelcome, so the
                // view must cope with both.
                if (welcomeResponse == null || welcomeResponse.getData() == null || CollectionUtils.isEmpty(welcomeResponse.getData().getToday())) {
                    WelcomePreference.getInstance().clearAll();
                }
                ((WelcomContract.IWelcomeView) getView(presenterId, WelcomContract.IWelcomeView.class)).showWelcome(welcomeResponse);
            }

            // Both failure paths call onWelcomeFailed and leave the cached welcome data untouched.
            @Override
            public void doNextError(int errorCode, String errorMessage) {
                ((WelcomContract.IWelcomeView) getView(presenterId, WelcomContract.IWelcomeView.class)).onWelcomeFailed();
            }

            @Override
            public void onError(Throwable throwable) {
                ((WelcomContract.IWelcomeView) getView(presenterId, WelcomContract.IWelcomeView.class)).onWelcomeFailed();
            }
        });
    }

    public void requestAnnouncement() {
        String url = BaseYJConstants.legalAgreementUrl(3);
        WelcomModel model = getModel2(presenterId, WelcomModel.class);
        subscribe2(model.createObservable(url, AnnouncementBo.class), new BaseYJSubscriber<AnnouncementBo>() {
            @Override
            public void doNext(final AnnouncementBo announcementBo) {

                // The view gets onObletoInfoFailed on every branch that does not show the popup,
                // including guest users and a missing or non-positive agreementId. It serves as
                // the signal to move on, not only as an error.
                if (announcementBo != null && announcementBo.getData() != null && announcementBo.getData().getAgreementId() > 0) {

                    if (!Authentication.getInstance().isGuest()) {
                        // When this flag is true, the popup is not shown. The flag is reset to
                        // false and the announcement is saved as confirmed, so the skip happens
                        // for only one response.
                        boolean isShow = YJPersonalizedPreference.getInstance().getBoolean("isPrivacyDialogShow", false);

                        // Created once and reused on later calls. context must be an Activity, or
                        // this cast throws.
                        if (policyPopup == null) {
                            policyPopup = new PolicyPopuWindow((Activity) context);
                        }

                        if (!isShow) {
                            // If the popup is already showing, nothing else happens, and the view
                            // gets no onObletoInfoFailed for this response.
                            if (!policyPopup.isShowing()) {
                                int consumerId = Authentication.getInstance().getConsumerId();

                                // Holds the last confirmed announcement per user, keyed by the
                                // consumer id as a string; consumer 42 uses the key "42".
                                HashMap<String, AnnouncementBo.DataBean> announcementBoMap =
                                        YJPersonalizedPreference.getInstance().getHashMapData("announcement", AnnouncementBo.DataBean.class);
                                // Confirming sends the agreement-save request and then calls
                                // doNextError at once, without waiting for the reply, so the view
                                // gets onObletoInfoFailed as soon as the dialog is confirmed.
                                // savePrivacyAgreed runs only if that request succeeds.
                                policyPopup.setIConfirmCallback(new PolicyPopuWindow.IConfirmCallback() {
                                    @Override
                                    public void callback() {
                                        // Inside this callback, the url and model come from the
                                        // enclosing scope, and doNextError further down resolves
                                        // to the announcement subscriber, not to the save
                                        // subscriber.
                                        String url = BaseYJConstants.saveProtocolAgreeStatusUrl();
                                        Observable<BaseYJBo> baseYJBoObservable = model.createObservable(url, BaseYJBo.class);
                                        WelcomePresenter.this.subscribe2(baseYJBoObservable, new BaseYJSubscriber<BaseYJBo>() {
                                            @Override
                                            public void doNext(BaseYJBo baseYJBo) {
                                                //同意隐私政策
                                                AppPreference.getInstance().savePrivacyAgreed();
                                            }

                                            // On a business error from the save request,
                                            // savePrivacyAgreed is not called, although the view
                                            // has already been told to continue.
                                            @Override
                                            public void doNextError(int i, String s) {

                                            }
                                        });
                                        doNextError(-1, "确认弹窗");
                                    }
                                });


                                // A stored entry for this user re-shows the popup only if the
                                // agreement changed or its display value changed. For example, a
                                // stored id of 5 and a new id of 6 shows it again, while equal ids
                                // and equal display values just report that no popup is needed.
                                if (announcementBoMap.containsKey(consumerId + "") && announcementBoMap.get(consumerId + "") != null) {

                                    AnnouncementBo.DataBean dataBean = announcementBoMap.get(consumerId + "");
                                    YjLog.appInfoLog("WelcomePresenter", "home_policy_show, 非首次弹出：old Id=" + (dataBean != null ? dataBean.getAgreementId() : "null") + " new Id=" + announcementBo.getData().getAgreementId());
                                    if (dataBean != null && dataBean.getAgreementId() != announcementBo.getData().getAgreementId()) {
                                        policyPopup.show(announcementBo.getData());
                                    } else if (dataBean != null && dataBean.getDisplay() != announcementBo.getData().getDisplay()) {
                                        policyPopup.show(announcementBo.getData());
                                    } else {
                                        doNextError(-1, "无需弹窗");
                                    }


                                } else if (!policyPopup.isToast()) { //首次弹出
                                    YjLog.appInfoLog("WelcomePresenter", "home_policy_show, 首次弹出");
                                    policyPopup.show(announcementBo.getData());
                                } else if (policyPopup.isToast()) {
                                    YjLog.appInfoLog("WelcomePresenter", "home_policy_show, 非首次异常逻辑");
                                    doNextError(-1, "home_policy_show 非首次异常逻辑");
                                }
                            }
                        } else {
                            // Saving the confirm info here records the agreement, so later
                            // responses with the same id and display value take the no-popup
                            // branch.
                            YJPersonalizedPreference.getInstance().saveBoolean("isPrivacyDialogShow", false);
                            //保存数据
                            policyPopup.saveConfirmInfo(announcementBo.getData());
                            doNextError(-1, "无需弹窗");
                        }
                    } else {
                        doNextError(-1, "游客无需弹窗");
                    }
                } else {
                    doNextError(-1, "无需弹窗");
                }
            }

            // Every decision branch without a popup ends up here with code -1 and a reason string,
            // so onObletoInfoFailed fires for expected outcomes as well as for real errors.
            @Override
            public void doNextError(int errorCode, String msg) {
                ((WelcomContract.IObletoInfoView) getView(presenterId, WelcomContract.IObletoInfoView.class)).onObletoInfoFailed(errorCode, msg);
                YjLog.appInfoLog("WelcomePresenter", "查询关于Acme弹窗信息失败errorCode=" + errorCode + "errorMessage=" + msg);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Thrown failures also reach the view as onObletoInfoFailed with code -1.
                doNextError(-1, throwable.toString());
            }
        });
    }

    /**
     * 请求浮层图片
     */
    public void requestLayerImage() {

        // The response goes straight to ILayerImgView without a null check. Failures are only
        // logged and give the view no callback.
        String url = URIConstants.buildNewerGuideImgUrl();

        WelcomModel model = getModel2(presenterId, WelcomModel.class);
        subscribe2(model.createObservable(url, LayerImgBo.class), new BaseYJSubscriber<LayerImgBo>() {
            @Override
            public void doNext(LayerImgBo fissionAwardInfoResponse) {
                WelcomContract.ILayerImgView welcomView = (WelcomContract.ILayerImgView) getView(presenterId, WelcomContract.ILayerImgView.class);
                welcomView.showLayerImg(fissionAwardInfoResponse);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                YjLog.appInfoLog("WelcomePresenter", "errorCode=" + errorCode + "errorMessage=" + msg);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                doNextError(-1, throwable.toString());
            }
        });

    }

    /**
     * 请求商城类型配置并缓存
     */
    public void requestMallType() {
        // Caches the mall type configuration under the "ninety_nine_mall" key, and clears that key
        // on any failure.
        WelcomModel mainModel = getModel2(presenterId, WelcomModel.class);
        subscribe2(mainModel.getMallTypes(), new BaseYJSubscriber<MallTypeBo>() {
            @Override
            public void doNext(MallTypeBo mallTypeBo) {
                if (mallTypeBo != null && mallTypeBo.getData() != null) {
                    // For VIP users, the bottom bar from the previously cached copy replaces the
                    // one just received, so a VIP keeps the earlier bottom bar for as long as a
                    // cached copy exists.
                    if (Authentication.getInstance().isVip()) {
                        String es_mall = GraySchemePreference.getSharedInstance().get("ninety_nine_mall", null);
                        MallTypeBo bo = null;
                        try {
                            if (es_mall != null) {
                                // If the cached JSON fails to parse, the exception is printed and
                                // bo stays null, so the newly received bottom bar is kept.
                                bo = GsonUtils.fromJson(es_mall, MallTypeBo.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bo != null && bo.getData() != null) {
                            mallTypeBo.getData().setBottomBar(bo.getData().getBottomBar());
                        }
                    }

                    // The merged response overwrites the cache and becomes the source of the
                    // bottom bar on the next VIP request.
                    GraySchemePreference.getSharedInstance().save("ninety_nine_mall", GsonUtils.toJson(mallTypeBo));
                } else {
                    doNextError(-1, "数据为null");
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                // Clearing the cache on failure means the next successful VIP request has no
                // cached copy and keeps its own bottom bar.
                GraySchemePreference.getSharedInstance().save("ninety_nine_mall", null);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                doNextError(-1, throwable.toString());
            }
        });
    }
}
