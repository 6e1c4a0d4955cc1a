/*
 * Supplies one step of a queued popup chain that shows a returning-user reward window.
 * getDataObservable decides whether a network fetch is needed, and build2 either shows the window
 * or passes control on with chain.next(). The reward record is cached as JSON in
 * YJPersonalizedPreference together with a shown flag; an expired record is wiped before
 * refetching, and a displayed reward is written back. Every expiry check compares against one
 * server time captured at construction. Each path through build2 ends in chain.next(), either
 * directly or when the window is dismissed.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.utils.GsonUtils;
import com.prirarix.obleto.activity.main.contract.MainContract;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.obleto.view.UserBackRewardWindow;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.UserBackRewardResponse;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 回归用户奖励弹窗构建
 */
public class UserBackRewardBuilder implements PopWinNetBuilder<UserBackRewardResponse> {

    private MainContract.IPopWinProvider provider;
    /**
     * Server clock snapshot taken once in the constructor; both the cache expiry check and the
     * display check compare end times against it, not against the device clock.
     */
    private long serverTime;

    public UserBackRewardBuilder(MainContract.IPopWinProvider provider) {
        this.provider = provider;
        serverTime = AppPreference.getInstance().getServerTime();
    }

    @Nullable
    @Override
    public Observable<UserBackRewardResponse> getDataObservable() {
        //判断本地活动数据，如果有且仍在活动期内，则不请求；否则请求新的活动数据
        try {
            // A cached record still inside its window (serverTime <= endTime) returns null,
            // meaning no request; build2 reads the same cache when it gets no response.
            UserBackRewardResponse.UserBackRewardBo bo = GsonUtils.fromJson(YJPersonalizedPreference.getInstance()
                    .getUserBackRewardData(), UserBackRewardResponse.UserBackRewardBo.class);
            if (bo != null) {
                //已超过活动结束时间，清除本地数据后请求新的活动数据
                if (serverTime > bo.getEndTime()) {
                    // Expired: both the stored record and the shown flag are reset before fresh
                    // data is requested.
                    YJPersonalizedPreference.getInstance().saveUserBackRewardData("");
                    YJPersonalizedPreference.getInstance().saveUserBackRewardShow(false);
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request runs on the IO scheduler and delivers on the main thread, where build2
        // creates the window.
        return new MainModel().getUserBackReward()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void build2(@Nullable UserBackRewardResponse response, @NonNull PopChain chain) {
        // No fresh data: if a reward was already shown, this step is skipped; otherwise the cached
        // record is tried, and showReward still checks its switch and end time.
        if (response == null || response.getData() == null) {
            if (YJPersonalizedPreference.getInstance().getUserBackRewardShow()) {
                chain.next();
                return;
            }

            try {
                UserBackRewardResponse.UserBackRewardBo bo = GsonUtils.fromJson(YJPersonalizedPreference.getInstance()
                        .getUserBackRewardData(), UserBackRewardResponse.UserBackRewardBo.class);
                if (bo != null) {
                    showReward(bo, chain);
                } else {
                    chain.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
                chain.next();
            }

        } else {
            showReward(response.getData(), chain);
        }
    }

    private void showReward(UserBackRewardResponse.UserBackRewardBo rewardBo, PopChain chain) {
        //开关关闭或已过活动结束时间则不展示
        if (rewardBo.getIsSwitch() != 0 && serverTime <= rewardBo.getEndTime()) {
            UserBackRewardWindow popup = new UserBackRewardWindow(provider.getContext(), rewardBo);
            // The chain advances only on dismissal, so the next popup waits until the user closes
            // this one.
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    chain.next();
                }
            });

            popup.showInCenter(provider.getPopView());
            // Persisting the reward and the shown flag lets a later call without fresh data skip
            // it through the flag check in build2.
            YJPersonalizedPreference.getInstance().saveUserBackRewardData(GsonUtils.toJson(rewardBo));
            YJPersonalizedPreference.getInstance().saveUserBackRewardShow(true);
            YjReportEvent.others().withPageId("10001").withPointId("25409").send();
        } else {
            chain.next();
        }
    }

}
