/*
 * Drives the live room header: the anchor avatar, star and V badges, name, popularity, follow
 * button, up to three audience avatars and the online viewer count. initViews binds the widgets,
 * initEvent wires the anchor and audience areas to tracking events and bottom popups, and
 * initHeadView paints everything from the room info that getLiveRoomInfoBo returns. As an IM
 * listener it asks for content type 17 only, and updatePopularity parses each such message to
 * refresh the counts. When a message carries audiences, updataHeadView also writes the popularity,
 * viewer count and audience list back into that shared room info, so later clicks and repaints see
 * them. onDestroy dismisses whichever of the two popups is still showing.
 */
package com.obleto.live.liveroom.headerinfo;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.tencent.imsdk.TIMMessage;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LivePersonBo;
import com.obleto.foundlib.bo.LivePersonDetailBo;
import com.obleto.foundlib.bo.LiveRoomInfoBo;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.LiveImType1Bo;
import com.obleto.live.bo.LiveImMessageBo1;
import com.obleto.live.bo.LiveStatusBo;
import com.obleto.live.fragment.LivePlayFragment;
import com.obleto.live.liveroom.LivePlayManager;
import com.obleto.live.liveroom.im.CustomImReceiveListener;
import com.obleto.live.popwin.MarketLivePeople;
import com.obleto.live.popwin.MarketLivePeopleDetail;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * findViewById, getLiveRoomInfoBo, getLiveId, getAnchorId, getRootView and mActivity are not
 * declared here, so they come from LivePlayManager.
 */
public class LivePlayHeaderInfoManager extends LivePlayManager implements CustomImReceiveListener {

    /**
     * Replaced with a new popup on every qualifying click and kept only so onDestroy can dismiss
     * it.
     */
    private MarketLivePeople marketLivePeople;//点击观众弹出框
    /**
     * Replaced on every showAnchorDetail call and kept only so onDestroy can dismiss it.
     */
    private MarketLivePeopleDetail marketLivePeopleDetail;//点击头像弹出框
    private RelativeLayout mRlLive;//头像框
    private ImageView mIvHeadImg;//主播头像
    private ImageView mIvSuperStar;//主播明星标
    private ImageView mIvVIcon;//vip标志
    private TextView mTvLiveName;//主播名字
    private TextView mTvHotNum;//直播热度
    private YJAttentionView mYjLiveAttention;//关注组件
    private RelativeLayout mRlAudience;//观众和观众数量框
    private ImageView mIvAudience1;//观众头像1
    private ImageView mIvAudience2;//观众头像2
    private ImageView mIvAudience3;//观众头像3
    private TextView mTvAudienceNum;//观众数量
    /**
     * Latest online viewer count as a plain decimal string, for example 12345 becomes "12345",
     * unlike the text from formatCountWanYi shown in mTvAudienceNum.
     */
    String mLiveNumber;



    public LivePlayHeaderInfoManager(Activity activity, LivePlayFragment livePlayFragment){
        super(activity,livePlayFragment);
    }


    /**
     * Must run before initEvent, initHeadView and the IM handlers, because they all use these
     * fields without null checks.
     */
    @Override
    public void initViews() {
        mRlLive = findViewById(R.id.rl_live);
        mIvHeadImg = findViewById(R.id.iv_head_img);
        mIvSuperStar = findViewById(R.id.iv_star_v);
        mIvVIcon = findViewById(R.id.iv_v_icon);
        mTvLiveName = findViewById(R.id.tv_live_name);
        mTvHotNum = findViewById(R.id.tv_hot_num);
        mYjLiveAttention = findViewById(R.id.yj_live_attention);
        mRlAudience = findViewById(R.id.rl_audience);
        mIvAudience1 = findViewById(R.id.iv_audience1);
        mIvAudience2 = findViewById(R.id.iv_audience2);
        mIvAudience3 = findViewById(R.id.iv_audience3);
        mTvAudienceNum = findViewById(R.id.tv_audience_num);


    }

