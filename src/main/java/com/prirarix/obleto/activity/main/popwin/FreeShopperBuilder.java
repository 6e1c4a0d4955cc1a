/*
 * Shows the free-shopper dialog once, gated by the stored "is_show_free_shopper_window" flag.
 * getDataObservable requests the pop-window data only while that flag is false. build2 sets the
 * flag, shows the dialog and waits for it to be dismissed before advancing the chain. Responses
 * without data, or with isPop other than 1, pass through immediately.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.obleto.activity.main.contract.MainContract;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.dialog.SellerExpireDialog;
import com.obleto.prirarix.vipperson.bo.VipFreeShopperPopWindowBo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class FreeShopperBuilder implements PopWinNetBuilder<VipFreeShopperPopWindowBo> {

    private MainContract.IPopWinProvider popWinProvider;

    @Nullable
    @Override
    public Observable<VipFreeShopperPopWindowBo> getDataObservable() {
        // Once the flag is true, no request is made and null is returned.
        boolean isShown = AppPreference.getInstance().getBoolean("is_show_free_shopper_window", false);
        if (!isShown) {
            return new MainModel().getFreeShopperPopWindow().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
        return null;
    }

    @Override
    public void build2(@Nullable VipFreeShopperPopWindowBo bo, @NonNull PopChain chain) {
        // A missing response or data continues the chain without touching the flag.
        if (bo == null || bo.data == null) {
            chain.next();
            return;
        }
        // Only isPop 1 shows the dialog. The flag is saved before showing, so the dialog will not
        // return even if this one is closed early.
        if (bo.data.isPop == 1) {
            AppPreference.getInstance().saveBoolean("is_show_free_shopper_window", true);
            SellerExpireDialog dialog = new SellerExpireDialog(popWinProvider.getContext(), bo.data.url);
            dialog.showDialog();
            // The listener is attached after showDialog, and the chain advances only when the
            // dialog is dismissed.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    chain.next();
                }
            });
        } else {
            chain.next();
        }
    }
}
