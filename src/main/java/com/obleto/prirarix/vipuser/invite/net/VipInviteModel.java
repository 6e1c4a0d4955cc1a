/*
 * Builds the network requests of the VIP invite, shop-change and login flow, each wrapped in an
 * RxJava Observable. Every method works out its URL or parameters as soon as it is called. The
 * returned Observable then hands that URL, the emitter and the response class to YJApiNetTools
 * only when something subscribes, so nothing goes out until the presenter subscribes. Every
 * request is a GET except bindWechat, which posts a form map. Judging what each response means is
 * left to the presenter.
 */
package com.obleto.prirarix.vipuser.invite.net;

import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.user.comm.Constants;
import com.obleto.prirarix.vipperson.bo.VipBindWxBo;
import com.obleto.prirarix.vipperson.bo.VipChangeShopBo;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;
import com.obleto.prirarix.vipperson.bo.VipNewShopInfoEntity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

public class VipInviteModel extends BaseYJModel {


    /**
     *   VIP 首次绑定微信  微信和手机号绑定
     * @param phone
     * @param phoneCode
     * @param weixinCode
     * @param sourceFrom   5 或 6 决定请求的绑定地址，其他值没有地址
      */
    public Observable<VipBindWxBo> bindWechat(final String phone, final String phoneCode, final String weixinCode, int sourceFrom) {

        // Final so the anonymous subscriber can capture it; the switch below assigns it exactly
        // once.
        final String url;
        final Map<String, String> params = new HashMap<>();
        params.put("weChartCode", weixinCode);
        params.put("smsCode", phoneCode);
        params.put("phone", phone);
        // The appCont value is read from the Authentication singleton at call time, not at
        // subscription, and strVersion is always sent as "0".
        params.put("appCont", "" + Authentication.getInstance().getAuthAppCont());
        params.put("strVersion", "" + 0);

        switch (sourceFrom) {
            case 5:
                url = BaseYJConstants.changeBindWeixinUrl();
                break;
            case 6:
                url = BaseYJConstants.bindingForSetupUrl();
                break;
            // For any source other than 5 or 6, a null url is handed to postMapAsync once
            // subscribed.
            default:
                url = null;
                break;
        }
        // Observable.create runs subscribe for each subscriber, so subscribing twice posts the
        // same map twice.
        return Observable.create(new ObservableOnSubscribe<VipBindWxBo>(){
            @Override
            public void subscribe(ObservableEmitter<VipBindWxBo> emitter) {
                YJApiNetTools.getInstance().postMapAsync(url, params, emitter, VipBindWxBo.class);
            }
        });
    }

