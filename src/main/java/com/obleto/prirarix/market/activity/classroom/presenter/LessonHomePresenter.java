/*
 * Presents the lesson home screen's remote data: each load method asks the LessonModel for one
 * query, subscribes to it with subscribe2, and hands the response to one of three views
 * (BannerView, ChannelView or GoodMorningView), which it gets through getView with presenterId.
 * Failures never carry data to a view. Instead, each request has a fixed integer that goes to that
 * view's state method, and the server-error and thrown-error callbacks send the same integer,
 * dropping the code, message and Throwable. The class has no fields of its own, so the load
 * methods can be called in any order.
 */
package com.obleto.prirarix.market.activity.classroom.presenter;

import android.content.Context;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.activity.classroom.contract.LessonContract;
import com.obleto.prirarix.market.activity.classroom.contract.LessonHomeContract;
import com.obleto.prirarix.market.activity.classroom.model.LessonModel;
import com.obleto.prirarix.market.entitys.ChannelInfoDownload;
import com.obleto.prirarix.market.entitys.ChannelInfoNewRsp;
import com.obleto.prirarix.market.entitys.ChannelListRsp;
import com.obleto.prirarix.market.entitys.GoodMorningBo;
import com.obleto.prirarix.market.entitys.HeadlineAndStoryRsp;
import com.obleto.prirarix.market.entitys.LessonBannerRsp;
import com.obleto.prirarix.market.entitys.LessonClickBo;
import com.obleto.prirarix.market.entitys.LiveClassesBo;
import com.obleto.prirarix.personalized.bo.NewCourseBo;

import java.util.List;

public class LessonHomePresenter extends LessonContract.AbstractLessonPresenter {

    /**
     * Registers a fresh LessonModel under mCene; every load method later fetches a model with
     * getModel2(presenterId, LessonModel.class) rather than creating one.
     */
    public LessonHomePresenter(Context mContext, int mCene) {
        super(mContext, mCene);
        putModel(mCene, new LessonModel());
    }

