/*
 * Binds one product from an ItemBo into a single-column shop VIP card and wires up its taps. The
 * base view drives the process: it calls initView to look up and size the child views, then
 * loadData to fill them from itemBo. A product with category 3 uses the deposit layout and the
 * second price and cart views. Any other category uses the normal layout and the first price and
 * cart views. Taps on either cart button send a tracking report and open the SKU flow. A tap on
 * the card body either opens the product or, in edit mode, posts a selection event.
 */
package com.obleto.prirarix.item.widget.itemview;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.widget.itemlist.CommItemView;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.SelectItemEventBo;
import com.obleto.prirarix.personalized.utils.label.LabelRuleNewUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 店铺VIP单列商品
 */
public class ShopVipSingleItemView extends BaseShopItemView {

    /**
     * 商品图片
     */
    private ImageView ivItemImg;
    /**
     * 蒙层
     */
    private ImageView ivImgMask;
    /**
     * 推荐语文字
     */
    private TextView tvRecommendedLanguage;
    /**
     * 推荐语View
     */
    private LinearLayout llRecommendedLanguage;
    /**
     * 商品名称
     */
    private TextView tvTitle;
    /**
     * 商品名称
     */
    private TextView tvTitleTwo;
    /**
     * 活动layout
     */
    private LinearLayout llMarkLayout;
    /**
     * 活动图标
     */
    private ImageView ivActivity;
    /**
     * 活动文字
     */
    private TextView tvActivity;
    /**
     * '跨境'标签
     */
    private TextView tvCrossBorder;
    /**
     * '新品'标签
     */
    private TextView tvNewProducts;
    /**
     * 价格
     */
    private TextView price;
    /**
     * 价格
     */
    private TextView price1;

    /**
     * 加入购物车
     */
    private ImageView addCart;
    /**
     * 加入购物车
     */
    private ImageView addCart1;

    /**
     * 内容view
     */
    private FrameLayout itemCornerView;

    private CommItemView.SeachResultReportCallBack seachResultReportCallBack;
    private String valueReport;
    private boolean isSelectionCategory;

    /**
     * 预售 定金layout
     */
    private LinearLayout llAdvanceSaleLayout;

    /** 预售 定金 **/
    private TextView tvEarnestMoney;

    private RelativeLayout ll_advance_sale_no_layout;

    /**
     * Page id sent with the card-body click report. It is read when the click happens, so setting
     * it after loadData still takes effect.
     */
    private String mPageId;

    /**
     * A/B test id sent with both the cart-button report and the card-body report. Like mPageId, it
     * is read at click time.
     */
    private String mABTestId;

    public void setValueReport(String reportValue) {
        this.valueReport = reportValue;
    }
    private RelativeLayout rootView;

    private View vSpacing;

    /**
     * Factory used when the card is not editable; it passes isEditable as false and forwards every
     * other argument unchanged.
     */
    public static ShopVipSingleItemView init(ViewHolder holder, ItemBo itemBo, int position, int width, boolean isSelectionCategory, String pageId, String abTestId) {
        return new ShopVipSingleItemView(holder, itemBo, position, width, false,isSelectionCategory,pageId,abTestId);
    }
    public ShopVipSingleItemView(ViewHolder holder, ItemBo itemBo, int position, int width, boolean isEditable,boolean isSelectionCategory,  String pageId, String abTestId) {
        // The constant 1 and the trailing false are fixed for this card type and are passed
        // straight to the base constructor.
        super(holder, itemBo, position, width, isEditable, isSelectionCategory,  1, pageId , abTestId,false);
    }

