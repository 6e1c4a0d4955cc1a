package com.obleto.found.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.ui.fragment.LiveSquareFragment;
import com.obleto.foundlib.contract.FoundContract;
import com.obleto.foundlib.pref.MarketFoundPreference;
import com.obleto.foundlib.presenter.FoundPresenter;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.MessageBubbleBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.HashMap;
import java.util.Map;

/**
 * Live square home page. It hosts LiveSquareFragment and shows a red point when the message bubble
 * count is above zero.
 */
@Route(path = "/live/liveSquare/NewHomePage")
public class ACT_LiveHomePage extends YJSwipeBackActivity implements FoundContract.FoundMessageDataView {

    @BindView(R2.id.fragment_container)
    FrameLayout mFmContainer;
    @BindView(R2.id.img_back)
    ImageView mIvBack;
    @BindView(R2.id.me_icon)
    ImageView mIvMe;
    @BindView(R2.id.img_my_live_main_page_search)
    ImageView mIvSearchIcon;
    @BindView(R2.id.iv_top_bg)
    ImageView mIvTopBg;
    @BindView(R2.id.tab_layout_bottom_view)
    View mTabLayoutBottomView;
    @BindView(R2.id.iv_red_point)
    View mIvRedPoint;
    @BindView(R2.id.iv_publish_icon)
    View mIvPublishIcon;
    public FoundPresenter presenter;

    @Override
    public void initView() {
        // 修改tabLayout高度
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) mTabLayoutBottomView.getLayoutParams();
        // The top margin is the sum of the two helper results. It is computed at runtime, so it
        // cannot live in the layout XML.
        layoutParams.topMargin = CommonTools.dpToPxWithContext(context, 97) + PhoneUtils.getStatusBarHeight(activity);
        mTabLayoutBottomView.setLayoutParams(layoutParams);

        // 进入广场页
        getSupportFragmentManager().beginTransaction().add(mFmContainer.getId(), LiveSquareFragment.newInstance(1))
                .commit();
        // 沉浸式
        ImmersionBar.with(this).init();
        // 初始化事件
        bindClickListeners();
        // 初始化
        initPresenter();
    }

    public final void bindClickListeners() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 埋点
                Map<String, String> map = new HashMap<>();
                // Every entry on this page reports the same source_content_id. Only the event ids
                // differ between the three tap handlers.
                map.put("source_content_id", "2");
                YJReportTrack.trackOthersMap("80341", "29156", "个人中心入口点击", map);
                ACT_UserCenter.start(context, BoHelp.getInstance().getConsumerId());
            }
        });
        mIvPublishIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 埋点
                Map<String, String> map = new HashMap<>();
                map.put("source_content_id", "2");
                YJReportTrack.trackOthersMap("80341", "29157", "发布入口点击", map);
                ACTLaunch.getInstance().openAnchorMain(ACT_LiveHomePage.this);
            }
        });
        mIvSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 埋点
                Map<String, String> map = new HashMap<>();
                map.put("source_content_id", "2");
                YJReportTrack.trackOthersMap("80341",
                        "27248", "点击内容搜索", map);
                ACTLaunch.getInstance().openFoundSearch();
            }
        });
    }

    public final void initPresenter() {
        // 获取消息数量 presenter
        addPresenter(507,
                new FoundPresenter(context, 507));
        presenter = getPresenter(507, FoundPresenter.class);
        presenter.putView(507, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The message bubble reloads on every resume. A stored value of 0, no value or a negative
        // one falls back to 180 seconds. For example, 5 stored minutes become 300 seconds.
        int cacheMinutes =
                MarketFoundPreference.getInstance3().getInt(com.obleto.prirarix.personalized.comm.Constants.smallBellCacheTimeKey, 0);
        if (cacheMinutes > 0) {
            // 缓存分钟数转化成秒
            loadMessageCounts(cacheMinutes * 60);
        } else {
            // 默认180秒
            loadMessageCounts(180);
        }
    }

    /**
     * 加载消息气泡
     * @param seconds
     */
    public void loadMessageCounts(int seconds) {
        // presenter is null until initPresenter runs. Before that, this call does nothing.
        if (presenter != null) {
            // Every last-seen id key ends with the consumer id, so each user on the device keeps
            // separate message positions.
            int consumeId = BoHelp.getInstance().getConsumerId();
            // 下载
            int downloadId =
                    MarketFoundPreference.getInstance3().getInt("found_message_new_downloadid" + consumeId);
            // 点赞
            int likeId = MarketFoundPreference.getInstance3().getInt("found_message_new_likeid" + consumeId);
            // 关注
            int followId =
                    MarketFoundPreference.getInstance3().getInt("found_message_new_followid" + consumeId, 0);
            // 使用
            int useId = MarketFoundPreference.getInstance3().getInt("found_message_new_useid" + consumeId, 0);
            // 评论
            int commentId =
                    MarketFoundPreference.getInstance3().getInt("found_message_new_commentId" + consumeId, 0);
            // 活动消息
            int activityMessageId =
                    MarketFoundPreference.getInstance3().getInt("found_message_new_activityMessageId" + consumeId, 0);
            // 系统通知
            int systemNoticeId =
                    MarketFoundPreference.getInstance3().getInt("found_message_new_systemNoticeId" + consumeId, 0);
            // 修文
            int editSuggestId =
                    MarketFoundPreference.getInstance3().getInt("found_message_new_editSuggestId" + consumeId, 0);
            presenter.loadMessageBubble(seconds, downloadId, likeId, followId, useId, commentId, activityMessageId,
                    systemNoticeId, editSuggestId);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.live_home_page_activity;
    }

    @Override
    public void onMessageLoaded(MessageBubbleBo messageBubbleBo) {
        // A missing body or data leaves the red point as it is.
        if (messageBubbleBo == null || messageBubbleBo.getData() == null) {
            return;
        }
        // Any failure while reading the count is swallowed, so the red point keeps its previous
        // state.
        try {
            int messageCount = messageBubbleBo.getData().getBubbleNumber();
            updateRedPoint(messageCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新小红点气泡
     */
    public void updateRedPoint(int messageCout) {
        // A count of 0 or less hides the point. INVISIBLE keeps its layout space, so nearby icons
        // do not shift.
        if (messageCout > 0) {
            UIUtil.setViewVisibility(mIvRedPoint, UIUtil.ViewState.VISIBLE);
        } else {
            UIUtil.setViewVisibility(mIvRedPoint, UIUtil.ViewState.INVISIBLE);
        }
    }
}
