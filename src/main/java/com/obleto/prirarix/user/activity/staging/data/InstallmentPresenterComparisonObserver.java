/*
 * Observer for face comparison replies: each response string goes to presenter.hanleFaceComparison
 * with the stored view, and any error becomes showComparisonError with an empty message.
 */
package com.obleto.prirarix.user.activity.staging.data;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 人脸比对结果回调
 * */
class InstallmentPresenterComparisonObserver implements Observer<String> {
    /**
     * Both public fields must be set before subscribing, since onNext and onError use them
     * directly.
     */
    public IFaceComparisonView view;
    public InstallmentPresenter presenter;

    @Override
    public void onNext(String s) {
        presenter.hanleFaceComparison(view, s);
    }

    @Override
    public void onComplete() {}

    @Override
    public void onError(Throwable e) {
        view.showComparisonError("");
    }

    @Override
    public void onSubscribe(Disposable disposable) {}
}