    @Override
    public void initEvent() {
        // The click is ignored unless the room info has a non-empty online consumer list, so with
        // no audience no event is tracked and no popup opens.
        CommonTools.setClickListener(mRlAudience, o -> {
            LiveRoomInfoBo liveRoomInfoBo = getLiveRoomInfoBo();
            if (liveRoomInfoBo != null && liveRoomInfoBo.getData() != null && liveRoomInfoBo.getData().getOnlineConsumerList() != null && liveRoomInfoBo.getData().getOnlineConsumerList().size() != 0) {
                Map<String, String> map = new HashMap<>();
                map.put("live_id", "" + getLiveId());
                map.put("anchor_id", "" + getAnchorId());
                YJReportTrack.trackOthersMap("80067", "25795", "在场观众入口", map);
                YJReportTrack.trackLiveRoomAnchor("btn_在线人数",
                        "点击在线人数，唤起在场观众列表", liveRoomInfoBo.getData().getConsumerId() + "",
                        BoHelp.getInstance().getConsumerId() + "", LiveStatusBo.sLiveStatus, getLiveId());


                // The last argument is 1 when the room is not live and 0 when it is live.
                marketLivePeople = new MarketLivePeople(mActivity,true, !isLive() ? 1 : 0);
                marketLivePeople.setDetailBo(new LivePersonDetailBo(getAnchorId(), getNickname()));
                marketLivePeople.setDetailFlag(isAssistant());
                marketLivePeople.setSortParams(getLiveId(), getAnchorId());
                if (marketLivePeople != null && !marketLivePeople.isShowing()) {
                    marketLivePeople.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
                }
            }
        });

        // Tapping the anchor header box goes through the same path as the overridden
        // showAnchorDetail.
        CommonTools.setClickListener(mRlLive, o -> showAnchorDetail());


    }


    /**
     * Paints the whole header from the current room info. Without room data it only hides the V
     * icon and the follow button, and leaves the other widgets as they are.
     */
    public void initHeadView() {
        LiveRoomInfoBo liveRoomInfoBo = getLiveRoomInfoBo();
        if (liveRoomInfoBo == null || liveRoomInfoBo.getData() == null) {
            mIvVIcon.setVisibility(View.GONE);
            mYjLiveAttention.setVisibility(View.GONE);
            return;
        }

        // superDaiyan equal to 1 shows the star badge and draws the avatar with a 1.5 border in
        // the c_ffffb103 color. Any other value hides the badge and draws the avatar with no
        // border.
        if (liveRoomInfoBo.getData().getSuperDaiyan() == 1) {
            mIvSuperStar.setVisibility(View.VISIBLE);
            ImageLoaderUtils.setImageCircle(liveRoomInfoBo.getData().headImg, mIvHeadImg, R.drawable.icon_new2018cirle_gray, 1.5f, Cxt.getColor(R.color.c_ffffb103));
        } else {
            mIvSuperStar.setVisibility(View.GONE);
            ImageLoaderUtils.setImageCircle(liveRoomInfoBo.getData().headImg, mIvHeadImg, R.drawable.icon_new2018cirle_gray);
        }

        // The V badge is shown only when its image URL is non-empty.
        if (!StringUtils.isNullOrEmpty(liveRoomInfoBo.getData().vImgUrl)) {
            mIvVIcon.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadImg(liveRoomInfoBo.getData().vImgUrl, mIvVIcon);
        } else {
            mIvVIcon.setVisibility(View.GONE);
        }

        if (!StringUtils.isNullOrEmpty(liveRoomInfoBo.getData().nickname)) {
            mTvLiveName.setText(liveRoomInfoBo.getData().nickname);
        } else {
            mTvLiveName.setText(Cxt.getStr(R.string.yj_market_default_nickname));
        }
        mTvHotNum.setText(String.format(Cxt.getStr(R.string.live_hot_num), StringUtils.formatCountWanYi(liveRoomInfoBo.getData().popularityCount)));

        applyAttentionView();

        // Fills the first min(size, 3) audience slots with head images and passes an empty URL to
        // the rest so they show the gray placeholder. For example, two consumers fill slots 1 and
        // 2 and leave slot 3 gray, and extra consumers beyond three are not shown.
        List<LiveRoomInfoBo.DataBean.Consumer> consumerList = liveRoomInfoBo.getData().onlineConsumerList;
        if (consumerList == null || consumerList.size() == 0) {
            ImageLoaderUtils.setImageCircle("", mIvAudience1, R.drawable.icon_new2018cirle_gray);
            ImageLoaderUtils.setImageCircle("", mIvAudience2, R.drawable.icon_new2018cirle_gray);
            ImageLoaderUtils.setImageCircle("", mIvAudience3, R.drawable.icon_new2018cirle_gray);
        } else {
            if (consumerList.size() == 1) {
                ImageLoaderUtils.setImageCircle(consumerList.get(0).headImgUrl, mIvAudience1, R.drawable.icon_new2018cirle_gray);
                ImageLoaderUtils.setImageCircle("", mIvAudience2, R.drawable.icon_new2018cirle_gray);
                ImageLoaderUtils.setImageCircle("", mIvAudience3, R.drawable.icon_new2018cirle_gray);
            } else if (consumerList.size() == 2) {
                ImageLoaderUtils.setImageCircle(consumerList.get(0).headImgUrl, mIvAudience1, R.drawable.icon_new2018cirle_gray);
                ImageLoaderUtils.setImageCircle(consumerList.get(1).headImgUrl, mIvAudience2, R.drawable.icon_new2018cirle_gray);
                ImageLoaderUtils.setImageCircle("", mIvAudience3, R.drawable.icon_new2018cirle_gray);
            } else {
                ImageLoaderUtils.setImageCircle(consumerList.get(0).headImgUrl, mIvAudience1, R.drawable.icon_new2018cirle_gray);
                ImageLoaderUtils.setImageCircle(consumerList.get(1).headImgUrl, mIvAudience2, R.drawable.icon_new2018cirle_gray);
                ImageLoaderUtils.setImageCircle(consumerList.get(2).headImgUrl, mIvAudience3, R.drawable.icon_new2018cirle_gray);
            }
        }

        int onlineViewerCount = liveRoomInfoBo.getData().getOnlineViewerCount();
        mTvAudienceNum.setText(StringUtils.formatCountWanYi(onlineViewerCount));
        mLiveNumber = onlineViewerCount + "";
    }


