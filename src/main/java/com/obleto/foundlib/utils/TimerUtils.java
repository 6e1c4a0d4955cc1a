/*
 * Keeps one shared seconds counter that ticks on the main thread while not paused. It calls an
 * optional per-second listener and, when the count reaches exactly 30, an optional thirty-second
 * listener. pause and resume only flip a flag, so the interval keeps running underneath.
 */
package com.obleto.foundlib.utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class TimerUtils {
    public Disposable disposable = null;
    public volatile int elapsedSeconds = 0;
    public volatile boolean paused = false;
    public static TimerUtils instance;
    public OnOneSecondListener oneSecondListener;
    public OnThirtySecondListener thirtySecondListener;
    private TimerUtils(){}

    public static TimerUtils getInstance(){
        if (instance == null){
            instance = new TimerUtils();
        }
        return instance;
    }

    public int getElapsedSeconds(){
        return elapsedSeconds;
    }

    /**
     * Resets the count only when a subscription exists.
     */
    public void stop(){
        if (disposable != null) {
            disposable.dispose();
            elapsedSeconds = 0;
        }
    }

    public void resume(){
        paused = false;
    }

    /**
     * Restarts from zero each time. The interval emits at once, so the count reaches 1
     * immediately. Ticks that arrive while paused are ignored, so the thirty-second listener fires
     * once per start. Stream errors are consumed with no callback.
     */
    public void start(){
        if (disposable != null) {
            disposable.dispose();
        }
        elapsedSeconds = 0;
        paused = false;
        disposable = Flowable.interval(0L, 1L, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (!paused) {
                            elapsedSeconds += 1;
                            if (oneSecondListener != null) {
                                oneSecondListener.oneSecond(elapsedSeconds);
                            }
                            if (elapsedSeconds == 30 && thirtySecondListener != null) {
                                thirtySecondListener.onThirtySeconds();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    public interface OnOneSecondListener{
        void oneSecond(int seconds);
    }

    public interface OnThirtySecondListener{
        void onThirtySeconds();
    }

    public void pause(){
        paused = true;
    }

    public void setOnOneSecondListener(OnOneSecondListener listener){
        this.oneSecondListener = listener;
    }

    public void setOnThirtySecondListener(OnThirtySecondListener listener){
        this.thirtySecondListener = listener;
    }
}
