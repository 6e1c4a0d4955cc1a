/*
 * Connects the topic screen's views to VipTopicModel. The constructor registers a model under
 * presenterId, and each load method fetches that model, subscribes to one of its Observables
 * through subscribe2 and routes the outcome to a view interface looked up by the same presenterId.
 * BaseYJSubscriber splits outcomes into doNext for a result, doNextError for a code and message,
 * and onError for a thrown failure.
 */
package com.obleto.found.vipmarker.topic.presenter;

import android.content.Context;

import com.obleto.found.vipmarker.topic.contract.VipTopicContract;
import com.obleto.found.vipmarker.topic.model.VipTopicModel;
import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.LabelDetailBo;
import com.obleto.prirarix.personalized.bo.RelationUserTextBo;

/**
 * description: 专题页presenter
 */
public class VipTopicPresenter extends BasePresenter {
    public VipTopicPresenter(Context context, int presenterId) {
        super(context, presenterId);
        //绑定数据处理类
        putModel(presenterId, new VipTopicModel());
    }

    public void loadTopicDetail(int labelId) {
        //获取MVP实例
        VipTopicModel model = getModel2(presenterId, VipTopicModel.class);
        subscribe2(model.getTopicDetail(labelId), new BaseYJSubscriber<LabelDetailBo>() {
            @Override
            public void doNext(LabelDetailBo bo) {
                // The view is looked up inside each callback, so whichever TopicDetailView is
                // registered when the response arrives receives it.
                getView(presenterId, VipTopicContract.TopicDetailView.class).showDetail(bo);
            }

            @Override
            public void doNextError(int code, String msg) {
                // Both failure kinds end as a message, carrying the server's text here and the
                // exception's text in onError.
                getView(presenterId, VipTopicContract.TopicDetailView.class).showMessage(msg);
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, VipTopicContract.TopicDetailView.class).showMessage(e.getMessage());
            }
        });
    }

    public void  loadTopicReferrals(int labelId,int pageNo){
        VipTopicModel model = getModel2(presenterId,VipTopicModel.class);
        // Unlike loadTopicDetail, the view is resolved once here and captured by the callbacks, so
        // the response goes to the view that was registered at call time.
        VipTopicContract.TopicReferralView topicReferralView = getView(presenterId,VipTopicContract.TopicReferralView.class);

        subscribe2(model.getTopicReferrals(labelId,pageNo),new BaseYJSubscriber<LabelDetailBo>() {
            @Override
            public void doNext(LabelDetailBo labelDetailBo) {
                topicReferralView.showLabelDetail(labelDetailBo);
            }

            @Override
            public void doNextError(int errorCode, String message) {
                // Server errors and thrown failures are treated alike: the view is told to show
                // its empty state, with no message.
                topicReferralView.showEmptyView();
            }

            @Override
            public void onError(Throwable e) {
                topicReferralView.showEmptyView();
            }
        });

    }

    public void  loadRelationUserText(int labelId, int pageNo){
        VipTopicModel model = getModel2(presenterId,VipTopicModel.class);
        VipTopicContract.TopicShopkeeperView topicShopkeeper = getView(presenterId,VipTopicContract.TopicShopkeeperView.class);
        subscribe2(model.getRelationUserText(labelId,pageNo), new BaseYJSubscriber<RelationUserTextBo>() {
            @Override
            public void doNext(RelationUserTextBo userTextBo) {
                topicShopkeeper.showUserTextList(userTextBo);
            }

            @Override
            public void doNextError(int i, String s) {
                topicShopkeeper.showEmptyView();
            }

            @Override
            public void onError(Throwable e) {
                topicShopkeeper.showEmptyView();
            }
        });
    }
}
