/*
 * Has no state: every subscription reads the follow recommendation query URL from Constants and
 * asks YJApiNetTools.getAsync for a FollowRecommendationRefreshBo through the emitter, so
 * resubscribing repeats the request.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.FollowRecommendationRefreshBo;
import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShoppingAroundModel$40 implements ObservableOnSubscribe<FollowRecommendationRefreshBo> {
    @Override
    public void subscribe(ObservableEmitter<FollowRecommendationRefreshBo> obs) {
        String url = Constants.getFollowRecommendationQueryUrl();
        YJApiNetTools.getInstance().getAsync(url, obs, FollowRecommendationRefreshBo.class);
    }
}
