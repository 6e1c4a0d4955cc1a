/*
 * Holds a presenter's context, its id, and two int-keyed registries that map keys to BaseYJView
 * and BaseYJModel objects, so subclasses can store them and fetch them by key or by the hash of a
 * class name. Rx requests go through subscribe2, which runs the observable on the I/O scheduler,
 * delivers on the Android main thread and gathers the observer's Disposable into a
 * CompositeSubscription created on first use. destroy disposes that container.
 */
package com.obleto.prirarix.base.presenter;

import android.content.Context;
import android.util.SparseArray;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.base.rxutil.BaseObserver;
import com.obleto.prirarix.base.view.BaseYJView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 类描述：presenter 的基类
 */

public abstract class BasePresenter {
    public Context context;
    /**
     * Created on first use by addDisposable or getSubscriptions and null until then, which
     * unsubscribe checks for.
     */
    public CompositeSubscription subscriptions;

    public SparseArray<BaseYJView> views = new SparseArray<>();
    public SparseArray<BaseYJModel> models = new SparseArray<>();


    public int presenterId;

    public BasePresenter(Context context, int presenterId) {
        this.context = context;
        this.presenterId = presenterId;
    }

    /**
     * On a key already present, the new model takes that key's slot, because SparseArray.put
     * overwrites the existing entry.
     */
    public void putModel(int key, BaseYJModel model){
        if (models.indexOfKey(key) >= 0) {
            new IllegalArgumentException("the Model" + model.getClass().getSimpleName() + " existed");
        }
        models.put(key, model);
    }

    /**
     * Keys by the hash of the fully qualified class name, so two models of the same class share
     * one key and the later one replaces the earlier.
     */
    public void addModel(BaseYJModel model){
        putModel(model.getClass().getName().hashCode(), model);
    }

    public void putView(int key, BaseYJView yjView) {
        if (views.indexOfKey(key) >= 0) {
            new IllegalArgumentException("the View" + yjView.getClass().getSimpleName() + " existed");
        }
        views.put(key, yjView);
    }

    @Deprecated
    public void addDisposable(Disposable disposable) {
        if (disposable == null) return;
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(disposable);
    }

    public CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    /**
     * The cast is unchecked and clz only fixes T for the caller; it is not compared with the
     * stored object, and an absent key returns null.
     */
    public <T extends BaseYJModel> T getModel2(int key, Class<T> clz) {
        return (T) models.get(key);
    }

    public <T extends BaseYJView> T getView(int key, Class<T> clz) {
        return (T) views.get(key);
    }

    /**
     * Matches only a view that was put under clz.getName().hashCode(); a view stored by putView
     * under any other key is not found here.
     */
    public <T extends BaseYJView> T getViewByClass(Class<T> clz) {
        return getView(clz.getName().hashCode(), clz);
    }


    public void destroy() {
        unsubscribe();
    }


    /**
     * Subscribing comes before addDisposable, so the observer's disposable is collected only after
     * subscribe returns; a null disposable is skipped, and one added after destroy is disposed at
     * once.
     */
    public Disposable subscribe2(Observable observable, BaseObserver observer) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer.getDisposable());

        return observer.getDisposable();
    }


    /**
     * Disposes the whole container, after which CompositeSubscription.add disposes anything added
     * later instead of keeping it.
     */
    public void unsubscribe() {
        if (subscriptions != null) {
            subscriptions.dispose();
        }
    }
}
