/*
 * Binds one product to a card in a two-column shop grid and wires its clicks. initView takes its
 * views from holder, stores an image width in a static field shared by every instance, picks the
 * card background from layoutStyle, and pads the card by position: even positions get the wider
 * left padding and odd ones the wider right padding. loadData sizes the image and mask, then fills
 * the name, price, stock mask, labels, presale deposit and start-time banner. It also attaches
 * listeners that send a report and then open the item, toggle selection or call toSku. loadData
 * uses views and the width that initView sets, so initView has to run first; the three setters
 * only change values read when a click happens.
 */
package com.obleto.prirarix.item.widget.itemview;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.widget.itemlist.CommItemView;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BaseItemBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.SelectItemEventBo;
import com.obleto.prirarix.personalized.utils.label.LabelRuleNewUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopDoubleItemView extends BaseShopItemView {
    /**
     * Static, so all instances share one value; each initView overwrites it, and any later
     * loadData reads the most recent result.
     */
    private static int mItemImgWidth = 0; //商品图片宽度
    private ImageView ivItemImg;
    private TextView name;
    private TextView price;
    private FrameLayout ll_mark;
    private ImageView ivActivity;
    private TextView tvActivity;
    private TextView tvCrossBorder;
    private TextView tvNewProducts;
    private ImageView addCart;
    private ImageView addCart1;
    private LinearLayout mLlShopDoubleView;
    private LinearLayout price_vip_ll;
    private LinearLayout llAdvanceSaleLayout;
    private LinearLayout llMarkLayout;
    private LinearLayout llImgMask;
    private ImageView ivImgMask;
    private RelativeLayout buy_ll;
    private TextView buy_text;
    private LinearLayout ll_routine_layout;
    private TextView tvPrice;
    private TextView tvProfit;

    private TextView tvEarnestMoney;//定金

    private FrameLayout itemCornerView;

    /**
     * Chooses which report a card click sends; false by default, so the store-page report is used
     * unless setIsUpgrade(true) was called.
     */
    private boolean mIsUpgrade = false;//是否为升级页面(用于上报)

    /**
     * Sent with the store-page click report; the constructor hands its abTestId only to the
     * superclass, so this stays null until setABTestId is called.
     */
    private String mABTestId;//A/B上报使用

    /**
     * Optional; invoked only for card clicks outside edit mode.
     */
    private CommItemView.SeachResultReportCallBack seachResultReportCallBack;

    public ShopDoubleItemView(ViewHolder holder, ItemBo itemBo, int position,
                        int proType, boolean isEditList, boolean isSelectList,
                        int imageScal, String storeCode, String abTestId, boolean isAddEmptyItem) {
        super(holder, itemBo, position, proType, isEditList, isSelectList, imageScal, storeCode, abTestId, isAddEmptyItem);
    }

    /**
     * Static factory that only forwards every argument to the constructor.
     */
    public static ShopDoubleItemView init(ViewHolder holder, ItemBo itemBo, int position,
                                          int proType, boolean isEditList, boolean isSelectList,
                                          int imageScal, String storeCode, String abTestId, boolean isAddEmptyItem){
        return new ShopDoubleItemView(holder, itemBo, position, proType, isEditList, isSelectList, imageScal,storeCode, abTestId, isAddEmptyItem);
    }

    @Override
    protected void initView() {
        mLlShopDoubleView = holder.a(R.id.ll_shop_double_view);
        itemCornerView = holder.a(R.id.cv_content_view);

        // The value from CommonTools.a for the activity, minus 32 dp of side spacing, is halved
        // for two columns; for example 1080 px minus 96 px gives 984, so each image is 492 px
        // wide.
        mItemImgWidth = (CommonTools.a(Cxt.getActivity(holder.a())) - CommonTools.dpToPxWithContext(Cxt.getActivity(holder.a()), 32))/2;
        ivItemImg = holder.a(R.id.item_goods_img);
        name = holder.a(R.id.item_goods_name);
        price = holder.a(R.id.item_price_tv);
        llMarkLayout = holder.a(R.id.ll_mark_layout);
        ll_mark = holder.a(R.id.ll_mark);
        ivActivity = holder.a(R.id.iv_activity);
        tvActivity = holder.a(R.id.tv_activity);
        tvCrossBorder = holder.a(R.id.tv_cross_border);
        tvNewProducts = holder.a(R.id.tv_new_products);
        addCart = holder.a(R.id.item_snatch_btn);
        addCart1 = holder.a(R.id.item_snatch_btn1);

        llImgMask = holder.a(R.id.ll_img_mask);
        ivImgMask = holder.a(R.id.iv_img_mask);
        //预售
        llAdvanceSaleLayout = holder.a(R.id.ll_advance_sale_layout);
        tvEarnestMoney = holder.a(R.id.tv_earnest_money);
        buy_ll = holder.a(R.id.buy_ll);
        buy_text = holder.a(R.id.buy_text);

        price_vip_ll = holder.a(R.id.price_vip_ll);
        ll_routine_layout = holder.a(R.id.ll_routine_layout);
        tvPrice = holder.a(R.id.tv_price);
        tvProfit = holder.a(R.id.tv_profit);


        // A nonzero layoutStyle gives a flat white card with its margins cleared; zero keeps the
        // rounded white background drawable.
        if (layoutStyle != 0) {
            if (itemCornerView != null) {
                itemCornerView.setBackgroundResource(R.color.white);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemCornerView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                itemCornerView.setLayoutParams(layoutParams);
            }
        }else{
            itemCornerView.setBackgroundResource(R.drawable.yj_item_bg_item_round_ffffff);
        }

        // Positions 0 and 1 form the first row and get a 4 dp top padding, later rows get 7 dp;
        // for example position 5 is odd, so it gets 4 dp left, 7 dp top and 12 dp right.
        if (position == 0) {
            mLlShopDoubleView.setPadding(CommonTools.dpToPxWithContext(Cxt.get(), 12),CommonTools.dpToPxWithContext(Cxt.get(), 4), CommonTools.dpToPxWithContext(Cxt.get(), 4), 0);
        } else if (position == 1) {
            mLlShopDoubleView.setPadding(CommonTools.dpToPxWithContext(Cxt.get(), 4),CommonTools.dpToPxWithContext(Cxt.get(), 4), CommonTools.dpToPxWithContext(Cxt.get(), 12), 0);
        } else if (position % 2 == 0){
            mLlShopDoubleView.setPadding(CommonTools.dpToPxWithContext(Cxt.get(), 12),CommonTools.dpToPxWithContext(Cxt.get(), 7), CommonTools.dpToPxWithContext(Cxt.get(), 4), 0);
        } else {
            mLlShopDoubleView.setPadding(CommonTools.dpToPxWithContext(Cxt.get(), 4),CommonTools.dpToPxWithContext(Cxt.get(), 7), CommonTools.dpToPxWithContext(Cxt.get(), 12), 0);
        }

        //添加空商品，不展示圆角区域
        if(isAddEmptyItem && position == 1){
            if (itemCornerView != null) {
                itemCornerView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置商品价格
     *
     * @param price   商品价格
     * @param vipPrice 会员价
     */
    private void setGoodsPrice(double price, double vipPrice) {
        // Returns without changing anything if the price view is absent.
        if (this.price == null) {
            return;
        }
        // The first argument is shown in red after a smaller ￥, then 4 space units, then the
        // second argument in grey and struck through; prices 59 and 79 give a red ￥59 followed by
        // a struck-out ￥79, with the numbers formatted by CommonTools.a.
        SpannableStringBuilder builder = new SpanUtils()
                .append("￥").setFontSize(10, true).setForegroundColor(Color.parseColor("#F10D3B"))//10sp
                .append(CommonTools.a(price)).setFontSize(14, true).setBold().setForegroundColor(Color.parseColor("#F10D3B"))//14sp
                .appendSpace(4)
                .append("￥" + CommonTools.a(vipPrice)).setFontSize(12, true).setForegroundColor(Color.parseColor("#9A9A9A"))//12sp
                .setStrikethrough()
                .create();
        this.price.setText(builder);
    }

    @Override
    protected void loadData() {

        // Dividing by 1.0 keeps the image square, so a 492 px width gives a 492 px height; the
        // mask layer gets the same size to cover it exactly.
        int imageHeight = (int) (mItemImgWidth / 1.000f);// 图片高度与宽度一致
        ivItemImg.getLayoutParams().width = mItemImgWidth;
        ivItemImg.getLayoutParams().height = imageHeight;
        ivItemImg.requestLayout();

        llImgMask.getLayoutParams().width = mItemImgWidth;
        llImgMask.getLayoutParams().height = imageHeight;
        llImgMask.requestLayout();

        //添加空商品无数据
        if(isAddEmptyItem && position == 1){
            return;
        }

        ImageLoaderUtils.loadWenanViewRoundTop(itemBo.getItemImgSmall(), mItemImgWidth, imageHeight, 8, ivItemImg, R.drawable.image_load_default1);

        // The mask starts visible and is hidden only for an enabled item with stock above zero; an
        // enabled item with zero or negative stock shows the sold-out-of-stock image, and any
        // nonzero disabled value shows the removed-from-sale image.
        if(ivImgMask != null){
            llImgMask.setVisibility(View.VISIBLE);
            if(itemBo.getDisabled() == 0){
                if(itemBo.getStock() > 0 ){
                    llImgMask.setVisibility(View.GONE);
                }else{
                    //已抢光
                    ivImgMask.setImageResource(R.drawable.over);
                }
            }else{
                //已下架
                ivImgMask.setImageResource(R.drawable.soldout);
            }
        }

        name.setText(itemBo.getItemName());

        // Sellers see the price together with the commission; everyone else sees the price next to
        // the struck-through member price.
        if(Authentication.getInstance().isSeller()){
            CommonTools.showView(ll_routine_layout);
            CommonTools.hideView(price_vip_ll);
            UIUtil.setText(tvPrice, CommonTools.a(itemBo.getItemPrice()));
            UIUtil.setText(tvProfit, CommonTools.a(itemBo.getMathCommission()));
        }else{
            CommonTools.hideView(ll_routine_layout);
            CommonTools.showView(price_vip_ll);
            setGoodsPrice(itemBo.getItemPrice(), itemBo.getItemVipPrice());
        }

        // Labels are applied before the presale check below, which then decides whether the mark
        // area or the deposit area stays visible.
        LabelRuleNewUtils.setOldItemLabel(itemBo, llMarkLayout, name, true);

        //商品类型 3: 预售
        if(itemBo.getItemCategory() != 3){
            CommonTools.showView(ll_mark);
            CommonTools.hideView(llAdvanceSaleLayout);
        }else{
            //定金
            CommonTools.showView(llAdvanceSaleLayout);
            CommonTools.hideView(ll_mark);
            UIUtil.setText(tvEarnestMoney, CommonTools.a(itemBo.getMinDepositPrice()));
        }

        // Only category 1 items whose start time is later than the item's own current time get the
        // start-time banner; the comparison uses the time carried by the item, not the device
        // clock.
        if (itemBo.getItemCategory() == 1 && itemBo.getStartTime() > itemBo.getCurrentTime()){
            buy_text.setText(String.format(Cxt.get().getResources().getString(R.string.yj_item_item_time), DateUtils.l(itemBo.getStartTime())));
            buy_ll.setVisibility(View.VISIBLE);
        }else {
            buy_ll.setVisibility(View.GONE);
        }



        if (itemCornerView != null) {
            // setOnClickListener replaces any earlier listener, so calling loadData again leaves
            // one handler per view.
            itemCornerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without the upgrade flag the detailed store-page report is sent with
                    // position, item, store code and A/B id; with it, a shorter report with point
                    // 23345 is sent.
                    if (!mIsUpgrade) {
                        YjReportEvent.d().e("80238").c(position)
                                .c((Object) ("ITM_" + itemBo.getItemId()))
                                .x(YJPID.PREFIX_STORE.getKey() + storeCode)
                                .R(mABTestId)
                                .c("1403")
                                .d("APP店铺首页商品卡片进入商详");
                    } else {
                        YjReportEvent.others().withPageId("80238")
                                .withPointId("23345").withItemId(Integer.valueOf(itemBo.getItemId())).send();
                    }
                    // Stops before any callback or navigation when the item or the card's context
                    // is missing.
                    if (itemBo == null || itemCornerView == null || itemCornerView.getContext() == null) {
                        return;
                    }

                    // The generic callback runs in both modes, before the mode decides what else
                    // happens.
                    if (callBack != null) {
                        callBack.onItemClick(itemBo.getItemId(), position);
                    }
                    int itemId = itemBo.getItemId();
                    int spikeActivityId = itemBo.getSpikeActivityId();
                    // Outside edit mode a click opens the item; in edit mode it only posts a
                    // selection event.
                    if (!itemBo.isEditList()) {
                        //search上报用
                        if (seachResultReportCallBack != null) {
                            seachResultReportCallBack.itemOnclick(itemBo.getItemId(), position);
                        }
                        // Any exception while building or launching is printed and caught, so it
                        // does not propagate out of the click handler.
                        try {
                            List<String> list = itemBo.getBigImgList();
                            // The first large image is passed along with the launch, or "" when
                            // the list is empty.
                            String img = EmptyUtils.isNotEmpty(list) ? list.get(0) : "";
                            BaseItemBo baseItemBo = new BaseItemBo();
                            baseItemBo.setItemId(itemId);
                            baseItemBo.setSpikeActivityId(spikeActivityId);
                            ACTLaunch.a().a(baseItemBo, img,false);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        boolean isSelectItem = itemBo.isSelectItem();
                        // The event carries the inverted selection; this handler leaves
                        // itemBo.isSelectItem unchanged.
                        EventBus.getDefault().post(new SelectItemEventBo(itemId, position, !isSelectItem));
                    }
                }
            });
        }
        // Both cart buttons send the same report, point 22352 with the store code, and then call
        // toSku with the bound item.
        addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YjReportEvent.others().withPageId("80238")
                        .withStoreId(storeCode)
                        .withPointId("22352")
                        .withItemId(Integer.valueOf(itemBo.getItemId()))
                        .send();
                toSku(itemBo);
            }
        });
        addCart1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YjReportEvent.others().withPageId("80238")
                        .withStoreId(storeCode)
                        .withPointId("22352")
                        .withItemId(Integer.valueOf(itemBo.getItemId()))
                        .send();
                toSku(itemBo);
            }
        });

    }


    /**
     * 设置是否为升级页面(用于上报)
     * @param isUpgrade
     */
    public void setIsUpgrade(boolean isUpgrade){
        // Read when the card is clicked, so it still takes effect if changed after loadData.
        mIsUpgrade = isUpgrade;
    }

    /**
     * 设置A/B用于上报
     * @param abTestId
     */
    public void setABTestId(String abTestId) {
        // Read at click time, and only by the non-upgrade report.
        this.mABTestId = abTestId;
    }

    /**
     * 设置search上报
     * @param seachResultReportCallBack
     */
    public void setSeachResultReportCallBack(CommItemView.SeachResultReportCallBack seachResultReportCallBack) {
        // Replaces any earlier callback; passing null turns the search report off, since the click
        // handler checks for null.
        this.seachResultReportCallBack = seachResultReportCallBack;
    }
}
