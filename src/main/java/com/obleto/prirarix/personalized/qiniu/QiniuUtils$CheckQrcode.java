/*
 * Wraps QiniuUtils.checkQrcode as an RxJava 1 Func1, so a flatMap can turn an image URL into its
 * server QR-code check.
 */
package com.obleto.prirarix.personalized.qiniu;

import rx.Observable;
import rx.functions.Func1;

final class QiniuUtils$CheckQrcode implements Func1<String, Observable<String>> {
    public QiniuUtils$CheckQrcode() {
    }

    public Observable<String> call(String url) {
        return QiniuUtils.checkQrcode(url);
    }
}
