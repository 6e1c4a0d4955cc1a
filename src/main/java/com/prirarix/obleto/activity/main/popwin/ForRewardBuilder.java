/*
 * Shows a distribution reward pop-up anchored to the provider's pop view as a step of the pop-up
 * queue. getDataObservable takes the reward info from MainModel, subscribes on the io scheduler
 * and delivers on the main thread. build2 shows the window only when the response exists and
 * canShow() allows it. Tapping the window opens the batch purchase page for the reward's batch id,
 * and dismissal advances the chain.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.view.View;
import android.widget.PopupWindow;

import com.prirarix.obleto.activity.main.contract.MainContract;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.obleto.bo.ForRewardBo;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder;
import com.obleto.prirarix.market.view.DistributionPopWindow;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

public class ForRewardBuilder implements PopWinNetBuilder<ForRewardBo> {
    public MainContract.IPopWinProvider provider;

    public ForRewardBuilder(MainContract.IPopWinProvider provider){
        this.provider = provider;
    }

    @Override
    public void build2(final ForRewardBo bo,@NotNull final PopChain chain) {
        if (bo != null && bo.canShow()){
            DistributionPopWindow popWindow = new DistributionPopWindow(provider.getContext());
            popWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The batch id is passed on as a string.
                    ACTLaunch.getInstance().openObletoBuyBatch(String.valueOf(bo.data.getBatchId()));
                }
            });
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    chain.next();
                }
            });
            // Anchored to provider.getPopView(), with the text from bo.des().
            popWindow.show(provider.getPopView(), bo.des());
        }else {
            // A null response, or one that canShow() rejects, skips the step at once.
            chain.next();
        }
    }

    @Override
    public Observable<ForRewardBo> getDataObservable() {
        return new MainModel().getForRewardInfo(). subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
