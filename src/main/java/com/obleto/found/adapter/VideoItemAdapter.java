/*
 * Shows ItemBo entries in one video item layout and builds a new VideoItemView on each bind to
 * draw the row. The video badge flag is worked out once in the constructor, from the seller check
 * and ConfigUtil.enabled, so later changes to either do not reach an adapter that already exists.
 */
package com.obleto.found.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.found.view.VideoItemView;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.config.ConfigUtil;

import java.util.List;

public class VideoItemAdapter extends CommonBaseQuickAdapter<ItemBo, VideoItemAdapter.ViewHolder> {
    public Context context;
    public List<ItemBo> itemList;
    public boolean showVideoBadge;

    public VideoItemAdapter(Context context, List<ItemBo> itemList) {
        super(R.layout.video_item_layout, itemList);
        this.context = context;
        this.itemList = itemList;
        showVideoBadge = Authentication.getInstance().isSeller() && ConfigUtil.enabled;
    }

    @Override
    public void convertItem(ViewHolder helper, ItemBo item) {
        VideoItemView videoItemView = new VideoItemView(context, helper);
        // The item is read from itemList by list index (adapter position minus headers) instead of
        // from the item argument, so itemList must be the same list the base adapter shows.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        videoItemView.bindItem(itemList.get(position), position, showVideoBadge);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public class ViewHolder extends BaseViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }
}
