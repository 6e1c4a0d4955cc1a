/*
 * RxJava Observer base that implements no callbacks, so subclasses must supply all four.
 */
package com.obleto.prirarix.item.comm

import io.reactivex.rxjava3.core.Observer

abstract class SampleSubscriber<T> : Observer<T>
