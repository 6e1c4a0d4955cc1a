/*
 * Binds one ItemBo to a small-image product card held by a ViewHolder. initView looks up the child
 * views and sets margins, background, spacer height and padding. loadData uses those view fields,
 * so initView has to run before it. loadData fills in the image overlay, title, subtitle, stock
 * and price blocks, then installs three click handlers: buy, share and a card click. The card
 * click opens the detail page or, in edit mode, posts a selection event. The share handler builds
 * a ShopItemBo and opens a WeChatPopuWindow, and the shared isShow flag stops a second popup from
 * opening while one is showing.
 */
package com.obleto.prirarix.item.widget.itemview;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.utils.log.LogUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.ShowUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.widget.view.ItemViewBuy;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.bo.BaseItemBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.db.dao.AuthDAO;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.eventbusbo.SelectItemEventBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.label.LabelRuleNewUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc   小图商品卡片
 */

public class SmallShopItemView extends BaseShopItemView {
    private ImageView ivItemImg;
    private LinearLayout llImgMask;
    private ImageView ivImgMask;
    private LinearLayout llRecommendedLanguage;
    private TextView tvRecommendedLanguage;
    private TextView tvTitle;  private TextView tvTitleTwo;
    private LinearLayout llMarkLayout;
    private TextView mTvsubtitle;
    private ImageView ivActivity;
    private TextView tvActivity;
    private TextView tvCrossBorder;
    private TextView tvNewProducts;
    /**
     * 库存
     */
    private TextView tvStockNumber;
    /**
     * 常规售价与佣金
     */
    private TextView tvPrice;
    private TextView tvProfit;
    private LinearLayout llRoutineLayout;
    /**
     * 预售
     */
    private TextView tvEarnestMoney;
    private TextView tvPriceTwo;
    private TextView tvProfitTwo;
    private LinearLayout llAdvanceSaleLayout;
    private ItemViewBuy llBtnBuy;
    private TextView tvBuy;
    private TextView tvSell;
    private FrameLayout itemCornerView;
    private LinearLayout rootView;

    private View vSpacing;
    private boolean isSelectionCategory;
    /**
     * Shared with ItemShareOnClickListener. A share click returns early while this is true, and
     * the popup's dismiss listener sets it back to false.
     */
    private boolean isShow;
    private String valueReport;
    /**
     * Sent with the card-click report event. It stays null until setABTestId is called.
     */
    private String mABTestId;

    /**
     * Pixel value of 8dp, computed in initView from the buy button's context and used as that
     * button's right margin.
     */
    int dp8 = 0;

    /**
     * The base constructor gets a fixed 1 and false for arguments this class does not take.
     * callBack is stored after the base constructor returns.
     */
    public SmallShopItemView(ViewHolder holder, ItemBo itemBo, int position, int type, boolean edit, boolean isTime, String buttonText, String storeCode, CallBack callBack) {
        super(holder, itemBo, position, type, edit, isTime, 1, buttonText, storeCode,false);
        this.callBack = callBack;
    }

    /**
     * Factory that always passes edit as false. A card in edit mode can only be built through the
     * constructor.
     */
    public static SmallShopItemView init(ViewHolder holder, ItemBo itemBo, int position, int type, boolean isTime, String buttonText, String storeCode, CallBack callBack) {
        SmallShopItemView smallShopItemView = new SmallShopItemView(holder, itemBo, position, type, false, isTime, buttonText, storeCode, callBack);
        return smallShopItemView;
    }


