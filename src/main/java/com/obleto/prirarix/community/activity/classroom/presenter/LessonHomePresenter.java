/*
 * Loads the classroom home page's data: the pit entries, the banners, the featured and recommended
 * content, and the subjects. The constructor registers a LessonModel under presenterId. Each load
 * method gets that model by the same id, passes the request it builds to subscribe2, and supplies
 * a subscriber that sends the response to a view interface looked up by presenterId. Business
 * errors and thrown errors are both passed to that view's onLoadError with 0. A view for the
 * matching interface must therefore be registered under presenterId before a result arrives.
 */
package com.obleto.prirarix.community.activity.classroom.presenter;

import android.content.Context;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.community.activity.classroom.contract.LessonContract;
import com.obleto.prirarix.community.activity.classroom.contract.LessonHomeContract;
import com.obleto.prirarix.community.activity.model.LessonModel;
import com.obleto.prirarix.personalized.bo.LukSchBannerResponse;
import com.obleto.prirarix.personalized.bo.LukSchPitResponse;
import com.obleto.prirarix.personalized.bo.LukSchSubContentResponse;
import com.obleto.prirarix.personalized.bo.LukSchSubjectResponse;

/**
 * 课堂资讯介绍界面，仅用于管理该界面的数据展示和交互
 */

public class LessonHomePresenter extends LessonContract.AbstractLessonPresenter {

    public LessonHomePresenter(Context context, int presenterId) {
        super(context, presenterId);
        // The model has to be in place before any load method runs, because each one finds it
        // again through getModel2 with this same presenterId.
        putModel(presenterId,new LessonModel());
    }

    /**
     * 加载课堂入口 数据
     */
    public void loadPitList(final int readableType){
        // The pit request is built from readableType alone. A successful response is handed
        // unchanged to PitListView.showPits.
        subscribe2(getModel2(presenterId, LessonModel.class).loadPits(readableType),
                new BaseYJSubscriber<LukSchPitResponse>() {
                    @Override
                    public void doNext(LukSchPitResponse t) {
                        getView(presenterId, LessonHomeContract.PitListView.class).showPits(t);
                    }

                    // A failure reported by the server carries a code and a description, but both
                    // are dropped and the view always gets 0.
                    @Override
                    public void doNextError(int code, String desc) {
                        getView(presenterId, LessonHomeContract.PitListView.class).onLoadError(0);
                    }

                    // A thrown error, such as a network failure, also reaches the view as
                    // onLoadError(0), so the view cannot tell it apart from a server error.
                    @Override
                    public void onError(Throwable e) {
                        getView(presenterId, LessonHomeContract.PitListView.class).onLoadError(0);
                    }
                });
    }


    /**
     * 加载课堂资讯home 的banner
     */
    public void loadBannerList(final int readableType){
        // This mirrors loadPitList, but the response goes to BannerListView.
        subscribe2(getModel2(presenterId, LessonModel.class).loadBanners(readableType),
                new BaseYJSubscriber<LukSchBannerResponse>() {
                    @Override
                    public void doNext(LukSchBannerResponse t) {
                        getView(presenterId, LessonHomeContract.BannerListView.class).showBanner(t);
                    }

                    @Override
                    public void doNextError(int code, String desc) {
                        getView(presenterId, LessonHomeContract.BannerListView.class).onLoadError(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView(presenterId, LessonHomeContract.BannerListView.class).onLoadError(0);
                    }
                });
    }


    /**
     * 加载 资讯home页面 的  精选 和推荐
     * @param pageSize 分页大小
     */
    public void loadSubjectContent(final int readableType, int templateType,
                                   int recommendType, int refId, int pageSize, int type,
                                   boolean isRefresh){
        // All seven arguments are forwarded unchanged, in the same order, to loadSubContents. Any
        // paging or refresh handling happens inside the model, not here.
        subscribe2( getModel2(presenterId, LessonModel.class).loadSubContents(readableType,
                templateType, recommendType, refId,pageSize,type,isRefresh),
                new BaseYJSubscriber<LukSchSubContentResponse>() {
                    @Override
                    public void doNext(LukSchSubContentResponse t) {
                        // The content response goes to RoleListHoleOrSubjectContentView, which is
                        // also the view that receives this load's errors below.
                        getView(presenterId, LessonHomeContract.RoleListHoleOrSubjectContentView.class).showSubContent(t);
                    }

                    @Override
                    public void doNextError(int code, String desc) {
                        getView(presenterId, LessonHomeContract.RoleListHoleOrSubjectContentView.class).onLoadError(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView(presenterId, LessonHomeContract.RoleListHoleOrSubjectContentView.class).onLoadError(0);
                    }
                });
    }


    /**
     * 加载课堂主题
     */
    public void loadSubjects(){
        // Unlike the other loads, this request takes no parameters.
        subscribe2( getModel2(presenterId, LessonModel.class).loadSubjects(),
                new BaseYJSubscriber<LukSchSubjectResponse>() {
                    @Override
                    public void doNext(LukSchSubjectResponse t) {
                        getView(presenterId, LessonHomeContract.SubjectView.class).showSubjects(t);
                    }

                    @Override
                    public void doNextError(int code, String desc) {
                        getView(presenterId, LessonHomeContract.SubjectView.class).onLoadError(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView(presenterId, LessonHomeContract.PitListView.class).onLoadError(0);
                    }
                });
    }
}
