package com.obleto.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.foundlib.bo.LiveAnchorRelativeStoreListResponse;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;

import java.util.List;

public class LiveShopAdapter extends CommonBaseQuickAdapter<LiveAnchorRelativeStoreListResponse.DataBean, LiveShopAdapter.ViewHolder> {
    public LiveShopAdapter(List<LiveAnchorRelativeStoreListResponse.DataBean> data) {
        // Rows are inflated from yj_found_layout_live_shop_item, and convertItem fills each one.
        super(R.layout.yj_found_layout_live_shop_item, data);
    }

    @Override
    public void convertItem(ViewHolder helper, LiveAnchorRelativeStoreListResponse.DataBean item) {
        if(item.isSelected()){
            helper.tvSelect.setVisibility(View.VISIBLE);
        }else{
            helper.tvSelect.setVisibility(View.GONE);
        }
        helper.tvShopName.setText(item.getStoreName());

    }

        /**
         * Holder whose two view fields are filled by ButterKnife when it is constructed; both are
         * Nullable because the layout may lack either id.
         */
        public static class ViewHolder extends BaseViewHolder{
        @Nullable
        @BindView(R2.id.tv_shop_name)
        TextView tvShopName;
        @Nullable
        @BindView(R2.id.iv_selected)
        ImageView tvSelect;

        public ViewHolder(View view) {
            super(view);
            // Must run in the constructor so the fields are set before convertItem reads them.
            ButterKnife.bind(this,view);
        }
    }



}
