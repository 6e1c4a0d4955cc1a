/*
 * On each subscription, posts the params map to the look video score list URL from Constants
 * through YJApiNetTools.postMapAsync, expecting a LookVideoScoreResponseBo.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.LookVideoScoreResponseBo;
import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.Map;

class ShoppingAroundModel$24 implements ObservableOnSubscribe<LookVideoScoreResponseBo> {
    /**
     * Read only when subscribe runs, so it must be filled before subscribing.
     */
    public Map params;

    @Override
    public void subscribe(ObservableEmitter<LookVideoScoreResponseBo> obs) {
        String url = Constants.getLookVideoScoreListUrl();
        YJApiNetTools.getInstance().postMapAsync(url, params, obs, LookVideoScoreResponseBo.class);
    }
}
