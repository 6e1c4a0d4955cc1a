package com.obleto.found.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.found.R;
import com.obleto.foundlib.bo.AlbumManagerListResponse;

import java.util.List;

/**
 * The albums of a community in the album manager, one row each: a tap on the name or on the edit
 * icon reports that view's id and the row's position to the manager.
 */
public class AlbumManagerAdapter extends BaseQuickAdapter<AlbumManagerListResponse.albumManagerListBo, BaseViewHolder> {

    public interface OnAlbumClickListener {
        void onClick(int viewId, int position);
    }

    private OnAlbumClickListener itemClickListener;

    public AlbumManagerAdapter(List<AlbumManagerListResponse.albumManagerListBo> data) {
        super(R.layout.yj_market_item_album_manager, data);
    }

    public void setItemClickListener(OnAlbumClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AlbumManagerListResponse.albumManagerListBo item) {
        helper.setText(R.id.tv_album_name, item.getAlbumName());
        helper.getView(R.id.tv_album_name).setOnClickListener(v -> click(R.id.tv_album_name, helper));
        helper.getView(R.id.iv_album_edit).setOnClickListener(v -> click(R.id.iv_album_edit, helper));
    }

    private void click(int viewId, BaseViewHolder helper) {
        if (itemClickListener != null) {
            itemClickListener.onClick(viewId, helper.getAdapterPosition() - getHeaderLayoutCount());
        }
    }
}
