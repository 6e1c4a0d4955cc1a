/*
 * Supplies dialog.bitmapReady as a one-item Observable, read each time call() runs, so under
 * Observable.defer each resubscription sees the flag as it is at that moment.
 */
package com.obleto.prirarix.personalized.dialog;

import rx.Observable;
import rx.functions.Func0;

class NewGoodsQrCodeDialog$16 implements Func0<Observable<Boolean>> {
    NewGoodsQrCodeDialog dialog;
@Override
        public Observable<Boolean> call() {
            return getBitmapReady();
        }

        public Observable<Boolean> getBitmapReady() {
            return Observable.just(dialog.bitmapReady);
        }

    }
