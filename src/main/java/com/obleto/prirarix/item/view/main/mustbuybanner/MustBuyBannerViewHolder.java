/*
 * Binds one page of a banner carousel that shows a background image plus either a single product
 * card or a row of brand logos, chosen by the module's type. The carousel calls onBind for each
 * page; onBind calls initViews to look up and size the views, loads the background images, then
 * hands off to bindBrandBanner for type 1 or bindItemBanner for type 2. The item path calls
 * bindPrice to build the price and commission spans. Click listeners set during binding open an
 * item detail or topic page and send click reports, reading the aggregateMemberType field captured
 * at construction. The variant field, set in the constructor, changes the bottom margins and the
 * background image height.
 */
package com.obleto.prirarix.item.view.main.mustbuybanner;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.ResUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.main.MustBuyBizInfoRO;
import com.obleto.prirarix.item.bo.main.MustBuyMainPushModuleRO;
import com.obleto.prirarix.item.view.main.billions.adapter.styles.CommonBusParams;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Auth;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.obleto.report.behavior.news.YjReportEvent;
import com.zhpan.bannerview.holder.ViewHolder;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Each instance keeps its view references in fields that initViews refills on every bind, so the
 * fields always point at the views of the page most recently passed to onBind.
 */
public class MustBuyBannerViewHolder implements ViewHolder<MustBuyMainPushModuleRO> {

    /**
     * 0: no bottom margin and shorter background image, otherwise 24 bottom margin
     */
    public int variant;


    public MustBuyBannerViewHolder(int variant) {
        this.variant = variant;
    }

    public ConstraintLayout bannerItemLayout;
    public ImageView bgImage1;
    public ImageView bgImage;
    public View itemBottomLayout;
    public ImageView itemImage;
    public TextView itemNameText;
    public TextView priceText;
    public TextView commissionText;
    public TextView actionText;
    public ImageView pushTagImage;
    public View brandBottomLayout;
    public ConstraintLayout brandItemContainer;
    /**
     * Rebuilt in initViews on every bind from the banner layout's context; the share button's
     * click handler uses it to start sharing.
     */
    public CommonBusParams busParams;
    // member types 4 and 5 are reported with react flag "1"
    public int aggregateMemberType = BoHelp.getInstance().getShopSummaryBo().getAggregateMemberType();
    public int screenWidth = PhoneUtils.getScreenWidth(Cxt.get());


    @Override
    public int getLayoutId() {
        return R.layout.yj_item_home_bimai_banner_version_a;
    }

    /**
     * Called from onBind rather than once per view, so the view lookups and the layout-param sizes
     * are applied again for every bind. All sizes are design values converted through
     * scaleValueWithDesign, so they scale with the screen rather than being raw pixels.
     */
    public final void initViews(View itemView) {
        bannerItemLayout = itemView.findViewById(R.id.banner_item_layout);
        bgImage1 = itemView.findViewById(R.id.iv_bg_1);
        // Only the height is set here; the search background's visibility is decided later in
        // onBind.
        bgImage1.getLayoutParams().height = ViewModifyUtils.scaleValueWithDesign(48);
        bgImage = itemView.findViewById(R.id.iv_bg);
        itemBottomLayout = itemView.findViewById(R.id.item_bottom_layout);
        itemImage = itemView.findViewById(R.id.itemIv);
        itemNameText = itemView.findViewById(R.id.tv_item_name);
        priceText = itemView.findViewById(R.id.priceTv);
        commissionText = itemView.findViewById(R.id.commissionTv);
        actionText = itemView.findViewById(R.id.actionTv);
        // The action button gets a fixed scaled size of 70 by 28 design units, whatever its text.
        ViewGroup.LayoutParams layoutParams = actionText.getLayoutParams();
        layoutParams.width = ViewModifyUtils.scaleValueWithDesign(70);
        layoutParams.height = ViewModifyUtils.scaleValueWithDesign(28);
        pushTagImage = itemView.findViewById(R.id.ivPushTag);
        brandBottomLayout = itemView.findViewById(R.id.brand_bottom_layout);
        // Sets the default brand card background on every bind; the item card background is chosen
        // later in bindItemBanner.
        brandBottomLayout.setBackgroundResource(R.drawable.banner_item_bg_other);
        brandItemContainer = itemView.findViewById(R.id.brandItemContainLy);
        busParams = new CommonBusParams(bannerItemLayout.getContext(), 0);

        // Variant 0 gives no bottom margin; any other value gives 24 design units. For example, a
        // holder built with variant 1 gets scaleValueWithDesign(24) below both bottom cards.
        int itemBottom = variant == 0? 0:24;
        // The cast requires the parent layout to give this view MarginLayoutParams; any other
        // params type would throw ClassCastException here.
        ViewGroup.MarginLayoutParams itemBottomLayoutParam = (ViewGroup.MarginLayoutParams) itemBottomLayout.getLayoutParams();
        itemBottomLayoutParam.height = ViewModifyUtils.scaleValueWithDesign(76);
        itemBottomLayoutParam.setMargins(ViewModifyUtils.scaleValueWithDesign(12), 0, ViewModifyUtils.scaleValueWithDesign(12), ViewModifyUtils.scaleValueWithDesign(itemBottom));

        // The brand card gets the same height and margins as the item card, so switching between
        // the two types does not change the page height.
        ViewGroup.MarginLayoutParams brandBottomLayoutParams = (ViewGroup.MarginLayoutParams) brandBottomLayout.getLayoutParams();
        brandBottomLayoutParams.height = ViewModifyUtils.scaleValueWithDesign(76);
        brandBottomLayoutParams.setMargins(ViewModifyUtils.scaleValueWithDesign(12), 0, ViewModifyUtils.scaleValueWithDesign(12), ViewModifyUtils.scaleValueWithDesign(itemBottom));

    }


