/*
 * Declares the callbacks a presenter uses to push topic data to its screens. One view gets a topic
 * detail or a text message, and two list views get a page of label detail or of user texts.
 */
package com.obleto.found.vipmarker.topic.contract;

import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.personalized.bo.LabelDetailBo;
import com.obleto.prirarix.personalized.bo.RelationUserTextBo;

public interface VipTopicContract {


    interface Action{
    }

    interface TopicDetailView  extends BaseYJView {

        void showMessage(String s);

        void showDetail(LabelDetailBo labelDetailBo);

    }

    interface TopicReferralView  extends BaseYJView {

        void showLabelDetail(LabelDetailBo labelDetailBo);

        void showEmptyView();

    }

    interface TopicShopkeeperView  extends BaseYJView {
        void showUserTextList(RelationUserTextBo relationUserTextBo);

        void showEmptyView();
    }
}
