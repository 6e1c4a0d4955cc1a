/*
 * Drives the VIP invite, shop-change and login screens on top of VipInviteModel, which the
 * constructor registers under presenterId. Each action gets an Observable from that model and
 * subscribes to it with a BaseYJSubscriber. Its doNext, doNextError and onError route results to
 * the InviteView, RegisterView or ShopkeeperView stored under the same id. Login outcomes are also
 * posted on the default EventBus as VipLoginStateBo 1 or 0. Every action that shows the loading
 * dialog dismisses it in all three callbacks.
 */
package com.obleto.prirarix.vipuser.invite.net;

import android.app.Activity;
import android.content.Context;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.comm.login.VoiceCaptchaDialog;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.LoginUtils;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.vipperson.bo.VipBindWxBo;
import com.obleto.prirarix.vipperson.bo.VipChangeShopBo;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;
import com.obleto.prirarix.vipperson.bo.VipLoginStateBo;
import com.obleto.prirarix.vipperson.bo.VipNewShopInfoEntity;

import org.greenrobot.eventbus.EventBus;

public class VipInvitePresenter extends VipInviteContract.AbstractChatListPresenter {

    /**
     * Stays null when the presenter is built with a null context, which is why showLoading and
     * dismissLoading check it first.
     */
    public LoadingDialog loadingDialog;

    public VipInvitePresenter(Context context, int presenterId) {
        super(context, presenterId);
        // Each action reads the model back with getModel2 and the same presenterId, so this
        // registration has to happen before any request.
        putModel(presenterId, new VipInviteModel());
        if (context != null) {
            loadingDialog = new LoadingDialog(context);
        }
    }


    public void bindWechat(final String phone, final String phoneCode, final String weixinCode, int sourceFrom) {
        showLoading();
        VipInviteModel model = getModel2(presenterId, VipInviteModel.class);
        subscribe2(model.bindWechat(phone,phoneCode,weixinCode,sourceFrom), new BaseYJSubscriber<VipBindWxBo>() {
            @Override
            public void doNext(VipBindWxBo vipBindWxBo) {
                dismissLoading();
                // A null data object and a false merge flag both go to onBindError, carrying
                // whatever error message the response holds.
                if(vipBindWxBo.data != null && vipBindWxBo.data.merge){
                    getView(presenterId, VipInviteContract.InviteView.class).onBindMerged();

                }else {

                    getView(presenterId, VipInviteContract.InviteView.class).onBindError(vipBindWxBo.getErrorMessage());
                }
            }

            @Override
            public void doNextError(int statusCode, String errorMessage) {
                dismissLoading();
                getView(presenterId, VipInviteContract.InviteView.class).onBindError(errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                // The base handling runs first, then the dialog closes. No view callback follows,
                // so the view gets no bind result on this path.
                super.onError(e);
                dismissLoading();
            }

        });
    }


    /**
     * 隐藏动画
     */
    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Shows no loading dialog, and its results go to ShopkeeperView rather than InviteView.
     */
    public void requestShopInvite(final int mode,final String phone, final String randomCode) {
        VipInviteModel model = getModel2(presenterId, VipInviteModel.class);
        subscribe2(model.requestShopInvite(mode, phone, randomCode), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo yjBo) {
                getView(presenterId, VipInviteContract.ShopkeeperView.class).onInviteSuccess();
            }

            @Override
            public void doNextError(int statusCode, String errorMessage) {
                getView(presenterId, VipInviteContract.ShopkeeperView.class).onInviteError(errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        });
    }


    public void checkInvite(final String phone, final String randomCode) {
        // The formatted value only decides whether to go on. An empty result returns silently,
        // before the dialog or any view callback, and the model receives phone as passed.
        final String originalPhone = new LoginUtils().formatPhone(this.context, phone, true);

        if (StringUtils.isNullOrEmpty(originalPhone)) {
            return;
        }
        showLoading();

        VipInviteModel model = getModel2(presenterId, VipInviteModel.class);
        subscribe2(model.checkInvite(phone, randomCode), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo yjBo) {
                dismissLoading();
                getView(presenterId, VipInviteContract.InviteView.class).onCheckSuccess(yjBo);
            }

            @Override
            public void doNextError(int statusCode, String errorMessage) {
                dismissLoading();
                getView(presenterId, VipInviteContract.InviteView.class).onCheckError(errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoading();
            }

        });

    }


