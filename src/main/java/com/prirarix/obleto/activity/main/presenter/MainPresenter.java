/*
 * Main-screen presenter that sends one model request per load method and routes each result either
 * to a view interface looked up by presenter id, or into stored preferences and authentication
 * state. The constructor registers a MainModel under presenterId, and every load method fetches it
 * again through getModel2 with that same id, so construction must come before any load call. Each
 * method hands the model's observable and an anonymous BaseYJSubscriber to subscribe2: doNext
 * handles success, doNextError handles server failures, and onError, where overridden, funnels
 * thrown errors into doNextError. Five methods pass the subscription to addDisposable; the other
 * four do not.
 */
package com.prirarix.obleto.activity.main.presenter;

import android.content.Context;

import com.prirarix.utils.thread.Task;
import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.obleto.activity.main.contract.MainContract;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.obleto.bo.FirstOrderInfoBo;
import com.prirarix.obleto.bo.SystemPopResponse;
import com.prirarix.obleto.bo.VipCountBo;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BrandZoneBubble;
import com.obleto.prirarix.personalized.bo.GraySchemeBo;
import com.obleto.prirarix.personalized.bo.IdentityInfoBo;
import com.obleto.prirarix.personalized.bo.IdentityInfoEntity;
import com.obleto.prirarix.personalized.bo.LatestMessageBo;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.RenewalTicketBo;
import com.obleto.prirarix.personalized.bo.Vip2ShopSwitchBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.GraySchemePreference;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;
import com.obleto.prirarix.vipperson.bo.VipNewShopInfoEntity;

public class MainPresenter extends MainContract.MainPresenter {

    public MainPresenter(Context context, int presenterId) {
        super(context, presenterId);
        // The model must be stored under the same presenterId that the load methods later pass to
        // getModel2.
        putModel(presenterId, new MainModel());
    }

    @Override
    public void loadCloseStore() {
        // Requests the recommended-shop data from the URL built by BaseYJConstants and parses it
        // as a VipNewShopInfoEntity.
        String url = BaseYJConstants.recommendShopUrl();
        addDisposable(subscribe2(getModel2(presenterId, MainModel.class).createObservable(url, VipNewShopInfoEntity.class), new BaseYJSubscriber<VipNewShopInfoEntity>() {
            @Override
            public void doNext(VipNewShopInfoEntity data) {
                // The entity and its data payload must both be present to show the info. Otherwise
                // the empty result is treated as a failure with code -1, so the view is told to
                // dismiss.
                if (data != null && data.data != null) {
                    getView(presenterId, MainContract.ICloseStoreView.class).showCloseStoreInfo(data.data);
                } else {
                    doNextError(-1, "");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Thrown errors are mapped to code -999 and take the same dismiss path, so both
                // kinds of failure end in dismissCloseStore.
                doNextError(-999, "");
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                getView(presenterId, MainContract.ICloseStoreView.class).dismissCloseStore();
            }
        }));
    }

    @Override
    public void loadVipCount(int vipUserType) {
        // Fetches the count for the given vipUserType. Server errors and thrown errors both end in
        // onVipCountFailed, so the view handles a single failure case.
        addDisposable(subscribe2(getModel2(presenterId, MainModel.class).getVipCount(vipUserType), new BaseYJSubscriber<VipCountBo>() {
            @Override
            public void doNext(VipCountBo vipCountBo) {
                getView(presenterId, MainContract.IVipCountView.class).showVipCount(vipCountBo);
            }

            @Override
            public void doNextError(int i, String s) {
                getView(presenterId, MainContract.IVipCountView.class).onVipCountFailed();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, MainContract.IVipCountView.class).onVipCountFailed();
            }
        }));
    }

