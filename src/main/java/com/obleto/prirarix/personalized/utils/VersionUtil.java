/*
 * Fetches app version information and applies it. checkVersion queries the queryVersionInfo
 * endpoint (type 1). When that fails or returns no data, the request is repeated once against the
 * UPDATE_VERSION URL (type 2), so at most one fallback happens per check. The request runs on the
 * RxJava IO scheduler and the callbacks on the Android main thread. A parsed VersionBo is saved to
 * AppPreference and handed to the VersionHandler, then drives the Gson setup, the OomAspectJ
 * config, the Tencent location settings and the web cache switch.
 */
package com.obleto.prirarix.personalized.utils;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationManagerOptions;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.bo.VersionResponse;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.utils.hook.OomAspectJ;
import com.obleto.prirarix.web.cache.CWebIntercepterInst;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VersionUtil {

    public static String getVersionUrl() {
        return buildUpdateUrl();
    }

    public static void requestVersion(@FromType int type, String url, VersionHandler handler) {
        fetchVersion(type, url, handler);
    }

    public static String buildUpdateUrl() {
        long t = System.currentTimeMillis();
        // The millisecond timestamp makes each request URL unique.
        String url = AppUrlConfig.UPDATE_VERSION + "?t=" + t;
        return url;
    }
    /**
     * 版本信息接口，获取版本依据市场版本号和渠道号
     */
    public static String buildVersionInfoUrl() {
        return BaseYJConstants.appendAppCont(IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryVersionInfo.json?")
                + "&productType=1"
                + "&channelType=1"
                + "&version=1";
    }

    public static void fetchVersion(@FromType int type, String url, VersionHandler handler) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                // Type 2 goes through getPlain and any other type through getStringSimple; results
                // reach the Observer only through the emitter handed over.
                if (type == 2) {
                    YJApiNetTools.getInstance().getPlain(url,true, e, String.class);
                } else {
                    YJApiNetTools.getInstance().getStringSimple(url, e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                boolean loaded = false;
                try {
                    VersionBo bo = null;
                    if (type == 1) { //新接口含市场版本号，渠道号
                        VersionResponse data = GsonUtils.getInstance().fromJson(s, VersionResponse.class);
                        if (data != null && data.getData() != null) {
                            bo = data.getData();
                        }else {
                            // Missing data starts the fallback request; bo stays null, so this
                            // pass saves and notifies nothing.
                            requestVersion(2, getVersionUrl(), handler);
                        }
                    } else {
                        bo = GsonUtils.getInstance().fromJson(s, VersionBo.class);
                    }
                    if (bo != null) {
                        AppPreference.getInstance().saveVersioninfo(bo);
                        // loaded is set before the handler call and the config steps, so a later
                        // exception is only printed, not reported as a failure.
                        loaded = true;
                        if (handler != null) {
                            handler.onVersionLoaded(bo);
                        }
                        if(bo.isJsonParse()){
                            //JSON格式化
                            GsonBuilder builder = new GsonBuilder();
                            builder.serializeNulls().disableHtmlEscaping();
                            // Replaces the shared Gson with one that writes nulls and leaves HTML
                            // characters unescaped.
                            GsonUtils.setGson(builder.create());
                        }

                        OomAspectJ.OM.applyVersionConfig();

                        //已同意登录协议时初始化腾讯定位
                        if(1 == AppPreference.getInstance().getInt("login_protocol_pop",0)){
                            TencentLocationManager.setUserAgreePrivacy(true);
                            // The key is set only when the response carries a non-empty one.
                            if(!TextUtils.isEmpty(bo.getTencentLBSKey())) {
                                TencentLocationManagerOptions.setKey(bo.getTencentLBSKey());
                            }
                        }
                        // This is set on every successful load, so either server flag being false
                        // turns interception off.
                        CWebIntercepterInst.interceptEnabled = bo.getWebCacheEnable() && bo.enableUseWebCache(PhoneUtils.getAppVersionName(Cxt.get())) ? true : false;
                    }
                }catch (Exception e){
                   e.printStackTrace();
                   if (!loaded) {
                       // A parse failure routes to this observer's onError, so type 1 still falls
                       // back to type 2.
                       onError(e);
                   }
                }
            }

            @Override
            public void onError(Throwable t) {
                // A type 2 failure is final and reaches handler.onError; type 2 never schedules
                // another request.
                if (type == 1) {
                    requestVersion(2, getVersionUrl(), handler);
                }else {
                    if (handler != null) {
                        handler.onError();
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 检查新版本
     */
    public static void checkVersion(VersionHandler handler) {
        fetchVersion(1, buildVersionInfoUrl(), handler);
    }

    /**
     * Source-only marker for the type argument; the code uses the values 1 and 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FromType{

    }

    /**
     * Both callbacks run on the main thread because of observeOn.
     */
    public interface VersionHandler {
        void onVersionLoaded(VersionBo bo);
        void onError();
    }
}