    /**
     * Passes type unchanged to queryLessonBanner. On success the view receives the whole
     * LessonBannerRsp; on either kind of failure it receives showBannerState(0).
     */
    public void loadBanners(int type) {
        subscribe2(getModel2(presenterId, LessonModel.class).queryLessonBanner(type),
                new BaseYJSubscriber<LessonBannerRsp>() {
            @Override
            public void doNext(LessonBannerRsp data) {
                getView(presenterId, LessonHomeContract.BannerView.class).showBanners(data);
            }

            // Banner failures report 0 to showBannerState, headline failures 1, and channel-list
            // and live-class failures both 2, so the view cannot tell those last two apart by the
            // number alone.
            @Override
            public void doNextError(int errorCode, String message) {
                getView(presenterId, LessonHomeContract.BannerView.class).showBannerState(0);
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, LessonHomeContract.BannerView.class).showBannerState(0);
            }
        });
    }

    /**
     * The channel list is shown on BannerView, not ChannelView, and its failures share state 2
     * with loadLiveClasses.
     */
    public void loadChannelList() {
        subscribe2(getModel2(presenterId, LessonModel.class).queryChannelList(),
                new BaseYJSubscriber<ChannelListRsp>() {
            @Override
            public void doNext(ChannelListRsp data) {
                getView(presenterId, LessonHomeContract.BannerView.class).showBannerChannels(data);
            }

            @Override
            public void doNextError(int errorCode, String message) {
                getView(presenterId, LessonHomeContract.BannerView.class)
                        .showBannerState(2);
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, LessonHomeContract.BannerView.class).showBannerState(
                        2);
            }
        });
    }

    /**
     * Fetches one channel through queryChannelInfoNew. Results and failure state 0 go to
     * ChannelView, whose state 1 is used by queryClassClicks.
     */
    public void loadChannelInfo(int channelId) {
        subscribe2(getModel2(presenterId, LessonModel.class).queryChannelInfoNew(channelId),
                new BaseYJSubscriber<ChannelInfoNewRsp>() {
            @Override
            public void doNext(ChannelInfoNewRsp data) {
                getView(presenterId, LessonHomeContract.ChannelView.class).showChannelInfo(data);
            }

            @Override
            public void doNextError(int errorCode, String message) {
                getView(presenterId, LessonHomeContract.ChannelView.class).showChannelState(0);
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, LessonHomeContract.ChannelView.class)
                        .showChannelState(0);
            }
        });
    }


    /**
     * When data is null or empty this method does nothing at all: no request is made and no state
     * callback fires, so the view hears nothing in that case.
     */
    public void downloadGoodMorning(List<GoodMorningBo> data) {

        if(data!=null&&data.size()!=0){

            // Joins the morning-words IDs in list order with commas and no trailing comma, so IDs
            // 3, 7, 9 become "3,7,9". A single item gives just its ID, because the only element is
            // also the last and gets no separator.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < data.size(); i++) {
                GoodMorningBo morningBo = data.get(i);
                if (i == data.size() - 1) {
                    builder.append(morningBo.getMorningWordsId());
                } else {
                    builder.append(morningBo.getMorningWordsId()).append(",");
                }
            }
            String morningIds = builder.toString();
            // All IDs travel in one queryChannelInfoDownload request. Its failures report 1 to
            // showGoodMorningState, while loadGoodMorningInfo uses 0.
            subscribe2(getModel2(presenterId, LessonModel.class).queryChannelInfoDownload(morningIds),
                    new BaseYJSubscriber<ChannelInfoDownload>() {
                        @Override
                        public void doNext(ChannelInfoDownload data) {
                            getView(presenterId, LessonHomeContract.GoodMorningView.class).showGoodMorningDownload(data);
                        }

                        @Override
                        public void doNextError(int errorCode, String message) {
                            getView(presenterId, LessonHomeContract.GoodMorningView.class)
                                    .showGoodMorningState(1);
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView(presenterId, LessonHomeContract.GoodMorningView.class).showGoodMorningState(
                                    1);
                        }
                    });
        }

    }


    /**
     * Uses queryChannelInfoMore rather than queryChannelInfoNew, though both yield
     * ChannelInfoNewRsp, and sends the result to GoodMorningView instead of ChannelView.
     */
    public void loadGoodMorningInfo(int channelId) {
        subscribe2(getModel2(presenterId, LessonModel.class).queryChannelInfoMore(channelId),
                new BaseYJSubscriber<ChannelInfoNewRsp>() {
                    @Override
                    public void doNext(ChannelInfoNewRsp data) {
                        getView(presenterId, LessonHomeContract.GoodMorningView.class).showGoodMorningInfo(data);
                    }

                    @Override
                    public void doNextError(int errorCode, String message) {
                        getView(presenterId, LessonHomeContract.GoodMorningView.class)
                                .showGoodMorningState(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView(presenterId, LessonHomeContract.GoodMorningView.class).showGoodMorningState(
                                0);
                    }
                });
    }

    /**
     * Takes no arguments. The combined HeadlineAndStoryRsp goes to BannerView, and failures go to
     * showBannerState(1).
     */
    public void loadHeadlineAndStory() {
        subscribe2(getModel2(presenterId, LessonModel.class).queryHeadlineAndStory(),
                new BaseYJSubscriber<HeadlineAndStoryRsp>() {
                    @Override
                    public void doNext(HeadlineAndStoryRsp data) {
                        getView(presenterId, LessonHomeContract.BannerView.class).showHeadlineAndStory(data);
                    }

                    @Override
                    public void doNextError(int errorCode, String message) {
                        getView(presenterId, LessonHomeContract.BannerView.class)
                                .showBannerState(1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView(presenterId, LessonHomeContract.BannerView.class)
                                .showBannerState(1);
                    }
                });
    }


    /**
     * Live classes are shown through BannerView, and their failures reuse state 2 from
     * loadChannelList.
     */
    public void loadLiveClasses() {
        subscribe2(getModel2(presenterId, LessonModel.class).queryLiveClasses(),
                new BaseYJSubscriber<LiveClassesBo>() {
                    @Override
                    public void doNext(LiveClassesBo data) {
                        getView(presenterId, LessonHomeContract.BannerView.class).showLiveClasses(data);
                    }

                    @Override
                    public void doNextError(int errorCode, String message) {
                        getView(presenterId, LessonHomeContract.BannerView.class)
                                .showBannerState(2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView(presenterId, LessonHomeContract.BannerView.class)
                                .showBannerState(2);
                    }
                });
    }

    /**
     * classes must be non-null, since size() is called before any check. An empty list only writes
     * an info log and returns, so no request is sent and the view gets no state.
     */
    public void queryClassClicks(List<NewCourseBo> classes) {
        if(classes.size()==0){
            YjLog.appInfoLog("LessonHomePresenter", "queryClassClicks, list size 0");
            return;
        }

        // Builds the class-manage IDs into a comma-separated string the same way
        // downloadGoodMorning does; for example, IDs 11 and 12 give "11,12".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < classes.size(); i++) {
            NewCourseBo courseBo = classes.get(i);
            if (i == classes.size() - 1) {
                builder.append(courseBo.getClassManageId());
            } else {
                builder.append(courseBo.getClassManageId()).append(",");
            }
        }
        String classmanageIds = builder.toString();
        // Click data for all listed classes comes back in one LessonClickBo for ChannelView, and
        // failures report state 1.
        subscribe2(getModel2(presenterId, LessonModel.class).queryClassClicks(classmanageIds),
                new BaseYJSubscriber<LessonClickBo>() {
                    @Override
                    public void doNext(LessonClickBo data) {
                        getView(presenterId, LessonHomeContract.ChannelView.class).showChannelClicks(data);
                    }

                    @Override
                    public void doNextError(int errorCode, String message) {
                        getView(presenterId, LessonHomeContract.ChannelView.class).showChannelState(1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView(presenterId, LessonHomeContract.ChannelView.class)
                                .showChannelState(1);
                    }
                });
    }
}
