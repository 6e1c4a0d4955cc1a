/*
 * Renders brand-selection cards in a single column. Each card has a background image (or a blank
 * shape when there is none), an optional dark mask, a group name, benefit text and up to three
 * product slots with styled prices. A card click navigates by jump type and reports the click, and
 * a slot click opens that product's detail and reports it. The three rounded Drawables and the
 * price typeface are created once per adapter and shared by every row. Price text is assembled
 * segment by segment with PriceManager.PriceBuilder, choosing between deposit and seller price.
 */
package com.obleto.prirarix.item.view.classifytwostage;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.transform.CornerTransform;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.main.BrandSelectionItemBo;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class ClassifyItemShopAdapter extends BaseLinearAdapter<BrandSelectionItemBo> {
    /**
     * Fetched once and used for both the main price and the profit price in buildPriceText.
     */
    public Typeface priceTypeface = TypefaceUtils.getDinSemiBoldTypeface();
    public String sourceTab;
    public String sourcePage;
    /**
     * Captured once at construction and passed to buildPriceText for every slot.
     */
    public final boolean loggedIn = Authentication.getInstance().isSeller();
    public Drawable blankBackground;
    public Drawable cardBackground;
    public Drawable maskBackground;


    public ClassifyItemShopAdapter(@NonNull Context context, @NonNull List<BrandSelectionItemBo> data, String sourcePage, String sourceTab) {
        super(context, new LinearLayoutHelper(), data, R.layout.yj_item_classify_two_shop);
        this.sourcePage = sourcePage;
        this.sourceTab = sourceTab;
        // All three shapes use corner radius 6 and are built here once, so every row reuses the
        // same Drawable instances instead of creating new ones on each bind.
        blankBackground = new ShapeBuilder().setCornerRadius(6).setSolidColorRes(R.color.text_999999).build();
        cardBackground = new ShapeBuilder().setSolidColorRes(R.color.white).setCornerRadius(6).build();
        maskBackground = new ShapeBuilder().setSolidColorRes(R.color.c_000000_40).setCornerRadius(6).build();
    }

    @Override
    public void convert(ViewHolder holder, BrandSelectionItemBo bo, int position) {
        // A null holder or item skips binding entirely, leaving whatever the recycled row already
        // showed.
        if (holder == null) {
            return;
        }
        if (bo == null) {
            return;
        }
        CommonTools.setClickListener(holder.itemView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Only jump type 1 (topic) and 8 (store) navigate. Any other value does nothing on
                // click and sends no report.
                if (bo.getJumpType() == 1) {
                    //专题
                    ACTLaunch.getInstance().openSpecialTopicById(bo.getJumpValue());
                } else if (bo.getJumpType() == 8) {
                    //店铺
                    ACTLaunch.getInstance().openStoresByCode(bo.getJumpValue());
                }
                // The content id prefix follows the jump type. For example, type 8 with jump value
                // "A1" reports "STORE_A1", and type 1 reports "SUB_A1".
                if (bo.getJumpType() == 1 || bo.getJumpType() == 8) {
                    YjReportEvent.clickList()
                            .withPageId("80486")
                            .withPointId("24477")
                            .withTabId(sourceTab)
                            .withTabName(sourcePage)
                            .withContentId((bo.getJumpType() == 1 ? "SUB_" : "STORE_") + bo.getJumpValue())
                            .withContentType(bo.getJumpType() == 1 ? "专题" : "店铺")
                            .withReactFlag(bo.getShopFollow() + "")
                            .send();
                }
            }
        });
        // The background is set up first because the mask's visibility depends on whether the
        // background image loads.
        setStoreOrSubjectMainBackground(holder, bo);
        // The store mark is visible only when shopFollow equals 1.
        holder.setVisible(R.id.bs_store_mark_iv, bo.getShopFollow() == 1);
        // Null or empty values are replaced with an empty string, so a recycled row's previous
        // text is always overwritten.
        holder.setText(R.id.bs_ss_name_tv, StringUtils.isNullOrEmpty(bo.getBrandGroupName()) ? "" : bo.getBrandGroupName());
        holder.setText(R.id.bs_ss_des_tv, !StringUtils.isNullOrEmpty(bo.getBenefit()) ? bo.getBenefit() : "");
        ViewCompat.setBackground(holder.getView(R.id.bs_shop_bg_cl), cardBackground);
        // Product slots map to fixed indices 0, 1 and 2 of the item list, each in its own
        // container view.
        bindShopItem(holder, bo, 0, R.id.bs_shop_before_cl);
        bindShopItem(holder, bo, 1, R.id.bs_shop_mid_cl);
        bindShopItem(holder, bo, 2, R.id.bs_shop_later_cl);
    }

    @CatchException
    private void setStoreOrSubjectMainBackground(ViewHolder holder, BrandSelectionItemBo bo) {
        if (bo == null) {
            return;
        }
        ImageView bgIconIv = holder.getView(R.id.bs_bg_icon_iv);
        if (bgIconIv == null) {
            return;
        }
        // With no image URL, the blank shape is shown and the mask is hidden straight away, since
        // nothing is loading.
        if (StringUtils.isNullOrEmpty(bo.getBrandGroupImg())) {
            bgIconIv.setBackground(blankBackground);
            updateMaskView(holder, bo, false);
        } else {
            CornerTransform transform = new CornerTransform(context, PhoneUtils.dpToPx(context, 6));
            transform.setCorners(false, false, false, false);
            // On failure the card falls back to the blank shape and hides the mask. On success the
            // mask is updated as shown. Both callbacks return false, so Glide still applies its
            // own result handling to the target.
            ImageLoaderUtils.setImageDefaultWithConfig565(bo.getBrandGroupImg(), bgIconIv, 0, transform, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    bgIconIv.setBackground(blankBackground);
                    updateMaskView(holder, bo, false);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    updateMaskView(holder, bo, true);
                    return false;
                }
            });
        }
    }

    /**
     * The mask shows only for store cards (jump type 8) whose image loaded. A topic card with a
     * loaded image, or any card whose load failed, gets GONE.
     */
    public final void updateMaskView(ViewHolder holder, BrandSelectionItemBo bo, Boolean success) {
        ImageView bgMaskIv = holder.getView(R.id.bs_bg_mask_view);
        if (bo.getJumpType() == 8 && success) {
            bgMaskIv.setVisibility(View.VISIBLE);
            bgMaskIv.setBackground(maskBackground);
        } else {
            bgMaskIv.setVisibility(View.GONE);
        }
    }

    /**
     * A missing slot view or item returns early. If the list is null or has no entry at this
     * index, the slot becomes INVISIBLE rather than GONE, so it keeps its space. For example, with
     * two items, slot index 2 is hidden but the first two slots stay where they are.
     */
    public final void bindShopItem(ViewHolder holder, BrandSelectionItemBo bo, int index, int itemViewId) {
        View itemLayout = holder.getView(itemViewId);
        if (bo == null || itemLayout == null) {
            return;
        }
        if (bo.getItemBoList() == null || bo.getItemBoList().size() <= index) {
            itemLayout.setVisibility(View.INVISIBLE);
            return;
        }
        // VISIBLE is set explicitly because a recycled slot may have been hidden by an earlier
        // bind.
        itemLayout.setVisibility(View.VISIBLE);

        ItemBo itemBo = bo.getItemBoList().get(index);
        final ImageView shopImage = itemLayout.findViewById(R.id.bs_shop_icon_iv);
        // The big-image field can hold several entries separated by ";", and only the first is
        // used. For example, "a;b" loads "a", and a value without ";" is used as-is.
        String itemImage = itemBo.getItemImgBig();
        if (!StringUtils.isNullOrEmpty(itemBo.getItemImgBig()) && itemBo.getItemImgBig().contains(";")) {
            String[] imageArr = itemBo.getItemImgBig().split(";");
            if (imageArr.length > 0) {
                itemImage = imageArr[0];
            }
        }
        // Loads the image with a corner radius of 4.
        ImageLoaderUtils.setImageRound(4, itemImage, shopImage);
        TextView shopPriceTv = itemLayout.findViewById(R.id.bs_shop_price_tv);
        if (shopPriceTv != null) {
            // Main price size 16, with the deposit form enabled.
            shopPriceTv.setText(buildPriceText(itemBo, loggedIn, 16, true));
        }
        // The listener captures this slot's ItemBo, so each of the three slots opens and reports
        // its own product.
        CommonTools.setClickListener(itemLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ACTLaunch.getInstance().openItemDetailBo(itemBo);
                YjReportEvent.clickList()
                        .withPageId("80486")
                        .withPointId("24476")
                        .withTabId(sourceTab)
                        .withTabName(sourcePage)
                        .withContentId("ITM_" + itemBo.getItemId())
                        .withContentType("商品")
                        .withReactFlag(bo.getShopFollow() + "")
                        .send();
            }
        });
    }

    /**
     * Segments are appended in order: an optional deposit label, the yen prefix, the price, then
     * an optional commission part. Each append is followed by the size and colour calls for that
     * segment. Category 3 with isShowDeposit adds both the deposit label and the deposit price.
     * Any other case uses the seller price.
     */
    public CharSequence buildPriceText(ItemBo bo, boolean loggedIn, float priceSize, boolean isShowDeposit) {
        PriceManager.PriceBuilder priceBuilder = new PriceManager.PriceBuilder()
                .setItemPrice(bo);
        if (bo.getItemCategory() == 3 && isShowDeposit) {
            priceBuilder.appendDepositLabel().setFontSizeAdaptive(12).setFontColorRes(R.color.text_666666);
        }

        priceBuilder.appendYenPrefix()
                .setFontSizeAdaptive(12)
                .setFontColorRes(R.color.text_333333)
                .appendSpace2(2);

        if (bo.getItemCategory() == 3 && isShowDeposit) {
            priceBuilder.appendDepositPrice();
        } else {
            priceBuilder.appendSellerPrice();
        }

        priceBuilder
                .setTypeface3(priceTypeface)
                .setFontSizeAdaptive(priceSize).setFontColorRes(R.color.text_333333).appendSpace2(2);

        // The commission part is added only when isShowCommission is true: a slash separator, then
        // the profit text and profit price in the profit colour, with the price in the shared
        // typeface.
        if (bo.isShowCommission()) {

            //分成头
            priceBuilder.appendSlash()
                    .setFontSizeAdaptive(12).setFontColorRes(R.color.text_cccccc).appendSpace2(2);
            priceBuilder.appendText(bo.getProfitTxt()).setFontSizeAdaptive(12).setFontColorRes(R.color.c_ee2523).appendProfitPrice()
                    .setTypeface3(priceTypeface)
                    .setFontSizeAdaptive(12).setFontColorRes(R.color.c_ee2523);

        }
        // Turns the accumulated segments into one styled CharSequence for the TextView.
        return priceBuilder.buildSpannable();
    }

}