    @Override
    public void onBind(View view, MustBuyMainPushModuleRO moduleRO, int position, int size) {
        initViews(view);
        if (!TextUtils.isEmpty(moduleRO.getImgUrl())) {
            // The background height is 852 design units by default and 762 for variant 0, which
            // matches the shorter background described on the variant field.
            int height =  ViewModifyUtils.scaleValueWithDesign(852);
            if (this.variant == 0) {
                height =  ViewModifyUtils.scaleValueWithDesign(762);
                // Only variant 0 adjusts the background's bottom margin here, using the value 10.
                ViewModifyUtils.setBottomMarginWithFlags(bgImage, 10);
            }

            // The computed height is passed to the loader together with a default drawable that is
            // used while loading.
            ImageLoaderUtils.transitionLoadImg(moduleRO.getImgUrl(),
                    bgImage,
                    0,
                    height, R.drawable.image_load_default1);
        } else {
            bgImage.setImageDrawable(null);
        }
        // The search background is shown only when its URL is non-empty and the gray version is
        // exactly 2; in every other case it is set to GONE.
        if (!TextUtils.isEmpty(moduleRO.getSearchBgImg()) && GrayUtils.getInstance().getDefaultVersion() == 2) {
            bgImage1.setVisibility(View.VISIBLE);
            ImageLoaderUtils.transitionLoadImg(moduleRO.getSearchBgImg(),
                    bgImage1,
                    0,
                    0, R.drawable.image_load_default1);
        }else {
            bgImage1.setVisibility(View.GONE);
        }

        // Any type other than 1 or 2 binds neither bottom card, so their visibility stays as the
        // layout or an earlier bind left it.
        if (moduleRO.getType() == 1) {
            bindBrandBanner(moduleRO,position);
        } else if (moduleRO.getType() == 2) {
            bindItemBanner(moduleRO,position);
        }
    }

