/*
 * Ties a recurring once-a-minute clock check to a lifecycle owner. Creation starts a stream that
 * ticks every minute. On each tick the stream posts RefreshEnentBo(1) to the default EventBus if
 * the local time reads 00:02, and otherwise logs the time. When the stream has emitted its full
 * count it completes and restarts itself, and destruction unsubscribes it. The one subscription
 * field is the shared state, and a restart cancels the old stream before starting a new one.
 */
package com.obleto.prirarix.item.protocol.observer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.utils.DateUtils;
import com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 定时刷新数据观察者
 */

public class TimingRefreshObserver implements LifecycleObserver {
    private Subscription subscription;

    /**
     * Used as a count of one-minute ticks, not seconds. take(86400 + 1) makes one stream run 86400
     * minutes, about 60 days, before it completes and restarts.
     */
    private static long refreshIntervalSeconds = 24 * 60 * 60;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        restartCountDown();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        cancelCountDown();
    }



    private void startCountDown(long time) {
        // A negative count is clamped to 0, giving take(1): one immediate tick and then
        // completion.
        if (time <= 0) {
            time = 0;
        }
        final long totalTime = time;
        subscription = Observable.interval(0L, 1L, TimeUnit.MINUTES)  //1分钟
                .onBackpressureDrop()
                .take(((int) time)+1)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(final Long aLong) {
                        // Turns the tick index into a remaining count, for example 86400 down to
                        // 0; onNext does not use the value for its decision.
                        return totalTime - aLong;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    // Reached after the last tick; restartCountDown replaces the subscription
                    // field with a fresh stream.
                    @Override
                    public void onCompleted() {
                        //倒计时结束
                        restartCountDown();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        checkAndRefresh(aLong);
                    }

                    private void checkAndRefresh(Long aLong) {
                        String time = DateUtils.formatDate(new Date(),"HH:mm");
                        // Matches only a tick that falls within the minute 00:02 of the device's
                        // default time zone; with ticks one minute apart, normally one tick a day
                        // lands there.
                        if(time.equals("00:02")) {
                            //刷新
                            EventBus.getDefault().post(new RefreshEnentBo(1));
                        }else{
                            KLog.i("openCountDown","times:"+time);
                        }

                    }


                });
    }




    /**
     * 重新初始化倒计时
     */
    private void restartCountDown() {
        cancelCountDown();
        startCountDown(refreshIntervalSeconds);
    }

    /**
     * 取消倒计时
     */
    private void cancelCountDown() {
        // Null before the first start, so the check lets onDestroy and the first restart run
        // safely.
        if (null != subscription) {
            subscription.unsubscribe();
        }
    }


}
