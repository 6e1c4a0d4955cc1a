/*
 * Requests the encoded token as a String. It has no fields: each subscription asks Constants for
 * the consumer URL anew and passes it to getStringAsync.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * @describe 编码token获取
 */
class FoundModel$26 implements ObservableOnSubscribe<String> {
    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        YJApiNetTools.getInstance().getStringAsync(Constants.getConsumerByUserIdUrl(),emitter);
    }
}
