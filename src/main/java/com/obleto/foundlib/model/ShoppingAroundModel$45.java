/*
 * Each subscription hands the url field and the emitter to YJApiNetTools.getAsync, asking for the
 * reply as a WeeklyUserRankListBo; set url before subscribing.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.WeeklyUserRankListBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShoppingAroundModel$45 implements ObservableOnSubscribe<WeeklyUserRankListBo> {
    public String url;

    @Override
    public void subscribe(ObservableEmitter<WeeklyUserRankListBo> obs) {
        YJApiNetTools.getInstance().getAsync(url, obs, WeeklyUserRankListBo.class);
    }
}
