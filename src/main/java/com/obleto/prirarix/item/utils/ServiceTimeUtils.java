/*
 * Keeps a stored service time advancing locally with a singleton. The singleton runs an RxJava
 * interval that adds one second to AppPreference's service time on each tick. startCountdown runs
 * a stream for the given span. When that stream completes, restartCountdown disposes it and starts
 * a one-day span, so ticking goes on until stopCountdown is called. The three methods share the
 * disposable and running fields.
 */
package com.obleto.prirarix.item.utils;

import com.obleto.prirarix.personalized.AppPreference;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ServiceTimeUtils {
    public Disposable disposable;
    public static volatile ServiceTimeUtils instance;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, which startCountdown turns into 86,400 one-second
     * ticks.
     */
    public static long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    public boolean running = false;

    private ServiceTimeUtils() {

    }

    /**
     * Double-checked locking on the volatile instance field makes concurrent first calls create a
     * single object.
     */
    public static ServiceTimeUtils getInstance() {
        if (instance == null) {
            synchronized (ServiceTimeUtils.class) {
                if (instance == null) {
                    instance = new ServiceTimeUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Ticks once per second, starting one second after the call. Each tick adds 1000 ms to the stored service
     * time, so the stored time keeps advancing without a new server value. When the stream
     * completes, a new one-day countdown starts.
     */
    public final void startCountdown(long time) {
        // For example, time = 5000 gives 5 ticks at 1 s to 5 s, mapped to 5, 4, 3, 2, 1. A zero or
        // negative time gives 0, so take(0) completes at once and the completion handler restarts
        // with a full day.
        final long startSeconds = time > 0 ? time / 1000 : 0; //把毫秒转换成秒

        // The field is replaced here without disposing, so restartCountdown calls stopCountdown
        // first to keep only one stream adding time.
        disposable = Flowable.interval(1, 1, TimeUnit.SECONDS)
                .take((int) startSeconds)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long integer) {
                        return startSeconds - integer;
                    }
                })
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    //观察者接受的结果类型
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        // Each tick reads the stored time and writes it back plus 1000 ms, on the
                        // main thread.
                        long newTime = AppPreference.getInstance().getServiceTime() + 1000;
                        AppPreference.getInstance().saveServiceTime(newTime);
                    }
                }, new Consumer<Throwable>() {
                    //传入的异常类型
                    @Override
                    public void accept(Throwable throwable) throws Throwable {

                    }
                }, new Action() {
                    //完成的动作
                    @Override
                    public void run() throws Throwable {
                        restartCountdown();
                    }
                });


    }

    /**
     * 重新开始一天的计时
     */
    public void restartCountdown() {
        stopCountdown();
        // running is set true only here and cleared in stopCountdown; startCountdown itself leaves
        // it unchanged.
        running = true;
        startCountdown(ONE_DAY_MILLIS);
    }


    public void stopCountdown() {
        if (disposable != null) {
            disposable.dispose();
        }
        running = false;
    }

}
