/*
 * Fetches the current shop's info and, when the store is closed, shows a store-closed dialog as a
 * step of the pop-up queue. build2 keeps a persisted USERSTATUS flag in step with the server
 * status, so each closure period shows the dialog at most once. showCloseDialog puts up the dialog
 * fragment and wires its buttons. When the dialog is shown, the chain advances from the dialog's
 * dismiss callback rather than from build2.
 */
package com.prirarix.obleto.activity.main.popwin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prirarix.vip.VipACT_Main;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder;
import com.obleto.prirarix.item.bo.ShopInfoBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.dialog.VipShopCloseDialog;
import com.obleto.prirarix.vipuser.invite.ACT_VipInvite;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 停业弹窗，弹窗条件：
 * 1.当前闭店状态userStatus==3
 * 2.停业页面没弹出过，弹出后 userStatus==1
 * 3.关闭停业，userStatus==0
 */

public class CloseStoreBuilder implements PopWinNetBuilder<ShopInfoBo> {
    public VipACT_Main activity;
    public VipShopCloseDialog dialog;

    public CloseStoreBuilder(VipACT_Main activity){
        this.activity = (VipACT_Main) activity;
    }

    @Nullable
    @Override
    public Observable<ShopInfoBo> getDataObservable() {
        String url = BaseYJConstants.vipShopInfoUrl(Authentication.getInstance().getShopId() + "");
        return new MainModel().createObservable(url, ShopInfoBo.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void build2(@Nullable ShopInfoBo bean,@NonNull PopChain chain) {
        if (bean != null && bean.getData() != null){
            // Example: the first check with status 3 and a stored flag of 0 shows the dialog and
            // stores 1. Later checks with status 3 skip it. A check with any other status stores 0
            // again, so the next closure shows the dialog anew.
            if (bean.getData().getUserStatus() == 3){
                if (YJPersonalizedPreference.getInstance().getInt("USERSTATUS") == 0){
                    showCloseDialog(chain);
                    // The flag is stored right after the dialog is requested, so it counts as
                    // shown even if the user never taps anything.
                    YJPersonalizedPreference.getInstance().saveInt("USERSTATUS", 1);
                }else {
                    chain.next();
                }
            }else {
                YJPersonalizedPreference.getInstance().saveInt("USERSTATUS", 0);
                chain.next();
            }
        }else {
            chain.next();
        }
    }

    public final void showCloseDialog(PopChain chain){
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Any fragment already under the dialog's tag is removed in the same transaction that
        // shows the dialog, so two copies are not stacked.
        Fragment fragmentByTag = fm.findFragmentByTag(VipShopCloseDialog.TAG);

        if (fragmentByTag != null){
            transaction.remove(fragmentByTag);
        }

        // The dialog instance is created once per builder and reused on later calls.
        if (dialog == null){
            dialog = VipShopCloseDialog.newInstance("");
        }
        dialog.show(transaction, VipShopCloseDialog.TAG);

        dialog.setClickListener(new VipShopCloseDialog.ShopDialogFragmentClickImpl() {
            @Override
            public void onCodeClick() {
                YjLog.appInfoLog("CloseStoreBuilder", "换邀请码");
                ACT_VipInvite.startWithWxCode(activity, "", 4);
                dialog.dismiss();
            }

            @Override
            public void onShopClick() {
                YjLog.appInfoLog("CloseStoreBuilder", "换店铺");
                activity.refreshMainPresenter();
                dialog.dismiss();
            }

            // Only this callback advances the queue; the two button handlers dismiss the dialog
            // instead of calling next() themselves.
            @Override
            public void dismiss() {
                chain.next();
            }

        });
    }
}
