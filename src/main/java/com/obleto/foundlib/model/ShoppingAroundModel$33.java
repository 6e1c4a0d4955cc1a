/*
 * Turns pageNum and pageSize into a URL via Constants.getUserTextByUserIdUrl when a subscriber
 * arrives, and fetches a MineCenterListBo with YJApiNetTools.getAsync.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.MineCenterListBo;
import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShoppingAroundModel$33 implements ObservableOnSubscribe<MineCenterListBo> {
    /**
     * Read only when subscribe runs, so assign both before subscribing.
     */
    public int pageNum;
    public int pageSize;

    @Override
    public void subscribe(ObservableEmitter<MineCenterListBo> obs) {
        String url = Constants.getUserTextByUserIdUrl(pageNum, pageSize);
        YJApiNetTools.getInstance().getAsync(url, obs, MineCenterListBo.class);
    }
}
