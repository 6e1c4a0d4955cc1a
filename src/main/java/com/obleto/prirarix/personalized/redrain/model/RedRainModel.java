/*
 * Wraps each of the four activity endpoints in an Observable that hands its emitter and the
 * expected response class to the shared network helper; each URL from Constants is also run
 * through appendAppCont before the call.
 */
package com.obleto.prirarix.personalized.redrain.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.redrain.bo.RedRainConfig;
import com.obleto.prirarix.personalized.redrain.bo.RedRainResult;
import com.obleto.prirarix.personalized.redrain.bo.RedRainV2;
import com.obleto.prirarix.personalized.redrain.contract.Constants;

import io.reactivex.rxjava3.core.Observable;

public class RedRainModel extends BaseYJModel {
    // 拉取接口
    public Observable<RedRainConfig> fetchDateList() {
        // This fetches the activity date list, not the page config.
        final String url = Constants.getDateListUrl();
        // Observable.create defers the work, so no request is sent until something subscribes, and
        // each new subscription sends its own request.
        return Observable.create(e -> YJApiNetTools.getInstance().getAsync(BaseYJConstants.appendAppCont(url), e, RedRainConfig.class));
    }

    // 新版拉取
    public Observable<RedRainV2> fetchRedRainInfo(){
        final String url = Constants.getConfigUrl();
        return Observable.create(e-> YJApiNetTools.getInstance().getAsync(BaseYJConstants.appendAppCont(url), e, RedRainV2.class));
    }

    // 领取奖励
    public Observable<RedRainResult> receiveAward(int packageNum) {
        // The packet count is fixed into the URL when this method runs, not when the Observable is
        // subscribed.
        final String url = Constants.getReceiveAwardUrl(packageNum);
        return Observable.create(e ->YJApiNetTools.getInstance().getAsync(BaseYJConstants.appendAppCont(url), e, RedRainResult.class));
    }

    // 减少抢红包次数
    public Observable<BaseYJBo> minusTimes() {
        final String url = Constants.getMinusTimesUrl();
        // Parsed only into the base response type; the presenter reads nothing from this result.
        return Observable.create(e ->YJApiNetTools.getInstance().getAsync(BaseYJConstants.appendAppCont(url), e, BaseYJBo.class));
    }
}
