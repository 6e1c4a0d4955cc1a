/*
 * A popup-queue step that asks the user whether to turn on personalized product recommendations.
 * getDataObservable fetches whether the prompt is needed. build2 skips unless data.popUp is true,
 * and otherwise shows a dialog whose two buttons save the switch, post a
 * CustomRecommendSwitchEvent with the same value and advance the chain.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.MineGoodsPushPopUp;
import com.obleto.prirarix.personalized.eventbusbo.CustomRecommendSwitchEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class MinePersonalizedQueueBuilder implements PopWinNetBuilder<MineGoodsPushPopUp> {

    public Activity activity;

    public MinePersonalizedQueueBuilder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void build2(@Nullable MineGoodsPushPopUp mineGoodsPushPopUp, @NonNull PopChain chain) {
        // A null response, null data or popUp set to false all skip the dialog.
        if (mineGoodsPushPopUp == null || mineGoodsPushPopUp.data == null || !mineGoodsPushPopUp.data.popUp) {
            chain.next();
            return;
        }
        new YJDialog(activity, "星汇将基于您的购物偏好推荐更好的商品。后续可在设置-账户与安全修改。", "开启个性化商品推送", "立即开启", "先不打开").setClickListener(new YJDialog.OnDialagClickListener() {
            @Override
            public void onCancelClick() {
                // Declining is saved as false and broadcast, so subscribers learn the new value
                // without reading the preference.
                YJPersonalizedPreference.getInstance().saveCustomRecommendSwitcher(false);
                EventBus.getDefault().post(new CustomRecommendSwitchEvent(false));
                // Each button advances the chain itself, after saving and posting.
                chain.next();
            }

            @Override
            public void onConfirmClick() {
                YJPersonalizedPreference.getInstance().saveCustomRecommendSwitcher(true);
                EventBus.getDefault().post(new CustomRecommendSwitchEvent(true));
                chain.next();
            }
        }).showWithStyle(YJDialog.Style.Style4);
    }

    @Override
    public Observable<MineGoodsPushPopUp> getDataObservable() {
        String url = URIConstants.getMineGoodsPushPopUpUrl();
        // The request runs on an io thread and the result arrives on the main thread, where build2
        // shows the dialog.
        return new MainModel().createObservable(url, MineGoodsPushPopUp.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