    /**
     * Shows the product card and hides the brand card. When getItemRO() is null, only these
     * visibility changes happen: the name, price, images and click listeners keep whatever an
     * earlier bind set.
     */
    public final void bindItemBanner(final MustBuyMainPushModuleRO moduleRO,final int position) {
        itemBottomLayout.setVisibility(View.VISIBLE);
        brandBottomLayout.setVisibility(View.GONE);

        final MustBuyBizInfoRO bizInfoRO = moduleRO.getItemRO();
        if (bizInfoRO != null) {
            String itemIamgeUrl = bizInfoRO.getImgUrl();
            ImageLoaderUtils.setImageDefault(itemIamgeUrl, itemImage, R.drawable.image_load_default1);
            itemNameText.setText(bizInfoRO.getItemName());
            bindPrice(bizInfoRO);
            // A non-empty push tag URL both shows the tag image and switches the card to its
            // alternate background; an empty one hides the tag and uses the default background.
            if (!TextUtils.isEmpty(bizInfoRO.getPushTagImg())) {
                pushTagImage.setVisibility(View.VISIBLE);
                ImageLoaderUtils.setImageDefault(bizInfoRO.getPushTagImg(), pushTagImage, R.drawable.image_load_default1);
                itemBottomLayout.setBackgroundResource(R.drawable.banner_item_bg_shareer);
            } else {
                pushTagImage.setVisibility(View.GONE);
                itemBottomLayout.setBackgroundResource(R.drawable.banner_item_bg_other);
            }
            // A positive commission turns the button into a share button with a gold gradient;
            // zero or negative makes it a red buy button. The click handler below checks the same
            // condition again.
            if (bizInfoRO.getCommission() > 0) {
                actionText.setTextColor(ResUtils.getColor(R.color.c_875214));
                actionText.setText("分享赚");
                Drawable drawable = new ShapeBuilder()
                        .setCornerRadii(100, 100, 100, 100)
                        .setGradientColors(R.color.c_FFD590, R.color.c_FEDBA0, 180)
                        .build();
                actionText.setBackground(drawable);
            } else {
                actionText.setTextColor(ResUtils.getColor(R.color.white));
                actionText.setText("去抢购");
                Drawable drawable = new ShapeBuilder()
                        .setCornerRadii(100, 100, 100, 100)
                        .setSolidColor(R.color.color_EE2532)
                        .build();
                actionText.setBackground(drawable);
            }

            // When the commission is positive, a click starts sharing through busParams and sends
            // one report with point 31030. Otherwise it opens the item detail and sends two
            // reports, 31212 and 31028. The resource id is position plus one, so the first page
            // reports "1".
            CommonTools.setClickListener(actionText, new Consumer<Object>() {
                @Override
                public void accept(Object o) {
                    if (bizInfoRO.getCommission() > 0) {
                        busParams.onShareClickEvent(actionText, moduleRO.getItemBo());
                        YjReportEvent.clickList()
                                .withPageId("10001")
                                .withPointId("31030")
                                .withReactFlag(aggregateMemberType == 4 || aggregateMemberType == 5 ? "1" : "0")
                                .withContentId(bizInfoRO.getItemId())
                                .send();
                    } else {
                        ACTLaunch.getInstance().openItemDetailWithLimit(bizInfoRO.getItemId(), 1013, 0);
                        //重点商品点击
                        YjReportEvent.clickList()
                            .withPageId("10001")
                            .withPointId("31212")
                            .withReactFlag(aggregateMemberType == 4 || aggregateMemberType == 5 ? "1" : "0")
                            .withContentId(bizInfoRO.getItemId())
                            .withSourceContentId(moduleRO.getContentId())
                            .withResourceId((position+1)+"")
                            .send();
                    //重点商品弹窗点击
                    YjReportEvent.clickList()
                            .withPageId("10001")
                            .withPointId("31028")
                            .withReactFlag(aggregateMemberType == 4 || aggregateMemberType == 5 ? "1" : "0")
                            .withContentId(bizInfoRO.getItemId())
                            .withSourceContentId(moduleRO.getContentId())
                            .withResourceId((position+1)+"")
                            .send();
                    }

                }
            });

            // A click on the product card always opens the item detail, whatever the commission,
            // and sends the same two reports as the buy button.
            CommonTools.setClickListener(itemBottomLayout, new Consumer<Object>() {
                @Override
                public void accept(Object o) {
                    ACTLaunch.getInstance().openItemDetailWithLimit(bizInfoRO.getItemId(), 1013, 0);

                    //重点商品点击
                    YjReportEvent.clickList()
                            .withPageId("10001")
                            .withPointId("31212")
                            .withReactFlag(aggregateMemberType == 4 || aggregateMemberType == 5 ? "1" : "0")
                            .withContentId(bizInfoRO.getItemId())
                            .withSourceContentId(moduleRO.getContentId())
                            .withResourceId((position+1)+"")
                            .send();
                    //重点商品弹窗点击
                    YjReportEvent.clickList()
                            .withPageId("10001")
                            .withPointId("31028")
                            .withReactFlag(aggregateMemberType == 4 || aggregateMemberType == 5 ? "1" : "0")
                            .withContentId(bizInfoRO.getItemId())
                            .withSourceContentId(moduleRO.getContentId())
                            .withResourceId((position+1)+"")
                            .send();
                }
            });
        }


    }

