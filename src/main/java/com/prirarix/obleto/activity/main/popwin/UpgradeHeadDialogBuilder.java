/*
 * Shows the black-card upgrade popup as one step in a queued popup chain. getDataObservable
 * fetches the popup data on an IO thread and delivers it on the main thread; the chain then passes
 * it to build2. With no member in the response, the chain advances at once. Otherwise the builder
 * watches the provider's lifecycle until the window's dismiss listener unregisters it and advances
 * the chain. popWinProvider must be set before build2 runs.
 */
package com.prirarix.obleto.activity.main.popwin;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.prirarix.obleto.activity.main.contract.MainContract;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.obleto.bo.BlackMemberPopRes;
import com.prirarix.obleto.bo.MemberPop;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.view.UpgradeHeadPopWindow;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

/**
 * Description:黑卡未升级用户弹框
 */

public class UpgradeHeadDialogBuilder implements PopWinNetBuilder<BlackMemberPopRes>, LifecycleObserver {
    public UpgradeHeadPopWindow popWindow;
    public MainContract.IPopWinProvider popWinProvider;

    @Override
    public void build2(BlackMemberPopRes bo, @NotNull final PopChain chain) {
        MemberPop member = bo.getData();

        // With no member data, nothing is shown or registered, so the chain moves on to the next
        // popup.
        if (member==null) {
            chain.next();
            return;
        }

        // Registered before showing so that onPause can close the window if the screen pauses
        // while it is open.
        popWinProvider.getLifecycle().addObserver(this);
        popWindow = new UpgradeHeadPopWindow(popWinProvider.getContext());
        popWindow.setMember(member);

        // Unregistering and advancing happen here, so the next popup waits until this window is
        // dismissed.
        popWindow.setOnDismissListener(() -> releaseAndProceed(chain));
        popWindow.show(popWinProvider.getPopView());
    }

    @Override
    public Observable<BlackMemberPopRes> getDataObservable() {
        String uri = URIConstants.getBlackMemberPopUrl();
        return new MainModel()
                .createObservable(uri, BlackMemberPopRes.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void releaseAndProceed(@NotNull PopChain chain){
        popWinProvider.getLifecycle().removeObserver(this);
        chain.next();
    }


    /**
     * Closes an open window when the lifecycle pauses.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    public void onPause(){
        if(popWindow!=null&&popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }
}
