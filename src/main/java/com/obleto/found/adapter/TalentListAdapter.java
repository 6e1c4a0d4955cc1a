/*
 * Renders a ranked list of TalentBo creators: a rank badge, avatar, verified icon, trend arrow,
 * name, certification, score and a follow button, with a row tap that opens that creator's user
 * center and reports the click. The constructor registers with MarketEventManager so follow
 * changes made elsewhere reach onMarketEvent, which updates the matching items' follow flag and
 * redraws the list. The owner must call unregisterListener, or the manager keeps this adapter.
 */
package com.obleto.found.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.bo.TalentBo;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.view.CircleImageView;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class TalentListAdapter extends CommonBaseQuickAdapter<TalentBo, BaseViewHolder>
        implements IMarketEventListener<MarketEventBo> {

    public String pageSource;

    public TalentListAdapter(@Nullable List<TalentBo> data) {
        super(R.layout.yj_market_talent_list_item, data);
        MarketEventManager.getInstance().addListener(this);
    }

    @Override
    public void convertItem(BaseViewHolder helper, final TalentBo item) {
        int position = helper.getAdapterPosition();
        // Ranks 1 to 3 get their own image badges; any other value, including 0, is shown as plain
        // text, e.g. rank 4 shows "4".
        if (item.getHotConsumerRank() == 1) {
            helper.setVisible(R.id.iv_ranking, true);
            helper.setVisible(R.id.tv_ranking, false);
            helper.setImageResource(R.id.iv_ranking, R.drawable.yj_market_talent_no1);
        } else if (item.getHotConsumerRank() == 2) {
            helper.setVisible(R.id.iv_ranking, true);
            helper.setVisible(R.id.tv_ranking, false);
            helper.setImageResource(R.id.iv_ranking, R.drawable.yj_market_talent_no2);
        } else if (item.getHotConsumerRank() == 3) {
            helper.setVisible(R.id.iv_ranking, true);
            helper.setVisible(R.id.tv_ranking, false);
            helper.setImageResource(R.id.iv_ranking, R.drawable.yj_market_talent_no3);
        } else {
            helper.setVisible(R.id.iv_ranking, false);
            helper.setVisible(R.id.tv_ranking, true);
            helper.setText(R.id.tv_ranking, item.getHotConsumerRank() + "");
        }
        CircleImageView civ = helper.getView(R.id.icon_img);
        ImageLoaderUtils.loadImg(item.getHeadUrl(), civ, R.drawable.icon_new2018cirle);
        ImageView ivIcon = helper.getView(R.id.iv_iconv);
        if (!StringUtils.isNullOrEmpty(item.getvImgUrl())) {
            ImageLoaderUtils.setImage(item.getvImgUrl(), ivIcon);
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        ImageView ivArrow = helper.getView(R.id.iv_ranking_arrow);
        // Status 0 shows the new arrow, 1 no change, 2 up, and any other value falls through to
        // the down arrow.
        if (item.getRankStatus() == 0) {
            ivArrow.setImageResource(R.drawable.yj_market_talent_rank_new);
        } else if (item.getRankStatus() == 1) {
            ivArrow.setImageResource(R.drawable.yj_market_talent_rank_nochange);
        } else if (item.getRankStatus() == 2) {
            ivArrow.setImageResource(R.drawable.yj_market_talent_rank_up);
        } else {
            ivArrow.setImageResource(R.drawable.yj_market_talent_rank_down);
        }
        // A null or empty nickname is replaced by the default nickname string.
        if (StringUtils.isNullOrEmpty(item.getNickName())) {
            helper.setText(R.id.tv_nick_name, Cxt.getStr(R.string.yj_market_default_nickname));
        } else {
            helper.setText(R.id.tv_nick_name, item.getNickName());
        }
        if (!StringUtils.isNullOrEmpty(item.getCertificationDesc())) {
            // In this holder API, true makes the label visible and false removes it from layout,
            // so it only appears when a certification text exists.
            helper.setGone(R.id.tv_identification, true);
            helper.setText(R.id.tv_identification, "认证: " + item.getCertificationDesc());
        } else {
            helper.setGone(R.id.tv_identification, false);
        }
        helper.setText(R.id.tv_hot_num, item.getHotConsumerScore() + "");

        YJAttentionView attentionView = helper.getView(R.id.yj_attention_view);
        // Sets the creator id, follow flag and style 5 on the view already in the row, and
        // updateStyleLayouts follows so the layout reflects them.
        YJAttentionView.Builder.of(attentionView)
                .withConsumerId(item.getHotConsumerId())
                .withIsFocused(item.getIsFocus())
                .withStyle(5);
        attentionView.updateStyleLayouts();
        attentionView.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
            @Override
            public void clickAttention(int isFocus) {
                // A focus value of 1 is reported as an unfollow click and any other value as a
                // follow; the id sent is the current user's, not the creator's.
                YJReportTrack.trackButtonClick(isFocus == 1 ? "btn_取消关注" : "btn_关注", isFocus == 1 ? "取消关注" : "关注", "", BoHelp.getInstance().getConsumerId() + "");
            }
        });

        // A tap anywhere on the row opens the creator's user center and records the click with the
        // current user's id.
        CommonTools.setClickListenerWithId(helper.getConvertView(), 3, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ACT_UserCenter.start(mContext, item.getHotConsumerId());
                YJReportTrack.trackButtonClick("btn_个人中心", "个人中心", "", BoHelp.getInstance().getConsumerId() + "");
            }
        });
    }

    public void unregisterListener() {
        MarketEventManager.getInstance().removeListener(this);
    }

    @Override
    public void onMarketEvent(MarketEventBo event) {
        if (event == null) return;
        if (!CollectionUtils.isEmpty(mData)) {
            // Only attention-refresh events with a positive consumer id are applied.
            if (event.isRefreshAttention() && event.getConsumerId() > 0) {
                for (int i = 0; i < mData.size(); i++) {
                    // Every row for that creator is updated, and each match triggers its own full
                    // list refresh, so a creator listed twice causes two refreshes.
                    if (mData.get(i).getHotConsumerId() == event.getConsumerId()) {
                        mData.get(i).setIsFocus(event.getIsFocused());
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }


    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

}
