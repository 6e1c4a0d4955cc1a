/*
 * Request source for Observable.create that, on each subscription, GETs the url field and parses
 * the reply into BaseDataBo; url must be assigned before anyone subscribes.
 */
package com.obleto.prirarix.market.activity.brand.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.BaseDataBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class BrandDataRequest implements ObservableOnSubscribe<BaseDataBo>{
    public String url;
    @Override
    public void subscribe(ObservableEmitter<BaseDataBo> e) {
        YJApiNetTools.getInstance().getAsync(url,e, BaseDataBo.class);
    }
}
