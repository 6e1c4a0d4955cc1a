/*
 * Wraps share-related HTTP endpoints as RxJava requests: each request method builds its URL
 * through BaseYJConstants or Constants, wraps a YJApiNetTools call in Observable.create, runs it
 * on the io scheduler and delivers results on the Android main thread. Most methods hand results
 * to a caller-supplied BaseYJSubscriber. requestShortUrl and resolveUrl instead reduce the outcome
 * to a plain URL passed to a small callback interface, falling back to the original URL on
 * failure. The class keeps no per-request state; the only shared field is the lazily created
 * singleton.
 */
package com.obleto.prirarix.personalized.utils;

import com.prirarix.utils.EmptyUtils;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.AppletGroupBuyCardBo;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.LinkResponseBo;
import com.obleto.prirarix.personalized.bo.QrcodeItemBo;
import com.obleto.prirarix.personalized.bo.ShareFilterItemBo;
import com.obleto.prirarix.personalized.bo.ShareFilterShopBo;
import com.obleto.prirarix.personalized.bo.ShortUrlBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.Constants;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * description : 与分销分享相关的工具类
 */
public class ShareUrlUtils {

    /**
     * Read without a lock in getInstance, so it is volatile so that a thread seeing a non-null
     * reference also sees the fully constructed object.
     */
    public static volatile ShareUrlUtils instance;

