/*
 * Shows FoundBo entries whose item type is 17 using NewFoundItemView, configured from the
 * adapter's flags, and keeps entries in step with market events. The constructor registers the
 * adapter with the MarketEventManager singleton, and it keeps receiving events until
 * unregisterMarketListener is called. convert draws only type-17 items and leaves rows of other
 * types unbound. The setters only store values, which take effect on the next bind of each row.
 */
package com.obleto.found.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.found.R;
import com.obleto.found.vipmarker.found.view.NewFoundItemView;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.MarketUtils;

import java.util.List;

public class FoundDailySellAdapter extends BaseMultiItemQuickAdapter<FoundBo, BaseViewHolder> implements IMarketEventListener<MarketEventBo> {

    public boolean showFollow;
    public boolean showAttention;
    public int itemStyle;

    public int queryChannel;
    public String pageFrom;

    public void setItemStyle(int itemStyle) {
        this.itemStyle = itemStyle;
    }

    public void setQueryChannel(int queryChannel) {
        this.queryChannel = queryChannel;
    }

    public FoundDailySellAdapter(List<FoundBo> data) {
        super(data);
        MarketEventManager.getInstance().addListener(this);
        // Type 17 is the only type registered here, matching the value setItemViewType assigns.
        addItemType(17, R.layout.yj_market_new_found_item);
    }


    @Override
    public void convert(BaseViewHolder helper, FoundBo item) {
        int adapterPosition = helper.getAdapterPosition();
        if (item.getItemType() == 17) {
            // The report position is 1-based and setPosition keeps the 0-based adapter position;
            // adapter position 0 gives report position 1 and position 0.
            item.setReportPostion(adapterPosition + 1);
            item.setPosition(helper.getAdapterPosition());
            NewFoundItemView foundGoodsView = new NewFoundItemView(mContext, helper);
            foundGoodsView.setQueryChannel(queryChannel);
            foundGoodsView.setAttentionEnabled(showAttention);
            foundGoodsView.setFoundSelected(true);
            foundGoodsView.setFoundDailySell(showFollow);
            foundGoodsView.setSourceType(itemStyle);
            foundGoodsView.bind(item, pageFrom, adapterPosition);
        }
    }

    public void unregisterMarketListener() {
        MarketEventManager.getInstance().removeListener(this);
    }

    public void setShowFollow(boolean showFollow) {
        this.showFollow = showFollow;
    }

    public void setShowAttention(boolean showAttention) {
        this.showAttention = showAttention;
    }

    /**
     * Sets each entry's view type to 17, the one type this adapter registers; a null list throws
     * here.
     */
    public void setItemViewType(List<FoundBo> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setViewType(17);
        }
    }

    @Override
    public void onMarketEvent(MarketEventBo bo) {
        // A null event or an empty data list leaves every item unchanged.
        if (bo == null || CollectionUtils.isEmpty(mData)) {
            return;
        }
        // Each entry is checked against both the discover id and the consumer id, so one entry may
        // be notified twice and every entry by the same consumer is updated by one attention
        // event.
        for (int i = 0; i < mData.size(); i++) {
            FoundBo item = mData.get(i);
            if (item.getDiscoverId() == bo.getDiscoverId()) {
                new MarketUtils().syncEventState(item, bo);
                notifyItemChanged(i);
            }
            //关注
            if (item.getConsumerId() == bo.getConsumerId() && bo.isRefreshAttention()) {
                item.setIsFocused(bo.getIsFocused());
                item.setEventBusBrushAttention(true);
                notifyItemChanged(i);
            } else {
                // Entries that don't match clear their attention-refresh flag, so after any event
                // only the entries it just updated keep that flag set.
                item.setEventBusBrushAttention(false);
            }
        }
    }

    public void setPageFrom(String pageFrom) {
        this.pageFrom = pageFrom;
    }
}
