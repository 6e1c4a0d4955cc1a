/*
 * Every subscription forwards the current url field and the emitter to YJApiNetTools.getAsync,
 * with the reply typed as a WeekSelectorResponseListBo.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.WeekSelectorResponseListBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShoppingAroundModel$69 implements ObservableOnSubscribe<WeekSelectorResponseListBo> {
    public String url;

    @Override
    public void subscribe(ObservableEmitter<WeekSelectorResponseListBo> obs) {
        YJApiNetTools.getInstance().getAsync(url, obs, WeekSelectorResponseListBo.class);
    }
}
