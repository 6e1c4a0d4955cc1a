package com.obleto.prirarix.personalized.listener;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 订阅回调
 */
public interface OnSubscribeWork<T> extends Consumer<T>
{
}
