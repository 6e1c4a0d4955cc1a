/*
 * Reports to the server that a push message was opened, using the message id carried in the
 * launching intent. handlePushIntent reads the id, removes it from the intent and then sends the
 * report. The request runs on an io thread, and its reply and errors are both ignored.
 */
package com.obleto.prirarix.personalized.message;

import android.content.Intent;

import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.comm.Constants;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONObject;

public class XGPushMessage {

     /**
     * 上报消息打开数量
     * */
    public void reportPushMessage(final int msgId) {
        YjLog.appInfoLog("XGPushMessage", "xg start report");
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // The message id goes into the request URL. The JSON reply and any error reach
                // empty handlers, so a failed report is neither retried nor logged here.
                YJApiNetTools.getInstance().getStringAsync(Constants.getCountOpenNumUrl(msgId), e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject jsonObject) {
                    }

                    @Override
                    public void doNextError(int errNo, String msg) {
                    }
                });
    }

    public void handlePushIntent(Intent intent) {
        if(intent == null)
            return;

        // -1 is returned when the extra is absent, and the check below then skips reporting.
        int msgID = intent.getIntExtra("pushMsgId", -1);

        if(msgID > 0 ) {
            // Removing the extra first means handling the same intent again finds no id, so one
            // open is reported only once.
            intent.removeExtra("pushMsgId");
            reportPushMessage(msgID);
        }
    }
}
