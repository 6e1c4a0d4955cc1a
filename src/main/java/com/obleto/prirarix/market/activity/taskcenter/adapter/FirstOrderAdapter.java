/*
 * Recycler adapter for first-order product lists. It picks one of two row layouts by whether an
 * item has a sub image: an item with one shows only that image as a banner, and every other item
 * gets a small product card. The static bindItem fills the card with the picture, a price text
 * chosen by first-order pricing and item category, a sold-out or over mark from disabled and
 * stock, the name, a struck-through vip price, the commission label, a more-options marker, and
 * either a deposit label or a mark flag. The two isForViewType tests are exact opposites, so each
 * item matches exactly one delegate.
 */
package com.obleto.prirarix.market.activity.taskcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.entitys.FirstOrderListBo;
import com.obleto.prirarix.personalized.utils.MarkFlagUtil;

import java.util.List;

public class FirstOrderAdapter extends MultiItemTypeAdapter<FirstOrderListBo> {

    public FirstOrderAdapter(Context context, List<FirstOrderListBo> datas) {
        super(context, datas);
        // Keys 0 and 2 identify the two delegates, while the delegate an item actually uses
        // follows from their isForViewType checks.
        addItemViewDelegate(0, new FirstOrderOneDelegate());
        addItemViewDelegate(2, new FirstOrderTwoDelegate());
    }

    public static class FirstOrderOneDelegate implements ItemViewDelegate<FirstOrderListBo> {
        public FirstOrderOneDelegate() {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_market_item_first_order;
        }

        @Override
        public boolean isForViewType(FirstOrderListBo item, int position) {
            return !EmptyUtils.isEmpty(item.getSubImg());
        }

        @Override
        public void convert(ViewHolder holder, FirstOrderListBo firstOrderListBo, final int position) {
            ImageView bg = holder.getView(R.id.item_ad_iv);
            // Only the sub image is bound here, so this layout shows none of the item's other
            // fields.
            ImageLoaderUtils.setImageDefault(firstOrderListBo.getSubImg(), bg, R.drawable.image_load_default1);
        }
    }

    public static class FirstOrderTwoDelegate implements ItemViewDelegate<FirstOrderListBo> {
        public FirstOrderTwoDelegate() {
        }


        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_market_item_first_order_small;
        }

        @Override
        public boolean isForViewType(FirstOrderListBo item, int position) {
            return EmptyUtils.isEmpty(item.getSubImg());
        }

