/*
 * Gives an RxJava retryWhen schedule: the n-th error waits delays[n] in the given unit before the
 * source is resubscribed, and the error after the last delay is rethrown.
 */
package com.prirarix.yunjicore.kt

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

internal class RetryTimes(private val unit: TimeUnit, delayTime: Array<Long>)
    : Function<Observable<Throwable>, ObservableSource<Long>> {

    // 末尾的 Long.MAX_VALUE 为结束标记：重试次数用尽时抛出原异常
    private val delays: List<Long> = listOf(*delayTime, Long.MAX_VALUE)

    override fun apply(observable: Observable<Throwable>): ObservableSource<Long> {
        // For delays [1, 2], the first and second errors retry after 1 and 2 units; the third
        // pairs with the end marker and ends the stream with that error.
        return observable.zipWith(delays,
            { throwable: Throwable, delayTime: Long -> rethrowOnLastDelay(throwable, delayTime) })
            .flatMap {
                delayRetry(it)
            }
    }

    private fun rethrowOnLastDelay(throwable: Throwable, delayTime: Long): Long {
        if (delayTime == Long.MAX_VALUE) {
            throw throwable
        }
        return delayTime
    }

    private fun delayRetry(delayTime: Long): ObservableSource<Long> {
        return Observable.timer(delayTime, unit)
    }
}
