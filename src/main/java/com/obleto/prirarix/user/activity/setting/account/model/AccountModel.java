/*
 * Builds cold RxJava Observables for account-related GET requests. Each one passes its emitter and
 * a response class to YJApiNetTools' getAsync, so nothing is sent until something subscribes.
 * Thread scheduling is left to the caller. loadAccountInfoWithParams and loadAccountByPair build
 * their URL once, when the method is called. loadAccountInfo and loadYjMap build theirs inside
 * subscribe, so each subscription reads the Constants URL again.
 */
package com.obleto.prirarix.user.activity.setting.account.model;

import android.app.Activity;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.YjMapBo;
import com.obleto.prirarix.personalized.utils.AccountInfoUtils;
import com.obleto.prirarix.user.comm.Constants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * App设置：账户
 */

public class AccountModel extends AccountInfoUtils {
    public Activity activity;

    public AccountModel(Activity activity) {
        this.activity = activity;
    }

    /**
     * 异步请求账户信息
     */
    public static Observable<BaseYJBo> loadAccountInfo() {
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> e) {
                // The URL comes from getOperationCancelUserUrl and is resolved on every
                // subscription, on whatever thread the caller subscribes on.
                String url = Constants.getOperationCancelUserUrl();
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        });
    }

    /**
     * 请求发送短信验证码
     *
     * @param userId    用户ID
     * @param phone     用户手机号
     * @param type      类型
     * @param isVerify  校验标记
     * @param sessionId 会话唯一ID
     */
    public static Observable<BaseYJBo> loadAccountInfoWithParams(
        String userId, String phone, int type, String isVerify, String sessionId) {
        // The path is built once here, so every subscription to the returned Observable reuses the
        // same userId, phone, type, isVerify and sessionId.
        String path = Constants.getGenerateSmsCodeCommonUrl(
            userId, phone, type, isVerify, sessionId);

        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> e) {
                // The emitter goes straight to getAsync, which is left to emit the BaseYJBo result
                // or an error into it.
                YJApiNetTools.getInstance().getAsync(path, e, BaseYJBo.class);
            }
        });
    }

    /**
     * 异步请求 YjMapBo 数据
     */
    public static Observable<YjMapBo> loadYjMap() {
        return Observable.create(new ObservableOnSubscribe<YjMapBo>() {
            @Override
            public void subscribe(ObservableEmitter<YjMapBo> e) {
                String path = Constants.getYjMapUrl();

                // Unlike the other requests, this one passes YjMapBo.class, so the stream's
                // element type is YjMapBo rather than BaseYJBo.
                YJApiNetTools.getInstance().getAsync(path, e, YjMapBo.class);
            }
        });
    }

    /**
     * 按手机号和验证码校验
     */
    public static Observable<BaseYJBo> loadAccountByPair(String phone, String code) {
        // phone and code are captured at call time, so resubscribing repeats the same verification
        // request.
        String url = Constants.getVerifySmsCodeByPhoneUrl(phone, code);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        });
    }
}
