/*
 * Drives scheduled rain rounds on a singleton Handler using its own clock. elapsedMillis is seeded
 * by start and then advanced by a fixed 1000 or 5000 ms per tick, rather than read from the
 * system. configure loads the round start times and the period. start copies the rounds into the
 * work queue, minus discarded ones, and begins ticking. Each tick takes the next round, calls the
 * IsTime listeners while the clock is inside that round's window, and discards the round once the
 * clock passes it. When no rounds remain, stop ends the ticks and sets the session to -1.
 */
package com.obleto.prirarix.item.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.obleto.prirarix.log.YjLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RedRainAlarm {
    public static volatile  RedRainAlarm  instance = null;
    /**
     * 每个handler只能绑定单个线程的Looper
     */
    public ThreadLocal<Handler> handlerHolder = new ThreadLocal<>();
    public static boolean enabled =  true;
    /**
     * 代表红包雨周期的毫秒
     */
    public long periodMillis = 0;
    /**
     * 当前场次开始红包雨的毫秒 也是此场次的标记
     */
    public long session = 0;
    /**
     * 当前场次的红包雨时间
     */
    public long currentRoundTime = 0;
    /**
     * 下一次红包场次切换的时间节点
     */
    public long nextSwitchTime = 0;

    /**
     * 计划运行毫秒
     */
    public long elapsedMillis = 0;
    /**
     * 原始安排队列 - 后台给出的安排，无论怎么变都不变
     */
    public LinkedList<Long> originalQueue = new LinkedList<>();
    /**
     * 工作队列
     */
    public LinkedList<Long> workQueue = new LinkedList<>();
    /**
     * 被丢弃的队列
     */
    public LinkedList<Long> discardQueue = new LinkedList<>();
    /**
     *  单例使用的轮询handler
     */
    public Handler rainHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Message 30 is the one-second tick and 46 the five-second tick; 62, posted by stop,
            // only clears the session.
            if ( msg.what == 30 || msg.what == 46  ) {
                long start = SystemClock.elapsedRealtime();
                //上次的耗时增量
                if ( msg.what == 46 ) {
                    // The clock advances by the interval the previous message was scheduled for,
                    // so it follows planned time, not measured time.
                    elapsedMillis += 5000;
                } else {
                    elapsedMillis += 1000;
                }
                //得到一个分配场次的时间
                if (currentRoundTime == 0) {
                    // A zero round time means no round is active; an exhausted queue ends the
                    // ticking.
                    Long sessionTime = pollNextRound();
                    if ( sessionTime == null ) {
                        //工作队列为空，则停止
                        stop();
                        return ;
                    }
                    //指定场次
                    currentRoundTime = sessionTime;
                    session = currentRoundTime;
                }
                //得到一个场次切换时间参照
                if (nextSwitchTime == 0) {
                    // The window is [round start, round start + periodMillis]. For example, a
                    // round at 600,000 with a 10-minute period ends at 1,200,000.
                    nextSwitchTime = currentRoundTime + periodMillis;
                }
                boolean fast = false;
                // Integer seconds until the round starts. More than 3600 of them, meaning at least
                // 3,601,000 ms ahead, switches to five-second ticks.
                if ( (currentRoundTime - elapsedMillis)/1000 > 3600 ) {
                    fast = true;
                }
                //判断是否在当前场次的区间内
                if (isInRange(elapsedMillis, currentRoundTime, nextSwitchTime)) {
                    //得到了当前时间所在的场次区间，则执行回调
                    if ( isEnabled() ) {
                        // While listening is set, listeners are skipped. They receive onTick on
                        // every tick inside the window only until startListening is called.
                        if (!isListening()) {
                            for (final IsTime sessionCallback : timeListeners) {
                                sessionCallback.onTick(currentRoundTime);
                            }
                        }
                    }
                } else {
                    //不在场次区间，则不断进行切分场次
                    if (elapsedMillis > nextSwitchTime) {
                        switchQueues();
                    }
                }
                //大于一个小时
                if ( fast ) {
                    // Subtracting this pass's run time keeps a fixed cadence: 12 ms of work gives
                    // a 4988 ms delay, and an overrun is pushed to the next whole interval.
                    long delay = 5000 - (SystemClock.elapsedRealtime()-start);
                    //本次处理耗时超过间隔时，顺延到下一个间隔
                    while (delay < 0) {
                        delay += 5000;
                    }
                    sendEmptyMessageDelayed(46, delay);
                } else {
                    //本次发送
                    long delay = 1000 - (SystemClock.elapsedRealtime()-start);
                    while (delay < 0) {
                        delay += 1000;
                    }
                    sendEmptyMessageDelayed(30, delay);
                }

            }else if ( msg.what == 62 ) {
                // -1 makes isSession false for any round start other than -1.
                session = -1;
            }
        }
    };
    /**
     * 标记是否正在监听，防止轮询及回调重复
     */
    public volatile boolean listening = false;
    /**
     * 尚未开始时开始红包雨轮询
     */
    public void start( long startTime ) {
        // Acts only while elapsedMillis is 0. Neither stop nor configure resets it, so starting
        // again requires setElapsedMillis(0) first.
        if ( elapsedMillis == 0 && !originalQueue.isEmpty() ) {
            elapsedMillis = startTime;
            //刚刚开启红包雨
            workQueue.addAll(originalQueue);
            if ( !discardQueue.isEmpty() ) {
                workQueue.removeAll(discardQueue);
            }
            if ( getHandler() != null ) {
                Handler handler = getHandler();
                // Clearing pending ticks first keeps a single tick chain running.
                handler.removeMessages(30);
                handler.sendEmptyMessage(30);
                YjLog.appInfoLog("RedRainAlarm", "红包雨开始：原始队列" + originalQueue.toString());
                YjLog.appInfoLog("RedRainAlarm", "红包雨开始：工作队列" + workQueue.toString());
                YjLog.appInfoLog("RedRainAlarm", "红包雨开始：废弃队列" + discardQueue.toString());
            }
        }
    }

    /**
     * 停止正在执行的时间，真正的结束
     */
    public void stop() {
        if (getHandler()!=null){
            YjLog.appInfoLog("RedRainAlarm", "停止下雨，结束场次:" + session);
            YjLog.appInfoLog("RedRainAlarm", "红包雨结束：工作队列" + workQueue.toString() );
            YjLog.appInfoLog("RedRainAlarm", "红包雨结束：废弃队列" + discardQueue.toString() );
            Handler handler = getHandler();
            handler.removeMessages(30);
            handler.removeMessages(46);
            // 62 is handled after the current message finishes, and it sets the session to -1.
            handler.sendEmptyMessage(62);
        }
    }

    /**
     * 是否小于此时间
     */
    public boolean isElapsedBefore(long appTime) {
        return elapsedMillis < appTime;
    }

    private RedRainAlarm() {
        bindHandler(rainHandler);
    }

    /**
     * 绑定一个生成好了的Handler
     */
    public final void bindHandler(Handler callbackHandler) {
        // Binding is per thread. The constructor binds rainHandler on the thread that first calls
        // getInstance, and getHandler returns null on other threads, where start and stop then do
        // nothing.
        handlerHolder.set(callbackHandler);
    }

    public final Handler getHandler() {
        return handlerHolder.get();
    }
    public static boolean isEnabled() {
        return enabled;
    }
    //停用回调
    public void disable(){
        enabled = false;
    }

    public void removeTimeListener(IsTime timeListener){
        if ( timeListeners.contains(timeListener) ) {
            timeListeners.remove(timeListener);
        }
        // Also drops the calling thread's handler binding, so start and stop on that thread find
        // no handler until bindHandler runs again.
        if ( handlerHolder != null ) {
            handlerHolder.remove();
        }
    }

    //启用回调
    public void enable(){
        enabled = true;
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static RedRainAlarm getInstance() {
        if (instance == null) {
            synchronized (RedRainAlarm.class) {
                if (instance == null) {
                    instance = new RedRainAlarm();
                }
            }
        }
        return instance;
    }


    /**
     * 原始队列设置
     */
    public void configure(List<Long> originalQueue, int periodMinutes){
        // Converts minutes to ms (10 becomes 600,000) and clears all three queues, including
        // discards from an earlier run. elapsedMillis and the current round are left as they are.
        periodMillis = periodMinutes*60*1000L;
        this.originalQueue.clear();
        this.workQueue.clear();
        this.discardQueue.clear();
        this.originalQueue.addAll(originalQueue);
    }

    public void setElapsedMillis( long timeMillis ) {
        elapsedMillis = timeMillis;
    }
    /**
     * 判断本次是否为创建本次红包雨的场次
     */
    public boolean isSession(long session) {
        return this.session == session;
    }


    public void stopListening(){
        listening = false;
    }

    /**
     * 判断输入的时间点是否在开始与结束的中间
     */
    public final boolean isInRange(long pointTime, long startTime, long endTime){
        // Both ends are inclusive; a negative period would make start exceed end and throw here.
        if (startTime > endTime) {
            throw new IllegalStateException("startTime > endTime ");
        }
        if (pointTime >= startTime && pointTime <= endTime) {
            return true;
        }

        return false;
    }

    /**
     * 途中切换队列工作, 废弃本场
     */
    public void switchQueues(){
        // The contains check makes a repeated switch for the same session do nothing except log.
        if ( !discardQueue.contains(session) ) {
            discardQueue.add(session);
            resetRound();
        }
        YjLog.appInfoLog("RedRainAlarm", "红包雨切换：工作队列" + workQueue.toString());
        YjLog.appInfoLog("RedRainAlarm", "红包雨切换：废弃队列" + discardQueue.toString());

    }

    /**
     * 重置当前场次循环
     */
    public final void resetRound() {
        currentRoundTime = 0;
        nextSwitchTime = 0;
        stopListening();
    }

    /**
     * 获取下一场场次时间，跳过已废弃的场次
     */
    public final Long pollNextRound() {
        // Recurses past each discarded entry; an empty queue yields null, which the tick treats as
        // the end.
        Long nextRoundTime = workQueue.poll();
        if ( discardQueue.contains(nextRoundTime) ) {
            return pollNextRound();
        } else {
            return nextRoundTime;
        }
    }

    /**
     * 节点回调
     */
    public interface IsTime {
        void onTick(long nextRoundTime);
    }
    public List<IsTime> timeListeners = new ArrayList<>();

    /**
     * 注册节点回调
     */
    public IsTime addTimeListener(IsTime atTime){
        // A duplicate registration is ignored, so each listener gets one onTick per tick.
        if ( !timeListeners.contains(atTime) ) {
            timeListeners.add(atTime);
        }
        return atTime;
    }

    public void startListening() {
        listening = true;
    }

    private boolean isListening() {
        return listening;
    }

}
