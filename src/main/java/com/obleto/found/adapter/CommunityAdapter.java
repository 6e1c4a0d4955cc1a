/*
 * Shows a two-level list of communities (item type 17) and their albums (type 34) through data
 * binding. It also acts as the expand/collapse callback for the item views it creates. Each bind
 * stamps the item with its adapter position and the list size, then dispatches to a per-type
 * converter. Expand and collapse always act on the community that owns the tapped row, found
 * through getTopLevelItem, and expanding notifies the OnExpandListener with that community's
 * position.
 */
package com.obleto.found.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.databinding.CommunityItemBinding;
import com.obleto.found.view.AlbumItemView;
import com.obleto.found.view.CommunityItemView;
import com.obleto.foundlib.bo.CommunityBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.adapter.CommonDataBindingMultiItemAdapter;
import com.obleto.prirarix.personalized.bo.ObservableExpandableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑管理
 */
public class CommunityAdapter extends CommonDataBindingMultiItemAdapter<CommunityBo> implements CommunityItemView.OnExpandOrCollapseListener, AlbumItemView.OnLoadMoreAlbumCallback {
    /**
     * Optional, and told only about expansions, never about collapses.
     */
    public OnExpandListener expandListener;

    public CommunityAdapter() {
        super(new ArrayList<CommunityBo>(), BR.item);
        addItemType(17, R.layout.yj_market_community_item_layout);
        addItemType(34, R.layout.yj_market_album_item_layout);
    }

    @Override
    public void convertBinding(CommonDataBindingHolder helper, CommunityBo item) {
        if (item == null) {
            return;
        }
        // This is the raw adapter position, so header rows are included in it.
        item.setPosition(helper.getAdapterPosition());
        item.setTotalSize(mData.size());

        YjLog.appInfoLog(BaseQuickAdapter.TAG, "fillData item \n" + item.toString());
        switch (item.getItemType()) {
            case 17:
                convertCommunityItem(helper, item);
                break;
            case 34:
                convertAlbumItem(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * 获取专辑的最顶级item
     */
    public CommunityBo getTopLevelItem(int position) {
        // position is a data index without header offset. Level 0 marks a community; any other
        // level is resolved through getParentPosition. An unknown parent or an out-of-range
        // position yields null.
        if (mData != null && mData.size() > 0 && position < mData.size()) {
            CommunityBo object = mData.get(position);
            int level = object.getLevel();
            if (level == 0) {
                return object;
            } else {
                int parentPosition = getParentPosition(object);
                if (parentPosition != -1 && parentPosition < mData.size()) {
                    return mData.get(parentPosition);
                }
            }

        }
        return null;
    }

    /**
     * 专辑数展开或收缩的监听事件
     */
    @Override
    public void onExpandOrCollapse(CommunityBo object) {
        if (object == null) {
            return;
        }
        // Works from any row, so tapping an album row collapses or expands its community rather
        // than the album.
        CommunityBo topLevelItem = getTopLevelItem(mData.indexOf(object));
        if (topLevelItem == null) {
            return;
        }
        if (topLevelItem.isExpanded()) {
            collapse(mData.indexOf(topLevelItem), true);
        } else {
            int currentPosition = mData.indexOf(topLevelItem);
            // The listener gets the community's index before its albums are inserted below it.
            expand(currentPosition, true);
            if (expandListener != null) {
                expandListener.onExpand(currentPosition);
            }
        }
    }

    public final void convertAlbumItem(CommonDataBindingHolder helper, CommunityBo item) {
        int parentPosition = getParentPosition(item);
        if (parentPosition != -1) {
            ObservableExpandableItem parentItem = mData.get(parentPosition);
            if (!CollectionUtils.isEmpty(parentItem.getSubItems())) {
                int size = parentItem.getSubItems().size();
                // Header rows are subtracted first so the comparison uses data indexes. Example: a
                // community at index 4 with 3 albums shows them at 5, 6 and 7, and only 7 equals 4
                // + 3, so only that row is marked last.
                if (helper.getAdapterPosition() - getHeaderLayoutCount() == parentPosition + size) {
                    item.setIsLastItemOnLevel(true);
                } else {
                    item.setIsLastItemOnLevel(false);
                }
            }
        }
        // A fresh AlbumItemView wraps the holder on every bind, with this adapter as its load-more
        // callback.
        AlbumItemView albumItemView = new AlbumItemView(mContext);
        albumItemView.setOnLoadMoreAlbumCallback(this);
        albumItemView.bind(helper, item);
    }

    /**
     * A page of albums for the community of the row at position: they join its albums, and show
     * under it when it is expanded. A null page (a failed load) only rebinds the rows.
     */
    public void addAlbums(int position, List<CommunityBo> albums) {
        CommunityBo community = getTopLevelItem(position);
        if (community == null || CollectionUtils.isEmpty(albums)) {
            notifyDataSetChanged();
            return;
        }
        int parentPosition = mData.indexOf(community);
        // Counted before addAllSubItem so the new page is inserted right after the albums already
        // shown. Example: a community at 2 with 3 albums inserts the page at 6.
        int shown = community.getSubItems() == null ? 0 : community.getSubItems().size();
        community.addAllSubItem(albums);
        if (community.isExpanded()) {
            addData(parentPosition + shown + 1, albums);
        } else {
            // A collapsed community only rebinds its own row; adding the header count turns the
            // data index into an adapter position.
            notifyItemChanged(parentPosition + getHeaderLayoutCount());
        }
    }

    public void setOnExpandListener(OnExpandListener listener) {
        expandListener = listener;
    }

    public final void convertCommunityItem(CommonDataBindingHolder helper, CommunityBo item) {
        CommunityItemView communityItemView = new CommunityItemView(mContext);
        ((CommunityItemBinding) helper.getBinding()).setExpanded(helper.getAdapterPosition() == 0);
        communityItemView.setOnClickManagerListener(this);
        communityItemView.bind(helper, item);
    }

    public interface OnExpandListener {
        void onExpand(int pos);
    }
}
