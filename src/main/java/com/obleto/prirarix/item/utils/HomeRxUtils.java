/*
 * Runs a caller's background work and then its main-thread completion step through RxJava, using
 * one shared instance. The first getInstance builds the instance, and its constructor starts that
 * action. Each later call reuses the instance and starts the new action. Starting an action first
 * disposes any pending subscription, so an earlier action's completed step may never run.
 */
package com.obleto.prirarix.item.utils;

import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Runs Action.call on the Schedulers.io() scheduler and Action.completed on the
 * AndroidSchedulers.mainThread() one. Only the latest subscription is tracked.
 */
public class HomeRxUtils {

    public Disposable disposable;

    public static volatile HomeRxUtils instance;

    public interface Action{
        void call();
        void completed();
    }

    public HomeRxUtils(Action action) {
        handle(action);
    }

    /**
     * Double-checked creation on the volatile field. The action from the first call is run by the
     * constructor, and later actions are run by the else branch.
     */
    public static HomeRxUtils getInstance(Action action){
        if(instance==null){
            synchronized (HomeRxUtils.class) {
                if(instance == null) {
                    instance = new HomeRxUtils(action);
                }
            }
        } else {
            instance.handle(action);
        }
        return instance;
    }

    @CatchException()
    private void handle(Action action){
        if (action==null) {
            return;
        }
        // Cancelling first means a previous run that is still pending will not deliver its
        // completed callback.
        dispose();
        Observable
                .create(new ObservableOnSubscribe<Object>() {
                    @Override
                    @CatchException()
                    public void subscribe(ObservableEmitter<Object> emitter) {
                        if (action != null) {
                            action.call();
                        }
                        // No items are emitted; completion alone triggers the main-thread
                        // completed step.
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so dispose can cancel this run. onSubscribe is delivered on the
                        // subscribing thread before call starts on the io scheduler.
                        disposable = d;
                    }
                    @Override
                    public void onNext(Object o) {

                    }

                    // Any error that reaches here is ignored, and completed is not called for that
                    // run.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    @CatchException()
                    public void onComplete() {
                        if (action != null) {
                            action.completed();
                        }
                        // Clears the stored disposable after completion, so the next handle finds
                        // nothing stale to cancel.
                        dispose();
                    }
                });
    }

    /**
     * 取消当前的订阅
     */
    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

}
