/*
 * Wraps each login and registration request as an RxJava Observable. Every method returns a cold
 * Observable built with Observable.create, so no request is sent until something subscribes. Each
 * subscriber triggers its own call through YJApiNetTools, which receives the emitter and the class
 * to parse into. URLs and most parameters are fixed when the method is called, whereas
 * sendRegisterSms builds its parameters inside subscribe. Results reach the subscriber as the
 * parsed object, or as a String for sendRegisterSms.
 */
package com.obleto.prirarix.login.net;

import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.LoginVerificationCodeBo;
import com.obleto.prirarix.personalized.bo.RecruitedInfoBo;
import com.obleto.prirarix.personalized.bo.SeasonCardBo;
import com.obleto.prirarix.personalized.bo.YjMapBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.MaxentPrintUtils;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

public class ObletoLoginModel extends BaseYJModel {

    public Observable<YjMapBo> fetchYjMap(String appCont, String shopId) {
        // The URL comes from BaseYJConstants and is computed once per method call, not once per
        // subscription.
        final String url = BaseYJConstants.judgeMemberRegisterUrl(appCont, shopId);

        return Observable.create(new ObservableOnSubscribe<YjMapBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<YjMapBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, YjMapBo.class);
            }
        });
    }

    /**
     * checkVipToSeasonSwitch.json 是否是季卡开关
     */
    public Observable<SeasonCardBo> fetchSeasonCard() {

        // Parses the switch response into SeasonCardBo, the same type fetchSeasonCardByPhone uses
        // for a different endpoint.
        String url = LoginConstants.getVipSeasonSwitchUrl();
        return Observable.create(new ObservableOnSubscribe<SeasonCardBo>() {
            @Override
            public void subscribe(ObservableEmitter<SeasonCardBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, SeasonCardBo.class);
            }
        });
    }

    /**
     * The caller supplies the full URL, and nothing is added to it here.
     */
    public Observable<LoginVerificationCodeBo> fetchLoginVerificationCode(String url) {
        return Observable.create(new ObservableOnSubscribe<LoginVerificationCodeBo>() {
            @Override
            public void subscribe(ObservableEmitter<LoginVerificationCodeBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, LoginVerificationCodeBo.class);
            }
        });
    }

    public Observable<RecruitedInfoBo> fetchRecruitedInfo(String countryCode, String phone, String smsCode, String shopId, int activityType) {

        // activityType is handed to the URL builder as an int, and the request is sent as a GET.
        String url = BaseYJConstants.recruitedInfoUrl(countryCode, phone, smsCode, shopId, activityType);

        return Observable.create(new ObservableOnSubscribe<RecruitedInfoBo>() {

            @Override
            public void subscribe(ObservableEmitter<RecruitedInfoBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, RecruitedInfoBo.class);
            }
        });
    }

    /**
     * getSeasonCardUrl.json 获取季卡链接
     */
    public Observable<SeasonCardBo> fetchSeasonCardByPhone(String areaCode, String phone, String smsCode) {
        String url = LoginConstants.getSeasonCardUrl();

        // The map is built once per call and shared by every subscription; null arguments go into
        // it as they are.
        Map<String, String> param = new HashMap<>(3);
        param.put("phone", phone);
        param.put("areaCode", areaCode);
        param.put("smsCode", smsCode);

        return Observable.create(new ObservableOnSubscribe<SeasonCardBo>() {
            @Override
            public void subscribe(ObservableEmitter<SeasonCardBo> emitter) {
                // Sent as a POST of the map rather than a GET with query text.
                YJApiNetTools.getInstance().postMapAsync(url, param, emitter, SeasonCardBo.class);
            }
        });
    }

    /**
     * 短信验证码注册登陆
     */
    public Observable<String> sendRegisterSms(String countryCode,
                                              String phone, String smsCode,
                                              String shopId, int activityType) {

        String url = BaseYJConstants.newRegisterUrl();

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                // Built inside subscribe, so the device ids and the session tick are read fresh on
                // each subscription.
                Map<String, String> params = new HashMap();
                params.put("countryCode", countryCode);
                params.put("phone", phone);
                params.put("smsCode", smsCode);
                params.put("shopId", shopId);
                // activityType becomes text by concatenation, so 16 becomes "16"; loginFlag and
                // strVersion are fixed values.
                params.put("activityType", activityType + "");
                params.put("loginFlag", "0");
                // did and deviceId each come from a separate call to generateUniqueDeviceId.
                params.put("did", YJUniconDeviceID.generateUniqueDeviceId());
                params.put("deviceId", YJUniconDeviceID.generateUniqueDeviceId());
                String tick = MaxentPrintUtils.getInstance().getSessionId();
                params.put("tick", tick);
                params.put("strVersion", "1");
                // Emits the raw response string rather than a parsed object.
                YJApiNetTools.getInstance().postMapStringAsync(url, params, e);
            }
        });
    }


    /**
     * registerByPhonePre.json 获取短信验证
     */
    public Observable<BaseYJBo> registerByPhonePre(String countryCode, String phone, String smsCode) {
        // The device id is generated at call time and built into the URL, so every subscription to
        // this Observable reuses it.
        String did = YJUniconDeviceID.generateUniqueDeviceId();
        final String url = LoginConstants.getRegisterByPhonePreUrl(countryCode, phone, smsCode, did);

        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        });
    }

    /**
     * registerMemberByWeChat.json 注册会员
     */
    public Observable<BaseYJBo> registerMemberByWeChat(String countryCode, String phone, String smsCode,String shopId,String ticket) {
        // The URL carries the fixed activityType and appCont values from LoginConstants, and the
        // GET response is parsed as BaseYJBo.
        final String url = LoginConstants.getRegisterMemberByWeChatUrl(countryCode, phone, smsCode,shopId,ticket);

        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        });
    }
}