    /**
     * Stores the new values into the shared room info before painting, so the non-empty check in
     * the audience click and any later initHeadView use them. Only the popularity, the audience
     * avatars and the viewer count are repainted, not the anchor, name or follow widgets.
     */
    private void updataHeadView(int popularity, int numberofViewer, List<LiveRoomInfoBo.DataBean.Consumer> consumerList) {
        LiveRoomInfoBo liveRoomInfoBo = getLiveRoomInfoBo();
        if (liveRoomInfoBo == null || liveRoomInfoBo.getData() == null) {
            return;
        }
        liveRoomInfoBo.getData().popularityCount = popularity;

        liveRoomInfoBo.getData().setOnlineViewerCount(numberofViewer);//设置直播间观众人数
        liveRoomInfoBo.getData().setOnlineConsumerList(consumerList);//设置直播间观众列表
        mTvHotNum.setText(String.format(Cxt.getStr(R.string.live_hot_num), StringUtils.formatCountWanYi(popularity)));

        // Same slot rule as initHeadView: up to three avatars, with the placeholder for each
        // unused slot.
        if (consumerList == null || consumerList.size() == 0) {
            ImageLoaderUtils.setImageCircle("", mIvAudience1, R.drawable.icon_new2018cirle_gray);
            ImageLoaderUtils.setImageCircle("", mIvAudience2, R.drawable.icon_new2018cirle_gray);
            ImageLoaderUtils.setImageCircle("", mIvAudience3, R.drawable.icon_new2018cirle_gray);
        } else {
            if (consumerList.size() == 1) {
                ImageLoaderUtils.setImageCircle(consumerList.get(0).headImgUrl, mIvAudience1, R.drawable.icon_new2018cirle_gray);
                ImageLoaderUtils.setImageCircle("", mIvAudience2, R.drawable.icon_new2018cirle_gray);
                ImageLoaderUtils.setImageCircle("", mIvAudience3, R.drawable.icon_new2018cirle_gray);
            } else if (consumerList.size() == 2) {
                ImageLoaderUtils.setImageCircle(consumerList.get(0).headImgUrl, mIvAudience1, R.drawable.icon_new2018cirle_gray);
                ImageLoaderUtils.setImageCircle(consumerList.get(1).headImgUrl, mIvAudience2, R.drawable.icon_new2018cirle_gray);
                ImageLoaderUtils.setImageCircle("", mIvAudience3, R.drawable.icon_new2018cirle_gray);
            } else {
                ImageLoaderUtils.setImageCircle(consumerList.get(0).headImgUrl, mIvAudience1, R.drawable.icon_new2018cirle_gray);
                ImageLoaderUtils.setImageCircle(consumerList.get(1).headImgUrl, mIvAudience2, R.drawable.icon_new2018cirle_gray);
                ImageLoaderUtils.setImageCircle(consumerList.get(2).headImgUrl, mIvAudience3, R.drawable.icon_new2018cirle_gray);
            }
        }


        mTvAudienceNum.setText(StringUtils.formatCountWanYi(numberofViewer));
        mLiveNumber = numberofViewer + "";
    }

