/*
 * Shows the anchor's avatar and badge, a follow button and up to three recommended video covers.
 * initView2 finds the views, attaches the click handlers and registers for market events. It then
 * builds the presenter and asks it to load the room for liveId and consumerId. onLiveRoomLoaded
 * stores the result in liveRoomInfo, which each handler reads and null-checks first. Follow
 * changes made elsewhere arrive through onMarketEvent and rebind the follow button, and the
 * listener is removed again in onDestroy.
 */
package com.obleto.live.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveRoomInfoBo;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.VideoPageRouter;
import com.obleto.prirarix.personalized.utils.VideoPlayEntity;
import com.obleto.live.contract.LiveRoomContract;
import com.obleto.live.presenter.LiveRoomPresenter;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 观众端直播结束页
 */

public class ClientOverFragment extends BaseYJFragment implements LiveRoomContract.LiveRoomView, IMarketEventListener<MarketEventBo> {

    /**
     * Stays hidden unless the loaded room reports that the viewer is not yet following the anchor.
     */
    public YJAttentionView attentionView;
    public TextView attentionHintText;
    public ImageView headImage;
    public ImageView closeButton;
    public ImageView videoCoverOne;
    public ImageView videoCoverTwo;
    public ImageView videoCoverThree;
    public RelativeLayout moreGoodsLayout;
    public ImageView vImage;
    /**
     * Null until onLiveRoomLoaded runs, so taps on the avatar or covers before the load completes
     * do nothing.
     */
    public LiveRoomInfoBo liveRoomInfo;
    public LiveRoomPresenter presenter;

    /**
     * Both ids come from the arguments; without a bundle they stay 0 and are still passed to
     * loadLiveRoom.
     */
    public int liveId;
    public int consumerId;

    public static ClientOverFragment newInstance(int liveId, int consumerId){
        ClientOverFragment fragment=new ClientOverFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("liveId",liveId);
        bundle.putInt("consumerId",consumerId);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        if (bundle != null){
            liveId=bundle.getInt("liveId");
            consumerId=bundle.getInt("consumerId");
        }
    }

