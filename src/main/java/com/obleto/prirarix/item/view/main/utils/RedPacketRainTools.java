/*
 * Runs a red-packet rain countdown on the handler's thread and decides, when the countdown reaches
 * the start point, whether to open an activity page, show a dialog or run the finish callback. All
 * state lives in static fields shared by every method. startRedPacketRain turns the server's end
 * time and current time into remainingSeconds, creates the timer, screen listener and Handler, and
 * posts the first tick. Each tick subtracts a second and posts startMsgRunnable when the count
 * equals durationSeconds and endMsgRunnable at zero; both post a RedRainMsgBo through EventBus.
 * The screen listener pauses ticking while the screen is off and subtracts the off time when the
 * user returns, and clearState removes the queued tick and resets everything so a later start
 * builds a fresh loop.
 */
package com.obleto.prirarix.item.view.main.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.prirarix.yunjicore.listener.ScreenListener;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.bo.AppRedConsumerInfoRes;
import com.obleto.prirarix.item.bo.AppRedPacketBo;
import com.obleto.prirarix.item.bo.RedRainMsgBo;
import com.obleto.prirarix.item.comm.URIConstants;
import com.obleto.prirarix.item.view.popup.RedPacketRainDialog;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   : 抢红包工具
 * </pre>
 */
public class RedPacketRainTools {
    /**
     * Activity data read by processRedPacketState, showRedPacketDialog and onRedPacketEntryClick;
     * clearState sets it back to null.
     */
    public static AppRedPacketBo redPacketBo;
    public static boolean ready = true;
    /**
     * When false, processRedPacketState skips every check and only runs finishAction; clearState
     * resets it to true.
     */
    public static boolean canShowDialog = true;
    public static Context context;
    public static Activity activity;
    public static RedPacketRainDialog dialog;
    /**
     * Callback stored by bindActivity; it runs from dismissDialogAndFinish, when an activity is
     * seen again, when a super packet was not joined, and when rpActStatus is not 3.
     */
    public static Action finishAction;
    public static RedPacketRainTimer timer;
    /**
     * Created by startRedPacketRain on the calling thread's looper; while it is non-null,
     * startRedPacketRain will not post another first tick, so only one tick loop runs at a time.
     */
    public static Handler handler;
    public static ScreenListener screenListener;
    /**
     * Milliseconds at which the screen went off, or 0 when no off period is pending; the 0 checks
     * keep the first off time if several screen-off events arrive.
     */
    public static long screenOffTime;
    /**
     * Whole seconds left until endTime; for example 90500 ms left gives 90.
     */
    public static long remainingSeconds;
    /**
     * This is set from the times when rpActStatus is 2; otherwise it is 0. The timer
     * posts the start message when remainingSeconds drops to this value.
     */
    public static long durationSeconds;

    public static Action getFinishAction() {
        return finishAction;
    }

    public static long getScreenOffTime() {
        return screenOffTime;
    }

    public static long setScreenOffTime(long screenOffTime) {
        RedPacketRainTools.screenOffTime = screenOffTime;
        return RedPacketRainTools.screenOffTime;
    }

    public static RedPacketRainTimer getTimer() {
        return timer;
    }

    public static long getRemainingSeconds() {
        return remainingSeconds;
    }

    public static long setRemainingSeconds(long remainingSeconds) {
        RedPacketRainTools.remainingSeconds = remainingSeconds ;
        return RedPacketRainTools.remainingSeconds;
    }

