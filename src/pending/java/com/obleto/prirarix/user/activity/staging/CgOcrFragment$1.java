/*
 * Receives a file path string and hands it to the fragment through its static accessors: it
 * records the path as a file according to the current request code, then uploads it through the
 * fragment's presenter. A null path or a stream error reports a failure with an empty message, so
 * the default text is used.
 */
package com.obleto.prirarix.user.activity.staging;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

class CgOcrFragment$1 implements Observer<String> {
    public CgOcrFragment fragment;

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable th) {
        CgOcrFragment.showErrorMessage(this.fragment, "");
    }

    @Override
    public void onNext(String str) {
        // A null value goes straight to the failure path without any upload.
        if (str != null) {
            if (CgOcrFragment.getRequestCode(this.fragment) == 6001) {
                CgOcrFragment.setPortraitFile(this.fragment, new File(str));
            } else if (CgOcrFragment.getRequestCode(this.fragment) == 6003) {
                CgOcrFragment.setNationalFile(this.fragment, new File(str));
            }
            CgOcrFragment.getPresenter(this.fragment).uploadFile(1, new File(str));
            return;
        }
        CgOcrFragment.showErrorMessage(this.fragment, "");
    }
}
