/*
 * Receives a face image file path from an RxJava stream and uploads it through the fragment's
 * InstallmentPresenter; an error in the stream is reported as a face failure with an empty
 * message.
 */
package com.obleto.prirarix.user.activity.staging.cash;

import android.text.TextUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

class CashFaceFragment$3 implements Observer<String> {
    public CashFaceFragment fragment;

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(String filePath) {
        // Empty paths are ignored, and fragment must be set before any event arrives.
        if (!TextUtils.isEmpty(filePath)) {
            CashFaceFragment.getInstallmentPresenter(fragment).uploadFaceImage(new File(filePath));
        }
    }

    @Override
    public void onError(Throwable e) {
        CashFaceFragment.notifyFaceFailure(fragment, "");
    }

    @Override
    public void onSubscribe(Disposable d) {

    }
}