    @Override
    public void loadVip2ShopSwitch() {
        // The response is passed to the view without inspection, while server and thrown failures
        // share onVipToShopSwitchFailed.
        addDisposable(subscribe2(getModel2(presenterId, MainModel.class).getVip2ShopSwitch(), new BaseYJSubscriber<Vip2ShopSwitchBo>() {
            @Override
            public void doNext(Vip2ShopSwitchBo bo) {
                getView(presenterId, MainContract.IVipToShopSwitchView.class).showVipToShopSwitch(bo);
            }

            @Override
            public void doNextError(int i, String s) {
                getView(presenterId, MainContract.IVipToShopSwitchView.class).onVipToShopSwitchFailed();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, MainContract.IVipToShopSwitchView.class).onVipToShopSwitchFailed();
            }
        }));
    }

    @Override
    public void loadIdentityInfo() {
        // Stores the identity-change info in YJPersonalizedPreference only when the entity reports
        // no exception and carries data. Failures are ignored, and this method makes no view call.
        subscribe2(getModel2(presenterId, MainModel.class).getIdentityInfo(), new BaseYJSubscriber<IdentityInfoEntity>() {
            @Override
            public void doNext(IdentityInfoEntity identity) {
                IdentityInfoBo bo = identity.getData();
                if (identity.noException() && bo != null) {
                    YJPersonalizedPreference.getInstance().saveIdentityChangeInfo(bo);
                }
            }

            @Override
            public void doNextError(int errorCode, String msg) {

            }
        });
    }

    @Override
    public void loadRenewalTicket() {
        // Returns before any request is made when the current user is a guest.
        if (Authentication.getInstance().isGuest()) return;
        subscribe2(getModel2(presenterId, MainModel.class).getRenewalTicket(86400), new BaseYJSubscriber<RenewalTicketBo>() {
            @Override
            public void doNext(RenewalTicketBo renewalTicketBo) {
                YjLog.appInfoLog("MainPresenter", "renewalTicket success bo.errorCode = " + renewalTicketBo.getErrorCode());
                // Updating the stored login data runs on a cached background thread through
                // ThreadUtils, outside the subscriber callback. The task returns null because no
                // result is used.
                ThreadUtils.executeByCached(new Task.SimpleTask<Void>() {
                    @Override
                    public Void doInBackground() {
                        RenewalTicketBo.DataBean data = renewalTicketBo.data;
                        // Missing data, or a registerTime of zero or less, leaves the stored
                        // authentication untouched.
                        if (data != null && data.registerTime > 0) {
                            long registerTime = data.registerTime;                   // 获取registerTime给user
                            String recruitChannel = data.recruitChannel;             // 获取recruitChannel给user渠道
                            YjLog.appInfoLog("MainPresenter", "registerTime==" + registerTime);
                            // Sellers receive both registerTime and recruitChannel on their
                            // LoginInfoBo, while VIP members receive only registerTime on the
                            // consumer. A user who is neither gets no update.
                            if (Authentication.getInstance().isSeller()) {              // 商家
                                LoginInfoBo bo = Authentication.getInstance().getLoginInfo();
                                if (bo != null && bo.getData() != null) {
                                    bo.getData().setRegisterTime(registerTime);
                                    bo.getData().setRecruitChannel(recruitChannel);
                                }

                                // The save runs whether or not the fields above were set,
                                // including when bo or its data was null.
                                Authentication.getInstance().saveAuth(bo);
                            } else if (Authentication.getInstance().isVip()) { //会员
                                VipLoginResultEntity entity = Authentication.getInstance().getVipLoginResult();
                                if (entity != null && entity.getConsumer() != null) {
                                    entity.getConsumer().setRegisterTime(registerTime);
                                }

                                Authentication.getInstance().saveAuth(entity);
                            }
                        }
                        return null;
                    }
                });
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                YjLog.appInfoLog("MainPresenter", "renewalTicket fail errorMessage = " + msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void loadBrandZoneBubble() {
        subscribe2(getModel2(presenterId, MainModel.class).getBrandZoneBubble(), new BaseYJSubscriber<BrandZoneBubble>() {
            @Override
            public void doNext(BrandZoneBubble brandZoneBubble) {
                // The bubble text is forwarded to the popup-sequence view as received. Server
                // errors produce no view call.
                String data = brandZoneBubble.getData();
                getView(presenterId, MainContract.PopupSequenceListView.class).showPopupMessage(data);
            }

            @Override
            public void doNextError(int errorCode, String msg) {

            }
        });
    }

    @Override
    public void loadFirstOrderInfo(int type, String param) {
        // The result object, or the server error code and message, goes to the first-order view.
        // onError is not overridden here.
        addDisposable(subscribe2(getModel2(presenterId, MainModel.class).getFirstOrderInfo(type, param), new BaseYJSubscriber<FirstOrderInfoBo>() {

            @Override
            public void doNext(FirstOrderInfoBo firstOrderInfoBo) {
                getView(presenterId, MainContract.IFirstOrderInfoView.class).showFirstOrderInfo(firstOrderInfoBo);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                getView(presenterId, MainContract.IFirstOrderInfoView.class).showFirstOrderError(errorCode, msg);
            }

        }));
    }

    @Override
    public void loadGrayScheme() {
        subscribe2(getModel2(presenterId, MainModel.class).getGraySchemeInfo(), new BaseYJSubscriber<GraySchemeBo>() {

            @Override
            public void doNext(GraySchemeBo graySchemeInfoBo) {
                // Only a non-null payload is saved to GraySchemePreference, with indexPageType and
                // shopId logged for tracing. A successful but empty response is logged and nothing
                // is saved here.
                if (graySchemeInfoBo != null && graySchemeInfoBo.getData() != null) {
                    GraySchemePreference.getSharedInstance().save(graySchemeInfoBo.getData());
                    YjLog.appInfoLog("MainPresenter", "获取灰度方案成功： indexPageType:" + graySchemeInfoBo.getData().getIndexPageType() + " shopId:" + graySchemeInfoBo.getData().getShopId());
                } else {
                    YjLog.appInfoLog("MainPresenter", "获取灰度方案异常：请求成功，返回数据为空");
                }
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                YjLog.appInfoLog("MainPresenter", "getGrayScheme, code:" + errorCode + " msg:" + msg);
                YjLog.appInfoLog("MainPresenter", "获取灰度方案异常：code:" + errorCode + " msg:" + msg);
            }

            @Override
            public void onError(Throwable e) {
                // Thrown errors reach the same logging as server errors, with code -1 and the
                // exception text as the message.
                doNextError(-1, e.toString());
            }
        });
    }

    @Override
    public void loadLatestMessage(int consumerId) {
        addDisposable(subscribe2(getModel2(presenterId, MainModel.class).getLatestMessage(consumerId), new BaseYJSubscriber<LatestMessageBo>() {

            @Override
            public void doNext(LatestMessageBo latestMessageBo) {
                // A message is shown only when errorCode is 0, and any other code clears the view.
                // The flag is true only for a positive consumerId: 5 gives true, while 0 gives
                // false.
                if (latestMessageBo != null && latestMessageBo.getErrorCode() == 0) {
                    getView(presenterId, MainContract.LatestMessageView.class).showLatestMessage(latestMessageBo, consumerId > 0);
                } else {
                    getView(presenterId, MainContract.LatestMessageView.class).clearLatestMessage();
                }
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                getView(presenterId, MainContract.LatestMessageView.class).clearLatestMessage();
            }

            @Override
            public void onError(Throwable e) {
                // Runs the base error handling first, then clears the latest message through
                // doNextError with code -1.
                super.onError(e);
                doNextError(-1, e.toString());
            }
        }));
    }

    @Override
    public void loadSystemPop(int showFrom) {
        subscribe2(getModel2(presenterId, MainModel.class).getSystemPop(showFrom), new BaseYJSubscriber<SystemPopResponse>() {

            @Override
            public void doNext(SystemPopResponse systemPopResponse) {
                // Resets the CloudToken_open preference to false on every successful response,
                // whatever it contains, before the pop is shown.
                YJPersonalizedPreference.getInstance().save("CloudToken_open", false);
                getView(presenterId, MainContract.PopupSequenceListView.class).showSystemPop(systemPopResponse);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                // Server errors and thrown errors both end by hiding the popup.
                getView(presenterId, MainContract.PopupSequenceListView.class).hidePopup();
            }

            @Override
            public void onError(Throwable e) {
                doNextError(-1, e.toString());
            }
        });
    }

}
