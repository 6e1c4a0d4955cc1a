/*
 * Declares the view callbacks for the lesson home screen, split into sections: the header banner
 * area, the morning and evening list, and regular channel content. Each of these sections has a
 * state callback that takes an int, plus data callbacks for response types that LessonModel emits.
 * Action and the last four view interfaces declare nothing beyond BaseYJView.
 */
package com.obleto.prirarix.market.activity.classroom.contract;

import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.market.entitys.ChannelInfoDownload;
import com.obleto.prirarix.market.entitys.ChannelInfoNewRsp;
import com.obleto.prirarix.market.entitys.ChannelListRsp;
import com.obleto.prirarix.market.entitys.HeadlineAndStoryRsp;
import com.obleto.prirarix.market.entitys.LessonBannerRsp;
import com.obleto.prirarix.market.entitys.LessonClickBo;
import com.obleto.prirarix.market.entitys.LiveClassesBo;

/**
 * GoodMorningView and ChannelView both receive ChannelInfoNewRsp. The interface a presenter calls,
 * not the response type, decides which section renders the data.
 */
public interface LessonHomeContract {
    /** 行为 */
    interface Action {

    }

    /** 视图 */
    /** Header-Banner */
    interface BannerView extends BaseYJView {
        /** 网络加载中 */
        void showBannerState(int state);
        /** Banner数据 */
        void showBanners(LessonBannerRsp response);
        /** Banner分类数据 */
        void showBannerChannels(ChannelListRsp response);
        /** Headline && Story */
        void showHeadlineAndStory(HeadlineAndStoryRsp response);
        /** 直播中的课程(大家在学) */
        void showLiveClasses(LiveClassesBo response);
    }

    /** 早安晚安 */
    interface GoodMorningView extends BaseYJView {
        /** 网络加载中 */
        void showGoodMorningState(int state);

        /** 早安晚安列表数据 */
        void showGoodMorningInfo(ChannelInfoNewRsp response);

        /** 早安晚安的下载次数 */
        void showGoodMorningDownload(ChannelInfoDownload response);

    }

    /** 分类频道内容 */
    interface ChannelView extends BaseYJView {
        /** 网络加载中 */
        void showChannelState(int state);

        /** 常规频道数据（分类＋课程） */
        void showChannelInfo(ChannelInfoNewRsp response);

        /** 课程点击量 */
        void showChannelClicks(LessonClickBo response);
    }

    /**
     * Declares no methods of its own, like BannerListView, PitListView and SubjectView, so it only
     * types a view as part of this contract.
     */
    interface RoleListHoleOrSubjectContentView extends BaseYJView {

    }

    /** 特殊专题 **/
    interface BannerListView extends BaseYJView {

    }

    /** 坑位数据 **/
    interface PitListView extends BaseYJView {

    }

    /** 人群频道 **/
    interface SubjectView extends BaseYJView {

    }
}
