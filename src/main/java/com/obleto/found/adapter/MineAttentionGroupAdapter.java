/*
 * Binds label entries into rows that show a title, a square image, follower and content counts, a
 * today-update marker and a follow button. Tapping a row opens a label detail screen chosen by the
 * label type. The constructor registers the adapter with the shared MarketEventManager singleton,
 * so follow changes reported elsewhere update the matching row. It stays registered until
 * unregisterMarketListener is called. bindAttentionView sets up the follow button from the item's
 * current follow state and sends a tracking event on each click.
 */
package com.obleto.found.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.List;

/**
 * des  我的关注-推荐群
 */
public class MineAttentionGroupAdapter extends CommonAdapter<LabelBo> implements IMarketEventListener<MarketEventBo> {

    /**
     * Registration happens here, so events are delivered as soon as the adapter exists, even
     * before it is attached to a list.
     */
    public MineAttentionGroupAdapter(Context context, List<LabelBo> data) {
        super(context, R.layout.yj_market_item_mine_attention_group, data);
        MarketEventManager.getInstance().addListener(this);
    }

    @Override
    public void onMarketEvent(MarketEventBo marketEvent) {
        // Events that are not follow refreshes are skipped, as are events with label id 0 and
        // events that arrive while the list is empty, so a follow refresh for label 0 never
        // changes any row.
        if (marketEvent == null || CollectionUtils.isEmpty(mDatas) || !marketEvent.isRefreshAttention() || marketEvent.getLabelId() == 0) {
            return;
        }

        // The loop stops at the first row whose label id matches. A later row with the same id
        // keeps its old follow state.
        for (int index = 0; index < mDatas.size(); index++) {
            if (mDatas.get(index).getLabelId() == marketEvent.getLabelId()) {
                mDatas.get(index).setIsFollow(marketEvent.getIsFocused());
                // Rebinding this position runs convert again, which passes the updated follow flag
                // to bindAttentionView.
                notifyItemChanged(index);
                break;
            }
        }
    }

    @Override
    public void convert(ViewHolder holder, final LabelBo item, int position) {
        View iv_today_update = holder.getView(R.id.iv_today_update);
        TextView fansTv = holder.getView(R.id.tv_fans);
        TextView tv_numbers = holder.getView(R.id.tv_numbers);

        //关注话题按钮
        bindAttentionView((YJAttentionView) holder.getView(R.id.yj_attention_view), item);

        // The marker is shown only when getTwentyFourTextCount is positive. Any other value hides
        // it, which also resets a recycled row that showed it before.
        if (item.getTwentyFourTextCount() > 0) {
            iv_today_update.setVisibility(View.VISIBLE);
        } else {
            iv_today_update.setVisibility(View.GONE);
        }

        if (item.getFollowCount() != 0) {
            fansTv.setText(String.format(Cxt.getRes().getString(R.string.yj_market_follow_count), item.getFollowCount()));
        } else {
            fansTv.setText(String.format(Cxt.getRes().getString(R.string.yj_market_follow_count), item.getFollowCount()));
        }

        int count = item.getUsertextCount();
        // The count is turned into a string before formatting, so the resource's placeholder
        // receives a string.
        tv_numbers.setText(String.format(Cxt.getRes().getString(R.string.yj_market_label_number), count + ""));
        holder.setText(R.id.tv_title, item.getLabelName());

        // 76dp is converted to pixels and used as both width and height, so each image loads at an
        // exact square size with the square placeholder.
        int size = PhoneUtils.dpToPx(mContext, 76);
        ImageLoaderUtils.setImageExactlySize(item.getLabelBackgroundImg(), (ImageView) holder.getView(R.id.iv_image), size, size, R.drawable.placeholde_square);

        holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Label type 0 opens the VIP variant of the detail page. Every other type opens
                // the normal label detail page.
                if (item.getLabelType() == 0) {
                    ACTLaunch.getInstance().openLabelDetailByVip(item.getLabelId());
                } else {
                    ACTLaunch.getInstance().openLabelDetailPage(item.getLabelId());
                }
            }
        });
    }

    /**
     * 绑定事件
     *
     * @param yj_attention_view
     */
    public final void bindAttentionView(YJAttentionView yj_attention_view, final LabelBo labelBo) {
        if (yj_attention_view == null) {
            return;
        }

        // The builder writes the label id, follow state and style into the view.
        // updateStyleLayouts is then called so the view lays out with these values.
        YJAttentionView.Builder.of(yj_attention_view)
                .withAttentionLabel(true) //关注话题
                .withLabelId(labelBo.getLabelId())
                .withIsFocused(labelBo.getIsFollow()) //是否关注
                .withStyle(1);//尺寸
        yj_attention_view.updateStyleLayouts();

        //关注事件监听
        yj_attention_view.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
            @Override
            public void clickAttention(int type) {
                // A click type of 1 is reported as the unfollow button and any other value as
                // follow. The key is PREFIX_TOP's key followed by the label id, so label 42 gives
                // that key plus "42".
                YJReportTrack.trackContentOperation(YJPID.PREFIX_TOP.getKey() + labelBo.getLabelId(), type == 1 ? "btn_取消关注" : "btn_关注");
            }
        });
    }

    /**
     * Removes the adapter from the singleton. Until this runs, the manager keeps the adapter and
     * keeps delivering events to it.
     */
    public void unregisterMarketListener() {
        MarketEventManager.getInstance().removeListener(this);
    }
}
