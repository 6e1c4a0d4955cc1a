/*
 * Runs popups one after another in the order their builders were added, and ties the queue to a
 * lifecycle owner. Each added builder is wrapped and its start() runs at once, so data fetches
 * begin before the queue starts. start() appends a LastBuilder and sends a RealChain at index 0
 * down the list. When the chain reaches LastBuilder, the queue empties and can be filled again.
 * Destroying the owner clears the list and disposes every subscription.
 */
package com.prirarix.yunjicore.popwin.queue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 多个Popwin的调用队列，按照PopWinBuilder的顺序，逐个调用Popwin
 */

public class PopWinQueue implements LifecycleObserver {
    public final List<BuilderWrapper<?>> wrappers = new ArrayList<>();
    /**
     * Holds each wrapper's start() subscription so that finishing or destroying the queue can
     * cancel them.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 是否正在运行
     */
    public boolean running;

    public PopWinQueue(LifecycleOwner owner) {
        // Registering here makes onDestroy run when the owner is destroyed.
        owner.getLifecycle().addObserver(this);
    }

    /**
     * 将Popwin添加到队列尾部
     *
     * @param builder Popwin构造器
     */
    public <T> void enqueue(PopWinBuilder<T> builder) {
        add(builder, false);
    }

    /**
     * 将Popwin添加到队列指定位置
     *
     * @param builder  Popwin构造器
     * @param position 指定位置，不在队列范围内时添加到队列尾部
     */
    public <T> void insert(PopWinBuilder<T> builder, int position) {
        if (builder == null) {
            return;
        }
        // Wrappers from insert never wait for the previous result. A builder whose class is
        // already queued is dropped, and its start() below begins any prefetch right away.
        BuilderWrapper<T> builderWrapper = new BuilderWrapper<>(builder, false);
        if (wrappers.contains(builderWrapper)) {
            return;
        }
        // A position outside the pending range appends, before the LastBuilder while running.
        int end = running ? wrappers.size() - 1 : wrappers.size();
        // For example, while running with [A, B, Last], end is 2: position 5 or -1 gives [A, B, X,
        // Last], and position 1 gives [A, X, B, Last].
        if (position < 0 || position >= end) {
            wrappers.add(end, builderWrapper);
        } else {
            wrappers.add(position, builderWrapper);
        }
        disposables.add(builderWrapper.start());
    }

    /**
     * 将Popwin添加到队列尾部
     *
     * @param builder    Popwin构造器
     * @param waitResult 是否等待前一个Popwin的结果
     */
    public <T> void add(PopWinBuilder<T> builder, boolean waitResult) {
        if (builder == null) {
            return;
        }
        BuilderWrapper<T> builderWrapper = new BuilderWrapper<>(builder, waitResult);
        if (wrappers.contains(builderWrapper)) {
            return;
        }
        //running之后始终把新的PopWinBuilder添加到最后一个LastBuilder之前
        if (running) {
            wrappers.add(wrappers.size() - 1, builderWrapper);
        } else {
            wrappers.add(builderWrapper);
        }
        disposables.add(builderWrapper.start());
    }

    /**
     * 获取准备展示的Popwin的数量
     */
    public int getPendingCount() {
        if (wrappers.isEmpty()) {
            return 0;
        }
        if (running) {
            // While running, the list still holds builders already shown, so this counts every
            // wrapper except LastBuilder.
            return wrappers.size() - 1;
        } else {
            return wrappers.size();
        }
    }

    /**
     * 开始调用Popwin
     */
    public void start() {
        if (running) {
            return;
        }
        if (wrappers.isEmpty()) {
            return;
        }
        // Enqueued while running is still false, so LastBuilder goes to the very end; with the
        // flag set first, add would place it before the last real builder.
        enqueue(new LastBuilder());
        running = true;
        new RealChain(wrappers, 0).next();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        wrappers.clear();
        // After dispose, the CompositeDisposable disposes anything added later right away, so
        // builders added after destroy never run.
        disposables.dispose();
        disposables.clear();
    }

    //最后一个build，调用链结束时清空队列
    public class LastBuilder implements PopWinBuilder<Object> {
        private LastBuilder() {
        }

        @Override
        public void build2(Object result, @NotNull PopChain chain) {
            wrappers.clear();
            // clear disposes the finished subscriptions but leaves the container usable, so the
            // queue can be filled and started again.
            disposables.clear();
            running = false;
        }
    }

}
