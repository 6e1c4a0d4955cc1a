/*
 * Lists labels in two sections. The first labels.size() positions of mDatas are treated as the
 * recommended section and the rest as the "more" section, with section titles and a divider placed
 * by position alone. Each row shows a today-update marker, the follow count, the text count, an
 * image and a follow button, and a tap opens a label page chosen by labelType. The adapter also
 * registers with MarketEventManager so that follow changes for a label update its row. The
 * registration lasts until unregisterEventListener is called.
 */
package com.obleto.found.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.RoundAngleImageView;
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

public class LableListAdapter extends CommonAdapter<LabelBo> implements IMarketEventListener<MarketEventBo> {
    /**
     * Only its size is used, to place the section titles and the divider. When it is null or
     * empty, no titles and no divider are shown.
     */
    public List<LabelBo> labels;

    public LableListAdapter(Context context, List<LabelBo> datas) {
        super(context, R.layout.yj_market_item_lable, datas);
        // The listener stays registered until unregisterEventListener is called.
        MarketEventManager.getInstance().addListener(this);
    }

    @Override
    public void onMarketEvent(MarketEventBo marketEventBo) {
        // A null event or an empty data list is ignored.
        if (marketEventBo == null || CollectionUtils.isEmpty(mDatas)) {
            return;
        }
        // Only attention-refresh events with a nonzero label id are applied.
        if (!marketEventBo.isRefreshAttention() || marketEventBo.getLabelId() == 0) {
            return;
        }

        for (int i = 0; i < mDatas.size(); i++) {
            LabelBo labelBo = mDatas.get(i);
            // Updates the follow state of the first label with a matching id and rebinds that row.
            if (labelBo.getLabelId() == marketEventBo.getLabelId()) {
                labelBo.setIsFollow(marketEventBo.getIsFocused());
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void convert(ViewHolder holder, final LabelBo labelBo, int position) {
        TextView tvCategroyTitle = holder.getTextView(R.id.tv_all);
        View btLine = (View) holder.getView(R.id.v_between_line);
        View ivTodayUpdate = (View) holder.getView(R.id.iv_today_update);
        TextView tvFansNum = holder.getTextView(R.id.tv_fans);
        TextView tvLableNum = holder.getTextView(R.id.tv_numbers);
        LinearLayout cellLayout = (LinearLayout) holder.getConvertView();
        YJAttentionView attentionView = (YJAttentionView) holder.getView(R.id.yj_attention_view);
        // Example: with labels of size 3 and mDatas of size 8, position 0 gets the recommended
        // title, position 3 gets the "more" title, and the other rows are hidden. If mDatas also
        // has size 3, position 3 never exists, so no "more" title appears.
        if (CollectionUtils.isEmpty(labels)) {
            tvCategroyTitle.setVisibility(View.GONE);
        } else {
            if (position == 0 && labels.size() != 0) {
                tvCategroyTitle.setVisibility(View.VISIBLE);
                tvCategroyTitle.setText(R.string.yj_market_eferral_lable);
            } else if (position == labels.size()) {
                tvCategroyTitle.setVisibility(View.VISIBLE);
                tvCategroyTitle.setText(R.string.yj_market_more_lable);
            } else {
                tvCategroyTitle.setVisibility(View.GONE);
            }
        }

        if (!CollectionUtils.isEmpty(labels)) {
            // The divider appears only below the last recommended row, and only when rows follow
            // it. With sizes 3 and 8 that is position 2.
            if (mDatas.size() > labels.size() && position == labels.size() - 1) {
                btLine.setVisibility(View.VISIBLE);
            } else {
                btLine.setVisibility(View.GONE);
            }
        } else {
            btLine.setVisibility(View.GONE);
        }

        // A positive count of texts from the last twenty-four hours shows the today-update marker.
        if (labelBo.getTwentyFourTextCount() > 0) {
            ivTodayUpdate.setVisibility(View.VISIBLE);
        } else {
            ivTodayUpdate.setVisibility(View.GONE);
        }
        tvFansNum.setText(String.format(Cxt.getRes().getString(R.string.yj_market_follow_count), labelBo.getFollowCount()));
        int userTextCount = labelBo.getUsertextCount();
        tvLableNum.setText(String.format(Cxt.getStr(R.string.yj_market_label_number),userTextCount));

        bindAttentionView(attentionView, labelBo);

        holder.setText(R.id.tv_title, labelBo.getLabelName());
        // Loads the image at 76dp square, converted to pixels. At density 3 that is 228 by 228.
        int px = PhoneUtils.dpToPx(mContext, 76f);
        ImageLoaderUtils.setImageExactlySize(labelBo.getLabelBackgroundImg(), (RoundAngleImageView) holder.getView(R.id.iv_image), px, px, R.drawable.placeholde_square);
        cellLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Label type 0 opens the page through openLabelDetailByVip. Every other type opens
                // it through openLabelDetailPage.
                if (labelBo.getLabelType() == 0) {
                    ACTLaunch.getInstance().openLabelDetailByVip(labelBo.getLabelId());
                } else {
                    ACTLaunch.getInstance().openLabelDetailPage(labelBo.getLabelId());
                }
            }
        });
    }


    /**
     * Builds the follow button's label id, focus state and style, then applies them. Its click
     * listener only reports tracking, labelled "btn_取消关注" when isFocused is 1 and "btn_关注"
     * otherwise.
     */
    public final void bindAttentionView(YJAttentionView attentionView, LabelBo labelBo) {
        YJAttentionView.Builder.of(attentionView)
                .withLabelId(labelBo.getLabelId())
                .withAttentionLabel(true)
                .withIsFocused(labelBo.getIsFollow())
                .withStyle(1);
        // Must run after the builder chain so that the view picks up the settings just made.
        attentionView.updateStyleLayouts();
        attentionView.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
            @Override
            public void clickAttention(int isFocused) {
                YJReportTrack.trackContentOperation(YJPID.PREFIX_TOP.getKey()+ labelBo.getLabelId(), 
                        isFocused == 1 ? "btn_取消关注" : "btn_关注");
            }
        });
    }

    /**
     * Does not notify the adapter, so rows that are already bound keep their titles and divider
     * until they are rebound.
     */
    public void setLabels(List<LabelBo> labels) {
        this.labels = labels;
    }

    public void unregisterEventListener() {
        MarketEventManager.getInstance().removeListener(this);
    }
}
