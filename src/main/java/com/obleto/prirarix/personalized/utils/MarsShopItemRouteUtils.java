/*
 * Asks the server where a product should route and opens a web detail page built from the reply;
 * any missing data or failure runs the caller's fallback instead. The GET runs on an IO thread and
 * the result is handled on the main thread, where the page is launched.
 */
package com.obleto.prirarix.personalized.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.IBaseUrl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class MarsShopItemRouteUtils
{
    private MarsShopItemRouteUtils()
    {
    }

    public static void routeToMarsShopItem(int productId, final Runnable onFallback)
    {
        // The product id and the current consumer id are added to the query as they are.
        String url = IBaseUrl.BASE_USERAPP + "hjcyb/routeMarsShopItem.json?itemId=" + productId
                + "&appCont=1&wxLoginChannel=buyer&consumerId=" + Authentication.getInstance().getConsumerId();

        Observable.create((ObservableOnSubscribe<MarsShopItemRouteResponse>) emitter -> requestRouteData(url, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<MarsShopItemRouteResponse>()
                {
                    @Override
                    public void doNext(MarsShopItemRouteResponse t)
                    {
                        MarsShopItemRouteData data = t == null ? null : t.data;
                        // Falls back when the body or its data is missing, when itemId is zero or
                        // negative, or when shopId is empty.
                        if (data == null || data.itemId <= 0 || TextUtils.isEmpty(data.shopId))
                        {
                            runCallback(onFallback);
                            return;
                        }

                        // String values are URI-encoded, and a null headUrl or inviteText becomes
                        // an empty string. Numeric ids are appended directly.
                        String route = IBaseUrl.BASE_DOMAIN + "yjinvitevip/hjcDetail"
                                + "?itemId=" + data.itemId
                                + "&shopId=" + Uri.encode(data.shopId)
                                + "&appCont=" + Authentication.getInstance().getVipAppCont()
                                + "&inviteId=" + data.inviteId
                                + "&inviteMarsId=" + data.inviteMarsId
                                + "&coverPoint=" + data.coverPoint
                                + "&headUrl=" + Uri.encode(data.headUrl == null ? "" : data.headUrl)
                                + "&inviteText=" + Uri.encode(data.inviteText == null ? "" : data.inviteText);
                        ACTLaunch.getInstance().openWebUrl(route);
                    }

                    @Override
                    public void doNextError(int code, String message)
                    {
                        runCallback(onFallback);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        runCallback(onFallback);
                    }
                });
    }

    /**
     * A null callback is ignored, so callers may pass no fallback.
     */
    public static void runCallback(Runnable callback)
    {
        if (callback != null) callback.run();
    }

    public static void requestRouteData(String url, ObservableEmitter<MarsShopItemRouteResponse> observableEmitter)
            throws Throwable
    {
        YJApiNetTools.getInstance().getAsync(url, observableEmitter, MarsShopItemRouteResponse.class);
    }

    /**
     * The data field holds the payload part of the response that doNext reads.
     */
    public static class MarsShopItemRouteResponse extends BaseYJBo
    {
        public MarsShopItemRouteData data;
    }

    public static class MarsShopItemRouteData
    {
        public int itemId;
        public String shopId;
        public int coverPoint;
        public int inviteId;
        public long inviteMarsId;
        public String headUrl;
        public String inviteText;
    }
}
