/*
 * Turns a readiness flag into a stream: true passes through as a single true, and false becomes an
 * IllegalArgumentException, which is the error type NewGoodsQrCodeDialog$14 retries.
 */
package com.obleto.prirarix.personalized.dialog;

import rx.Observable;
import rx.functions.Func1;

class NewGoodsQrCodeDialog$15 implements Func1<Boolean, Observable<?>> {
@Override
        public Observable<?> call(Boolean b) {
            return requireTrue(b);
        }

        public Observable<?> requireTrue(Boolean bool) {
            // A null Boolean throws NullPointerException on unboxing, and that error is not
            // retried.
            if (bool) {
                return Observable.just(true);
            }
            return Observable.error(new IllegalArgumentException());
        }

    }
