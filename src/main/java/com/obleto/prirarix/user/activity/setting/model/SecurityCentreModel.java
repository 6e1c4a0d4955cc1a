/*
 * Wraps each security and account-settings request to the server in a cold RxJava Observable.
 * Every method builds its URL or parameters at once from its arguments through Constants or
 * BaseYJConstants. It then returns an Observable whose subscribe hands that URL, the emitter and
 * the expected response class to the YJApiNetTools singleton. No request is sent until a
 * subscriber attaches, and each new subscription sends it again with the same captured values;
 * setPayPassword posts a form map, all others use getAsync.
 */
package com.obleto.prirarix.user.activity.setting.model;

import com.prirarix.utils.secure.MD5Util;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.ApplicationInfoEntity;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.LoginVerificationCodeBo;
import com.obleto.prirarix.personalized.bo.OfficialRecruitBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.user.comm.Constants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * 安全设置
 */

public class SecurityCentreModel extends BaseYJModel {

    public SecurityCentreModel() {
    }

    /**
     * The URL is read when this method is called, not on subscription, so a subscriber that
     * attaches later still uses the value Constants gave at call time.
     */
    public Observable<BaseYJBo> loadSecuritySettings() {
        String url = Constants.getApplyForUpdatePhoneUrl();
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                // This method never calls onNext, onError or onComplete itself, so what the
                // subscriber receives depends entirely on what getAsync does with the emitter.
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        });
    }

    /**
     * Logs the call, then hands all four arguments, including the SMS code and the WeChat ticket,
     * to a single URL builder, since this request has no body.
     */
    public Observable<BaseYJBo> bindPhoneAndWeChat(String phone, String countryCode, String smsCode, String wxTicket) {

        YjLog.appInfoLog("SecurityCentreModel","bindingPhoneAndWeChat");

        String url = Constants.getBindingPhoneAndWeChatUrl(phone, countryCode, smsCode, wxTicket);

        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {

                 YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        });
    }


    /**
     * The type string goes into the URL builder unchecked.
     */
    public Observable<BaseYJBo> fetchBindingStatus(String type) {
        String url = Constants.getCheckPayWdUrl(type);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        });
    }

    /**
     * 获取登录短信
     */
    public Observable<LoginVerificationCodeBo> getLoginVerificationCode(String phoneNumber, String countryCode, int smsType, String voiceKey, String chatsafetyphrase) {
        // The fixed 1004 and the caller's smsType, voiceKey and chatsafetyphrase follow the
        // country code and phone in smsCodeUrl's argument order; the reply is parsed as
        // LoginVerificationCodeBo rather than the base type.
        String pathUrl = BaseYJConstants.smsCodeUrl(countryCode, phoneNumber, 1004, smsType, voiceKey, chatsafetyphrase);
        return Observable.create(new ObservableOnSubscribe<LoginVerificationCodeBo>() {
            @Override
            public void subscribe(ObservableEmitter<LoginVerificationCodeBo> emitter) {
                YJApiNetTools.getInstance().getAsync(pathUrl, emitter, LoginVerificationCodeBo.class);
            }
        });
    }


    /**
     * 发送验证码
     */
    public Observable<BaseYJBo> sendVerification(String phoneNumber, String countryCode, String type) {
        // Unlike the two smsCodeUrl callers, this uses Constants.getSmsCodeUrl, with the phone
        // before the country code and a string type.
        String url = Constants.getSmsCodeUrl(phoneNumber, countryCode, type);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        });
    }


    /**
     * 获取是否员工数据
     */
    public Observable<OfficialRecruitBo> getOfficialRecruit() {
        String url = Constants.getIsOfficialRecruitUrl();
        return Observable.create(new ObservableOnSubscribe<OfficialRecruitBo>() {
            @Override
            public void subscribe(ObservableEmitter<OfficialRecruitBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, OfficialRecruitBo.class);
            }
        });
    }

    /**
     * 发送绑定短信验证码
     */
    public Observable<BaseYJBo> sendBindingSms(String phone, String areaCode, String languageCode, String smsCode) {

        // Same smsCodeUrl builder as getLoginVerificationCode, but with the fixed 1003, -1 in the
        // smsType position, and languageCode and smsCode in the two trailing slots.
        String pathUrl = BaseYJConstants.smsCodeUrl(areaCode, phone, 1003, -1, languageCode, smsCode);

        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(pathUrl, emitter, BaseYJBo.class);
            }
        });
    }

    /**
     * All five arguments, including the id card value and the isRecruitV2 int, go to the URL
     * builder for a GET request.
     */
    public Observable<BaseYJBo> submitSecurityChange(String name, String phone, String countryCode, String idCard, int isRecruitV2) {
        String pathUrl = Constants.getUpdateIdentityCardUrl(name, phone, countryCode, idCard, isRecruitV2);

        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(pathUrl, emitter, BaseYJBo.class);
            }
        });
    }


    /**
     * 提交更改账号申请验证码
     */
    public Observable<BaseYJBo> submitAccountChange(String phoneNumber, String countryCode,String languageCode) {

        String url = Constants.getVerifySmsCodeByCountryUrl(phoneNumber, countryCode, languageCode);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {

                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        });
    }


    /**
     * 设置提现密码
     */
    public Observable<BaseYJBo> setPayPassword(String payPassword, String countryCode, String phone,String smsCode){

        // The only POST in this class: the values travel in a form map instead of the URL.
        String url = Constants.getUpdatePaypassUrl();
        // The map is filled once here, and every subscription to the returned Observable reuses
        // the same instance.
        Map<String,String> params = new HashMap();
        // Only the MD5 digest of the password is sent; getBytes uses the platform default charset,
        // and a null password throws here at call time, before any Observable exists.
        params.put("paypass", MD5Util.encrypt(payPassword.getBytes()));
        params.put("phone", phone);
        params.put("countryCode",countryCode);
        params.put("smsCode",smsCode);


        return  Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {

                YJApiNetTools.getInstance().postMapAsync(url,params,emitter,BaseYJBo.class);
            }
        });
    }

    /**
     * 获取基本数据
     */
    public Observable<BaseDataBo> getBaseData() {
        String url = Constants.getUpdatePhoneInfoUrl();
        return Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseDataBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseDataBo.class);
            }
        });
    }

    /**
     * 提交绑定手机号
     */
    public Observable<BaseYJBo> queryBinding(String userName, String countryCode,boolean isBindingPhone) {

        // The isBindingPhone flag goes into the URL builder along with the user name and country
        // code, so one method covers both values of the flag.
        String url = Constants.getUpdateUserPhoneUrl(userName, countryCode,isBindingPhone);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {

                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        });
    }


    /**
     * 获取申请信息
     */
    public Observable<ApplicationInfoEntity> getApplicationInfo() {

        // Parsed as ApplicationInfoEntity; like the other requests that take no arguments, its URL
        // is fixed at call time.
        String url = Constants.getUpdateUserPhoneByInvitorUrl();
        return Observable.create(new ObservableOnSubscribe<ApplicationInfoEntity>() {
            @Override
            public void subscribe(ObservableEmitter<ApplicationInfoEntity> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ApplicationInfoEntity.class);
            }
        });
    }


}
