/*
 * Fetches mini-program and WeChat sharing configuration from the server and checks whether a
 * stored device id matches this device. Each request method builds its URL through BaseYJConstants
 * inside the Rx subscribe body, so URL building also runs on the io thread, then hands the emitter
 * to YJApiNetTools, which emits the parsed response type or a raw string. Every request method
 * except requestWechatAppId passes results straight to the caller's Observer; requestWechatAppId
 * reads the JSON itself and reports through YJWechatCallBack. The public build helpers return the
 * same URLs the request methods use.
 */
package com.obleto.prirarix.personalized.utils;

import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.bo.MiniAppletResponse;
import com.obleto.prirarix.personalized.bo.MiniAppletSupplyResponse;
import com.obleto.prirarix.personalized.bo.SimpleStringBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWechatUtils {
    /**
     * Returns true only when imei is non-empty, the stored version info enables the device-id
     * check, and imei differs from the id generated for this device; a toast is shown in that
     * case. Any exception, such as one from missing version info, is swallowed and gives false.
     */
    public static boolean checkDeviceMismatch(String imei) {
        boolean mismatch = false;
        try {
            if (!TextUtils.isEmpty(imei) && AppPreference.getInstance().getVersionInfo().isUserDidEnable()
                    && !imei.equals(YJUniconDeviceID.generateUniqueDeviceId())) {
                mismatch = true;
                CommonTools.showToastMessage(Cxt.get(), "登陆异常,请稍后重试！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mismatch;
    }
    /**
     * Callback for requestWechatAppId; onError gets -1 for local JSON problems and the server's
     * own code otherwise.
     */
    public interface YJWechatCallBack {
        void onSuccess(String wechatAppid);

        void onError(int code, String msg);
    }

    /**
     * Shortcut that sends an empty params string.
     */
    public void requestMiniApplet(String type, int scene, Observer observer) {
        requestMiniAppletWithParams(type, scene, "", observer);
    }

    /**
     * Every request method here subscribes and disposes on Schedulers.io() and delivers to the
     * given observer on the main thread.
     */
    public void requestMiniAppletWithParams(String type, int scene, String params, Observer observer) {
        Observable.create(new ObservableOnSubscribe<MiniAppletResponse>() {
            @Override
            public void subscribe(ObservableEmitter<MiniAppletResponse> emitter) throws Exception {
                // Built inside subscribe, so the URL work runs on the io scheduler chosen below.
                String url = buildMiniAppletUrlWithParams(type, scene, params);
                // The network helper emits the parsed MiniAppletResponse through the emitter;
                // nothing in this body completes the stream itself.
                YJApiNetTools.getInstance().getAsync(url, emitter, MiniAppletResponse.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Builds the URL from a page path through appletConfigUrl, with no extra parameters.
     */
    public void requestMiniAppletByUrl(String path, Observer observer) {
        Observable.create(new ObservableOnSubscribe<MiniAppletResponse>() {
            @Override
            public void subscribe(ObservableEmitter<MiniAppletResponse> emitter) throws Exception {
                String url = buildMiniAppletUrl(path);
                YJApiNetTools.getInstance().getAsync(url, emitter, MiniAppletResponse.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Like requestMiniAppletByUrl, but can add a query parameter.
     */
    public void requestMiniAppletWithPath(String path, String param, Observer observer) {
        Observable.create(new ObservableOnSubscribe<MiniAppletResponse>() {
            @Override
            public void subscribe(ObservableEmitter<MiniAppletResponse> emitter) throws Exception {
                String url = buildMiniAppletUrl(path);
                // An empty or null param leaves the URL exactly as buildMiniAppletUrl made it;
                // otherwise param is added under the key path.
                if(EmptyUtils.isNotEmpty(param)){
                    url = UrlUtils.addParams(url, "path", param);
                }
                YJApiNetTools.getInstance().getAsync(url, emitter, MiniAppletResponse.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Emits the raw response body as a String instead of mapping it to a response class.
     */
    public void requestStringByUrl(String path, Observer observer) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String url = buildStringUrl(path);
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Same config URL builder as buildMiniAppletLink, so the string and link requests differ only
     * in how the reply is parsed.
     */
    public String buildStringUrl(String path) {
        return BaseYJConstants.wechatAppletConfigUrl(path);
    }

    /**
     * Takes a full link and wraps it through the config URL, parsing the reply as
     * MiniAppletResponse.
     */
    public void requestMiniAppletByLink(String linkUrl, Observer observer) {
        Observable.create(new ObservableOnSubscribe<MiniAppletResponse>() {
            @Override
            public void subscribe(ObservableEmitter<MiniAppletResponse> emitter) throws Exception {
                String url = buildMiniAppletLink(linkUrl);
                YJApiNetTools.getInstance().getAsync(url, emitter, MiniAppletResponse.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public String buildMiniAppletLink(String linkUrl) {
        return BaseYJConstants.wechatAppletConfigUrl(linkUrl);
    }

    /**
     * Asks for share content built from the company sub-name, item name, brief, image and the
     * shareMiniApp flag; the reply is parsed as SimpleStringBo.
     */
    public void requestShareString(String companySubName, String itemName, String itemBrief, String imageUrl, boolean shareMiniApp, Observer observer) {
        Observable.create(new ObservableOnSubscribe<SimpleStringBo>() {
            @Override
            public void subscribe(ObservableEmitter<SimpleStringBo> emitter) throws Exception {
                String url = buildShareUrl(companySubName, itemName, itemBrief, imageUrl, shareMiniApp);
                YJApiNetTools.getInstance().getAsync(url, emitter, SimpleStringBo.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public String buildShareUrl(String companySubName, String itemName, String itemBrief, String imageUrl, boolean shareMiniApp) {
        return BaseYJConstants.weChatCodeUrl(companySubName, itemName, itemBrief, imageUrl, shareMiniApp);
    }

    public String buildMiniAppletUrl(String path) {
        return BaseYJConstants.appletConfigUrl(path);
    }

    public String buildMiniAppletUrlWithParams(String type, int scene, String params) {
        return BaseYJConstants.appletConfigWithPageUrl(type, scene, params);
    }

    /**
     * Sends one key and value through wxacodeUrl and parses the reply as SimpleStringBo.
     */
    public void requestSimpleStringByPair(String key, String value, Observer observer) {
        Observable.create(new ObservableOnSubscribe<SimpleStringBo>() {
            @Override
            public void subscribe(ObservableEmitter<SimpleStringBo> emitter) throws Exception {
                String url = BaseYJConstants.wxacodeUrl(key, value);
                YJApiNetTools.getInstance().getAsync(url, emitter, SimpleStringBo.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Fetches share data for an item code and share id, parsed as MiniAppletSupplyResponse.
     */
    public void requestMiniAppletSupply(String itemCode,String shareId, Observer observer) {
        Observable.create(new ObservableOnSubscribe<MiniAppletSupplyResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<MiniAppletSupplyResponse> emitter) throws Throwable {
                String url = BaseYJConstants.superItemShareInfoUrl(itemCode, shareId);
                YJApiNetTools.getInstance().getAsync(url, emitter, MiniAppletSupplyResponse.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public String getWechatAppIdUrl() {
        return BaseYJConstants.wxAppidUrl();
    }

    /**
     * Reads the raw string, leaves turning it into a JSONObject to BaseJsonSubscriber, then pulls
     * wxAppid out here.
     */
    public void requestWechatAppId(final YJWechatCallBack callBack) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String url = getWechatAppIdUrl();
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject object) {
                        try {
                            // If there is no data field, or parsing fails, onError is called.
                            if (object.has("data")) {
                                // data is read as a string and then parsed again as its own
                                // JSONObject; a missing wxAppid key throws JSONException, reported
                                // below as onError with -1.
                                String dataStr = object.getString("data");
                                JSONObject dataObj = new JSONObject(dataStr);
                                String wechatAppId = dataObj.getString("wxAppid");
                                if (callBack != null) {
                                    callBack.onSuccess(wechatAppId);
                                }
                            } else if (callBack != null) {
                                callBack.onError(-1, "no data");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onError(-1, e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String error) {
                        if (callBack != null) {
                            callBack.onError(errorCode, error);
                        }
                    }
                });
    }
}
