/*
 * Drives a timed "red packet rain" dialog from static state shared across the app. start turns
 * server times into seconds left and posts RedPacketRainTimer on mainHandler. The timer ticks once
 * a second, posts startRunnable when the count reaches preStartSeconds and endRunnable at zero.
 * Those show or dismiss the dialog and post RedRainMsgBo 1 or 2 on EventBus. A ScreenListener
 * pauses the count on screen off and subtracts the time away on screen on. Callers set
 * redPacketData and create the dialog before it is shown; reset clears everything.
 * loadRedPacketRain fetches the data on an io thread and hands it back on the main thread.
 */
package com.prirarix.obleto.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.prirarix.obleto.bo.AppRedPacketBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.eventbusbo.RedRainMsgBo;
import com.prirarix.obleto.view.RedPacketRainDialog;
import com.prirarix.yunjicore.listener.ScreenListener;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.db.dao.AuthDAO;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RedPacketRainTools {

    //是否功能是开启状态
    public static boolean rainEnabled = true;
    //是否是活跃状态
    public static boolean active = true;
    //当前的Activity
    public static Activity currentActivity;
    //当前的context
    public static Context appContext;

    /**
     * Created on the first start and reused by later calls until reset drops it.
     */
    private static RedPacketRainTimer countdownTimer;
    /**
     * Read by createDialog, by non-forced showDialog and by dismissDialog; start does not set it,
     * so callers do.
     */
    public static AppRedPacketBo redPacketData;
    //开始时的剩余秒数
    private static long preStartSeconds;
    //剩余时间
    private static long remainingSeconds;
    private static Handler mainHandler;
    //屏幕监听
    private static long screenOffTime;
    private static ScreenListener screenListener;

    //红包雨弹框
    public static RedPacketRainDialog rainDialog;
    public static boolean dialogShowing;

    public static void createDialog(Activity activity){
        // Made only once; later calls keep the first dialog and its data until reset sets it to
        // null.
        if(rainDialog == null){
            rainDialog = new RedPacketRainDialog(activity, redPacketData);
        }
    }

    public static void showRedPacketRain(){
        showDialog(false);
    }

    public static void showDialog(boolean force){
        // Nothing is shown unless the dialog exists, active is true and Authentication.getInstance().isGuest()
        // returns false.
        if(rainDialog != null && active && !Authentication.getInstance().isGuest()){
            if(force){
                rainDialog.show();
                dialogShowing = true;
            }else{
                // The key is per Authentication.getInstance().getConsumerId() value and holds the actId last closed. A
                // non-forced show is skipped only when StringUtils.a accepts that stored id and it
                // equals the current actId. This needs redPacketData to be set.
                String saveActId = YJPersonalizedPreference.getInstance().get("red_packetrain_close_" + Authentication.getInstance().getConsumerId(), "");
                if(!StringUtils.a((Object) saveActId) || !redPacketData.data.actId.equals(saveActId)){
                    rainDialog.show();
                    dialogShowing = true;
                }
            }
        }
    }

    public static void dismissDialog(){
        if(redPacketData != null){
            // Saving the actId makes later non-forced shows of the same activity skip. endRunnable
            // also calls this, so a rain that runs out is recorded too.
            YJPersonalizedPreference.getInstance().save("red_packetrain_close_" + Authentication.getInstance().getConsumerId(), redPacketData.data.actId);
        }
        if(rainDialog != null){
            rainDialog.dismiss();
            dialogShowing = false;
        }
    }

    //红包雨已经结束
    private static Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            dismissDialog();
            EventBus.getDefault().post(new RedRainMsgBo(2));
        }
    };

    //红包雨已经开始
    private static Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            showRedPacketRain();
            EventBus.getDefault().post(new RedRainMsgBo(1));
        }
    };

    public static void start(Activity activity, AppRedPacketBo redPacket) {
        currentActivity = activity;
        // Times are milliseconds. Example: endTime minus nowDate of 125500 gives remainingSeconds
        // 125; a gap of 1 to 999 ms passes the first check but rounds to 0 and returns at the
        // second.
        long temSec = redPacket.data.endTime - redPacket.data.nowDate;
        remainingSeconds = temSec/1000L;
        if(temSec <= 0){
            return;
        }
        if(remainingSeconds <= 0){
            return;
        }
        if(redPacket.data.rpActStatus == 2){
            //开始时的剩余秒数
            preStartSeconds = remainingSeconds - (redPacket.data.startTime - redPacket.data.nowDate)/1000L;
        }

        if(mainHandler == null) {
            // new Handler() binds to the calling thread's looper, so start must run on a thread
            // that has one, such as the main thread.
            mainHandler = new Handler();
        }
        if(countdownTimer == null) {
            countdownTimer = new RedPacketRainTimer();
        }

        // The screen listener is created and registered once, on the first start.
        if(screenListener == null){
            screenListener = new ScreenListener(activity);
            registerScreenListener();
        }

        // The first tick runs right away and already takes one second off the count.
        mainHandler.post(countdownTimer);
    }

    public static void registerScreenListener(){
        if(screenListener != null){
            screenListener.a(new ScreenListener.ScreenStateListener() {
                @Override
                public void a() {//用户亮屏
                    // A screen-on without a recorded screen-off leaves the countdown alone.
                    if(screenOffTime == 0){
                        return;
                    }
                    long current = System.currentTimeMillis();
                    long awayTime = current - screenOffTime;
                    screenOffTime = 0;
                    if(countdownTimer != null){
                        // Subtracts the whole seconds spent away and restarts the ticks, or ends
                        // the rain if the time ran out.
                        countdownTimer.adjustCountdown(awayTime);
                    }
                }

                @Override
                public void b() {

                }

                @Override
                public void c() {//用户灭屏
                    // Only the first screen-off is recorded. Stopping makes the next tick return
                    // without posting itself, so the chain halts until adjustCountdown posts it
                    // again.
                    if(screenOffTime == 0){
                        screenOffTime = System.currentTimeMillis();
                        if(countdownTimer != null){
                            countdownTimer.setStopped(true);
                        }
                    }
                }
            });
        }
    }

    public static void reset(){
        //是否功能是开启状态
        rainEnabled = true;
        //是否是活跃状态
        active = true;
        redPacketData = null;
        appContext = null;
        currentActivity = null;
        if(mainHandler != null){
            // Drops pending ticks and any queued start or end runnable before the handler is
            // released.
            mainHandler.removeCallbacksAndMessages(null);
        }
        mainHandler = null;
        countdownTimer = null;
        if(screenListener != null){
            screenListener.a();
            screenListener = null;
        }
        // The dialog reference is dropped without dismissing it.
        rainDialog = null;
    }

    public static class RedPacketRainTimer implements Runnable {

        private boolean stopped = false;

        @Override
        public void run() {

            // Returning here without posting again is what ends the chain of one-second ticks.
            if (stopped) {
                return;
            }

            remainingSeconds -= 1;

            if(remainingSeconds > 0){
                if(mainHandler != null){
                    // preStartSeconds must be positive and equal to the count on this exact tick
                    // for the start to be posted.
                    if(preStartSeconds > 0 && remainingSeconds == preStartSeconds){
                        mainHandler.post(startRunnable);
                    }
                    mainHandler.postDelayed(this, 1000);
                }

            }else if(remainingSeconds <= 0){
                //红包雨已经结束
                stopped = true;
                mainHandler.post(endRunnable);
            }
        }

        //是否需要暂停，作用于屏幕监听
        public void setStopped(boolean stopped) {
            this.stopped = stopped;
        }

        //校正倒计时
        public void adjustCountdown(long awayTime) {
            // Whole seconds only: 4500 ms away takes 4 off the count.
            long subTime = awayTime / 1000L;

            remainingSeconds -= subTime;

            if(remainingSeconds <= 0){
                stopped = true;
                if(mainHandler != null){
                    //红包雨已经结束
                    mainHandler.post(endRunnable);
                }
            }else {
                stopped = false;
                // Removing pending copies first keeps a single chain of ticks running.
                mainHandler.removeCallbacks(this);
                mainHandler.postDelayed(this, 1000);
            }
        }
    }

    /**
     * The callback runs on the main thread with the parsed response, or with null on either error
     * path, so callers must handle null.
     */
    public static void loadRedPacketRain(Action1<AppRedPacketBo> callback){
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                requestRedPacket((Subscriber) o);
            }

            public void requestRedPacket(Subscriber<? super AppRedPacketBo> subscriber) {
                YJApiNetTools.getInstance().getAsync(URIConstants.ab(), subscriber, AppRedPacketBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber() {
                    @Override
                    public void doNext(BaseYJBo bo) {
                        deliver((AppRedPacketBo) bo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.call(null);
                    }

                    protected void deliver(AppRedPacketBo redPacketRainBo) {
                        callback.call(redPacketRainBo);
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        callback.call(null);
                    }
                });
    }
}
