/*
 * Retry logic for a bitmap pipeline. When used with retryWhen, each error becomes either a 10 ms
 * timer, whose emission resubscribes the source, or a final error. Only IllegalArgumentException
 * is retried, and only until 15 s have passed since startTime. startTime must be set when the work
 * starts, because it is never updated here.
 */
package com.obleto.prirarix.personalized.dialog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

class NewGoodsQrCodeDialog$14 implements Func1<Observable<? extends Throwable>, Observable<?>> {
    long startTime;
@Override
        public Observable<?> call(Observable<? extends Throwable> observable) {
            return retryWithDelay(observable);
        }

        public Observable<?> retryWithDelay(Observable<? extends Throwable> observable) {
            return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                @Override
                public Observable<?> call(Throwable throwable) {
                    return retryOnError(throwable);
                }

                public Observable<?> retryOnError(Throwable throwable) {
                    // The elapsed time is measured from startTime. At 1,000 ms it retries; at
                    // 15,001 ms it gives up even on IllegalArgumentException. With 10 ms between
                    // attempts that allows roughly 1,500 retries at most.
                    long delay = System.currentTimeMillis() - startTime;
                    if (delay > 15 * 1000) {
                        return Observable.error(throwable);
                    }

                    // IllegalArgumentException means the bitmap is not ready yet,
                    // continue retrying in this case
                    if (throwable instanceof IllegalArgumentException) {
                        return Observable.timer(10, TimeUnit.MILLISECONDS);
                    }
                    return Observable.error(throwable);
                }
            });
        }
    }
