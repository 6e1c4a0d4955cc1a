/*
 * Requests the new-user award data and acts on its display code. A code of 1 shows a centered
 * reward coupon window; when it is dismissed, the code reports how long the window was open and
 * whether it was accepted, then advances the chain. A code of 2 shows a global
 * registration-success toast. Every other code, and any missing response, data or provider,
 * advances the chain at once.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.widget.PopupWindow;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.contract.MainContract;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.view.NewRewardCouponWindow;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.item.view.main.utils.NewPeopleReportUtil;
import com.obleto.prirarix.personalized.bo.EntrantAwardBo;

import org.jetbrains.annotations.NotNull;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class NewPeopleRewardBuilder implements PopWinNetBuilder<EntrantAwardBo> {

    private NewRewardCouponWindow rewardWindow;
    private MainContract.IPopWinProvider popWinProvider;

    public NewPeopleRewardBuilder(MainContract.IPopWinProvider popWinProvider) {
        this.popWinProvider = popWinProvider;
    }

    @Override
    public Observable<EntrantAwardBo> getDataObservable() {
        String url = URIConstants.getEntrantAwardUrl();
        return new MainModel().createObservable(url, EntrantAwardBo.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void build2(EntrantAwardBo entrantAwardBo, @NotNull PopChain chain) {
        // A null provider is checked here because the window needs its context and pop view.
        if(entrantAwardBo == null || entrantAwardBo.data == null || popWinProvider == null) {
            chain.next();
            return;
        }
        EntrantAwardBo.DataBean data = entrantAwardBo.data;
        if (data.display == 1) {
            // The time is captured just before the window is built and shown. For example, showing
            // at 1000 ms and dismissing at 4500 ms reports a duration of 3500 ms.
            final long startTime = System.currentTimeMillis();
            rewardWindow = new NewRewardCouponWindow(popWinProvider.getContext(), data);
            rewardWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // rewardWindow is read from the field when the window is dismissed, and
                    // isAccepted reflects what the user did in the window.
                    NewPeopleReportUtil.reportTimestampEvent(System.currentTimeMillis() - startTime, rewardWindow.isAccepted());
                    chain.next();
                }
            });
            rewardWindow.showInCenter(popWinProvider.getPopView());
        } else {
            //注册成功后提示“注册成功”
            if (data.display == 2) {
                CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.register_success));
            }
            // The toast does not wait for the user; the chain advances straight after it.
            chain.next();
        }
    }
}