    /**
     * Looks up every child view from the holder and then applies layout. This covers the button
     * margins, a background chosen by layoutStyle, the top spacer and the card padding.
     */
    @Override
    protected void initView() {
        vSpacing = holder.a(R.id.v_spacing);
        //商品图
        ivItemImg = holder.a(R.id.iv_item_img);
        llImgMask = holder.a(R.id.ll_img_mask);
        ivImgMask = holder.a(R.id.iv_img_mask);
        tvRecommendedLanguage = holder.a(R.id.tv_recommended_language);
        llRecommendedLanguage = holder.a(R.id.ll_recommended_language);

        tvTitle = holder.a(R.id.tv_title);
        tvTitleTwo = holder.a(R.id.tv_title_two);
        mTvsubtitle = holder.a(R.id.tv_subtitle);
        llMarkLayout = holder.a(R.id.ll_mark_layout);
        ivActivity = holder.a(R.id.iv_activity);
        tvActivity = holder.a(R.id.tv_activity);
        tvCrossBorder = holder.a(R.id.tv_cross_border);
        tvNewProducts = holder.a(R.id.tv_new_products);
        /**
         * 库存
         */
        tvStockNumber = holder.a(R.id.tv_stock_number);
        /**
         * 常规售价与佣金
         */
        tvPrice = holder.a(R.id.tv_price);
        tvProfit = holder.a(R.id.tv_profit);
        llRoutineLayout = holder.a(R.id.ll_routine_layout);
        /**
         * 预售
         */
        tvEarnestMoney = holder.a(R.id.tv_earnest_money);
        tvPriceTwo = holder.a(R.id.tv_price_two);
        tvProfitTwo = holder.a(R.id.tv_profit_two);
        llAdvanceSaleLayout = holder.a(R.id.ll_advance_sale_layout);
        llBtnBuy = holder.a(R.id.ll_btn_buy);
        tvBuy = holder.a(R.id.tv_buy);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvBuy.getLayoutParams();

        // The sell button starts with a right margin of 0. The buy button's margin is set to 8dp
        // again in the tvBuy/tvSell block below.
        dp8 = PhoneUtils.dpToPx(tvBuy.getContext(), 8.0f);
        params.rightMargin = dp8;
        tvBuy.setLayoutParams(params);
        tvSell = holder.a(R.id.tv_sell);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) tvSell.getLayoutParams();
        params1.rightMargin = 0;
        tvSell.setLayoutParams(params1);
        rootView = holder.a(R.id.root_view);
        itemCornerView = holder.a(R.id.fl_content_view);
        // layoutStyle 0 gets the rounded white background. Any other value gets plain white with
        // zero margins and a 1px spacer.
        if (layoutStyle == 0) {
            itemCornerView.setBackgroundResource(R.drawable.yj_item_bg_item_round_ffffff);
        } else {
            if (itemCornerView != null) {
                itemCornerView.setBackgroundResource(R.color.white);
                LinearLayout.LayoutParams itemViewParams = (LinearLayout.LayoutParams) itemCornerView.getLayoutParams();
                itemViewParams.setMargins(0, 0, 0, 0);
                itemCornerView.setLayoutParams(itemViewParams);
            }
            // Whenever vSpacing exists, the spacing block that follows replaces these params, so
            // the 1px height does not last.
            if (vSpacing != null) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
                vSpacing.setLayoutParams(layoutParams);
            }
        }
        // The spacer height in pixels comes from the 4dp or 12dp value. Its background is always
        // set to bg_00f2f2f2.
        if(vSpacing!=null){
            int dp = 12;
            /**
             * 首个卡片上方间距4dp，其余12dp
             */
            if(position==0){
                dp = 4;
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, PhoneUtils.dpToPx(vSpacing.getContext(), dp));
            vSpacing.setLayoutParams(layoutParams);
            vSpacing.setBackgroundColor(vSpacing.getContext().getResources().getColor(R.color.bg_00f2f2f2));
        }
        // When isTime is set, the promote button's right margin is 0dp instead of 4dp. The buy
        // button keeps 8dp in both cases.
        if (tvBuy != null && tvSell != null) {
            //立即购买
            LinearLayout.LayoutParams buyParams = (LinearLayout.LayoutParams) tvBuy.getLayoutParams();
            buyParams.setMargins(0, 0, PhoneUtils.dpToPx(tvBuy.getContext(), 8f), 0);
            //立即推广
            LinearLayout.LayoutParams shareParams = (LinearLayout.LayoutParams) tvSell.getLayoutParams();
            shareParams.setMargins(0, 0, PhoneUtils.dpToPx(tvSell.getContext(), isTime ? 0f : 4f), 0);
        }
        //卡片内边距
        if (itemCornerView != null) {
            // Padding on the left, top and right is 8dp when isTime is set, otherwise 12dp. Bottom
            // padding is always 0.
            int padingNumber;

            if (isTime) {
                padingNumber = PhoneUtils.dpToPx(itemCornerView.getContext(), 8f);
            } else {
                padingNumber = PhoneUtils.dpToPx(itemCornerView.getContext(), 12f);
            }
            itemCornerView.setPadding(padingNumber, padingNumber, padingNumber, 0);
        }
    }

    /**
     * Fills the views from itemBo and then installs the click listeners. The listeners read
     * itemBo, position, storeCode and callBack when they are clicked, not when they are installed.
     */
    @Override
    protected void loadData() {
        ImageLoaderUtils.setImageRound(4f, itemBo.getItemImgSmall(), ivItemImg, R.drawable.image_load_default1);
        // A disabled item gets the soldout overlay before stock is checked, so disabled wins when
        // both apply. For example, disabled 0 with stock 0 shows the over image. Any other case
        // hides the mask.
        if (ivImgMask != null) {
            llImgMask.setVisibility(View.VISIBLE);
            if (itemBo.getDisabled() != 0) {
                ivImgMask.setImageResource(R.drawable.soldout);
            } else if (itemBo.getStock() <= 0) {
                ivImgMask.setImageResource(R.drawable.over);
            } else {
                llImgMask.setVisibility(View.GONE);
            }

        }
        CommonTools.hideView(tvTitleTwo);
        CommonTools.showView(llRecommendedLanguage);
        // itemName must be non-null, because trim() is called on it directly.
        UIUtil.setText(tvTitle, itemBo.getItemName().trim());
        // A non-empty subtitle fills both the recommended-language row and mTvsubtitle. An empty
        // or null subtitle hides both and clears mTvsubtitle's text.
        if(!TextUtils.isEmpty(itemBo.getSubtitle())){
            UIUtil.setText(tvRecommendedLanguage, itemBo.getSubtitle());
            UIUtil.setText(mTvsubtitle, itemBo.getSubtitle());
            CommonTools.showView(mTvsubtitle);
        }else{
            CommonTools.hideView(llRecommendedLanguage);
            UIUtil.setText(mTvsubtitle, "");
            CommonTools.hideView(mTvsubtitle);
        }
        //设置标题内容的行数
        if (tvTitle != null) {
            tvTitle.setMaxLines(2);
            tvTitle.requestLayout();
        }
        if (tvTitleTwo != null && tvTitleTwo.getVisibility() == View.VISIBLE) {
            tvTitleTwo.requestLayout();
        }
        if (tvRecommendedLanguage != null && tvRecommendedLanguage.getVisibility() == View.VISIBLE) {
            tvRecommendedLanguage.requestLayout();
        }
        LabelRuleNewUtils.setOldItemLabel(itemBo, llMarkLayout, tvTitle, false);

        // Stock above 0 passes the count as a string into show_stock, so stock 25 passes "25".
        // Stock of 0 or below shows the specail_getgood text instead.
        if (tvStockNumber != null && tvStockNumber.getContext() != null) {
            tvStockNumber.setText(itemBo.getStock() > 0 ? ShowUtils.a(tvStockNumber.getContext(), R.string.show_stock, "" + itemBo.getStock()) : tvStockNumber.getContext().getResources().getText(R.string.specail_getgood));
        }
        // Category 3 shows the presale block with deposit, price and commission. Every other
        // category shows the routine price and commission. All amounts are formatted through
        // CommonTools.a.
        if (itemBo.getItemCategory() != 3) {
            //常规售价与佣金
            CommonTools.showView(llRoutineLayout);
            CommonTools.hideView(llAdvanceSaleLayout);

            UIUtil.setText(tvPrice, CommonTools.a(itemBo.getItemPrice()));
            UIUtil.setText(tvProfit, CommonTools.a(itemBo.getMathCommission()));
        } else {
            //预售
            CommonTools.showView(llAdvanceSaleLayout);
            CommonTools.hideView(llRoutineLayout);
            UIUtil.setText(tvEarnestMoney, CommonTools.a(itemBo.getMinDepositPrice()));
            UIUtil.setText(tvPriceTwo, CommonTools.a(itemBo.getItemPrice()));
            UIUtil.setText(tvProfitTwo, CommonTools.a(itemBo.getMathCommission()));
        }

        //立即购买
        if (llBtnBuy != null) {
            // The order is: notify callBack, send the report with the store and item id, then
            // launch with the first big image. The image is "" when the list is empty. The last
            // argument is true here, while the card click passes false.
            llBtnBuy.setBuyOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemBo != null) {
                        if (callBack != null) {
                            callBack.onItemClick(itemBo.getItemId(), position);
                        }
                        YjReportEvent.others().withPageId("80238").withPointId("22351")
                                .withStoreId(storeCode)
                                .withItemId(Integer.valueOf(itemBo.getItemId()))
                                .send();
                        List<String> bigImgList = itemBo.getBigImgList();
                        String firstImg = "";
                        if(EmptyUtils.isNotEmpty(bigImgList)){
                            firstImg = bigImgList.get(0);
                        }
                        ACTLaunch.a().a(itemBo,firstImg,true);

                    }
                }
            });

            //立即推广
            llBtnBuy.setSellOnclick(new ItemShareOnClickListener(itemBo, true));
        }
        //跳转详情
        if (itemCornerView != null) {
            // The report chain reads itemBo.getItemId() before the guard below, so itemBo has to
            // be set. It reports position + 1, so the first card (position 0) is reported as 1.
            itemCornerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YjReportEvent.d().e("80238")
                            .c(position + 1)
                            .c((Object) ("ITM_" + itemBo.getItemId()))
                            .x(YJPID.PREFIX_STORE.getKey() + storeCode)
                            .R(mABTestId)
                            .c("1403")
                            .d("APP店铺首页商品卡片进入商详");
                    if(itemBo == null || itemCornerView == null  || itemCornerView.getContext() == null){
                        return;
                    }
                    if (callBack != null) {
                        callBack.onItemClick(itemBo.getItemId(), position);
                    }
                    // Only the id and the spike activity id are copied into a fresh BaseItemBo for
                    // the detail launch.
                    final int id = itemBo.getItemId();
                    final int spikeActivityId = itemBo.getSpikeActivityId();
                    // Outside edit mode the card opens the detail page. In edit mode it posts a
                    // SelectItemEventBo with the current selection flipped, so a selected item
                    // posts false. The item's own flag is not changed here.
                    if (!itemBo.isEditList()) {
                        try{
                            List<String> bigImgList = itemBo.getBigImgList();
                            String firstImg = "";
                            if(EmptyUtils.isNotEmpty(bigImgList)){
                                firstImg = bigImgList.get(0);
                            }
                            BaseItemBo baseItemBo = new BaseItemBo();
                            baseItemBo.setItemId(id);
                            baseItemBo.setSpikeActivityId(spikeActivityId);
                            ACTLaunch.a().a(baseItemBo,firstImg,false);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    } else {
                        boolean isSelect = itemBo.isSelectItem();
                        EventBus.getDefault().post(new SelectItemEventBo(id, position, !isSelect));
                    }
                }
            });
        }


    }

    public void setValueReport(String valueReport){
        this.valueReport=valueReport;
    }

    /**
     * Has to be called before a card is clicked for the A/B id to appear in that click's report.
     */
    public void setABTestId(String abTestId) {
        this.mABTestId = abTestId;
    }

    /**
     * 点击分享
     */
    class ItemShareOnClickListener implements View.OnClickListener {
        /**
         * An inner class, so it reads the enclosing card's storeCode, llBtnBuy, callBack and the
         * shared isShow flag.
         */
        private ItemBo itemBo;
        private boolean isReport;

        /**
         * With this constructor isReport stays false, so clicks never send the report.
         */
        public ItemShareOnClickListener(ItemBo itemBo) {
            this.itemBo = itemBo;
        }

        public ItemShareOnClickListener(ItemBo itemBo, boolean isReport) {
            this.itemBo = itemBo;
            this.isReport = isReport;
        }

        @Override
        public void onClick(View view) {
            // The report reads itemBo before the null check below, so itemBo has to be set when
            // isReport is true.
            if (isReport) {
                YjReportEvent.others().withPageId("80238").withPointId("22338")
                        .withStoreId(storeCode)
                        .withItemId(Integer.valueOf(itemBo.getItemId()))
                        .send();
            }
            if (itemBo != null && llBtnBuy != null && llBtnBuy.getContext() != null) {
                //分享弹窗已显示时不再处理
                if (isShow) {
                    return;
                }
                // Copies the item's fields into a ShopItemBo for the popup. The shop id comes from
                // Authentication, not from the item.
                ShopItemBo shopItemBo = new ShopItemBo();
                shopItemBo.setSubtitle(itemBo.getSubtitle());
                shopItemBo.setItemId(itemBo.getItemId());
                shopItemBo.setItemName(itemBo.getItemName());
                shopItemBo.setItemMainImg(itemBo.getItemImgSmall());
                shopItemBo.setBigImgList(itemBo.getBigImgList());
                shopItemBo.setPrice(itemBo.getItemPrice());
                shopItemBo.setShopId(Authentication.getInstance().getShopId());
                final WeChatPopuWindow popuWindow = new WeChatPopuWindow(Cxt.getActivity(llBtnBuy));
                // The share image is chosen in order: the QR image if it is non-empty, then the
                // first big image, then getItemImg.
                String showImg = itemBo.getQrImg();
                if (TextUtils.isEmpty(showImg)) {
                    if (itemBo.getBigImgList() != null && itemBo.getBigImgList().size() > 0) {
                        showImg = itemBo.getBigImgList().get(0);
                    } else {
                        showImg = itemBo.getItemImg();
                    }
                }
                shopItemBo.setShareProfit(CommonTools.a(itemBo.getMathCommission()));
                shopItemBo.setShopPrice(itemBo.getItemVipPrice());
                shopItemBo.setStartTime(itemBo.getStartTime());
                shopItemBo.setTaxPrice(itemBo.getTaxPrice());
                shopItemBo.setItemChannel(itemBo.getItemChannel());
                shopItemBo.setItemCategory(itemBo.getItemCategory());
                shopItemBo.setActualPrice(itemBo.getActualPrice());
                shopItemBo.setLimitActivityId(itemBo.getLimitActivityId());
                shopItemBo.setSpikeActivityId(itemBo.getSpikeActivityId());

                popuWindow.setShareData(shopItemBo, showImg, 2, itemBo.isNeedShare());
                final int id = itemBo.getItemId();
                // shopItemBo is turned into JSON once, when the popup opens. Each share log line
                // shows the values from that moment.
                final String logStr = GsonUtils.toJson(shopItemBo);
                popuWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {

                    @Override
                    public void callBack(int type) {
                        if (callBack != null) {
                            callBack.onShareType(id, type);
                        }
                        String typeName = "";
                        // Turns the share type codes 1, 9, 10, 4 and 3 into display names for the
                        // log. Any other code logs an empty name. callBack.onShareType still gets
                        // the raw code.
                        if(type==1){
                            typeName = "微信";
                        }else if(type==9){
                            typeName = "QQ";
                        }else if(type==10){
                            typeName = "微博";
                        }else if(type==4){
                            typeName = "商品二维码";
                        }else if(type==3){
                            typeName = "商品链接";
                        }
                        LogUtils.setLog("DeBug：商品分享 -> 分享类型：" + typeName + " 当前分享数据：" + logStr);
                    }
                });
                // The item is saved to preferences before the popup is shown.
                AppPreference.getInstance().saveShareItem(itemBo);
                popuWindow.show(view);
                // Reaching this point means isShow was false, so the toggle sets it to true when
                // needShare holds. Otherwise it stays false, and the next click opens another
                // popup.
                if (!itemBo.isNeedShare()) {
                    isShow = false;
                } else {
                    isShow = !isShow;
                }
                // Dismissing the popup calls popuwindowDismiss and clears isShow, so the next
                // share click can open it again.
                popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popuWindow.popuwindowDismiss();
                        isShow = false;
                    }
                });
            }
        }
    }

    /**
     * 返回需要监听的view
     */
    public View getView() {
        // Returns the card container, which carries the detail click listener. It is null until
        // initView has run.
        return (View) itemCornerView;
    }


}
