/*
 * Fetches non-real-time messages on an IO thread and delivers them on the main thread. build2 then
 * switches on the activity's award dialog manager and hands it any award events. The chain moves
 * on right away, because the awards are queued with the manager rather than shown by this builder.
 */
package com.prirarix.obleto.activity.main.popwin;

import com.prirarix.obleto.activity.main.ACT_Main;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder;
import com.obleto.prirarix.personalized.bo.UnRealTimeMsgBo;
import com.obleto.prirarix.personalized.eventbusbo.AwardEventBo;
import com.obleto.prirarix.personalized.task.AwardModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AwardBuilder implements PopWinNetBuilder<UnRealTimeMsgBo> {

    private ACT_Main mainActivity;

    @Override
    public Observable<UnRealTimeMsgBo> getDataObservable() {
        return AwardModel.fetchUnRealTimeMsgs().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void build2(UnRealTimeMsgBo msgBo, @NotNull PopChain chain) {
        // The manager is enabled before the data check, so it is switched on even when the
        // response is empty or reports an exception.
        mainActivity.awardDialogManager.setEnabled(true);
        if (msgBo.data != null && msgBo.noException()) {
            List<AwardEventBo> data = msgBo.data;
            mainActivity.awardDialogManager.enqueueAwards(data);
        }
        // This runs on both paths, so an empty or failed response never holds up the rest of the
        // queue.
        chain.next();
    }
}