        @Override
        public void convert(ViewHolder holder, FirstOrderListBo firstOrderListBo, final int position) {
            FirstOrderAdapter.bindItem(holder, firstOrderListBo ,position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public static void bindItem(ViewHolder holder, FirstOrderListBo firstOrderListBo, int position) {
        ImageView image = holder.getView(R.id.item_pic_iv);
        String imgSmall = firstOrderListBo.getItemImgSmall();
        // An empty small image URL sets the square placeholder directly instead of requesting a
        // load.
        if (TextUtils.isEmpty(imgSmall)) {
            image.setImageResource(R.drawable.placeholde_square);
        } else {
            ImageLoaderUtils.setImageDefault(imgSmall, image, R.drawable.placeholde_square);
        }
        ImageView flag = holder.getView(R.id.item_flag);
        TextView price = holder.getView(R.id.item_price);
        // A first-order-priced item shows the flag and the hasyb string. Otherwise, category 1
        // uses the noyb string and any other category uses the rmb string, all formatted from the
        // same item price.
        if (firstOrderListBo.isFirstOrderPrice()) {
            flag.setVisibility(View.VISIBLE);
            price.setText(Cxt.getStr(R.string.yj_market_first_hasyb, CommonTools.formatDecimal(firstOrderListBo.getItemPrice())));
        } else {
            flag.setVisibility(View.GONE);
            if (firstOrderListBo.getItemCategory() == 1) {
                price.setText(Cxt.getStr(R.string.yj_market_first_noyb, CommonTools.formatDecimal(firstOrderListBo.getItemPrice())));
            } else {
                price.setText(Cxt.getStr(R.string.yj_market_first_rmb, CommonTools.formatDecimal(firstOrderListBo.getItemPrice())));
            }
        }
        ImageView noOne = holder.getView(R.id.item_no_one);
        // noOne is reset to visible first, because a recycled holder may still be GONE from an
        // earlier item. It is then hidden only when disabled is 0 and stock is above 0. With
        // disabled 0 and stock 0 or less, it shows the over mark. Any nonzero disabled value shows
        // the sold-out mark whatever the stock.
        noOne.setVisibility(View.VISIBLE);
        if (firstOrderListBo.getDisabled() == 0) {
            if (firstOrderListBo.getStock() > 0) {
                noOne.setVisibility(View.GONE);
            } else {
                noOne.setImageResource(R.drawable.shape_over_50);
            }
        } else {
            noOne.setImageResource(R.drawable.shape_soldout_50);
        }

        TextView name = holder.getView(R.id.item_name_tv);
        // Category 1 rows are named by activity name, and all other rows by item name.
        if (firstOrderListBo.getItemCategory() == 1) {
            name.setText(firstOrderListBo.getActivityName());
        } else {
            name.setText(firstOrderListBo.getItemName());
        }

        TextView itemOriginalPrice = holder.getView(R.id.item_original_price);
        itemOriginalPrice.getPaint().setAntiAlias(true);
        // 17 is Paint.STRIKE_THRU_TEXT_FLAG (16) plus ANTI_ALIAS_FLAG (1), so the vip price is
        // drawn struck through. setFlags replaces every earlier paint flag on this view.
        itemOriginalPrice.getPaint().setFlags(17);
        itemOriginalPrice.setText(Cxt.getStr(R.string.yj_market_item_vip_price, CommonTools.formatDecimal(firstOrderListBo.getItemVipPrice())));

        TextView itemEarningsTv = holder.getView(R.id.item_earnings_tv);
        // Only a minimum commission of exactly 0.0 hides the label, and the text is set in both
        // cases.
        if (firstOrderListBo.getMinCommission() == 0.0D) {
            itemEarningsTv.setVisibility(View.GONE);
        } else {
            itemEarningsTv.setVisibility(View.VISIBLE);
        }
        itemEarningsTv.setText(Cxt.getStr(R.string.yj_market_first_earning_small, CommonTools.formatDecimal(firstOrderListBo.getMinCommission())));

        holder.getView(R.id.item_more_tv).setVisibility(firstOrderListBo.isSkuList() ? View.VISIBLE : View.GONE);

        // mMakeView may be null, so every use of it below is guarded.
        TextView mMakeView = holder.getView(R.id.item_iv_make);
        TextView mItemDeposit = holder.getView(R.id.item_earnest);

        // 定金标识
        if (firstOrderListBo.getItemCategory() == 3) {
            if (TextUtils.isEmpty(firstOrderListBo.getDepositText())) { // 定金文案为空，隐藏
                CommonTools.hideView(mItemDeposit);
            } else {
                CommonTools.showView(mItemDeposit);
                mItemDeposit.setText(firstOrderListBo.getDepositText());
            }
            // The earnest icon is added to the name after its text was set above, so it prepends
            // to the final text.
            MarkFlagUtil.prependEarnestIcon(name);
            // 定金商品没有标签
            if (mMakeView != null) CommonTools.hideView(mMakeView);
        } else {
            CommonTools.hideView(mItemDeposit);
        }

        // Category 3 already hid the mark view above, so the mark flag is set only for other
        // categories.
        if (mMakeView != null && firstOrderListBo.getItemCategory() != 3) {
            MarkFlagUtil.setMarkFlag(firstOrderListBo, mMakeView);
        }

    }
}
