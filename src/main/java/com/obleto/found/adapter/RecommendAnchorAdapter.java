/*
 * Shows recommended anchors with avatar, nickname, certification text and a follow button, and
 * keeps each follow state in step with events from the MarketEventManager singleton. convertItem
 * binds one row and wires two click paths: the follow button reports a tracking event, and a tap
 * on the row reports another and opens that anchor's user center. The constructor registers the
 * adapter as a listener and unregister removes it; onMarketEvent updates anchors whose consumer id
 * matches an attention refresh.
 */
package com.obleto.found.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.foundlib.bo.RecommendAnchorBo;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：推荐主播adapter
 */

public class RecommendAnchorAdapter extends CommonBaseQuickAdapter<RecommendAnchorBo, BaseViewHolder> implements IMarketEventListener<MarketEventBo> {

    /**
     * Same list given to the base adapter; onMarketEvent reads and changes it in place.
     */
    public List<RecommendAnchorBo> anchors;

    public RecommendAnchorAdapter(List<RecommendAnchorBo> anchors) {
        super(R.layout.recommend_anchor_item_layout, anchors);
        this.anchors = anchors;
        MarketEventManager.getInstance().addListener(this);
    }

    @Override
    public void convertItem(BaseViewHolder helper, RecommendAnchorBo anchor) {
        ImageView iv_fans_icon = (ImageView) helper.getView(R.id.iv_fans_icon);
        // Circle-cropped avatar, with the default head icon as the placeholder resource.
        ImageLoaderUtils.setImageCircle(anchor.getHeadUrl(), iv_fans_icon, R.drawable.found_default_head_icon);
        YJAttentionView mYJAttentionView = (YJAttentionView) helper.getView(R.id.yj_attention_view);
        helper.setText(R.id.tv_fans_name, anchor.getNickName());//昵称
        helper.setText(R.id.community_tv, anchor.getCertificationDesc());//认证描述
        // Consumer id, focus state and style are set through the builder before updateStyleLayouts
        // is called.
        YJAttentionView.Builder.of(mYJAttentionView)
                .withConsumerId(anchor.getConsumerId())
                .withIsFocused(anchor.getIsFocused())
                .withStyle(19);
        mYJAttentionView.updateStyleLayouts();
        mYJAttentionView.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
            @Override
            public void clickAttention(int type) {
                // Clicks of type 1 send no tracking event; any other type is reported with the
                // anchor id.
                if (type != 1) {
                    Map<String, String> params = new HashMap<>();
                    params.put("anchor_id", anchor.getConsumerId() + "");
                    YJReportTrack.trackOthersMap("80341", "26003", "关注主播",  params);
                }
            }
        });
        mYJAttentionView.setVisibility(View.VISIBLE);
        // The row click goes through CommonTools with the argument 3; the consumer reports the tap
        // with the anchor id and then opens the user center for that consumer.
        CommonTools.setClickListenerWithId(helper.getView(R.id.root), 3,
                new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Map<String, String> params = new HashMap<>();
                        params.put("anchor_id", anchor.getConsumerId() + "");
                        YJReportTrack.trackOthersMap("80341", "26002", "点击主播", params);
                        ACT_UserCenter.start(mContext, anchor.getConsumerId());
                    }
                });

    }

    @Override
    public void onMarketEvent(MarketEventBo bo) {
        if (bo != null && !CollectionUtils.isEmpty(anchors)) {
            for (int i = 0; i < anchors.size(); i++) {
                // Null entries are skipped; every anchor with the event's consumer id takes the
                // new focus state.
                if (anchors.get(i) != null && bo.getConsumerId() == anchors.get(i).getConsumerId()
                        && bo.isRefreshAttention()) {
                    anchors.get(i).setIsFocused(bo.getIsFocused());
                    // Notifies position i + 1, one past the list index; the anchor at index 0
                    // redraws adapter row 1.
                    notifyItemChanged(i + 1);
                }
            }
        }
    }

    /**
     * Undoes the registration made in the constructor.
     */
    public void unregister() {
        MarketEventManager.getInstance().removeListener(this);
    }
}
