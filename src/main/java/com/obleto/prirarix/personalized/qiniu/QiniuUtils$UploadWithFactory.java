/*
 * Uploads each file of a stream with the shared token, using a key the factory derives from the
 * local file name; both fields must be assigned before use.
 */
package com.obleto.prirarix.personalized.qiniu;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

final class QiniuUtils$UploadWithFactory implements Func1<File, Observable<? extends String>> {
    QiniuUtils.ServerFileNameFactory factory;
    String token;

    public QiniuUtils$UploadWithFactory() {
    }

    public Observable<? extends String> call(File file) {
        return QiniuUtils.uploadToQiniu(file, this.token, this.factory.generateName(file.getName()));
    }
}
