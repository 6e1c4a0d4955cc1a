/*
 * Forwards screen-on, screen-off and user-present broadcasts to a ScreenStateListener through a
 * receiver registered on the stored Context. setStateListener stores the listener, registers the
 * receiver and then reports the current power state, so the caller gets an initial on or off
 * without waiting for a broadcast. unregister removes the receiver and clears the context; after
 * that, setStateListener only stores the listener and registers nothing.
 */
package com.prirarix.yunjicore.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.prirarix.obleto.aop.TryCatchAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 屏幕状态的监听
 *
 */

public class ScreenListener {
    public Context mContext;
    public ScreenBroadcastReceiver mScreenReceiver;
    public ScreenStateListener mStateListener;

    public ScreenListener(Context context) {
        mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();
    }

    /**
     * screen状态广播接收者
     */
    public class ScreenBroadcastReceiver extends BroadcastReceiver {
        /**
         * Last action received; read only inside onReceive.
         */
        public String action = null;

        private ScreenBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {  //开屏
                // setStateListener assigns mStateListener before it registers, so a broadcast
                // delivered after registration finds the listener in place.
                mStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {  //锁屏
                mStateListener.onScreenOff();
            }else if (Intent.ACTION_USER_PRESENT.equals(action)) {  //解锁
                mStateListener.onUserPresent();
            }
        }

    }

    /**
     * 开始监听screen状态
     */
    public void setStateListener(ScreenStateListener listener) {
        // The listener is stored first so that both the receiver and notifyCurrentState see it.
        mStateListener = listener;
        registerReceiver();
        if (mContext != null) {
            notifyCurrentState();
        }
    }

    public final void notifyCurrentState() {
        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            // Only onScreenOn or onScreenOff is reported here, never onUserPresent, so the initial
            // call does not say whether the device is unlocked.
            boolean isScreenOn = powerManager.isScreenOn();
            if (isScreenOn) {
                if (mStateListener != null) {
                    mStateListener.onScreenOn();
                }
            } else {
                if (mStateListener != null) {
                    mStateListener.onScreenOff();
                }
            }
        }
    }

    /**
     * 注册screen状态广播
     */
    public final void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);   //开屏
        filter.addAction(Intent.ACTION_SCREEN_OFF);  //锁屏
        filter.addAction(Intent.ACTION_USER_PRESENT);//解锁
        // With no context the filter is built but nothing is registered.
        if (mContext != null) {
            mContext.registerReceiver(mScreenReceiver, filter);
        }
    }

    /**
     * 停止screen状态监听
     */
    public void unregister() {
        try {
            if (mContext != null) {
                // unregisterReceiver throws if the receiver is not registered; the exception then
                // goes to the catch below, and mContext keeps its value because the assignment is
                // skipped.
                mContext.unregisterReceiver(mScreenReceiver);
            }
            mContext = null;
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionPoint, this, null, e));
            e.printStackTrace();
        }
    }

    /**
     * 屏幕状态监听
     */
    public interface ScreenStateListener {
        /**
         * 屏幕开
         */
        void onScreenOn();

        /**
         * 屏幕解锁
         */
        void onUserPresent();

        /**
         * 屏幕关
         */
        void onScreenOff();

    }


    static {
        initJoinPoints();
    }

    public static JoinPoint.StaticPart exceptionPoint;

    /**
     * Builds the static join point that describes the catch clause in unregister.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("ScreenListener.java", ScreenListener.class);
        exceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.listener.ScreenListener", "java.lang.Exception", "e"), 77);
    }
}
