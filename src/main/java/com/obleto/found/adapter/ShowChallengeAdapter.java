/*
 * Binds challenge entries into list rows in one of two layouts chosen by mode. Mode 1 shows a
 * rank, a cheer progress bar and a cheer count, and any other mode shows a certification
 * description instead. Each row also loads an avatar and a badge, sets up a follow button, and
 * opens the user centre when the avatar is tapped. The adapter registers with the shared event
 * manager when it is built. On each event it copies the new followed flag into every entry with a
 * matching consumer id and rebinds those rows, so follow buttons reflect changes made elsewhere.
 */
package com.obleto.found.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.ClicksUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.foundlib.bo.ShowChallengeResponse;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.view.CircleImageView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * @ 描述 秀主播挑战赛列表adapter
 */
public class ShowChallengeAdapter
        extends CommonBaseQuickAdapter<ShowChallengeResponse.ShowChallengeBo, ShowChallengeAdapter.ShowChallengeViewHolder>
        implements IMarketEventListener<MarketEventBo> {
    /**
     * 1 selects the ranked layout, and every other value selects the certification layout.
     */
    public int mode;

    public ShowChallengeAdapter(@Nullable List<ShowChallengeResponse.ShowChallengeBo> data, int mode) {
        super(R.layout.yj_market_show_fresh_item, data);
        this.mode = mode;
        // From here the manager holds a reference to this adapter and calls onMarketEvent on it.
        MarketEventManager.getInstance().addListener(this);
    }

    @Override
    public void convertItem(ShowChallengeAdapter.ShowChallengeViewHolder helper, final ShowChallengeResponse.ShowChallengeBo bo) {
        if (this.mode == 1) {
            helper.mLlAttention.setVisibility(View.VISIBLE);
            helper.mTvShowIdentification.setVisibility(View.GONE);

            // Both rank views are shown first, and the branch below hides whichever one does not
            // apply.
            helper.mIvRanking.setVisibility(View.VISIBLE);
            helper.mTvRanking.setVisibility(View.VISIBLE);
            // Integer division turns 250 cheers into progress 2, and any count under 100 shows as
            // 0.
            helper.mProgressBar.setProgress(bo.getCheerCount() / 100);
            // Appending "" makes a String, because setText with an int would treat the number as a
            // string resource id.
            helper.mTvAttentionNums.setText(bo.getCheerCount() + "");
            // Any rank of 3 or less takes the image path, but only ranks 1, 2 and 3 set a drawable
            // here.
            if (bo.getRank() <= 3) {
                helper.mIvRanking.setVisibility(View.VISIBLE);
                helper.mTvRanking.setVisibility(View.GONE);
                if (bo.getRank() == 1) {
                    helper.mIvRanking.setImageResource(R.drawable.yj_market_talent_no1);
                } else if (bo.getRank() == 2) {
                    helper.mIvRanking.setImageResource(R.drawable.yj_market_talent_no2);
                } else if (bo.getRank() == 3) {
                    helper.mIvRanking.setImageResource(R.drawable.yj_market_talent_no3);
                }
            } else {
                helper.mIvRanking.setVisibility(View.GONE);
                helper.mTvRanking.setVisibility(View.VISIBLE);
                // Ranks above 3 are shown as text, converted to a String for the same resource-id
                // reason as the cheer count.
                helper.mTvRanking.setText(bo.getRank() + "");
            }
        } else {
            helper.mLlAttention.setVisibility(View.GONE);
            helper.mTvShowIdentification.setVisibility(View.VISIBLE);

            helper.mIvRanking.setVisibility(View.GONE);
            helper.mTvRanking.setVisibility(View.GONE);
            helper.mTvShowIdentification.setText(bo.getCertificationDesc());
        }

        // The placeholder shows until the avatar loads, or stays if no image is loaded.
        ImageLoaderUtils.loadCircle(bo.getHeadUrl(), helper.mIvIconImg,  R.drawable.icon_new2018cirle);
        ImageLoaderUtils.loadCircle(bo.getvImgUrl(), helper.mIvShowIconv, R.drawable.transparent);
        helper.mTvShowNickName.setText(bo.getNickName());

        // The follow button is rebound on every bind, so a recycled row never keeps the previous
        // entry's followed state.
        bindAttention(helper,bo);
        // The listener captures this row's entry, so a tap opens that entry's consumer even after
        // the view is recycled.
        ClicksUtils.setOnclickListener(helper.mIvIconImg, new Consumer() {
            public void accept(Object o) throws Exception {
                ACT_UserCenter.start(mContext, bo.getConsumerId());
            }
        });

    }

    /**
     * The builder sets the consumer, the followed flag and the style on the existing view.
     */
    public final void bindAttention(ShowChallengeAdapter.ShowChallengeViewHolder holder, final ShowChallengeResponse.ShowChallengeBo bo) {
        YJAttentionView.Builder.of(holder.attentionView)
                .withConsumerId(bo.getConsumerId())
                .withIsFocused(bo.getIsFocused())
                .withStyle(14);
        //必须手动更新样式
        holder.attentionView.updateStyleLayouts();
    }

    @Override
    public void onMarketEvent(MarketEventBo marketEventBo) {
        // A null event is ignored, leaving every row unchanged.
        if (marketEventBo == null) return;

        if (!CollectionUtils.isEmpty(this.mData)) {
            for (int i = 0; i < this.mData.size(); ++i) {
                ShowChallengeResponse.ShowChallengeBo bo = (ShowChallengeResponse.ShowChallengeBo) this.mData.get(i);
                // The loop does not stop at the first match, so every entry for the same consumer
                // is updated.
                if (bo.getConsumerId() == marketEventBo.getConsumerId()) {
                    bo.setIsFocused(marketEventBo.getIsFocused());
                    Bundle bundle = new Bundle();
                    bundle.putInt("focus", bo.getIsFocused());
                    // Rebinding this row runs convertItem again, and through it bindAttention with
                    // the updated flag.
                    this.notifyItemChanged(i);
                }
            }
        }

    }

    /**
     * Fields are filled by the binding class through their resource ids and are nullable because
     * each lookup is optional.
     */
    public static class ShowChallengeViewHolder extends BaseViewHolder {

        @Nullable
        @BindView(10376)
        ImageView mIvRanking;
        @Nullable
        @BindView(12586)
        TextView mTvRanking;
        @Nullable
        @BindView(9755)
        FrameLayout mFlRank;
        @Nullable
        @BindView(10252)
        CircleImageView mIvIconImg;
        @Nullable
        @BindView(12668)
        TextView mTvAttentionNums;
        @Nullable
        @BindView(10425)
        ImageView mIvShowIconv;
        @Nullable
        @BindView(12672)
        TextView mTvShowNickName;
        @Nullable
        @BindView(12671)
        TextView mTvShowIdentification;
        @Nullable
        @BindView(11788)
        YJAttentionView attentionView;
        @Nullable
        @BindView(11546)
        RelativeLayout mRlSignItem;
        @Nullable
        @BindView(11216)
        ProgressBar mProgressBar;
        @Nullable
        @BindView(10671)
        LinearLayout mLlAttention;

        public ShowChallengeViewHolder(View itemView) {
            super(itemView);
            // Binding runs once per holder, so the lookups happen when a row view is created and
            // not on each convertItem call.
            ButterKnife.bind(this, itemView);
        }
    }
}