    /**
     * 关注组件
     */
    public void applyAttentionView() {
        // Without room data the follow view is left untouched, unlike initHeadView, which hides it
        // in that case.
        LiveRoomInfoBo liveRoomInfoBo = getLiveRoomInfoBo();
        if (liveRoomInfoBo == null || liveRoomInfoBo.getData() == null) {
            return;
        }
        // isFocused equal to 1 hides the follow button. Any other value shows it and configures it
        // with the anchor's consumer id, the current focus state and style 5.
        if (liveRoomInfoBo.getData().isFocused == 1) {
            mYjLiveAttention.setVisibility(View.GONE);
        } else {
            mYjLiveAttention.setVisibility(View.VISIBLE);
            YJAttentionView.Builder.of(mYjLiveAttention)
                    .withConsumerId(liveRoomInfoBo.getData().consumerId)
                    .withIsFocused(liveRoomInfoBo.getData().isFocused)
                    .withStyle(5);
            // The listener only records a tracking event with the new focus value. It does not
            // write that value back into the room info.
            mYjLiveAttention.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
                @Override
                public void clickAttention(int isFocused) {
                    LiveRoomInfoBo liveRoomInfoBo = getLiveRoomInfoBo();
                    if (liveRoomInfoBo != null && liveRoomInfoBo.getData() != null && liveRoomInfoBo.getData() != null) {
                        YJReportTrack.trackLiveRoomFocus("btn_直播关注", "点击关注按钮，加关注", liveRoomInfoBo.getData().getConsumerId() + "",
                                BoHelp.getInstance().getConsumerId() + "", isFocused + "", LiveStatusBo.sLiveStatus, getLiveId());
                    }
                }
            });

