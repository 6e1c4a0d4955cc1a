/*
 * Data-binding version of the related-goods row: the layout's itemBo variable fills the content.
 * onBindItem only tags the row and its buy, sell and detail buttons with the item's position and
 * chooses which actions and earnings views are visible. Taps on any of those views go through
 * onClick to the registered listener with that position. The compact flag works like package type
 * 2 and collapses the actions to the detail button. The one exception is a seller on page type 1
 * with member type other than 3, who always sees buy alone.
 */
package com.obleto.found.adapter;

import android.view.View;

import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.databinding.YjMarketVideoRelatedGoodsItemBinding;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

public class RelativeGoodsNewAdapter extends DataBindingAdapter<ItemBo> implements View.OnClickListener {

    /**
     * When true, rows that would show buy and sell show only detail. It is read at bind time, so
     * changing it takes effect only after a rebind.
     */
    public boolean compact;

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public interface onItemClickListener {
        void onItemClick(View view, int position);
    }

    public onItemClickListener clickListener;

    public void setClickListener(onItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public RelativeGoodsNewAdapter(List<ItemBo> items) {
        // Registers the row layout and BR.itemBo as the binding variable for each ItemBo.
        super(R.layout.yj_market_video_related_goods_item, BR.itemBo, items);
    }

    @Override
    public void onBindItem(CommonDataBindingHolder holder, ItemBo item) {
        YjMarketVideoRelatedGoodsItemBinding binding = (YjMarketVideoRelatedGoodsItemBinding) holder.getBinding();
        // Subtracting the header count gives the index into the data list; with one header,
        // adapter position 3 becomes item 2.
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();

        binding.tvBuy.setTag(position);
        binding.tvSell.setTag(position);
        binding.tvDetail.setTag(position);
        binding.getRoot().setTag(position);
        binding.tvBuy.setOnClickListener(this);
        binding.tvSell.setOnClickListener(this);
        binding.tvDetail.setOnClickListener(this);
        binding.getRoot().setOnClickListener(this);

        // Non-sellers never see the earnings views. Sellers see them only in the full layout
        // together with buy and sell.
        if (Authentication.getInstance().isSeller()) {
            if (BoHelp.getInstance().getShopSummaryBo().getSuperSupplyChainMemberType() != 3
                    && item.getPageType() == 1) {
                binding.tvDivide.setVisibility(View.GONE);
                binding.tvEarnStr.setVisibility(View.GONE);
                binding.tvEarn.setVisibility(View.GONE);
                binding.tvBuy.setVisibility(View.VISIBLE);

                binding.tvSell.setVisibility(View.GONE);
                binding.tvDetail.setVisibility(View.GONE);
            } else {
                // Seller rows that are not in the buy-only case fall back to detail alone when
                // compact or package type 2.
                if (compact || item.getPackageType() == 2) {
                    binding.tvDivide.setVisibility(View.GONE);
                    binding.tvEarnStr.setVisibility(View.GONE);
                    binding.tvEarn.setVisibility(View.GONE);
                    binding.tvBuy.setVisibility(View.GONE);
                    binding.tvSell.setVisibility(View.GONE);
                    binding.tvDetail.setVisibility(View.VISIBLE);
                } else {
                    binding.tvDivide.setVisibility(View.VISIBLE);
                    binding.tvEarnStr.setVisibility(View.VISIBLE);
                    binding.tvEarn.setVisibility(View.VISIBLE);
                    binding.tvBuy.setVisibility(View.VISIBLE);
                    binding.tvSell.setVisibility(View.VISIBLE);
                    binding.tvDetail.setVisibility(View.GONE);
                }
            }
        } else {
            binding.tvDivide.setVisibility(View.GONE);
            binding.tvEarnStr.setVisibility(View.GONE);
            binding.tvEarn.setVisibility(View.GONE);

            if (compact || item.getPackageType() == 2) {
                binding.tvBuy.setVisibility(View.GONE);
                binding.tvSell.setVisibility(View.GONE);
                binding.tvDetail.setVisibility(View.VISIBLE);
            } else {
                binding.tvBuy.setVisibility(View.VISIBLE);
                binding.tvSell.setVisibility(View.VISIBLE);
                binding.tvDetail.setVisibility(View.GONE);
            }

        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_buy && v.getId() != R.id.tv_sell) {
            v.getId();
        }
        if (clickListener != null) {
            // Position comes from the Integer tag set in onBindItem.
            clickListener.onItemClick(v, (int) v.getTag());
        }
    }
}
