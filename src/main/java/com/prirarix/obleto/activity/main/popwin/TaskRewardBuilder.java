/*
 * Chooses between two task reward responses and shows one dialog built from them. The constructor
 * reads the last dialog time stored for the consumer id and allows the home request only if no
 * time is stored or the stored time falls on another day. getDataObservable then either requests
 * the home data, which may switch over to the activity request, or requests the activity data
 * directly. build2 tells the two response types apart with instanceof, shows an award dialog or a
 * task reward dialog, and advances the chain when that dialog is dismissed.
 */
package com.prirarix.obleto.activity.main.popwin;

import com.obleto.prirarix.personalized.auth.Authentication;
import android.content.DialogInterface;

import com.prirarix.obleto.activity.main.contract.MainContract;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.view.reward.TaskRewardDialog;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder;
import com.prirarix.yunjicore.utils.DateUtils;
import com.obleto.prirarix.market.view.TaskCenterAwardDialog;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.TaskRewardActivityResponseBo;
import com.obleto.prirarix.personalized.bo.TaskRewardHomeResponseBo;
import com.obleto.prirarix.personalized.bo.TaskRewardPopResponseBo;
import com.obleto.prirarix.personalized.db.dao.AuthDAO;

import org.jetbrains.annotations.NotNull;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class TaskRewardBuilder<T extends TaskRewardPopResponseBo> implements PopWinNetBuilder<T> {

    /**
     * Computed once at construction, so this instance keeps its decision even if the day changes
     * later.
     */
    private boolean shouldShowDialog;
    private MainContract.IPopWinProvider popWinProvider;

    public TaskRewardBuilder(MainContract.IPopWinProvider popWinProvider) {
        this.popWinProvider = popWinProvider;
        long lastDialogTime = YJPersonalizedPreference.getInstance().getFirstTaskRewardDialogFlag("" + Authentication.getInstance().getConsumerId());
        // A stored time of 0 means nothing has been saved, which gives true. A stored time of
        // yesterday 23:00 checked at 08:00 today is a different day, which also gives true. A time
        // saved earlier today gives false.
        shouldShowDialog = lastDialogTime == 0 || !DateUtils.isSameDayOfMillis(lastDialogTime, System.currentTimeMillis());
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<T> getDataObservable() {
        String homeUrl = URIConstants.getTaskRewardHomeUrl();
        // Both observables are built up front, but neither does any work until subscribed. Raw
        // types let the flatMap below return either response type as T, which is why the unchecked
        // warning is suppressed.
        final Observable homeObservable = new MainModel().createObservable(homeUrl, TaskRewardHomeResponseBo.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        String activityUrl = URIConstants.getTaskRewardActivityUrl();
        final Observable activityObservable = new MainModel().createObservable(activityUrl, TaskRewardActivityResponseBo.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        //2个接口,一次一天显示一次
        if (shouldShowDialog) {
            // The home result is replaced either by the activity request or by itself wrapped with
            // Observable.just.
            return homeObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new Function<TaskRewardHomeResponseBo, Observable<TaskRewardPopResponseBo>>() {
                @Override
                public Observable<TaskRewardPopResponseBo> apply(TaskRewardHomeResponseBo taskRewardHomeBo) {
                    //正常返回，没有奖励弹窗且需要活动弹窗时，请求活动接口
                    if (taskRewardHomeBo != null && taskRewardHomeBo.getData() != null
                            && taskRewardHomeBo.getData().getAwardPop() == null && taskRewardHomeBo.getData().isNeedActivityPop()) {
                        // The per-day time is saved only when switching to the activity request. A
                        // home response with an award pop, or one not asking for the activity pop,
                        // leaves the time unchanged.
                        YJPersonalizedPreference.getInstance().saveFirstTaskRewardDialogFlag("" + Authentication.getInstance().getConsumerId(), System.currentTimeMillis());
                        return activityObservable;
                    }
                    return Observable.just(taskRewardHomeBo);
                }
            });
        }
        // When the home request is not allowed today, only the activity endpoint is requested.
        return activityObservable;
    }

    @Override
    public void build2(T bo, @NotNull PopChain chain) {
        // A missing response, missing data, or missing provider continues the chain without
        // showing anything.
        if(bo == null || bo.getData() == null || popWinProvider == null) {
            chain.next();
            return;
        }

        if (bo instanceof TaskRewardHomeResponseBo) {
            TaskRewardHomeResponseBo.TaskRewardHomeBo data = (TaskRewardHomeResponseBo.TaskRewardHomeBo) bo.getData();
            // Home data that carries an award pop shows the task center award dialog. Home data
            // without one shows the task reward dialog built from the home data.
            if (data.getAwardPop() != null) {
                TaskCenterAwardDialog dialog = new TaskCenterAwardDialog(popWinProvider.getContext(), data.getAwardPop());
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        chain.next();
                    }
                });
            } else {
                TaskRewardDialog dialog = new TaskRewardDialog(popWinProvider.getContext(), data);
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        chain.next();
                    }
                });
            }
        } else if (bo instanceof TaskRewardActivityResponseBo) {
            // Activity data always uses the task reward dialog, built from the activity payload.
            TaskRewardActivityResponseBo.TaskRewardActivityBo data = (TaskRewardActivityResponseBo.TaskRewardActivityBo) bo.getData();
            TaskRewardDialog dialog = new TaskRewardDialog(popWinProvider.getContext(), data);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    chain.next();
                }
            });
        }
    }
}
