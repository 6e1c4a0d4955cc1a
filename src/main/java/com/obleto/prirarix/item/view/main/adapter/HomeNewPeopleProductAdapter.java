/*
 * Supplies the product cells for the horizontal row built by HomeNewPeopleMultiAdapter, drawing
 * one commodity per cell. Only view type 17 is registered and bound. bindProduct first forces the
 * cell's sizes, margins and paddings in code, then fills the image, the optional corner tag, the
 * name, the price-tag icon and the price. The price is one styled string of currency unit and
 * formatted amount, drawn in a typeface loaded from assets once per adapter.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.NewPeopleBo;

import java.util.List;

public class HomeNewPeopleProductAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Set from the parent model's index type: 1 shows the corner tag on every cell, and any other
     * value hides it.
     */
    private int displayType;
    private Typeface priceTypeface;

    HomeNewPeopleProductAdapter(@Nullable List<NewPeopleBo.CommodityBo> dataList, int displayType) {
        super(dataList);
        this.displayType = displayType;
        addItemType(17, R.layout.yj_item_item_new_people_product);

        // A missing or unreadable font asset is caught here. priceTypeface then stays null, so
        // bindPrice keeps the TextView's default typeface.
        try {
            priceTypeface = Typeface.createFromAsset(Cxt.get().getAssets(), "fonts/DINAlternate-Bold.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item) {
        // Every item is cast to CommodityBo, so the data list must hold only that type.
        bindProduct(baseViewHolder, (NewPeopleBo.CommodityBo) item);
    }

    protected void bindProduct(BaseViewHolder baseViewHolder, NewPeopleBo.CommodityBo commodityBo) {
        // Cells of any other view type are left unbound.
        if (baseViewHolder.getItemViewType() == 17) {
            applyProductLayout(baseViewHolder);
            bindProductView(baseViewHolder, commodityBo);
        }
    }

    private void bindProductView(BaseViewHolder holder, NewPeopleBo.CommodityBo commodityBo) {
        if (commodityBo == null) {
            return;
        }

        ImageView ivImage = holder.getView(R.id.ivProductImg);
        ImageView ivTag = holder.getView(R.id.ivProductTag);
        TextView tvName = holder.getView(R.id.tvProductName);
        TextView tvPrice = holder.getView(R.id.tvProductPrice);
        ImageView ivPriceTag = holder.getView(R.id.ivPriceTag);

        ImageLoaderUtils.setImageRound(4.0F, commodityBo.getTransparentImage(), ivImage, R.drawable.placeholde_square);
        if (displayType == 1) {
            ivTag.setVisibility(View.VISIBLE);
        } else {
            ivTag.setVisibility(View.GONE);
        }

        tvName.setText(commodityBo.getItemName());
        // Hands-price items get the alternate price-tag icon.
        if (commodityBo.isHandsPrice()) {
            ivPriceTag.setImageResource(R.drawable.ic_new_people_price_tag1);
        } else {
            ivPriceTag.setImageResource(R.drawable.ic_new_people_price_tag);
        }

        bindPrice(tvPrice, priceTypeface, commodityBo);
    }

    private void bindPrice(TextView tvPrice, Typeface typeface, NewPeopleBo.CommodityBo commodityBo) {
        if (tvPrice == null || commodityBo == null) {
            return;
        }

        String RMB = UIUtil.getText(com.obleto.prirarix.personalized.R.string.rmb_unit_sbc);
        String price = CommonTools.formatMoney(commodityBo.getNewerItemPrice());
        SpanUtils spanUtils = new SpanUtils();
        // The currency unit and the amount go into one TextView as two spans with the same red,
        // bold style, the unit at size 10 and the amount at 14. formatMoney therefore only has to
        // supply the number.
        spanUtils.append(RMB).setFontSize(10, true).setForegroundColor(Cxt.getColor(R.color.c_FF2500)).setBold()
                .append(price).setFontSize(14, true).setForegroundColor(Cxt.getColor(R.color.c_FF2500)).setBold();
        tvPrice.setText(spanUtils.create());

        if (typeface != null) {
            tvPrice.setTypeface(typeface);
        }
    }

    /**
     * Fixed sizes set in code on every bind override the layout: a 101 by 141 cell holding a 96 by
     * 96 image, with the name and price rows each 16 high. The price text's left margin of -12 is
     * matched by a left padding of 12, so the view reaches 12 into the space to its left while its
     * text keeps its unshifted starting point.
     */
    private void applyProductLayout(BaseViewHolder holder) {
        // 卡片宽101，高141
        ViewModifyUtils.setWidthWithFlags(holder.itemView, 101);
        ViewModifyUtils.setHeightWithFlags(holder.itemView, 141);

        // 商品图片尺寸96
        ViewModifyUtils.setWidthWithFlags(holder.getView(R.id.ivProductImg), 96);
        ViewModifyUtils.setHeightWithFlags((View) holder.getView(R.id.ivProductImg), 96);
        // 图片margins上3dp
        ViewModifyUtils.setMarginsWithFlags(holder.getView(R.id.ivProductImg), 0, 3, 0, 0);
        // 图片paddings四周1dp
        ViewModifyUtils.setPaddingWithAdapter(holder.getView(R.id.ivProductImg), 1, 1, 1, 1);

        // 角标32*23dp
        ViewModifyUtils.setWidthWithFlags(holder.getView(R.id.ivProductTag), 32);
        ViewModifyUtils.setHeightWithFlags((View) holder.getView(R.id.ivProductTag), 23);

        // 商品文字高度16dp
        ViewModifyUtils.setHeightWithFlags((View) holder.getView(R.id.tvProductName), 16);
        // 商品文字margins上6dp
        ViewModifyUtils.setMarginsWithFlags(holder.getView(R.id.tvProductName), 0, 6, 0, 0);
        // 商品文字paddings左右2dp
        ViewModifyUtils.setPaddingWithAdapter(holder.getView(R.id.tvProductName), 2, 0, 2, 0);

        // 价格区域高度16dp
        ViewModifyUtils.setHeightWithFlags((View) holder.getView(R.id.rlPrice), 16);
        // 价格区域margins上3dp
        ViewModifyUtils.setMarginsWithFlags(holder.getView(R.id.rlPrice), 0, 3, 0, 0);

        // 价格角标40*16dp
        ViewModifyUtils.setWidthWithFlags(holder.getView(R.id.ivPriceTag), 40);
        ViewModifyUtils.setHeightWithFlags((View) holder.getView(R.id.ivPriceTag), 16);

        // 价格文字高度16dp
        ViewModifyUtils.setHeightWithFlags((View) holder.getView(R.id.tvProductPrice), 16);
        // 价格文字margins左-12dp，右0dp
        ViewModifyUtils.setMarginsWithFlags(holder.getView(R.id.tvProductPrice), -12, 0, 0, 0);
        // 价格文字paddings左12dp，右4dp
        ViewModifyUtils.setPaddingWithAdapter(holder.getView(R.id.tvProductPrice), 12, 0, 4, 0);
    }
}
