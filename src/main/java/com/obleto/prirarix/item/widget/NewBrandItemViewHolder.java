/*
 * Binds an AxisItemBo into one banner page: it loads the small item image into a rounded image
 * view and writes a styled price into the price text. The price style depends on two things:
 * whether the current user is a seller, and whether the item category is 3, which shows a deposit
 * price. For other items, the seller form uses larger digits and can append a commission after a
 * slash. The seller flag is read from the Authentication singleton on each bind.
 */
package com.obleto.prirarix.item.widget;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.AxisItemBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.zhpan.bannerview.holder.ViewHolder;

public class NewBrandItemViewHolder implements ViewHolder<AxisItemBo> {

    /**
     * Created once per holder instance from the font asset and reused for every price this holder
     * styles.
     */
    Typeface priceTypeface = TypefaceUtils.createTypeface("fonts/DINProBold.otf");
    /**
     * SpannableStringBuilder
     *
     * @param tmpBo bo
     * @param tp    typeface
     * @return SpannableStringBuilder
     */
    private SpannableStringBuilder setDepositPriceStyle(ItemBo tmpBo, Typeface tp) {
        // Builds the size-12 deposit prefix followed by the formatted minimum deposit price, both
        // in the 333333 color. This is used for category 3 whether or not the user is a seller.
        return new SpanUtils()
                .append("定金¥").setFontSize(12, true).setForegroundColor(Cxt.getColor(R.color.text_333333))
                .append(CommonTools.formatDecimal(tmpBo.getMinDepositPrice())).setForegroundColor(Cxt.getColor(R.color.text_333333))
                .setTypeface(tp)
                .create();
    }

    /**
     * @param tmpBo          tmpBo
     * @param Boolean        是否为卖家
     * @param tvBrandPrice   tvBrandPrice     设置价格的view
     * @param typeface       typeface
     */
    private void setItemPriceStyle(ItemBo tmpBo, Boolean Boolean, TextView tvBrandPrice, Typeface typeface) {
        // Every branch below replaces this empty placeholder before it is set on the view.
        SpannableStringBuilder spBuider = new SpanUtils().append("").create();
        String priceTxt = CommonTools.formatDecimal(tmpBo.getItemPrice());
        String priceTxt2 = CommonTools.formatDecimal(tmpBo.getItemPriceTxt());
        // The flag is true for a seller.
        if (Boolean) {
            if (tmpBo.getItemCategory() == 3) {
                spBuider = setDepositPriceStyle(tmpBo, typeface);
            } else {
                // Seller form: a size-12 currency sign, a 1 dp space, then the price at size 16 in
                // the 262626 color.
                SpanUtils sp = new SpanUtils()
                        .append("¥").setFontSize(12, true).setForegroundColor(Cxt.getColor(R.color.text_262626))
                        .appendSpace(DpUtil.dp2px(1))
                        .append(priceTxt).setFontSize(16, true).setForegroundColor(Cxt.getColor(R.color.text_262626))
                        .setTypeface(typeface);
                // When commission display is on, this appends a grey slash, the profit label at
                // size 14, and the formatted minimum commission at size 16, with the label and
                // amount in the red EE2532 color.
                if (tmpBo.isShowCommission()) {
                    sp
                            .append("/").setForegroundColor(Cxt.getColor(R.color.text_cccccc))
                            .append(tmpBo.getProfitTxt()).setForegroundColor(Cxt.getColor(R.color.c_EE2532))
                            .setFontSize(14, true)
                            .append(CommonTools.formatDecimal(tmpBo.getMinCommission())).setForegroundColor(Cxt.getColor(R.color.c_EE2532))
                            .setTypeface(typeface)
                            .setFontSize(16, true);
                }
                spBuider = sp.create();
            }
        } else {
            if (tmpBo.getItemCategory() == 3) {
                spBuider = setDepositPriceStyle(tmpBo, typeface);
            } else {
                // Non-seller form: the currency sign at size 12, then the price in the 333333
                // color, with no commission part.
                spBuider = new SpanUtils()
                        .append("¥").setFontSize(12, true).setForegroundColor(Cxt.getColor(R.color.text_333333))
                        .append(priceTxt).setForegroundColor(Cxt.getColor(R.color.text_333333))
                        .setTypeface(typeface)
                        .create();
            }
        }
        tvBrandPrice.setText(spBuider);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_item_new_brand_good_staggered_style;
    }

    @Override
    public void onBind(View itemView, AxisItemBo tmpBo, int position, int i1) {
        ConstraintLayout brandItemLayout = itemView.findViewById(R.id.brand_item_layout);
        ImageView ivBrandGoodImg = itemView.findViewById(R.id.ivBrandGoodImg);//商品图片
        TextView tvBrandPrice = itemView.findViewById(R.id.tvBrandPrice);//商品价格

        ImageLoaderUtils.setImageRandomRound2(tmpBo.getItemImgSmall(), ivBrandGoodImg, 2, R.drawable.iv_mall_pic_default);
        // The seller status is fetched at each bind, so a role change shows on the next bind
        // without recreating the holder.
        setItemPriceStyle(tmpBo, Authentication.getInstance().isSeller(), tvBrandPrice ,priceTypeface);

    }
}