    @Override
    protected void initView() {
        // Every lookup goes through the holder, so a view missing from the inflated layout comes
        // back as whatever the holder returns. The null checks below guard only some of these
        // views.
        vSpacing = holder.a(R.id.v_spacing);
        ivItemImg = holder.a(R.id.iv_item_img);
        ivImgMask = holder.a(R.id.iv_img_mask);
        tvRecommendedLanguage = holder.a(R.id.tv_recommended_language);
        llRecommendedLanguage = holder.a(R.id.ll_recommended_language);
        tvTitle = holder.a(R.id.tv_title);
        tvTitleTwo = holder.a(R.id.tv_title_two);

        llMarkLayout = holder.a(R.id.ll_mark_layout);
        ivActivity = holder.a(R.id.iv_activity);
        tvActivity = holder.a(R.id.tv_activity);
        tvCrossBorder = holder.a(R.id.tv_cross_border);
        tvNewProducts = holder.a(R.id.tv_new_products);

        rootView = holder.a(R.id.root_view);//全局布局
        itemCornerView = holder.a(R.id.cv_content_view);//内容布局
        price = holder.a(R.id.item_price_tv);//价格
        price1 = holder.a(R.id.item_price_tv_1);//价格
        addCart = holder.a(R.id.item_snatch_btn);//加入购物车
        addCart1 = holder.a(R.id.item_snatch_btn_1);//加入购物车

        llAdvanceSaleLayout = holder.a(R.id.ll_advance_sale_layout);
        ll_advance_sale_no_layout = holder.a(R.id.ll_advance_sale_no_layout);
        tvEarnestMoney = holder.a(R.id.tv_earnest_money);

        // With a non-zero layoutStyle, the content view's margins are cleared to zero. This cast
        // assumes the parent is a LinearLayout. With style 0, the card gets a rounded white
        // background instead.
        if(layoutStyle != 0){
            if (itemCornerView != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemCornerView.getLayoutParams();
                int spacing = 0;
                lp.setMargins(spacing,spacing,spacing,spacing);
                itemCornerView.setLayoutParams(lp);
            }
        }else {
            itemCornerView.setBackgroundResource(R.drawable.yj_item_bg_item_round_ffffff);
        }
        if (vSpacing != null){
            // The first row gets a 4dp top gap and every later row gets 12dp. For example,
            // position 0 gives 4dp and position 5 gives 12dp. The -1 width is MATCH_PARENT.
            int spacing = position == 0 ? 4 : 12 ;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, PhoneUtils.dpToPx(vSpacing.getContext(),spacing));
            vSpacing.setLayoutParams(params);
            vSpacing.setBackgroundColor(vSpacing.getContext().getResources().getColor(R.color.bg_00f2f2f2));
        }
        View llRightContent = holder.a(R.id.ll_right_content);
        if (llRightContent != null){
            // Applies the value 126 to the right-hand content column through ViewModifyUtils.b.
            ViewModifyUtils.b(llRightContent ,126);
        }

    }

    /**
     * 设置商品价格
     * @param priceSale 商品价格
     * @param priceVip vip价格
     */
    private void setGoodsPrice(double priceSale ,double priceVip) {
        if (price == null) {//这里如果price为空，下面就没必要计算了
            return;
        }
        // Builds one styled string. It starts with a 10sp red "￥" and the sale price in 14sp bold
        // red, then four spaces, then "￥" plus the VIP price in 12sp grey with a strikethrough.
        // For example, 59.9 and 69.9 give "￥59.9    ￥69.9" with the second amount struck out.
        SpannableStringBuilder charSequence = new SpanUtils()
                .append("￥")
                .setFontSize(10, true)
                .setForegroundColor(Color.parseColor("#F10D3B"))
                .append(CommonTools.a(priceSale))
                .setFontSize(14, true)
                .setBold()
                .setForegroundColor(Color.parseColor("#F10D3B"))
                .appendSpace(4)
                .append("￥" + CommonTools.a(priceVip))
                .setFontSize(12, true)
                .setForegroundColor(Color.parseColor("#9A9A9A"))
                .setStrikethrough()
                .create();
        // Category 3 cards show the deposit layout, which holds price1, so the text goes there.
        // All other categories use price.
        if (itemBo.getItemCategory() != 3) {
            price.setText(charSequence);
        } else {
            price1.setText(charSequence);
        }
    }




    @Override
    protected void loadData() {
        // Loads the small image with 4-unit rounded corners, using a default drawable as the
        // placeholder.
        ImageLoaderUtils.setImageRound(4.0F, itemBo.getItemImgSmall(), ivItemImg, R.drawable.image_load_default1);
        if (ivImgMask != null) {
            // The mask is made visible first on every bind, so a recycled holder does not keep a
            // state left over from a previous item. It is hidden again only when the item is not
            // disabled and has stock above zero.
            ivImgMask.setVisibility(View.VISIBLE);
            if (itemBo.getDisabled() == 0) {
                if (itemBo.getStock() > 0) {//判断库存
                    ivImgMask.setVisibility(View.GONE);
                } else {
                    // Item not disabled but stock is zero or negative: shows the shape_over_50
                    // overlay.
                    ivImgMask.setImageResource(R.drawable.shape_over_50);
                }
            } else {
                // Any non-zero disabled value shows the shape_soldout_50 overlay, whatever the
                // stock.
                ivImgMask.setImageResource(R.drawable.shape_soldout_50);
            }
        }
        // The second title is hidden and the recommendation row is re-shown before each bind, so
        // the subtitle check below starts from a known state.
        CommonTools.hideView(tvTitleTwo);
        CommonTools.showView(llRecommendedLanguage);

        //商品名
        UIUtil.setText(tvTitle, itemBo.getItemName());
        //推荐语
        if (!TextUtils.isEmpty(itemBo.getSubtitle())) {
            UIUtil.setText(tvRecommendedLanguage, itemBo.getSubtitle());
        } else {
            CommonTools.hideView(llRecommendedLanguage);
        }

        if (tvTitle != null) {
            // Lets the name wrap to two lines. requestLayout makes the new limit apply to a view
            // that was already measured.
            tvTitle.setMaxLines(2);
            tvTitle.requestLayout();
        }

        if (itemBo.getItemCategory() != 3) {
            CommonTools.hideView(llAdvanceSaleLayout);
            CommonTools.showView(ll_advance_sale_no_layout);
        } else {
            CommonTools.showView(llAdvanceSaleLayout);
            CommonTools.hideView(ll_advance_sale_no_layout);
            // Shows the minimum deposit price, formatted by the same CommonTools.a used for the
            // sale and VIP prices.
            UIUtil.setText(tvEarnestMoney, CommonTools.a(itemBo.getMinDepositPrice()));
        }

        // Passes the sale price as the red amount and the VIP price as the struck-through amount.
        setGoodsPrice(itemBo.getItemPrice(), itemBo.getItemVipPrice());

        //***************打标签************
        LabelRuleNewUtils.setOldItemLabel(itemBo,llMarkLayout, tvTitle, false);
        //点击事件
        addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both cart buttons send an identical report. It uses a one-based position
                // (position + 1), the item id with the "ITM_" prefix, and the store prefix joined
                // with storeCode.
                YJReportTrack.a(position + 1, orderTypeName, "ITM_" + itemBo.getItemId(), YJPID.PREFIX_STORE.getKey() + storeCode, mABTestId,
                        "1405", "APP店铺首页商品卡片进入商详","购物车外层点击");
                // The outer this is named explicitly so the call reaches the card's toSku and
                // itemBo, not a member of the anonymous listener.
                ShopVipSingleItemView.this.toSku(ShopVipSingleItemView.this.itemBo);
            }
        });
        // Same handler as addCart. This is the cart button inside the deposit layout used for
        // category 3.
        addCart1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YJReportTrack.a(position + 1, orderTypeName, "ITM_" + itemBo.getItemId(), YJPID.PREFIX_STORE.getKey() + storeCode, mABTestId,
                        "1405", "APP店铺首页商品卡片进入商详","购物车外层点击");
                ShopVipSingleItemView.this.toSku(ShopVipSingleItemView.this.itemBo);
            }
        });
        if (itemCornerView != null) {
            itemCornerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Sends the card-body click report, which uses code 1403 where the cart
                    // buttons use 1405. It includes the page id and the one-based position.
                    YjReportEvent.d().e(mPageId).c(position+1).c((Object) ("ITM_" + itemBo.getItemId())).x(YJPID.PREFIX_STORE.getKey() + storeCode).R(mABTestId).c("1403").d("APP店铺首页商品卡片进入商详");

                    if (!itemBo.isEditList()) {
                        // Opens the product with the first large image when the list is non-empty.
                        // Otherwise it falls back to an empty image string.
                        String img = "";
                        if (EmptyUtils.isNotEmpty(itemBo.getBigImgList())) {
                            img = (String) itemBo.getBigImgList().get(0);
                        }
                        ACTLaunch.a().a(itemBo.getItemId(), img);
                    } else {
                        // Posts the opposite of the item's current selection state. This handler
                        // does not change itemBo itself; the event carries the item id, the
                        // position and the new state.
                        boolean isSelect = !itemBo.isSelectItem();
                        EventBus.getDefault().post(new SelectItemEventBo(itemBo.getItemId(), position, isSelect));

                    }
                }
            });
        }



    }

    public void setPageId(String pageId) {
        this.mPageId = pageId;
    }

    /**
     * Returns this, so the setter can be chained right after the constructor or factory.
     */
    public ShopVipSingleItemView setABTestId(String abtestId) {

        this.mABTestId = abtestId;

        return this;
    }

    public void setSeachResultReportCallBack(CommItemView.SeachResultReportCallBack seachResultReportCallBack) {
        this.seachResultReportCallBack = seachResultReportCallBack;
    }
}
