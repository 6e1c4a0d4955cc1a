/*
 * Binds each daily expert ranking entry to a list row and keeps its follow state in step with
 * outside events. convertItem styles the row by rank and fills the avatar, badge, trend arrow,
 * nickname, certification and two highlighted counts. It also wires the follow button and the row
 * click to tracking and to the user center screen. onMarketEvent takes follow changes, writes the
 * new state into the matching items of mData and redraws, so the next convertItem pass shows it.
 * reportSource is passed to every tracking call made here.
 */
package com.obleto.found.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.foundlib.bo.UserRankResponse;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.KeywordUtil;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.view.CircleImageView;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import rx.functions.Action1;

/**
 * 每日大神排行榜adapter
 */

public class EveryDayExpertAdapter extends CommonBaseQuickAdapter<UserRankResponse, BaseViewHolder> implements IMarketEventListener<MarketEventBo> {

    /**
     * Source tag sent with each follow, unfollow and item-click report from this adapter; it is
     * only read in this class.
     */
    private String reportSource;

    @Override
    public void convertItem(BaseViewHolder helper, final UserRankResponse item) {
        // Read once per bind; both click callbacks below report this captured value, so they send
        // the row's position at bind time, not at click time.
        final int position = helper.getAdapterPosition();
        RelativeLayout rlExpert = helper.getView(R.id.rl_everyday_expert);
        CircleImageView iconImg = helper.getView(R.id.icon_img);
        TextView tvNickName = helper.getView(R.id.tv_nick_name);
        // Rank is compared as a string, so only exactly "1", "2" or "3" get medal images, the
        // header decoration and a 1dp avatar border in the matching color. A null rank or "01"
        // falls to the plain branch and is shown as text.
        if (("1").equals(item.getRank())) {
            tvNickName.setTextColor(Cxt.getColor(R.color.no1_E65050));
            helper.setVisible(R.id.iv_ranking, true);
            helper.setVisible(R.id.tv_ranking, false);
            helper.setImageResource(R.id.iv_ranking, R.drawable.expert_no1);
            helper.setVisible(R.id.iv_ranking_header, true);
            helper.setImageResource(R.id.iv_ranking_header, R.drawable.expert_head_no1);
            iconImg.setBorderColor(mContext.getResources().getColor(R.color.no1_E65050));
            iconImg.setBorderWidth(CommonTools.dpToPxWithContext(mContext, 1));
        } else if (("2").equals(item.getRank())) {
            tvNickName.setTextColor(Cxt.getColor(R.color.no2_F29718));
            helper.setVisible(R.id.iv_ranking, true);
            helper.setVisible(R.id.tv_ranking, false);
            helper.setImageResource(R.id.iv_ranking, R.drawable.expert_no2);
            helper.setVisible(R.id.iv_ranking_header, true);
            helper.setImageResource(R.id.iv_ranking_header, R.drawable.expert_head_no2);
            iconImg.setBorderColor(mContext.getResources().getColor(R.color.no2_F29718));
            iconImg.setBorderWidth(CommonTools.dpToPxWithContext(mContext, 1));
        } else if (("3").equals(item.getRank())) {
            tvNickName.setTextColor(Cxt.getColor(R.color.no3_F0BC23));
            helper.setVisible(R.id.iv_ranking, true);
            helper.setVisible(R.id.tv_ranking, false);
            helper.setImageResource(R.id.iv_ranking, R.drawable.expert_no3);
            helper.setVisible(R.id.iv_ranking_header, true);
            helper.setImageResource(R.id.iv_ranking_header, R.drawable.expert_head_no3);
            iconImg.setBorderColor(mContext.getResources().getColor(R.color.no3_F0BC23));
            iconImg.setBorderWidth(CommonTools.dpToPxWithContext(mContext, 1));
        } else {
            tvNickName.setTextColor(Cxt.getColor(R.color.text_666666));
            helper.setVisible(R.id.iv_ranking, false);
            helper.setVisible(R.id.tv_ranking, true);
            helper.setVisible(R.id.iv_ranking_header, false);
            helper.setText(R.id.tv_ranking, item.getRank());
            iconImg.setBorderWidth(CommonTools.dpToPxWithContext(mContext, 0));
        }

        // The circle icon drawable is passed as the placeholder for the avatar load.
        ImageLoaderUtils.loadImg(item.getHeadImg(), iconImg, R.drawable.icon_new2018cirle);//头像

        ImageView ivV = helper.getView(R.id.iv_iconv);
        // With no badge URL the view is set GONE rather than INVISIBLE, so it takes no space; a
        // recycled row never keeps a previous user's badge visible.
        if (!StringUtils.isNullOrEmpty(item.getvImgUrl())) {
            ImageLoaderUtils.setImage(item.getvImgUrl(), ivV);
            ivV.setVisibility(View.VISIBLE);
        } else {
            ivV.setVisibility(View.GONE);
        }

        // 排名变化：0持平，1上升，2新上榜，其他下降
        ImageView ivArrow = helper.getView(R.id.iv_ranking_arrow);
        if (item.getGradient() == 0) {
            ivArrow.setImageResource(R.drawable.yj_market_rank_normal);
        } else if (item.getGradient() == 1) {
            ivArrow.setImageResource(R.drawable.yj_market_rank_up);
        } else if (item.getGradient() == 2) {
            ivArrow.setImageResource(R.drawable.yj_market_rank_new);
        } else {
            ivArrow.setImageResource(R.drawable.yj_market_rank_down);
        }

        // A null or empty nickname shows the default nickname string resource instead.
        if (StringUtils.isNullOrEmpty(item.getNickName())) {
            helper.setText(R.id.tv_nick_name, Cxt.getStr(R.string.yj_market_default_nickname));
        } else {
            helper.setText(R.id.tv_nick_name, item.getNickName());
        }

        // The boolean passed to setGone acts as the visible flag here: true shows the label with
        // the description after a fixed prefix, and false removes it.
        if (!StringUtils.isNullOrEmpty(item.getCertificationDesc())){
            helper.setGone(R.id.tv_identification,true);
            helper.setText(R.id.tv_identification,"认证: "+item.getCertificationDesc());
        }else {
            helper.setGone(R.id.tv_identification,false);
        }

        String curTipsStr = Cxt.getStr(R.string.yj_market_select_tips_count);
        String curMaterialStr = Cxt.getStr(R.string.yj_market_select_material_count);
        // The counts are turned into plain strings and passed as the keyword to highlight inside
        // the formatted sentence; with a tips count of 12, the substring "12" is the one given the
        // highlight color.
        String colorMonthStr = "" + item.getTipsCount();
        String colorSingleStr = "" + item.getMaterialCount();

        // One highlight color is shared by both count lines.
        int color = Cxt.getColor(R.color.bg_F10D3B);
        TextView tvTipsCount = helper.getView(R.id.tv_tips_count);
        tvTipsCount.setText(KeywordUtil.highlightKeyword(color, String.format(curTipsStr, item.getTipsCount()), colorMonthStr));

        TextView tvMaterialCount = helper.getView(R.id.tv_material_count);
        tvMaterialCount.setText(KeywordUtil.highlightKeyword(color, String.format(curMaterialStr, item.getMaterialCount()), colorSingleStr));

        final YJAttentionView attentionView = helper.getView(R.id.yj_attention_view);
        // The builder sets this item's consumer id, follow flag and style 3 on the reused view,
        // and updateStyleLayouts is called after it so the view reflects the values just set.
        YJAttentionView.Builder.of(attentionView).withConsumerId(item.getConsumerId()).withIsFocused(item.getIsFocused()).withStyle(3);
        attentionView.updateStyleLayouts();
        // A new listener replaces the old one on every bind so reports carry this row's item.
        // focusStatus 1 is reported as a follow and any other value as an unfollow.
        attentionView.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
            @Override
            public void clickAttention(int focusStatus) {
                if (focusStatus == 1) {
                    YJReportTrack.trackFollowTalentDefault("", reportSource, "" + position, "" + item.getConsumerId());
                } else {
                    YJReportTrack.trackUnfollowTalentDefault("", reportSource, "" + position, "" + item.getConsumerId());
                }
            }
        });

        // The whole row opens the user's center page, then reports a click whose item id is the
        // user prefix key joined to the consumer id.
        CommonTools.setOnClickAction(helper.getConvertView(), new Action1() {
            @Override
            public void call(Object o) {
                ACT_UserCenter.start(mContext, item.getConsumerId());
                YJReportTrack.trackClickListItem("", "", "", reportSource, "" + position, YJPID.PREFIX_USR.getKey() + item.getConsumerId(), "", "");
            }
        });
    }

    @Override
    public void onMarketEvent(MarketEventBo bo) {
        // A null event or an empty data list is ignored.
        if (bo == null || CollectionUtils.isEmpty(mData)) {
            return;
        }

        // Only refresh-attention events with a positive consumer id are applied. The loop does not
        // stop at the first match, so every item with that id is updated, each one followed by a
        // full redraw.
        if (bo.isRefreshAttention() && bo.getConsumerId() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getConsumerId() == bo.getConsumerId()) {
                    mData.get(i).setIsFocused(bo.getIsFocused()); //关注状态赋值
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Starts with no data: null is passed to the base adapter, and the constructor is protected.
     */
    protected EveryDayExpertAdapter() {
        super(null);
    }
}
