/*
 * Wraps each work-order feedback endpoint in an RxJava Observable so a caller can subscribe and
 * receive one typed response object. Every method builds its URL from Constants when it is called.
 * It then returns an Observable created with Observable.create, whose subscribe step hands the
 * emitter and the expected response class to a YJApiNetTools call. Nothing is sent until something
 * subscribes, and each new subscription runs the call again with the same URL. The class keeps no
 * state of its own.
 */
package com.obleto.prirarix.order.activity.workorder.model;

import androidx.annotation.Nullable;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.entity.FeedbackBody;
import com.obleto.prirarix.order.entity.FeedbackDataBo;
import com.obleto.prirarix.order.entity.FeedbackListBo;
import com.obleto.prirarix.order.entity.FeedbackProblemDescBo;
import com.obleto.prirarix.order.entity.FeedbackProgressBo;
import com.obleto.prirarix.personalized.bo.BaseDataBo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class FeedbackModel extends BaseYJModel {
    /**
     * 工单提交更新接口
     */
    public Observable<BaseDataBo> commitFeedback(FeedbackBody body) {
        // The URL is fixed when the method is called, not on subscribe, so resubscribing posts the
        // same body object to the same address again.
        final String url = Constants.buildSubmitFeedbackUrl();

        return Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseDataBo> emitter) {
                // BaseDataBo.class tells the POST call which type to hand to the emitter; the body
                // object is passed through unchanged.
                YJApiNetTools.getInstance().postObjectAsync(url, body, emitter, BaseDataBo.class);
            }
        });
    }

    /**
     * 工单类型列表
     */
    public Observable<FeedbackDataBo> getFeedbackData(final int version) {
        final String url = Constants.buildFunctionalFeedbackUrl(version);

        return Observable.create(new ObservableOnSubscribe<FeedbackDataBo>() {
            @Override
            public void subscribe(ObservableEmitter<FeedbackDataBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, FeedbackDataBo.class);
            }
        });
    }

    /**
     * 工单列表
     */
    public Observable<FeedbackListBo> getFeedbackList(int pageNo, int pageSize, String orderId) {
        final String url = Constants.buildFeedbackResultUrl(pageNo, pageSize, orderId);

        return Observable.create(new ObservableOnSubscribe<FeedbackListBo>() {
            @Override
            public void subscribe(ObservableEmitter<FeedbackListBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, FeedbackListBo.class);
            }
        });
    }

    /**
     * 问题描述类型
     */
    public Observable<FeedbackProblemDescBo> getProblemDesc(int progressType, @Nullable String grade) {
        // grade may be null and goes straight into the template URL builder, so how a null grade
        // appears in the URL is decided there.
        final String url = Constants.buildWorkOrderTemplateUrl(progressType, grade);

        return Observable.create(new ObservableOnSubscribe<FeedbackProblemDescBo>() {
            @Override
            public void subscribe(ObservableEmitter<FeedbackProblemDescBo> emitter) {
                // This is the only read here routed through getWithCache, with the literal 20 as
                // its extra argument; the other GET methods use getAsync.
                YJApiNetTools.getInstance().getWithCache(url, 20, emitter,
                        FeedbackProblemDescBo.class);
            }
        });
    }

    /**
     * 工单进展
     */
    public Observable<FeedbackProgressBo> getProgress(String afterOrderId) {
        final String url = Constants.buildRelatedProgressUrl(afterOrderId);

        return Observable.create(new ObservableOnSubscribe<FeedbackProgressBo>() {
            @Override
            public void subscribe(ObservableEmitter<FeedbackProgressBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, FeedbackProgressBo.class);
            }
        });
    }

    /**
     * Yields the same FeedbackDataBo type as getFeedbackData but reads from the URL built by
     * buildServiceIssueListUrl, so callers can handle either result the same way.
     */
    public Observable<FeedbackDataBo> getFeedbackInfo(int version){
        final String url = Constants.buildServiceIssueListUrl(version);
        return Observable.create(new ObservableOnSubscribe<FeedbackDataBo>() {
            @Override
            public void subscribe(ObservableEmitter<FeedbackDataBo> e) {
                YJApiNetTools.getInstance().getAsync(url,e,FeedbackDataBo.class);
            }
        });
    }

}
