/*
 * Each subscription passes the url field and the emitter to YJApiNetTools.getAsync, expecting a
 * ContributeRewardRuleBo; url is read at subscribe time, not at creation.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.ContributeRewardRuleBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShoppingAroundModel$68 implements ObservableOnSubscribe<ContributeRewardRuleBo> {
    public String url;

    @Override
    public void subscribe(ObservableEmitter<ContributeRewardRuleBo> obs) {
        YJApiNetTools.getInstance().getAsync(url, obs, ContributeRewardRuleBo.class);
    }
}
