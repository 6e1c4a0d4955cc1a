/*
 * Fetches the day-sign shake data and the recruit notice through RecruitModel and routes each
 * result to the matching view interface. The constructor registers the model under presenterId,
 * and both request methods look it up with getModel2 by that id, so that registration must stay in
 * the constructor. Each request sends a server status error (doNextError) and a thrown error
 * (onError) to the same error method of the view, without the status or message.
 */
package com.obleto.prirarix.user.activity.recruit.presenter;

import android.content.Context;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.DaySignShakeBo;
import com.obleto.prirarix.personalized.bo.RecruitActiveDocBo;

import io.reactivex.rxjava3.core.Observable;

public class RecruitPersenter extends RecruitContract.AbstractSettingPresenter {


    public void requestDaySignShake() {
        Observable<DaySignShakeBo> observable = getModel2(presenterId, RecruitModel.class).loadDaySignShake();
        subscribe2(observable, new BaseYJSubscriber<DaySignShakeBo>() {
            @Override
            public void doNext(DaySignShakeBo result) {
                ((RecruitContract.IOpenShopHomeView) getView(presenterId, RecruitContract.IOpenShopHomeView.class))
                        .showOpenShopHome(result);
            }

            @Override
            public void doNextError(int status, String msg) {
                ((RecruitContract.IOpenShopHomeView) getView(presenterId, RecruitContract.IOpenShopHomeView.class))
                        .showOpenShopError();
            }

            @Override
            public void onError(Throwable throwable) {
                ((RecruitContract.IOpenShopHomeView) getView(presenterId, RecruitContract.IOpenShopHomeView.class))
                        .showOpenShopError();
            }
        });
    }

    public void requestActiveDoc() {
        Observable<RecruitActiveDocBo> observable = getModel2(presenterId, RecruitModel.class).loadRecruitActiveDoc();
        subscribe2(observable, new BaseYJSubscriber<RecruitActiveDocBo>() {
            @Override
            public void doNext(RecruitActiveDocBo result) {
                ((RecruitContract.IRecruitActiveDocView) getView(presenterId, RecruitContract.IRecruitActiveDocView.class))
                        .showRecruitActiveDoc(result);
            }

            @Override
            public void doNextError(int status, String msg) {
                ((RecruitContract.IRecruitActiveDocView) getView(presenterId, RecruitContract.IRecruitActiveDocView.class))
                        .showActiveDocError();
            }

            @Override
            public void onError(Throwable throwable) {
                ((RecruitContract.IRecruitActiveDocView) getView(presenterId, RecruitContract.IRecruitActiveDocView.class))
                        .showActiveDocError();
            }
        });
    }

    public RecruitPersenter(Context context, int presenterId) {
        super(context, presenterId);
        // The model must be in place before requestDaySignShake or requestActiveDoc is called,
        // because getModel2 reads it by this id.
        putModel(presenterId, new RecruitModel());
    }
}