            // Called last, after the builder values and the listener are set.
            mYjLiveAttention.updateStyleLayouts();
        }
    }

    /**
     * Dismisses each popup only if it exists and is still showing, so calling this with neither
     * popup ever opened does nothing.
     */
    public void onDestroy() {
        if (marketLivePeople != null && marketLivePeople.isShowing()) {
            marketLivePeople.dismiss();
        }
        if (marketLivePeopleDetail != null && marketLivePeopleDetail.isShowing()) {
            marketLivePeopleDetail.dismiss();
        }

    }

    /**
     * Handles a type-17 IM payload. A null parse result or a live id different from the current
     * room ends the handling early, so no vote count is forwarded in those cases.
     */
    private void updatePopularity(String str) {
        LiveImMessageBo1 bo1 = GsonUtils.getInstance().fromJson(str, LiveImMessageBo1.class);
        if (bo1 == null) {
            return;
        }
        if (bo1.getLiveId() != getLiveId()) {
            return;
        }
        LiveImMessageBo1.LiveStateInfoBean stateInfoBean = bo1.getLiveStateInfo();

        // A popularity of 0 counts as no update, so the popularity and viewer texts keep their old
        // values. The viewer count is refreshed only together with a non-zero popularity.
        if (stateInfoBean.getPopularity() != 0) {
            mTvHotNum.setText(String.format(Cxt.getStr(R.string.live_hot_num), StringUtils.formatCountWanYi(stateInfoBean.getPopularity())));
            mTvAudienceNum.setText(StringUtils.formatCountWanYi(stateInfoBean.getNumberofviewer()));
            mLiveNumber = stateInfoBean.getNumberofviewer() + "";
        }

        // When audiences are present, each one becomes a Consumer with an empty first field, its
        // head URL and its nickname, and updataHeadView repaints and stores them. That call uses
        // the message's popularity even when it is 0, so 0 popularity with three audiences still
        // shows and stores popularity 0.
        if (stateInfoBean.getAudiences() != null && stateInfoBean.getAudiences().size() > 0) {
            List<LiveRoomInfoBo.DataBean.Consumer> dataList = new ArrayList<>();
            for (int i = 0; i < stateInfoBean.getAudiences().size(); i++) {
                dataList.add(new LiveRoomInfoBo.DataBean.Consumer("",
                        stateInfoBean.getAudiences().get(i).getHeadUrl(),
                        stateInfoBean.getAudiences().get(i).getNickName()));
            }
            updataHeadView(bo1.getLiveStateInfo().getPopularity(), bo1.getLiveStateInfo().getNumberofviewer(), dataList);
        }

        // The vote count from every matching message is forwarded, whatever its popularity or
        // audience fields hold.
        LivePlayFragment livePlayFragment = getLiveFragment();
        if (livePlayFragment != null) {
            livePlayFragment.setVoteCount(stateInfoBean.getVoteTicketNum());//设置当前直播间主播获得的票数
        }
    }

    /**
     * Returns without tracking or a popup when room data is missing. Otherwise it records two
     * click events, then builds a new detail popup that carries only the anchor's consumer id and
     * shows it at the bottom of the root view.
     */
    @Override
    public void showAnchorDetail() {
        LiveRoomInfoBo liveRoomInfoBo = getLiveRoomInfoBo();
        if (liveRoomInfoBo == null || liveRoomInfoBo.getData() == null) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("live_id", "" + getLiveId());
        map.put("anchor_id", "" + getAnchorId());
        YJReportTrack.trackOthersMap("80067", "25775", "点击主播头像昵称", map);

        YJReportTrack.trackLiveRoomFocus("btn_主播头像",
                "点击直播头像，唤起个人弹窗", liveRoomInfoBo.getData().getConsumerId() + "",
                BoHelp.getInstance().getConsumerId() + "",
                liveRoomInfoBo.getData().getIsFocused() + "", LiveStatusBo.sLiveStatus, getLiveId());

        marketLivePeopleDetail = new MarketLivePeopleDetail(mActivity,isLive(),isAssistant());
        LivePersonBo livePersonBo = new LivePersonBo();
        livePersonBo.setConsumerId(liveRoomInfoBo.getData().consumerId);
        marketLivePeopleDetail.bindData(livePersonBo, getLiveId(), getAnchorId());
        if (!marketLivePeopleDetail.isShowing()) {
            marketLivePeopleDetail.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
        }

    }


    /**
     * Gives callers direct access to the follow widget configured by applyAttentionView.
     */
    public YJAttentionView getLiveAttentionView() {
        return mYjLiveAttention;
    }


    /**
     * Only content type 17 is acted on, and only the raw JSON string is used. The parsed bo and
     * the TIMMessage are ignored.
     */
    @Override
    public void onCustomImReceive(int contentType, LiveImType1Bo liveImType1Bo, String str, TIMMessage msg) {
        if (contentType == 17) {
            //直播人气消息
            updatePopularity(str);
        }
    }

    @Override
    public List<Integer> needReportCustomImTypes() {
        return null;
    }


    /**
     * Must stay in step with the type check in onCustomImReceive. Adding a type here has no effect
     * unless that method handles it too.
     */
    @Override
    public List<Integer> configReceiveCustomImTypes() {
        return Arrays.asList(new Integer[]{17});
    }
}
