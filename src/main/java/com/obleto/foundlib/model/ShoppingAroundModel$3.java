/*
 * Requests a page of FoundLableListBo through YJApiNetTools.getCachedAsync on each subscription,
 * passing url, pageNum and the emitter.
 */
package com.obleto.foundlib.model;

import com.obleto.prirarix.bsnet.BaseYJNetTools;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.FoundLableListBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShoppingAroundModel$3 implements ObservableOnSubscribe<FoundLableListBo> {
    public String url;
    public int pageNum;

    @Override
    public void subscribe(ObservableEmitter<FoundLableListBo> obs) {
        BaseYJNetTools tools = YJApiNetTools.getInstance();
        // The boolean is true only for pageNum 0, so the first page is flagged, while e.g. page 2
        // passes false.
        tools.getCachedAsync(url, pageNum, pageNum == 0, obs, FoundLableListBo.class);
    }
}
