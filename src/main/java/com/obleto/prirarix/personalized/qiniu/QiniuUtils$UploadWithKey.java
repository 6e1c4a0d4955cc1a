/*
 * Uploads each file under the fixed key. Every call first fetches a fresh upload token, then hands
 * file, token and key to QiniuUtils.uploadToQiniu, emitting the public URL.
 */
package com.obleto.prirarix.personalized.qiniu;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

final class QiniuUtils$UploadWithKey implements Func1<File, Observable<String>> {
    String key;

    public QiniuUtils$UploadWithKey() {
    }

    public Observable<String> call(File file) {
        return QiniuUtils.fetchUploadToken().flatMap(new Func1<String, Observable<String>>() {
            public Observable<String> call(String uploadToken) {
                return QiniuUtils.uploadToQiniu(file, uploadToken, key);
            }
        });
    }
}
