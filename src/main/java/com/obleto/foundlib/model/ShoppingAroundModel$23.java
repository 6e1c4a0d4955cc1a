/*
 * Builds the batch user text focus list URL from rawId each time a subscriber arrives, then hands
 * that URL and the emitter to YJApiNetTools.getAsync for a UserTextFocusResponseBo.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.UserTextFocusResponseBo;
import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShoppingAroundModel$23 implements ObservableOnSubscribe<UserTextFocusResponseBo> {
    public String rawId;

    @Override
    public void subscribe(ObservableEmitter<UserTextFocusResponseBo> obs) {
        String url = Constants.getBatchUserTextFocusListUrl(rawId);
        YJApiNetTools.getInstance().getAsync(url, obs, UserTextFocusResponseBo.class);
    }
}