    @Override
    public void initView2() {
        attentionView=(YJAttentionView) findView(R.id.tv_attention);
        attentionHintText=(TextView) findView(R.id.tv_text);
        headImage=(ImageView) findView(R.id.iv_head);
        closeButton=(ImageView) findView(R.id.iv_close);
        vImage=(ImageView) findView(R.id.iv_v_img);
        videoCoverOne=(ImageView) findView(R.id.video_cover_one);
        videoCoverTwo=(ImageView) findView(R.id.video_cover_two);
        videoCoverThree=(ImageView) findView(R.id.video_cover_three);
        moreGoodsLayout=(RelativeLayout) findView(R.id.rl_more_goods);
        // Opens the personal page of the anchor whose consumer id the loaded room reports.
        CommonTools.setClickListener(headImage, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (liveRoomInfo != null && liveRoomInfo.getData() != null){
                    ACTLaunch.getInstance().openPersonCenter(liveRoomInfo.getData().getConsumerId());
                }
            }
        });
        CommonTools.setClickListener(videoCoverOne, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Each cover needs at least position plus one recommended videos. For example,
                // with two videos the third cover ignores taps. In practice the covers are only
                // made visible once three or more videos exist.
                if (liveRoomInfo != null && liveRoomInfo.getData() != null && liveRoomInfo.getData().getRecommendVideos() != null
                && liveRoomInfo.getData().getRecommendVideos().size() >= 1){
                    // The zero-based position is reported before navigating to the video.
                    reportFeaturedClick(0);
                    playVideo(liveRoomInfo.getData().getRecommendVideos().get(0));
                }
            }
        });
        CommonTools.setClickListener(videoCoverTwo, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (liveRoomInfo != null && liveRoomInfo.getData() != null && liveRoomInfo.getData().getRecommendVideos() != null
                        && liveRoomInfo.getData().getRecommendVideos().size() >= 2){
                    reportFeaturedClick(1);
                    playVideo(liveRoomInfo.getData().getRecommendVideos().get(1));
                }
            }
        });
        CommonTools.setClickListener(videoCoverThree, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (liveRoomInfo != null && liveRoomInfo.getData() != null && liveRoomInfo.getData().getRecommendVideos() != null
                        && liveRoomInfo.getData().getRecommendVideos().size() >= 3){
                    reportFeaturedClick(2);
                    playVideo(liveRoomInfo.getData().getRecommendVideos().get(2));
                }
            }
        });
        CommonTools.setClickListener(closeButton, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                activity.finish();
            }
        });
        // Registered here and removed in onDestroy. Each event updates the follow state only once
        // room data with an anchor id is present.
        MarketEventManager.getInstance().addListener(this);
        initPresenter();
        presenter.loadLiveRoom(liveId,consumerId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_client_over;
    }

    /**
     * Reads liveRoomInfo data directly, so callers must ensure the room and its data are non-null;
     * both callers check this first. Style 8 is passed to the follow view as is.
     */
    public final void bindAttention() {
        YJAttentionView.Builder.of(attentionView)
                .withConsumerId(liveRoomInfo.getData().consumerId)
                .withIsFocused(liveRoomInfo.getData().isFocused)
                .withStyle(8);
        attentionView.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
            @Override
            public void clickAttention(int isFocused) {
                if (liveRoomInfo != null && liveRoomInfo.getData() != null) {
                    // The last argument is isFocused XOR 1, so it flips the state. A tap while
                    // isFocused is 0 reports 1, and a tap while it is 1 reports 0.
                    YJReportTrack.trackLiveEnd("btn_结束页关注",
                            "点击关注按钮，加关注",
                            liveRoomInfo.getData().getConsumerId()+"",
                            BoHelp.getInstance().getConsumerId()+"",
                            liveId + "",
                            (liveRoomInfo.getData().getIsFocused() ^ 1) + "");
                }
            }
        });
        attentionView.updateStyleLayouts();
    }

    public final void initPresenter(){
        // The same key, 5651365, is used to store the presenter, fetch it back and register this
        // fragment as its view.
        putPresenter(5651365, new LiveRoomPresenter(context, 5651365));
        presenter = getPresenter13(5651365, LiveRoomPresenter.class);
        presenter.putView(5651365, this);
    }

    @Override
    public void onMarketEvent(MarketEventBo bo) {
        // Events are ignored until a room with a positive anchor id has loaded. The event's follow
        // flag is copied into the room data and the button is rebound, even if the button is still
        // hidden.
        if (liveRoomInfo != null && liveRoomInfo.getData() != null && liveRoomInfo.getData().getConsumerId()>0) {
            liveRoomInfo.getData().setIsFocused(bo.getIsFocused());
            bindAttention();
        }

    }

    @Override
    public void onLiveRoomLoaded(LiveRoomInfoBo liveRoomInfoBo) {
        this.liveRoomInfo=liveRoomInfoBo;
        if (liveRoomInfo != null && liveRoomInfo.getData() != null) {
            ImageLoaderUtils.setImageCircle(liveRoomInfo.getData().headImg, headImage, R.drawable.icon_new2018cirle);
            ImageLoaderUtils.setImage(liveRoomInfo.getData().vImgUrl, vImage);
            // With fewer than three recommended videos the cover row keeps its layout visibility
            // and no cover images are loaded.
            if (liveRoomInfo.getData().getRecommendVideos() != null && liveRoomInfo.getData().getRecommendVideos().size() >= 3){
                moreGoodsLayout.setVisibility(View.VISIBLE);
                ImageLoaderUtils.setImage(liveRoomInfo.getData().getRecommendVideos().get(0).getVideoCoverImg(),videoCoverOne);
                ImageLoaderUtils.setImage(liveRoomInfo.getData().getRecommendVideos().get(1).getVideoCoverImg(),videoCoverTwo);
                ImageLoaderUtils.setImage(liveRoomInfo.getData().getRecommendVideos().get(2).getVideoCoverImg(),videoCoverThree);
            }
            // Only a viewer who is not following, with isFocused equal to 0, sees the hint and the
            // follow button.
            if (liveRoomInfo.getData().isFocused ==0){
                attentionHintText.setVisibility(View.VISIBLE);
                attentionView.setVisibility(View.VISIBLE);
                bindAttention();
            }
        }
    }

    /**
     * A failed load leaves liveRoomInfo null, so the page stays as laid out and every tap handler
     * stays inactive.
     */
    @Override
    public void onLiveRoomFailed(int i, String s) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MarketEventManager.getInstance().removeListener(this);
    }

    /**
     * 精彩推荐点击上报
     *
     * @param contentPosition 推荐内容位置
     */
    public final void reportFeaturedClick(int contentPosition) {
        // Here the slot that holds the new follow state in the follow report carries the cover
        // position instead, and liveId comes last as an int rather than text.
        if (liveRoomInfo != null && liveRoomInfo.getData() != null) {
            YJReportTrack.trackLiveEnd("btn_精彩推荐",
                    "点击精彩推荐内容",
                    liveRoomInfo.getData().getConsumerId()+"",
                    BoHelp.getInstance().getConsumerId() + "",
                    contentPosition + "",
                    liveId);
        }
    }

    public final void playVideo(LiveRoomInfoBo.DataBean.Video video){
        // A null video is ignored and no navigation happens.
        if(video==null){
            return;
        }
        // The request is built from a null start, with query channel 34 and the video's recId and
        // cover image, then routed with play type 20.
        VideoDetailRequestBo bo=new VideoDetailRequestBo.VideoDetailBuilder(null).setQueryChannel(34).setRecId(video.getRecId()).setVideoCoverImg(video.videoCoverImg).create();
        VideoPageRouter.route(activity, VideoPlayEntity.Builder.create().setPlayType(20).setDetailRequest(bo).build());
    }
}
