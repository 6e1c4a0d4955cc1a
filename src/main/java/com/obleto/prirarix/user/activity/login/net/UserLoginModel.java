/*
 * Builds one cold RxJava Observable per login, SMS, invitation, recruitment, shop or WeChat
 * binding request. Each method first computes the endpoint URL from Constants or BaseYJConstants,
 * and for most POSTs a parameter map. It then wraps a callback that hands the URL, any map and the
 * emitter to the shared YJApiNetTools instance along with the reply class to parse. Because
 * Observable.create defers that callback, nothing is sent until a caller subscribes, and each
 * subscription sends a fresh request. Values read outside the callback, such as getAuthAppCont()
 * or stored preferences, are fixed when the method runs, not when it is subscribed.
 */
package com.obleto.prirarix.user.activity.login.net;

import android.text.TextUtils;

import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BindInviterBo;
import com.obleto.prirarix.personalized.bo.JoinObletoInfoBo;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.LoginVerificationCodeBo;
import com.obleto.prirarix.personalized.bo.OfficialSeasonMemberDocInfoBo;
import com.obleto.prirarix.personalized.bo.RecruitActiveDocBo;
import com.obleto.prirarix.personalized.bo.RecruitedPhoneBo;
import com.obleto.prirarix.personalized.bo.RecruitedUrlBo;
import com.obleto.prirarix.personalized.bo.ShopIdBo;
import com.obleto.prirarix.personalized.bo.WeiXinResultBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.user.comm.Constants;
import com.obleto.prirarix.vipperson.bo.VipLoginInfo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

public class UserLoginModel extends BaseYJModel {

    /**
     * The stored "new_recruit_appcont" int (0 when absent) is read now, so a later change to that
     * preference does not reach an Observable already built.
     */
    public Observable<BindInviterBo> bindInviter(final String phone, final String wxopenid) {
        final String url = Constants.getBindInviterByPhoneUrl(phone, wxopenid, AppPreference.getInstance().getInt("new_recruit_appcont", 0));

        return Observable.create(new ObservableOnSubscribe<BindInviterBo>() {
            @Override
            public void subscribe(ObservableEmitter<BindInviterBo> emitter){
                YJApiNetTools.getInstance().getAsync(url, emitter, BindInviterBo.class);
            }
        });
    }