    /**
     * Post-decrement, so it returns the value before subtracting one; the timer ignores the return
     * and reads remainingSeconds again.
     */
    public static long decrementRemaining() {
        return RedPacketRainTools.remainingSeconds --;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static long getDurationSeconds() {
        return durationSeconds;
    }

    public static Runnable getStartMsgRunnable() {
        return startMsgRunnable;
    }

    public static Runnable getEndMsgRunnable() {
        return endMsgRunnable;
    }

    /**
     * Posts event code 2, queued once the countdown reaches zero.
     */
    public static Runnable endMsgRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new RedRainMsgBo(2));
        }
    };

    /**
     * Runs the state decision first and then posts event code 1, both on the handler's thread.
     */
    public static Runnable startMsgRunnable = new Runnable() {
        @Override
        public void run() {
            processRedPacketState();
            EventBus.getDefault().post(new RedRainMsgBo(1));
        }
    };

    /**
     * 清理状态
     */
    public static void clearState(){
        ready = true;
        canShowDialog = true;
        redPacketBo = null;
        context = null;
        // The queued tick is removed and handler is set to null, so the tick loop ends here.
        if(handler != null && timer != null){
            handler.removeCallbacks(timer);
        }
        handler = null;
        timer = null;
        // Unregisters before dropping the reference so the listener stops receiving screen events.
        if(screenListener != null){
            screenListener.unregister();
            screenListener = null;
        }
        if(dialog !=null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            dialog = null;
        }
        activity = null;
    }

    /**
     * 关闭红包弹窗并执行结束回调
     */
    public static void dismissDialogAndFinish(){
        // The dialog is dismissed before finishAction runs, and any Throwable from the callback is
        // printed, not rethrown, so the caller always returns normally.
        if(dialog !=null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            dialog = null;
        }
        if(finishAction!=null){
            try {
                finishAction.run();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * 绑定Activity
     */
    public static void bindActivity(Activity act, Action finishAction){
        activity = act;
        RedPacketRainTools.finishAction = finishAction;
    }

    /**
     * 检查用户是否参加活动
     * @param callback 回调函数，true为参加活动，false为未参加
     */
    public static void checkJoinStatus(String actId,Consumer<Boolean> callback){
        // The request runs on the io scheduler and the callback on the main thread; null data, a
        // joinStatus other than 1, a server error code and a stream error all report false, so
        // callers act only on true.
        Observable.create(new ObservableOnSubscribe<AppRedConsumerInfoRes>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AppRedConsumerInfoRes> emitter) {
                // The shop id is turned into a string by concatenation with the empty literal.
                String customerId = "" + Authentication.getInstance().getShopId();
                String url = URIConstants.buildActConsumerInfoUrl(actId,customerId);
                YJApiNetTools.getInstance().getAsync(url, emitter, AppRedConsumerInfoRes.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<AppRedConsumerInfoRes>() {
                    @Override
                    public void doNext(AppRedConsumerInfoRes appRedConsumerInfo) {
                       try{
                           if (appRedConsumerInfo.getData() != null && appRedConsumerInfo.getData().getJoinStatus() == 1) {
                               callback.accept(true);
                           } else {
                               callback.accept(false);
                           }
                       }catch (Throwable throwable){
                           throwable.printStackTrace();
                       }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMsg) {
                        try{
                            callback.accept(false);
                        }catch (Throwable throwable){
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try{
                            callback.accept(false);
                        }catch (Throwable throwable){
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取红包信息
     */
    public static void fetchRedPacket(Consumer<AppRedPacketBo> callback) {
        // On a server error or stream error the callback gets a newly built AppRedPacketBo instead
        // of null, so callers must check its fields before use.
        Observable.create(new ObservableOnSubscribe<AppRedPacketBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AppRedPacketBo> emitter) {
                String url = URIConstants.buildRedPackageUrl();
                YJApiNetTools.getInstance().getAsync(url, emitter, AppRedPacketBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<AppRedPacketBo>() {
                    @Override
                    public void doNext(AppRedPacketBo appRedPacketBo) {
                        try{
                            callback.accept(appRedPacketBo);
                        }catch (Throwable throwable){
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMsg) {
                        try{
                            callback.accept(new AppRedPacketBo());
                        }catch (Throwable throwable){
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try{
                            callback.accept(new AppRedPacketBo());
                        }catch (Throwable throwable){
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 显示红包弹框
     */
    public static synchronized void showRedPacketDialog(){
        // Shows the dialog only if the bound activity implements IRedCall, reports state 0, and
        // one of the two named activities is on top; synchronized stops two callers from building
        // two dialogs at once.
        if(activity instanceof IRedCall){
            boolean isMainActivityTop = ActivityManagers.getInstance().isTopActivityByName("com.prirarix.obleto.activity.main.ACT_Main");
            boolean isVipActivityTop = ActivityManagers.getInstance().isTopActivityByName("com.prirarix.vip.VipACT_Main");
            if(((IRedCall) activity).getRedCallState() == 0 && (isMainActivityTop || isVipActivityTop)){
                // A dialog that is already showing is left as it is; a hidden one is dismissed and
                // replaced by a new dialog built from the current redPacketBo.
                if(dialog != null){
                    if(dialog.isShowing()){
                        return;
                    } else {
                        dialog.dismiss();
                    }
                }
                dialog = new RedPacketRainDialog(activity,redPacketBo);

                WebViewUtils.cachedText = dialog.toString();

                // The page is loaded before show so the dialog opens with its content requested.
                dialog.loadPage();
                dialog.show();
            }
        }
    }

    /**
     * 注册屏幕监听
     */
    public static void registerScreenListener() {
        // Attaches callbacks only if startRedPacketRain has already created screenListener;
        // otherwise it does nothing.
        if(screenListener != null){
            screenListener.setStateListener(new ScreenListener.ScreenStateListener() {
                @Override
                public void onScreenOn() {
                }

                @Override
                public void onUserPresent() {

                    // The off span is handed to the timer once and screenOffTime is reset to 0, so
                    // a second unlock without a new screen-off does not subtract again.
                    if (getScreenOffTime() != 0) {
                        long temp = System.currentTimeMillis() - getScreenOffTime();
                        setScreenOffTime(0);
                        if (getTimer() != null) {
                            getTimer().adjustForScreenOff(temp);
                        }
                    }
                }

                @Override
                public void onScreenOff() {
                    // Only the first screen-off since the last unlock records a time and pauses
                    // the timer.
                    if (getScreenOffTime() == 0) {
                        setScreenOffTime(System.currentTimeMillis());

                        if (getTimer() != null) {
                            // 暂停倒计时
                            getTimer().setPaused(true);
                        }
                    }
                }
            });
        }
    }

    /**
     * 启动红包雨倒计时
     * @param activity Activity
     * @param packetBo 红包业务实体类
     */
    public static void startRedPacketRain(Activity activity, AppRedPacketBo packetBo){
        // Both temp and remainingSeconds are checked because integer division turns a gap under
        // 1000 ms into 0; for example 999 ms gives 0 seconds and nothing starts.
        RedPacketRainTools.activity = activity;
        long endTime = packetBo.data.endTime;// 红包结束时间
        long nowTime = packetBo.data.nowDate;// 当前时间
        long temp = endTime - nowTime;
        remainingSeconds = temp / 1000;
        if(temp > 0 && remainingSeconds > 0){
            if(packetBo.data.rpActStatus == 2){
                // For example, endTime minus startTime of 300000 ms gives 300, so the start
                // message fires on the tick that leaves 300 seconds.
                durationSeconds = (endTime - packetBo.data.startTime)/1000;
            } else {
                durationSeconds = 0;
            }
            // An existing timer, listener and handler are reused; if a loop is already running, a
            // second call only updates the counts and posts no extra tick.
            if(timer == null){
                timer = new RedPacketRainTimer();
            }
            if(screenListener == null){
                screenListener = new ScreenListener(activity);
                registerScreenListener();
            }
            if(handler == null){
                // new Handler() binds to the calling thread's Looper, so this must be called on a
                // thread that has one, such as the main thread.
                handler = new Handler();
                handler.post(timer);
            }
        }
    }

    /**
     * 处理各活动状态下红包的点击事件
     */
    public static void processRedPacketState(){
        // Guests get no red packet handling at all.
        if(Authentication.getInstance().isGuest()){
            // 用户未登录，不用判断这么多，抢红包是不用显示的
        }else{
            try {
                if(canShowDialog){
                    // The stored value is the actId last saved for this consumer when rpActStatus
                    // was 3; a match means this activity was already handled, so only finishAction
                    // runs.
                    String val = YJPersonalizedPreference.getInstance().get("red_packetrain_close_" + Authentication.getInstance().getConsumerId(),"");
                    if (!StringUtils.isNullOrEmpty(val) && StringUtils.isNotEmptyObject(val) && redPacketBo.data.actId.equals(val)) {
                        // 重复展示同一个会场红包
                        if(finishAction!=null){
                            finishAction.run();
                        }
                    } else {
                        // 第一次展示会场红包
                        if (redPacketBo != null && redPacketBo.data != null && StringUtils.isNotEmptyObject(redPacketBo.data.actUrl) && redPacketBo.data.isSuperPackage == 1) {
                            // 超级红包
                            checkJoinStatus(redPacketBo.data.actId, new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean joinStatus) throws Throwable {
                                    if (activity instanceof IRedCall) {
                                        if (((IRedCall) activity).getRedCallState() == 0) {
                                            if (joinStatus) {
                                                // 超级红包，打开活动链接
                                                ACTLaunch.getInstance().openSubWebViewUrl(redPacketBo.data.actUrl);
                                            } else {
                                                if(getFinishAction()!=null){
                                                    getFinishAction().run();
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            // Other packets show the dialog only if the join check reports true.
                            checkJoinStatus(redPacketBo.data.actId, new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean joinStatus) throws Throwable {
                                    if (joinStatus) {
                                        showRedPacketDialog();
                                    }
                                }
                            });
                        }

                        // This runs straight after the join request is started, before its answer
                        // arrives: status 3 saves the actId so later calls take the repeat branch,
                        // and any other status runs finishAction at once.
                        if(redPacketBo != null && redPacketBo.data != null && redPacketBo.data.rpActStatus == 3) {
                            YJPersonalizedPreference
                                    .getInstance()
                                    .save("red_packetrain_close_" + Authentication.getInstance().getConsumerId(),
                                            redPacketBo.data.actId);
                        }else {
                            if(finishAction!=null){
                                finishAction.run();
                            }
                        }
                    }
                }else{
                    if(finishAction!=null){
                        finishAction.run();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 红包入口的点击事件
     * @param activity Activity
     */
    public static void onRedPacketEntryClick(Activity activity){
        // Super packets with a URL open the page; otherwise a click toggles the dialog, dismissing
        // it if it is showing and else showing it under the same checks as showRedPacketDialog.
        if (redPacketBo != null && redPacketBo.data != null && StringUtils.isNotEmptyObject(redPacketBo.data.actUrl) && redPacketBo.data.isSuperPackage == 1) {
            ACTLaunch.getInstance().openSubWebViewUrl(redPacketBo.data.actUrl);
        } else {
            if( dialog != null){
                if(dialog.isShowing()){
                    dialog.dismiss();
                }else{
                    showRedPacketDialog();
                }
            }else{
                showRedPacketDialog();
            }
        }
    }

    /**
     * Rain Timer
     */
    public static class RedPacketRainTimer implements Runnable {
        /**
         * While true, run returns without rescheduling itself, so the tick loop stays stopped
         * until adjustForScreenOff posts it again.
         */
        public boolean paused = false;

        /**
         * The off span in milliseconds is cut to whole seconds; for example 4500 ms off with 10
         * seconds left leaves 6 and resumes, while 12000 ms leaves -2, stays paused and posts the
         * end message.
         */
        public void adjustForScreenOff(long temp) {
            long diff = temp / 1000;
            setRemainingSeconds(getRemainingSeconds() - diff);
            if (getRemainingSeconds() <= 0) {
                // 黑屏时间大于剩余的时间
                paused = true;
                // send stop msg
                if (getHandler() != null) {
                    getHandler().post(getEndMsgRunnable());
                }
            } else {
                // 黑屏时间小于剩余时间
                paused = false;
                // Restarts the loop, dropping any tick still queued.
                getHandler().removeCallbacks(this);
                getHandler().postDelayed(this, 1 * 1000);
            }
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        @Override
        public void run() {
            // Each unpaused tick takes one second off and reposts itself one second later while
            // time remains; the loop also stops once handler is null.
            if (!this.paused) {
                decrementRemaining();
                if (getRemainingSeconds() > 0) {
                    if (getHandler() != null) {
                        // With a duration of 300, the tick that takes the count from 301 to 300
                        // posts the start message, and it fires only on that tick.
                        if (getDurationSeconds() > 0 && getRemainingSeconds() == getDurationSeconds()) {
                            // send start msg
                            // 持续时间大于0，且剩余时间等于持续时间。
                            getHandler().post(getStartMsgRunnable());
                        }
                        getHandler().postDelayed(this, 1 * 1000);
                    }
                } else if (getRemainingSeconds() <= 0) {
                    // 倒计时结束
                    paused = true;
                    // send stop msg
                    if (getHandler() != null) {
                        getHandler().post(getEndMsgRunnable());
                    }
                }
            }
        }
    }

    /**
     * Implemented by the bound activity; only a return value of 0 lets the dialog or super-packet
     * page open.
     */
    public interface IRedCall {
        // 返回0时才允许展示红包
        int getRedCallState();
    }
}