    /**
     * Shows the brand card and fills its ImageView children in order from the module list;
     * children that are not ImageViews are left unchanged. For example, with a list of 2 and 4
     * image children, children 0 and 1 load images, and 2 and 3 are cleared and hidden.
     */
    public final void bindBrandBanner(final MustBuyMainPushModuleRO moduleRO,final int position) {
        itemBottomLayout.setVisibility(View.GONE);
        brandBottomLayout.setVisibility(View.VISIBLE);

        for (int i = 0; i < brandItemContainer.getChildCount(); i++) {
            View child = brandItemContainer.getChildAt(i);
            if (child instanceof ImageView) {
                // A null list is treated like an empty one, so every image child is cleared and
                // hidden.
                if (moduleRO.getList()!=null&&moduleRO.getList().size()>i) {
                    child.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.loadRoundCenterInsideInto(Cxt.get(), moduleRO.getList().get(i).getImgUrl(),
                            CommonTools.dpToPx(4), R.drawable.image_load_default1, (ImageView) child);
                } else {
                    ((ImageView) child).setImageDrawable(null);
                    // The drawable is cleared before hiding so that a reused page cannot show an
                    // old logo if it becomes visible again.
                    child.setVisibility(View.GONE);
                }
            }
        }
        // The whole brand card opens a special topic by the module's jump value and sends reports
        // 31212 and 31028, using the jump value as the content id instead of an item id.
        CommonTools.setClickListener(brandBottomLayout, new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                ACTLaunch.getInstance().openSpecialTopicById(moduleRO.getJumpValue());
                YjReportEvent.clickList()
                        .withPageId("10001")
                        .withPointId("31212")
                        .withReactFlag(aggregateMemberType == 4 || aggregateMemberType == 5 ? "1" : "0")
                        .withContentId(moduleRO.getJumpValue())
                        .withSourceContentId(moduleRO.getContentId())
                        .withResourceId((position+1)+"")
                        .send();
                //重点品牌弹窗点击
                YjReportEvent.clickList()
                        .withPageId("10001")
                        .withPointId("31028")
                        .withReactFlag(aggregateMemberType == 4 || aggregateMemberType == 5 ? "1" : "0")
                        .withContentId(moduleRO.getJumpValue())
                        .withSourceContentId(moduleRO.getContentId())
                        .withResourceId((position+1)+"")
                        .send();
            }
        });
    }

    /**
     * Builds two spans: the purchase price, and a suffix that depends on the seller check. Sellers
     * see "/ earn" followed by the commission only when it is positive; everyone else sees the VIP
     * price with a strikethrough.
     */
    public final void bindPrice(MustBuyBizInfoRO info) {
        // This local shadows the field of the same name and comes from Authentication, so the
        // seller decision follows the current authentication state rather than the value captured
        // at construction.
        int aggregateMemberType = Authentication.getInstance().getVipAppCont();
        int color_333333 = R.color.c_333333;
        int color_EE2532 = R.color.color_EE2532;

        // The typeface is created from the asset path on every bind and is applied only to the
        // number part of the purchase price.
        Typeface typeface = TypefaceUtils.createTypeface("fonts/D-DIN-PRO-600-SemiBold.ttf");

        // The yen prefix is 14-size bold and the amount is 20-size, both dark grey; the amount is
        // formatted with two decimal places by CommonTools.formatFloor.
        SpannableStringBuilder buyPrice = new PriceManager.PriceBuilder()
                .appendYenPrefix()
                .setFontSizeAdaptive(14.0f)
                .setFontColorRes(color_333333)
                .bold()
                .appendText(CommonTools.formatFloor(info.getItemPrice(), 2))
                .setFontSizeAdaptive(20.0f)
                .setFontColorRes(color_333333)
                .setTypeface3(typeface)
                .buildSpannable();
        priceText.setText(buyPrice);
        SpannableStringBuilder showPriceStr = null;

        // For sellers with zero or negative commission, showPriceStr stays null, so the commission
        // view is cleared below.
        if (Auth.isSeller(aggregateMemberType)) {
            if (info.getCommission() > 0) {
                showPriceStr = new PriceManager.PriceBuilder()
                        .appendSpace2(3)
                        .appendText("/")
                        .setFontColorRes(R.color.c_999999)
                        .appendSpace2(3)
                        .appendText(Cxt.getStr(R.string.earn_str))
                        .setFontSizeAdaptive(13)
                        .setFontColorRes(color_EE2532)
                        .bold()
                        .appendSpace2(1)
                        .appendText(CommonTools.formatFloor(info.getCommission(), 2))
                        .setFontSizeCenteredColor(16, Cxt.getColor(color_EE2532))
                        .bold()
                        .buildSpannable();
            }
        } else {
            // Non-sellers always get the struck-through VIP price, even when it is zero, because
            // no value check is made on this path.
            showPriceStr = new PriceManager.PriceBuilder()
                    .appendText(" ")
                    .appendText("¥" + CommonTools.formatFloor(info.getItemVipPrice(), 2))
                    .setFontSizeAdaptive(13)
                    .setFontColorRes(R.color.c_999999)
                    .strikethrough()
                    .buildSpannable();
        }

        // The commission text is written when a suffix was built. A seller item with zero
        // commission clears the view's existing text.
        if (showPriceStr != null) {
            commissionText.setText(showPriceStr);
        } else {
            commissionText.setText("");
        }

    }
}
