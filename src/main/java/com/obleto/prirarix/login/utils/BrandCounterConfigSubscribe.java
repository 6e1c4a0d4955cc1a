/*
 * Wraps the brand counter config request as an RxJava source: each subscribe starts an async
 * string fetch that reports through the given emitter.
 */
package com.obleto.prirarix.login.utils;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class BrandCounterConfigSubscribe implements ObservableOnSubscribe<String>{
    @Override
    public void subscribe(ObservableEmitter<String> e){
        YJApiNetTools.getInstance().getStringAsync(BaseYJConstants.brandCounterConfigUrl(), e);
    }
}
