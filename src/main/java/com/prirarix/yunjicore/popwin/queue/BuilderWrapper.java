/*
 * Wraps one PopWinBuilder for PopWinQueue and decides when its build2 runs. start() zips two
 * single-item streams: the data result and the PopChain that proceed hands over. Without
 * waitResult, the data is fetched at once as a prefetch; with it, the fetch starts only in
 * proceed. build2 runs only after both items arrive, so data can load while earlier popups are on
 * screen. A failed fetch or a throwing build2 calls chain.next() so the queue moves on. Wrappers
 * are equal when their builder class names match, which is how the queue rejects a second builder
 * of the same class.
 */
package com.prirarix.yunjicore.popwin.queue;

import com.obleto.prirarix.log.YjLog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Objects;

/**
 * 记录不同PopWinQueue的PopWinBuilder，防止同一PopWinBuilder被重复使用
 * 统一PopWinBuilder的调用方法
 */
class BuilderWrapper<T> {
    public final PopWinBuilder<T> builder;
    /**
     * Read once at construction. It is the only value equals and hashCode use, so waitResult and
     * the builder instance never affect equality.
     */
    public String builderName;
    /**
     * 获取预加载数据Rx
     */
    public ObservableEmitter<? super ResultWrapper<T>> resultEmitter;
    /**
     * 唤起后一个PopWinBuilder的Rx
     */
    public ObservableEmitter<? super PopChain> chainEmitter;
    /**
     * 是否需要等待上一个PopWinBuilder的结果再执行当前PopWinBuilder的展示
     */
    public boolean waitResult;

    public BuilderWrapper(PopWinBuilder<T> builder, boolean waitResult) {
        this.builder = builder;
        this.builderName = builder.getClass().getName();
        this.waitResult = waitResult;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BuilderWrapper<?> that = (BuilderWrapper<?>) o;
        return Objects.equals(builderName, that.builderName);
    }

    @Override
    public int hashCode() {
        return builderName != null ? builderName.hashCode() : 0;
    }

    /**
     * 使当前的PopWinBuilder运行
     */
    public void proceed(PopChain chain) {
        // With waitResult, start() held the fetch back, so it begins here; zip still waits for its
        // result before build2 runs.
        if (waitResult) {
            if (resultEmitter != null && !resultEmitter.isDisposed()) {
                emitResult();
            }
        }
        if (chainEmitter != null && !chainEmitter.isDisposed()) {
            chainEmitter.onNext(chain);
            // Completing the chain emitter disposes it, so a second proceed call finds it disposed
            // and sends nothing.
            chainEmitter.onComplete();
        }
    }

    /**
     * Needs resultEmitter set, which start() does when it subscribes. A builder that is not a
     * PopWinNetBuilder, or that returns a null observable, counts as success with a null result:
     * new ResultWrapper<>(true) picks the boolean constructor, giving success true and result
     * null.
     */
    public final void emitResult() {
        Observable<T> obs = null;
        if (builder instanceof PopWinNetBuilder) {
            obs = ((PopWinNetBuilder<T>) builder).getDataObservable();
        }
        if (obs != null) {
            // Ties the data subscription to the emitter, so disposing the zip cancels a request
            // still in flight.
            resultEmitter.setDisposable(obs.subscribe(new Consumer<T>() {
                @Override
                public void accept(T t) throws Exception {
                    if (!resultEmitter.isDisposed()) {
                        resultEmitter.onNext(new ResultWrapper<>(t));
                        resultEmitter.onComplete();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (!resultEmitter.isDisposed()) {
                        // A failed request yields success false, which makes the zip function skip
                        // this popup and call chain.next().
                        resultEmitter.onNext(new ResultWrapper<>(false));
                        resultEmitter.onComplete();
                    }
                }
            }));
        } else {
            if (!resultEmitter.isDisposed()) {
                resultEmitter.onNext(new ResultWrapper<>(true));
                resultEmitter.onComplete();
            }
        }
    }

    /**
     * 开始运行
     */
    public Disposable start() {
        // Observable.create without subscribeOn runs both subscribe callbacks during this call, so
        // both emitters are stored before start returns.
        return Observable.zip(
                Observable.create(new ObservableOnSubscribe<ResultWrapper<T>>() {
                    @Override
                    public void subscribe(ObservableEmitter<ResultWrapper<T>> resultEmitter) throws Exception {
                        BuilderWrapper.this.resultEmitter = resultEmitter;
                        if (!waitResult) {
                            //这里需要主动触发，因为会提前去获取接口数据，预热一下
                            BuilderWrapper.this.emitResult();
                        }
                    }
                })
                        .observeOn(AndroidSchedulers.mainThread()),
                Observable.create(new ObservableOnSubscribe<PopChain>() {
                    @Override
                    public void subscribe(ObservableEmitter<PopChain> chainEmitter) throws Exception {
                        BuilderWrapper.this.chainEmitter = chainEmitter;
                    }
                }),
                new BiFunction<ResultWrapper<T>, PopChain, Boolean>() {
                    @Override
                    public Boolean apply(ResultWrapper<T> result, PopChain chain) throws Exception {
                        // Zip calls this on whichever thread delivered the later item. That is the
                        // main thread when the data came last, and proceed's caller's thread when
                        // the chain came last.
                        if (result.success) {
                            try {
                                builder.build2(result.result, chain);
                                return true;
                            } catch (Exception e) {
                                YjLog.appInfoLog("BuilderWrapper","wrap:" + e);
                                // Moving on here keeps one failing builder from stalling every
                                // popup after it.
                                chain.next();
                            }
                        } else {
                            chain.next();
                        }
                        return false;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean b) throws Exception {
                //I don't care
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                YjLog.appInfoLog("BuilderWrapper","wrap:" + throwable);
            }
        });
    }

    /**
     * Carries the fetched data; when success is false, result stays null and the popup is skipped.
     */
    public static class ResultWrapper<R> {
        public final boolean success;
        public R result;

        public ResultWrapper(boolean success) {
            this.success = success;
        }

        public ResultWrapper(R result) {
            this.success = true;
            this.result = result;
        }
    }

}
