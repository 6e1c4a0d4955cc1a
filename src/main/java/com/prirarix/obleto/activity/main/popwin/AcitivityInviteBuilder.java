/*
 * Supplies the bargain popup step of a popup chain. getDataObservable fetches a BargainPopupBo
 * from the bargain popup URL on the IO scheduler and delivers it on the Android main thread, and
 * build2 then either shows an ActivityInviteDialog or passes control on. Each branch of build2
 * ends by calling popChain.next(), either at once or from the dialog's dismiss listener.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.content.DialogInterface;

import com.prirarix.obleto.activity.main.contract.MainContract;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.view.ActivityInviteDialog;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder;
import com.obleto.prirarix.personalized.bo.BargainPopupBo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

/**
 * @desc     ：砍价弹窗
 */
public class AcitivityInviteBuilder implements PopWinNetBuilder<BargainPopupBo> {

    /**
     * Supplies the Context for the dialog; when it is null, build2 skips the popup.
     */
    private MainContract.IPopWinProvider popWinProvider;

    public AcitivityInviteBuilder(MainContract.IPopWinProvider popWinProvider) {
        this.popWinProvider = popWinProvider;
    }

    @Override
    public Observable<BargainPopupBo> getDataObservable() {
        return new MainModel().createObservable(URIConstants.getBargainPopupUrl(), BargainPopupBo.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void build2(BargainPopupBo data, @NotNull final PopChain popChain) {
        // With no payload or no provider there is nothing to show, so control moves straight to
        // the next popup in the chain.
        if (data == null || data.data == null || popWinProvider == null) {
            popChain.next();
            return;
        }
        if (!data.data.enabled) {
            popChain.next();
            return;
        }
        // The dismiss listener advances the chain, so the next queued popup appears only after
        // this dialog is dismissed.
        ActivityInviteDialog dialog = new ActivityInviteDialog(popWinProvider.getContext(), data);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                popChain.next();
            }
        });
    }
}
