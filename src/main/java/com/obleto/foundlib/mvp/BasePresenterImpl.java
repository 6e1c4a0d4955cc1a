/*
 * Holds a presenter's view reference and the disposables it starts. The host attaches the view
 * with setView, clears it with detachView, and releases collected subscriptions through
 * unsubscribe.
 */
package com.obleto.foundlib.mvp;

import com.obleto.prirarix.base.presenter.CompositeSubscription;
import com.obleto.prirarix.log.YjLog;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Presenter是MVP架构中的连接层，负责业务逻辑的处理
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {
    public V view;


    public  CompositeSubscription subscription = new CompositeSubscription();


    public void setView(V view)
    {
        this.view = view;
    }

    public void detachView()
    {
        // After this, view is null, so any later callback touching view must check it.
        this.view = null;
    }

    public void addDisposable(Disposable d) {
        subscription.add(d);
    }

    public void unsubscribe() {
        YjLog.appInfoLog(BasePresenterImpl.class.getSimpleName(),"unSubscribe");
        subscription.clear();
    }
}