    /**
     * 邀请码
      */
    public Observable<BaseYJBo> requestShopInvite(int mode,
                                                  final String phone, final String randomCode) {
        String url = "";
        String subUrl = "";
        String smsCode="";

        // Mode 2 uses the V2 URL plus a stored random code, and mode 3 or 4 uses the plain
        // change-shop URL. Any other mode leaves subUrl empty, so the final url starts with
        // "&phone=".
        if (mode == 2) {
            // Defaults to an empty string when nothing has been stored under "vip_randomCode", and
            // the request then carries "randomCode=" with no value.
            smsCode = YJPersonalizedPreference.getInstance().get("vip_randomCode", "");
            subUrl = Constants.getChangeShopCodeV2Url();
        } else if (mode == 3 || mode == 4) {
            subUrl = Constants.getChangeShopCodeUrl();
        }

        // The randomCode argument is sent as shopId. For example, mode 3 with phone "138" and
        // randomCode "A1" gives getChangeShopCodeUrl() + "&phone=138&shopId=A1", with the values
        // appended as given.
        subUrl = subUrl + "&" + "phone=" + phone + "&shopId=" + randomCode;
        if (mode == 2) {
            url = subUrl + "&" + "randomCode=" + smsCode;
        } else {
            url = subUrl;
        }
        // The app-cont version "0" is added only after all query parameters are in place. finalUrl
        // is a separate local so the anonymous class can capture a value that is never reassigned.
        String finalUrl = BaseYJConstants.appendAppContVersion(url, "0");

        return Observable.create(new ObservableOnSubscribe<BaseYJBo>(){
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(finalUrl, emitter, BaseYJBo.class);
            }
        });
    }


    /** 校验短信验证码 */
    public Observable<BaseYJBo> checkInvite(final String phone, final String smsCode) {
        // Phone and code are placed into the URL by the Constants helper at call time.
        final String url = Constants.getVerifySmsCodeByPhoneUrl(phone,smsCode);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>(){
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        });
    }



    /**  获取店铺信息
      */
    public Observable<VipNewShopInfoEntity> getNewShopInfo(final String shopId){
        // The shopId argument is only used to build the URL here, and the response is parsed as
        // VipNewShopInfoEntity.
        final String url = Constants.getCheckShopInfoUrl(shopId);
        return Observable.create(new ObservableOnSubscribe<VipNewShopInfoEntity>(){
            @Override
            public void subscribe(ObservableEmitter<VipNewShopInfoEntity> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, VipNewShopInfoEntity.class);
            }
        });
    }


    /** 验证码登陆注册
     * @param generateSms true 时 loginType 为 1，否则为 7
     * */
    public Observable<VipLoginResultEntity> loginByCode(final String phone, final String smsCode, final String vipRandomCode,
                                                        final String shopId, boolean generateSms) {
        // A device id is generated on every call, so two calls made before subscribing each carry
        // their own id.
        final String deviceId = YJUniconDeviceID.generateUniqueDeviceId();
        // For example, generateSms true sends loginType "1", and false sends "7", the same value
        // loginByPassword uses for false.
        String loginType = generateSms ? "1" : "7";
        // The third argument is the caller's vipRandomCode, which the presenter passes as its
        // weixinCode parameter.
        final String url = Constants.getWeixinRegisterByPhoneUrl(phone, smsCode, vipRandomCode, shopId, deviceId, loginType);
        return Observable.create(new ObservableOnSubscribe<VipLoginResultEntity>(){
            @Override
            public void subscribe(ObservableEmitter<VipLoginResultEntity> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, VipLoginResultEntity.class);
            }
        });
    }



    public Observable<VipChangeShopBo> changeShop(String phone,final String code,String shopId) {
        // The second argument to smsCodeDefaultUrl is always the empty string from this method.
        final String url = BaseYJConstants.smsCodeDefaultUrl(phone, "", code, shopId);

        return Observable.create(new ObservableOnSubscribe<VipChangeShopBo>(){
            @Override
            public void subscribe(ObservableEmitter<VipChangeShopBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, VipChangeShopBo.class);
            }
        });
    }


    /**  使用当前手机号更换店铺
      */
    public Observable<VipChangeShopBo> queryChangeShop(){

        // Takes no phone or shop, so the request depends only on what the constant helper builds.
        final String url = Constants.getGenerateSmsCodeByChangeShopUrl();

        return Observable.create(new ObservableOnSubscribe<VipChangeShopBo>(){
            @Override
            public void subscribe(ObservableEmitter<VipChangeShopBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, VipChangeShopBo.class);
            }
        });

    }


    /** 密码登陆
     * @param generateSms true 时 loginType 为 2，否则为 7
     * */
    public Observable<VipLoginResultEntity> loginByPassword(final String phone, final String passWord, final String shopId,
                                                            boolean generateSms) {
        final String deviceId = YJUniconDeviceID.generateUniqueDeviceId();
        // For example, generateSms true sends "2", and false sends "7".
        String loginType = generateSms?"2":"7";
        final String url = Constants.getRegisterPhoneByWeixinUrl(phone, passWord, shopId, deviceId, loginType);
        return Observable.create(new ObservableOnSubscribe<VipLoginResultEntity>(){
            @Override
            public void subscribe(ObservableEmitter<VipLoginResultEntity> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, VipLoginResultEntity.class);
            }
        });

    }

}
