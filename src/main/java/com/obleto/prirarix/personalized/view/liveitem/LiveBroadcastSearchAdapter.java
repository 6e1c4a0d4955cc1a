/*
 * Recycler adapter for live-broadcast item search results. Display settings from setDisplayParams
 * and setExpanded, plus the click listener, are stored in fields. They are applied when each row
 * is bound into a fresh LiveBroadcastItemView, so changes reach only rows bound afterwards.
 */
package com.obleto.prirarix.personalized.view.liveitem;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.config.ConfigUtil;

import java.util.List;

public class LiveBroadcastSearchAdapter extends CommonBaseQuickAdapter<ItemBo, LiveBroadcastSearchAdapter.ViewHolder> {

    public Context context;

    public List<ItemBo> itemList;
    public boolean canAddItem;
    @LiveBroadcastItemView.LayoutType
    public int layoutType;
    public int spanCount;
    public int itemWidth;
    public int viewMode;
    public boolean expanded;
    public LiveBroadcastItemView.OnClickListener itemClickListener;
    public boolean showPrice;

    public LiveBroadcastSearchAdapter(Context context, List<ItemBo> itemList, @LiveBroadcastItemView.LayoutType int layoutType, boolean showPrice) {
        super(R.layout.item_add_item_item, itemList);
        this.context = context;
        this.itemList = itemList;
        this.layoutType = layoutType;
        // Computed once here: adding requires the user to be a seller and ConfigUtil.enabled to be
        // set; later changes to either are not seen by this adapter.
        this.canAddItem = Authentication.getInstance().isSeller() && ConfigUtil.enabled;
        this.showPrice = showPrice;
    }

    @Override
    public void convertItem(ViewHolder holder, ItemBo item) {
        // viewMode 0 is passed as a boolean flag to the item view; showPrice goes to
        // setLiveActive.
        LiveBroadcastItemView itemView = new LiveBroadcastItemView(context, holder, layoutType, false, viewMode == 0, itemWidth);
        itemView.setLiveActive(showPrice);
        itemView.setLiveInfo(spanCount, itemWidth, viewMode);
        itemView.setShowSelect(expanded);
        // Header rows are subtracted to index itemList; with two headers, adapter position 5 binds
        // itemList index 3.
        int pos = holder.getAdapterPosition() - getHeaderLayoutCount();
        itemView.bindItem(itemList.get(pos), pos, canAddItem);
        itemView.addListener(itemClickListener);

    }

    public class ViewHolder extends BaseViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Call before the rows bind, or refresh the adapter afterwards, since these values are read
     * only in convertItem.
     */
    public void setDisplayParams(int spancount, int itemwidth, int viewmode) {
        this.spanCount = spancount;
        this.itemWidth = itemwidth;
        this.viewMode = viewmode;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setOnClickListener(LiveBroadcastItemView.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