    /**
     * No loading dialog, and a response with a null entity or null data is silently ignored.
     */
    public void loadNewShopInfo(String randomCode) {
        VipInviteModel model = getModel2(presenterId, VipInviteModel.class);
        subscribe2(model.getNewShopInfo(randomCode), new BaseYJSubscriber<VipNewShopInfoEntity>() {
            @Override
            public void doNext(VipNewShopInfoEntity shopInfoEntity) {
                if (shopInfoEntity != null && shopInfoEntity.data != null) {
                    getView(presenterId, VipInviteContract.RegisterView.class).showShopInfo(shopInfoEntity.data);
                }
            }

            @Override
            public void doNextError(int statusCode, String errorMessage) {
                getView(presenterId, VipInviteContract.RegisterView.class).showRegisterError(statusCode, errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        });

    }



    /** 验证码登陆， 注册的用户直接登陆 ，没注册的不会生成短信 注册 */
    public void loginByCode(final String phone, final String phoneCode, final String weixinCode, String shopId,
                            boolean generateSms) {
        showLoading();
        VipInviteModel model = getModel2(presenterId, VipInviteModel.class);
        subscribe2(model.loginByCode(phone,phoneCode,weixinCode,shopId,generateSms), new BaseYJSubscriber<VipLoginResultEntity>() {

            @Override
            public void doNext(VipLoginResultEntity entity) {
                dismissLoading();
                // The device id returned for the consumer is checked first. On a mismatch only
                // state 0 is posted, and the view gets neither onLoginSuccess nor onLoginFailed.
                if (BaseWechatUtils.checkDeviceMismatch(entity.getConsumer().getDid())){
                    EventBus.getDefault().post(new VipLoginStateBo(0));
                } else {
                    // The success state is posted on the EventBus before the view callback runs.
                    EventBus.getDefault().post(new VipLoginStateBo(1));
                    getView(presenterId, VipInviteContract.ShopkeeperView.class).onLoginSuccess();
                }
            }

            @Override
            public void doNextError(int statusCode, String errorMessage) {
                dismissLoading();
                // Every failure path posts state 0 and calls onLoginFailed. Only doNextError also
                // shows the server message as a toast.
                EventBus.getDefault().post(new VipLoginStateBo(0));
                CommonTools.showToastMessage(context,errorMessage);
                getView(presenterId, VipInviteContract.ShopkeeperView.class).onLoginFailed();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoading();
                EventBus.getDefault().post(new VipLoginStateBo(0));
                getView(presenterId, VipInviteContract.ShopkeeperView.class).onLoginFailed();
            }

        });
    }


    /**
     * 请求手机验证码
     */
    public void requestPhoneCode(Activity activity, int loginFlag, String phone, String device, String shopId) {
        // Flag 0 ignores activity, phone, device and shopId. Any other value, for example 1, calls
        // sendPhoneCode(activity, phone, device, shopId), so device travels as the code argument.
        if (loginFlag == 0) {//使用原手机还验证手机号
            queryChangeShop();
        } else {//使用新手机号验证手机号及验证码发送
            sendPhoneCode(activity, phone, device, shopId);//发送手机号
        }
    }



    public final void sendPhoneCode(Activity activity,final String phone,final String code,String shopId) {
        // Unlike checkInvite, the formatted number is what gets sent, while the raw phone is kept
        // for the voice dialog below.
        String originalPhone = new LoginUtils().formatPhone(this.context, phone, true);
        if (StringUtils.isNullOrEmpty(originalPhone)) {
            return;
        }

        showLoading();

        VipInviteModel model = getModel2(presenterId, VipInviteModel.class);
        subscribe2(model.changeShop(originalPhone,code,shopId), new BaseYJSubscriber<VipChangeShopBo>() {
            @Override
            public void doNext(VipChangeShopBo shopInfoEntity) {
                dismissLoading();

                // A non-empty server message is shown in place of the sent-code text.
                // onChangeShopResult is called either way.
                if (!StringUtils.isNullOrEmpty(shopInfoEntity.getErrorMessage())) {
                    CommonTools.showToastMessage(context,shopInfoEntity.getErrorMessage());
                } else {
                    CommonTools.showToastFromResource(context,R.string.yj_user_send_phonecode_msg);
                }
                getView(presenterId, VipInviteContract.InviteView.class).onChangeShopResult(shopInfoEntity);

            }

            @Override
            public void doNextError(int statusCode, String errorMessage) {
                dismissLoading();

                // Status 25680 opens a VoiceCaptchaDialog with the captured activity and the raw
                // phone instead of a toast. onSendCodeFailed follows in both cases.
                if (statusCode == 25680) {//语音验证码
                    new VoiceCaptchaDialog(activity,phone).showConfirmDialog(errorMessage);
                } else {
                    CommonTools.showToastMessage(context,errorMessage);
                }
                getView(presenterId, VipInviteContract.InviteView.class).onSendCodeFailed();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoading();
                getView(presenterId, VipInviteContract.InviteView.class).onSendCodeFailed();
            }

        });
    }

    /**  直接使用当前分类更换店铺
      */
    public final void queryChangeShop(){
        // Success reaches the same onChangeShopResult callback as sendPhoneCode, so the view
        // handles both sources there.
        showLoading();
        VipInviteModel model = getModel2(presenterId, VipInviteModel.class);
        subscribe2(model.queryChangeShop(),new BaseYJSubscriber<VipChangeShopBo>(){
            @Override
            public void doNext(VipChangeShopBo vipChangeShopBo) {
                dismissLoading();
                getView(presenterId, VipInviteContract.InviteView.class).onChangeShopResult(vipChangeShopBo);
            }

            @Override
            public void doNextError(int statusCode, String errorMessage) {
                dismissLoading();
                // Uses a global toast with no context and calls no view method, unlike the failure
                // paths of sendPhoneCode.
                CommonTools.showGlobalToastMessage(errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoading();
            }
        });
    }


    /** 显示加载框 */
    public final void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }


    /** 密码登陆 */
    public void loginByPassword(final String phone, final String passWord, String shopId,
                                boolean generateSms) {
        // Follows the same device check, EventBus posts and failure handling as loginByCode, with
        // only the model request differing.
        showLoading();

        VipInviteModel model = getModel2(presenterId, VipInviteModel.class);
        subscribe2(model.loginByPassword(phone,passWord,shopId,generateSms), new BaseYJSubscriber<VipLoginResultEntity>() {
             @Override
            public void doNext(VipLoginResultEntity entity) {
                dismissLoading();

                    // A mismatch posts state 0 and calls no view method, the same as in
                    // loginByCode.
                    if (BaseWechatUtils.checkDeviceMismatch(entity.getConsumer().getDid())){
                        EventBus.getDefault().post(new VipLoginStateBo(0));
                    } else {
                        EventBus.getDefault().post(new VipLoginStateBo(1));
                        getView(presenterId, VipInviteContract.ShopkeeperView.class).onLoginSuccess();
                    }
            }

            @Override
            public void doNextError(int statusCode, String errorMessage) {
                dismissLoading();
                EventBus.getDefault().post(new VipLoginStateBo(0));
                CommonTools.showToastMessage(context,errorMessage);
                getView(presenterId, VipInviteContract.ShopkeeperView.class).onLoginFailed();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoading();
                EventBus.getDefault().post(new VipLoginStateBo(0));
                getView(presenterId, VipInviteContract.ShopkeeperView.class).onLoginFailed();
            }

        });
    }
}