    /**
     * GET with the order number folded into the URL; the reply is parsed as plain BaseYJBo.
     */
    public Observable<BaseYJBo> changeRecommended(String orderNo) {
        final String url = Constants.getChangeRecommendedUrl(orderNo);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter){
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        });
    }

    /**
     * The map is built once here and shared by every subscription, so resubscribing resends
     * identical values. appCont is the int from getAuthAppCont() turned into a string by
     * concatenation; for example 3 becomes "3".
     */
    public Observable<BaseYJBo> loginByPhoneSms(String phone, String smsCode) {
        final Map map = new HashMap();
        map.put("phone", phone);
        map.put("smsCode", smsCode);
        map.put("appCont", Authentication.getInstance().getAuthAppCont() + "");
        map.put("strVersion", "0");
        final String url = BaseYJConstants.newVerifySmsCodeUrl();
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter){
                YJApiNetTools.getInstance().postMapAsync(url, map, emitter, BaseYJBo.class);
            }
        });
    }

    /**
     * All four values, including the int code, go into the URL built by generateSmsCodeUrl, and
     * the request is a GET with no body.
     */
    public Observable<BaseYJBo> bindInviterByCode(String smsCallerPhoneNum, int smsCode, String userName, String inviteCode) {
        final String url = BaseYJConstants.generateSmsCodeUrl(smsCallerPhoneNum, smsCode, userName, inviteCode);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter){
                YJApiNetTools.getInstance().getAsync(url, emitter, BindInviterBo.class);
            }
        });
    }

    public Observable<LoginVerificationCodeBo> getLoginVerificationCode(String phoneNum, String kind) {

        // The last two URL arguments are always empty strings, so only the phone number and kind
        // vary between calls.
        final String url = BaseYJConstants.smsCodeDefaultUrl(phoneNum, kind, "","");
        return Observable.create(new ObservableOnSubscribe<LoginVerificationCodeBo>() {
            @Override
            public void subscribe(ObservableEmitter<LoginVerificationCodeBo> emitter){
                YJApiNetTools.getInstance().getAsync(url, emitter, LoginVerificationCodeBo.class);
            }
        });
    }

    /**
     * Takes no input; the URL comes only from the constant helper.
     */
    public Observable<OfficialSeasonMemberDocInfoBo> getOfficialSeasonMemberDocInfo() {
        final String url = Constants.getOfficialSeasonMemberDocInfoUrl();
        return Observable.create(new ObservableOnSubscribe<OfficialSeasonMemberDocInfoBo>() {
            @Override
            public void subscribe(ObservableEmitter<OfficialSeasonMemberDocInfoBo> emitter){
                YJApiNetTools.getInstance().getAsync(url, emitter, OfficialSeasonMemberDocInfoBo.class);
            }
        });
    }

    /**
     * Both phone and WeChat open id go into the GET URL.
     */
    public Observable<RecruitedPhoneBo> getRecruitedPhone(String phone, String wxOpenId){
        final String url = Constants.getRecruitedUrlByPhoneUrl(phone, wxOpenId);
        return Observable.create(new ObservableOnSubscribe<RecruitedPhoneBo>() {
            @Override
            public void subscribe(ObservableEmitter<RecruitedPhoneBo> emitter){
                YJApiNetTools.getInstance().getAsync(url, emitter, RecruitedPhoneBo.class);
            }
        });
    }


    /**
     * The URL is built from the phone alone by getRegisterUrl, and the reply is parsed as
     * RecruitedUrlBo.
     */
    public Observable<RecruitedUrlBo> getRecruitedUrl(String phone) {
        final String url = Constants.getRegisterUrl(phone);
        return Observable.create(new ObservableOnSubscribe<RecruitedUrlBo>() {
            @Override
            public void subscribe(ObservableEmitter<RecruitedUrlBo> emitter){
                YJApiNetTools.getInstance().getAsync(url, emitter, RecruitedUrlBo.class);
            }
        });
    }

    public Observable<BaseYJBo> submitBuyerInfo(String countryCode, String buyerName,
                                                String buyerPhone, String shopId) {
        // Calls the personalized.comm Constants class, not the user.comm one imported above; the
        // two share a simple name, hence the fully qualified call.
        final String url = com.obleto.prirarix.personalized.comm.Constants.getMakeFreeOrderUrl();
        // fall back to the default shop when none is given
        if (TextUtils.isEmpty(shopId)) {
            shopId = "968";
        }
        final String shopIdTemp = shopId;
        final Map map = new HashMap(5);
        map.put("countryCode", countryCode);
        map.put("buyerName", buyerName);
        map.put("buyerPhone", buyerPhone);
        // appCont is the literal "1" here rather than getAuthAppCont() as in the login posts.
        map.put("appCont", "1");
        map.put("shopId", shopIdTemp);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter){
                YJApiNetTools.getInstance().postMapAsync(url, map, emitter, BaseYJBo.class);
            }
        });
    }


    public Observable<BaseYJBo> submitRecruitActivity(String countryCode, String buyerName,
                                                String buyerPhone, String activityId, String shopId) {
        final String url = Constants.getMakeFreeOrderForPasswordPlanUrl();
        // Same body as submitBuyerInfo plus activityId, posted to the password-plan free-order
        // URL; the fallback works on a local copy, so the shopId parameter is left unchanged.
        String shopIdTemp = shopId;
        // fall back to the default shop when none is given
        if (TextUtils.isEmpty(shopIdTemp)) {
            shopIdTemp = "968";
        }
        final Map map = new HashMap(5);
        map.put("countryCode", countryCode);
        map.put("buyerName", buyerName);
        map.put("buyerPhone", buyerPhone);
        map.put("appCont", "1");
        map.put("shopId", shopIdTemp);
        map.put("activityId", activityId);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter){
                YJApiNetTools.getInstance().postMapAsync(url, map, emitter, BaseYJBo.class);
            }
        });
    }

    public Observable<LoginInfoBo> loginByToken(String loginToken) {
        final String url = BaseYJConstants.verifyEncryptionUrl();
        return Observable.create(new ObservableOnSubscribe<LoginInfoBo>() {
            @Override
            public void subscribe(ObservableEmitter<LoginInfoBo> emitter){
                // The map is built inside subscribe, so each subscription fetches the device id
                // again through generateUniqueDeviceId and sends it as "did" with the token.
                Map map = new HashMap();
                map.put("loginToken", loginToken);
                map.put("did", YJUniconDeviceID.generateUniqueDeviceId());
                YJApiNetTools.getInstance().postMapAsync(url, map, emitter, LoginInfoBo.class);
            }
        });
    }

    /**
     * Same shape as loginByToken, but posts to verifyByPhoneUrl and parses the reply as
     * VipLoginInfo.
     */
    public Observable<VipLoginInfo> loginVipByToken(String loginToken) {
        final String url = BaseYJConstants.verifyByPhoneUrl();
        return Observable.create(new ObservableOnSubscribe<VipLoginInfo>() {
            @Override
            public void subscribe(ObservableEmitter<VipLoginInfo> emitter){
                Map map = new HashMap();
                map.put("loginToken", loginToken);
                map.put("did", YJUniconDeviceID.generateUniqueDeviceId());
                YJApiNetTools.getInstance().postMapAsync(url, map, emitter, VipLoginInfo.class);
            }
        });
    }

    /**
     * No parameters; the shop id comes from the reply, parsed as ShopIdBo.
     */
    public Observable<ShopIdBo> getShopId() {
        final String url = Constants.getRandomOfficialsShopIdUrl();
        return Observable.create(new ObservableOnSubscribe<ShopIdBo>() {
            @Override
            public void subscribe(ObservableEmitter<ShopIdBo> emitter){
                YJApiNetTools.getInstance().getAsync(url, emitter, ShopIdBo.class);
            }
        });
    }

    /**
     * Parameterless GET whose URL comes from BaseYJConstants, as in getJoinObletoInfo below.
     */
    public Observable<RecruitActiveDocBo> getRecruitActiveDoc() {
        final String url = BaseYJConstants.recruitActiveDocUrl();
        return Observable.create(new ObservableOnSubscribe<RecruitActiveDocBo>() {
            @Override
            public void subscribe(ObservableEmitter<RecruitActiveDocBo> emitter){
                YJApiNetTools.getInstance().getAsync(url, emitter, RecruitActiveDocBo.class);
            }
        });
    }

    public Observable<JoinObletoInfoBo> getJoinObletoInfo() {
        final String url = BaseYJConstants.recruitWelcomeUrl();
        return Observable.create(new ObservableOnSubscribe<JoinObletoInfoBo>() {
            @Override
            public void subscribe(ObservableEmitter<JoinObletoInfoBo> emitter){
                YJApiNetTools.getInstance().getAsync(url, emitter, JoinObletoInfoBo.class);
            }
        });
    }


    /**
     * Posts the same five keys to the same bindingForSetupUrl as bindWeixin, with the WeChat code
     * under the key "weChartCode"; only this variant catches exceptions around the post.
     */
    public Observable<WeiXinResultBo> loginWithWeixinCode(String code,String smsCode,String phone) {
        final String url = BaseYJConstants.bindingForSetupUrl();
        Map map = new HashMap<>();
        map.put("phone", phone);
        map.put("smsCode", smsCode);
        map.put("weChartCode", code);
        map.put("appCont", Authentication.getInstance().getAuthAppCont() + "");
        map.put("strVersion", "0");

        return Observable.create(new ObservableOnSubscribe<WeiXinResultBo>() {
            @Override
            public void subscribe(ObservableEmitter<WeiXinResultBo> emitter){
                // An exception thrown while posting is logged under the "accountLogin" label
                // and passed to the emitter.
                try {
                    YJApiNetTools.getInstance().postMapAsync(url, map, emitter, WeiXinResultBo.class);
                } catch (Exception e) {
                    YjLog.appInfoLog("UserLoginModel","accountLogin: "+e.getMessage());
                    // tryOnError is used so that if the emitter is already disposed or terminated,
                    // the error is dropped instead of going to RxJavaPlugins.onError.
                    emitter.tryOnError(e);
                }
            }
        });
    }

    // the second argument is not sent
    public Observable<WeiXinResultBo> bindWeixin(String phone, String code, String smsCode, String weixinCode) {
        final Map map = new HashMap();
        map.put("phone", phone);
        map.put("smsCode", smsCode);
        map.put("weChartCode", weixinCode);
        map.put("appCont", Authentication.getInstance().getAuthAppCont() + "");
        map.put("strVersion", "0");
        final String url = BaseYJConstants.bindingForSetupUrl();
        // Logs the endpoint when the method runs rather than on subscription, so the log line
        // appears even if nothing ever subscribes.
        YjLog.appInfoLog("UserLoginModel","settingBindWeixin--url--"+url);
        return Observable.create(new ObservableOnSubscribe<WeiXinResultBo>() {
            @Override
            public void subscribe(ObservableEmitter<WeiXinResultBo> emitter){
                YJApiNetTools.getInstance().postMapAsync(url, map, emitter, WeiXinResultBo.class);
            }
        });
    }

    public Observable<BaseYJBo> verifyInvitation(String wxOpenId,String wxUserPhone,String code) {
        // The three inputs become parts of a GET URL built by weixinUnbindingUrl; the reply is a
        // plain BaseYJBo.
        final String url = BaseYJConstants.weixinUnbindingUrl(wxOpenId,wxUserPhone,code);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter){
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);

            }
        });
    }


    /**
     * Matches loginByToken in URL, keys and reply type; the only difference is the map's initial
     * capacity of 3 for its two entries.
     */
    public Observable<LoginInfoBo> loginByTokenSimple(String loginToken) {
        final String url = BaseYJConstants.verifyEncryptionUrl();
        return Observable.create(new ObservableOnSubscribe<LoginInfoBo>() {
            @Override
            public void subscribe(ObservableEmitter<LoginInfoBo> emitter){
                Map map = new HashMap(3);
                map.put("loginToken", loginToken);
                map.put("did", YJUniconDeviceID.generateUniqueDeviceId());
                YJApiNetTools.getInstance().postMapAsync(url, map, emitter, LoginInfoBo.class);
            }
        });
    }
}