    private ShareUrlUtils() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static ShareUrlUtils getInstance() {
        if (instance == null) {
            synchronized (ShareUrlUtils.class) {
                if (instance == null) {
                    instance = new ShareUrlUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 创建短链接
     */
    public Observable<ShortUrlBo> createShortUrl(final String url, final String picUrl) {
        // The Observable is cold: the URL is built and the request sent only when something
        // subscribes, on the subscriber's scheduler, and each new subscription sends a new
        // request. What the stream emits is whatever YJApiNetTools.getAsync pushes into the
        // emitter it is given.
        return Observable.create(new ObservableOnSubscribe<ShortUrlBo>() {
            @Override
            public void subscribe(ObservableEmitter<ShortUrlBo> e) throws Exception {
                String requestUrl = buildShortUrlApi(url, picUrl);
                YjLog.appInfoLog("ShareUrlUtils", "分享短链接开始请求createShortUrl :  " + requestUrl);
                YJApiNetTools.getInstance().getAsync(requestUrl, e, ShortUrlBo.class);
            }
        });
    }

    /**
     * description : 请求短链接
     */
    public void requestShortUrl(final String url, final String picUrl, final ShortUrlIntercept intercept) {
        // The request runs on the io scheduler and the intercept is answered on the main thread; a
        // null intercept still sends the request but discards the result.
        Observable<ShortUrlBo> obs = createShortUrl(url, picUrl);
        obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<ShortUrlBo>() {
            @Override
            public void onError(Throwable e) {
                YjLog.appInfoLog("ShareUrlUtils", "<分享短链接>接口请求失败");
                if (intercept != null) {
                    intercept.onResult(url, false);
                }
            }

            @Override
            public void doNext(ShortUrlBo shortUrlBo) {
                YjLog.appInfoLog("ShareUrlUtils", "<分享短链接>接口请求成功");
                // Example: a 120-character original with a 25-character reply gives the short link
                // and true; a 130-character or empty reply gives the original URL and false.
                boolean b = isShortUrlValid(shortUrlBo, url);
                if (intercept != null) {
                    intercept.onResult(b ? shortUrlBo.getShortUrl() : url, b);
                }
            }

            @Override
            public void doNextError(int errCode, String message) {
                // A server-reported error is handled like a transport failure: the caller gets the
                // unchanged original URL and false.
                YjLog.appInfoLog("ShareUrlUtils", "<分享短链接>接口请求失败");
                if (intercept != null) {
                    intercept.onResult(url, false);
                }
            }
        });
    }


    /**
     * description : 拼接短链接接口地址，原链接先做 UTF-8 编码
     */
    public String buildShortUrlApi(final String url, final String picUrl) {
        String encodeUrl = url;
        try {
            encodeUrl = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return BaseYJConstants.shortUrl(encodeUrl, picUrl);
    }

    /**
     * description : 拼团免单卡
     */
    public void getAppletGroupBuyCard(String requestUrl, BaseYJSubscriber<AppletGroupBuyCardBo> subscriber) {
        // The URL is built eagerly on the caller's thread, before subscription; the caller's
        // subscriber receives the result on the main thread and owns the subscription, since none
        // is returned. The other subscriber-based methods below follow the same pattern.
        String reqUrl = Constants.getShareFreecellOrderUrl(requestUrl);
        Observable.create(new ObservableOnSubscribe<AppletGroupBuyCardBo>() {
            @Override
            public void subscribe(ObservableEmitter<AppletGroupBuyCardBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(reqUrl, e, AppletGroupBuyCardBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * description : 另一个二维码接口
     *
     * @param paramsMap 二维码参数
     */
    public void getQrcodeItem(Map<String, String> paramsMap, BaseYJSubscriber<QrcodeItemBo> subscriber) {
        String url = BaseYJConstants.qrcodeItemDefaultUrl(paramsMap);
        Observable.create(new ObservableOnSubscribe<QrcodeItemBo>() {
            @Override
            public void subscribe(ObservableEmitter<QrcodeItemBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, e, QrcodeItemBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * description : 商品微信分享信息
     */
    public void getShareFilterItem(final String sourceKey, BaseYJSubscriber<ShareFilterItemBo> subscriber) {
        String reqUrl = buildShareFilterUrl(sourceKey);
        Observable.create(new ObservableOnSubscribe<ShareFilterItemBo>() {
            @Override
            public void subscribe(ObservableEmitter<ShareFilterItemBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(reqUrl, e, ShareFilterItemBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public String buildShareFilterUrl(String sourceKey) {
        return BaseYJConstants.itemWeiXinShareInfoUrl(sourceKey);
    }

    public void getBaseData(String itemId, int itemType, String pageUrl, int shareType, int channelType, BaseYJSubscriber<BaseDataBo> subscriber) {
        String reqUrl = Constants.getShortLinkUrl(itemId, itemType, pageUrl, shareType, channelType);
        Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseDataBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(reqUrl, e, BaseDataBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * description : 获取不能分享的店铺名称
     */
    public void getShareFilterShops(BaseYJSubscriber<ShareFilterShopBo> subscriber) {
        String reqUrl = buildShareFilterShopUrl();
        Observable.create(new ObservableOnSubscribe<ShareFilterShopBo>() {
            @Override
            public void subscribe(ObservableEmitter<ShareFilterShopBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(reqUrl, e, ShareFilterShopBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public String buildShareFilterShopUrl() {
        return BaseYJConstants.shareShopDocUrl();
    }

    /**
     * description : 生成跳转短链
     */
    public void createLink(String pageTitle, String pageUrl, BaseYJSubscriber<LinkResponseBo> subscriber) {
        String url = BaseYJConstants.shortLinkUrl();
        // The POST body is built once on the caller's thread. The empty-string prefix turns the
        // auth value into a String, so a null value would be sent as the text "null".
        JSONObject json = new JSONObject();
        try {
            json.put("appCont", "" + Authentication.getInstance().getAuthAppCont());
            json.put("pageTitle", pageTitle);
            // If a put throws, the catch only prints the trace and the keys already added are
            // still posted.
            json.put("pageUrl", pageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Observable.create(new ObservableOnSubscribe<LinkResponseBo>() {
            @Override
            public void subscribe(ObservableEmitter<LinkResponseBo> e) throws Exception {
                YJApiNetTools.getInstance().postStringAsync(url, json.toString(), e, LinkResponseBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * description : 短链接接口返回的是不是合法
     *
     * @param shortUrl  短链接接口返回
     * @param originUrl 原链接
     * @return 短链接非空且比原链接短
     */
    public boolean isShortUrlValid(ShortUrlBo shortUrl, String originUrl) {
        // The null and empty checks run before length() is called on either string. Equal lengths
        // fail: an 80-character short URL for an 80-character original is rejected.
        return shortUrl != null && EmptyUtils.isNotEmpty(shortUrl.getShortUrl()) && EmptyUtils.isNotEmpty(originUrl) && shortUrl.getShortUrl().length() < originUrl.length();
    }

    public interface ShortUrlIntercept {
        /**
         * url is the short link when isSuc is true, otherwise the original URL given to
         * requestShortUrl.
         */
        void onResult(String url, boolean isSuc);
    }

    /**
     * description : 解析分享链接，失败时返回原链接
     */
    public void resolveUrl(String originUrl, final UrlIntercept intercept) {
        // The reply is read as JSON whose "data" field holds the URL-encoded target address.
        final String apiUrl = BaseYJConstants.appGlobalUrl(originUrl);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                YJApiNetTools.getInstance().getStringAsync(apiUrl, e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseJsonSubscriber<String>() {

            @Override
            public void doNextError(int errCode, String message) {
                if (intercept != null) {
                    intercept.onResult(originUrl);
                }
            }

            @Override
            public void doNext(JSONObject jsonObject) {
                YjLog.appInfoLog("ShareUrlUtils", jsonObject.toString());
                String url = originUrl;
                try {
                    url = URLDecoder.decode(jsonObject.getString("data"), "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (intercept != null) {
                    intercept.onResult(url);
                }
            }
        });
    }

    public interface UrlIntercept {
        void onResult(String url);
    }

}
