/*
 * Wraps each of the welcome screen's network requests in an RxJava Observable. Every method uses
 * Observable.create, so no request is sent until something subscribes, and each subscription sends
 * its own request. The emitter is handed to YJApiNetTools together with the class the response
 * should be parsed into, and emitting results or errors is left to that call.
 */
package com.prirarix.obleto.activity.welcome.model;

import com.prirarix.obleto.bo.AppConfigure;
import com.prirarix.obleto.bo.FeaturedConfigBo;
import com.prirarix.obleto.bo.WelcomeResponse;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.MallTypeBo;
import com.obleto.prirarix.personalized.bo.TicketCheckResponse;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class WelcomModel extends BaseYJModel
{
    public Observable<TicketCheckResponse> checkTicket() {
        return Observable.create(new ObservableOnSubscribe<TicketCheckResponse>() {
            public void subscribe(final ObservableEmitter<TicketCheckResponse> observableEmitter) {
                // The ticket is read when the Observable is subscribed to, not when checkTicket is
                // called. A null or empty ticket fails with a NullPointerException and no request
                // is sent.
                if (StringUtils.isNullOrEmpty(BoHelp.getInstance().getTicket())) {
                    observableEmitter.onError(new NullPointerException("ticket is null"));
                    return;
                }
                // This is the only method here that uses getMapAsync; the others use getAsync.
                YJApiNetTools.getInstance().getMapAsync(BaseYJConstants.checkTicketUrl(), observableEmitter, TicketCheckResponse.class);
            }
        });
    }
    
    public Observable<BaseYJBo> getBaseConfig() {
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            public void subscribe(final ObservableEmitter<BaseYJBo> observableEmitter) {
                // The URL is looked up on each subscription.
                YJApiNetTools.getInstance().getAsync(URIConstants.getJudgeIsFollowUrl(), observableEmitter, BaseYJBo.class);
            }
        });
    }
    
    public Observable<FeaturedConfigBo> getFeaturedConfig() {
        // Unlike getBaseConfig, the URL is looked up once when the method is called, and every
        // subscription to the returned Observable reuses it.
        final String url = URIConstants.getVipTabTagGrayUrl();
        return Observable.create(new ObservableOnSubscribe<FeaturedConfigBo>() {
            public void subscribe(final ObservableEmitter<FeaturedConfigBo> observableEmitter) {
                YJApiNetTools.getInstance().getAsync(url, observableEmitter, FeaturedConfigBo.class);
            }
        });
    }
    
    public Observable<WelcomeResponse> getWelcome(final boolean b) {
        final String url = URIConstants.getWelcomePageUrl(0);
        return Observable.create(new ObservableOnSubscribe<WelcomeResponse>() {
            public void subscribe(final ObservableEmitter<WelcomeResponse> observableEmitter) {
                YJApiNetTools.getInstance().getAsync(url, observableEmitter, WelcomeResponse.class);
            }
        });
    }

    public Observable<AppConfigure> getAppConfigure(final int n) {
        return Observable.create(new ObservableOnSubscribe<AppConfigure>() {
            public void subscribe(final ObservableEmitter<AppConfigure> observableEmitter) {
                // n is forwarded unchanged as the cache flag of the request.
                YJApiNetTools.getInstance().getAsyncWithCacheFlag(URIConstants.getAppConfigureUrl(), n, observableEmitter, AppConfigure.class);
            }
        });
    }
    
    public Observable<MallTypeBo> getMallTypes() {
        return Observable.create(new ObservableOnSubscribe<MallTypeBo>() {
            public void subscribe(final ObservableEmitter<MallTypeBo> observableEmitter) {
                YJApiNetTools.getInstance().getAsync(URIConstants.getMall99TypeUrl(), observableEmitter, MallTypeBo.class);
            }
        });
    }
}
