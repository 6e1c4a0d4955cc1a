/*
 * Reports a finished task of the given type to the task-center endpoint. When the reply is handled
 * as a successful JSON response, it tells the single static listener which task type succeeded.
 * The request runs on an IO thread, the listener is called on the main thread, and error replies
 * are dropped.
 */
package com.obleto.prirarix.personalized.utils;

import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import org.json.JSONObject;

/**
 * 任务中心上报的通用类
 *
 */

public class FoundTaskCenterUtils {
    /**
     * Public and static, so whatever was assigned last receives each notification; it is read when
     * the response arrives, not when the report starts.
     */
    public static NotifySuccessListener listener;

    public static void reportTaskCenter(final int taskType) {
        final String taskUrl = BaseYJConstants.taskNotifyUrl(taskType);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringSimple(taskUrl, emitter);
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject json) {
                        if (getListener() != null) {
                            getListener().onSuccess(taskType);
                        }
                    }

                    @Override
                    public void doNextError(int errCode, String msg) {
                    }
                });
    }

    public static NotifySuccessListener getListener() {
        return listener;
    }

    public interface NotifySuccessListener {
        void onSuccess(int taskType);
    }
}
