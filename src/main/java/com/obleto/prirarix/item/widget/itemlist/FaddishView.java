/*
 * Binds one product row in a list to its child views, and wires up a share popup and navigation to
 * the item's detail page. The three constructors chain into the four-argument one, which looks up
 * the child views once from the ViewHolder and keeps them in fields. setData must then be called
 * for each bound item: it fills those views, marks the stock state and replaces the click handlers
 * with ones that capture the new ItemBo. The share listener reads and flips the outer isShow flag,
 * so only one popup from a given FaddishView opens at a time.
 */
package com.obleto.prirarix.item.widget.itemlist;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.ShowUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.prirarix.obleto.activity.myshop.MyShopModel;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.itemlist.BaseItemListModel;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.MarkFlagUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * 限时特惠套用
 */

public class FaddishView {
    private Activity activity;
    private ViewHolder holder;
    private TextView tv_kucun, tv_tax, tv_activite, tv_product;
    private ImageView iv_activity;
    private ImageView mItemSouldourView;
    private TextView msubhead;
    private TextView tv_shopping;
    private ImageView iv_mainpost;

    private LinearLayout mBottomLayout;
    private LinearLayout layout;
    private TextView tv_buy,tv_sell;

    /**
     * Set to true when a share popup is shown and flipped back by that popup's dismiss listener;
     * every share listener of this instance checks it.
     */
    private boolean isShow;//微信是否显示

    /**
     * Adapter position of the item most recently passed to setData.
     */
    private int position;
    private boolean isSelectionCategory = false;

    public FaddishView(Activity activity, ViewHolder holder) {
        this(activity, holder, false);
    }

    public FaddishView(Activity activity,
                       ViewHolder holder, boolean isSelectionCategory) {
        this(activity, holder, isSelectionCategory, 0);
    }

    /**
     * Caches every child view in a field here, so each later setData call and listener reuses the
     * same references instead of looking them up again.
     */
    public FaddishView(Activity activity, ViewHolder holder, boolean isSelectionCategory,
                       int activityType){
        this.activity = activity;
        this.holder = holder;
        tv_kucun = (TextView) holder.getView(R.id.tv_kucun);
        tv_tax = (TextView) holder.getView(R.id.tv_tax);
        tv_activite = (TextView) holder.getView(R.id.tv_activite);
        iv_activity = holder.getView(R.id.iv_activity);
        tv_product = (TextView) holder.getView(R.id.tv_product);
        mItemSouldourView = holder.getView(R.id.img_over);
        msubhead = (TextView) holder.getView(R.id.special_item_subhead);
        tv_shopping = (TextView) holder.getView(R.id.tv_shopping);
        iv_mainpost = holder.getView(R.id.iv_mainpost);
        mBottomLayout = holder.getView(R.id.item_bottom_layout);
        layout = holder.getView(R.id.item_container);
        tv_buy = (TextView) holder.getView(R.id.tv_buy);
        tv_sell = (TextView) holder.getView(R.id.tv_sell);
    }

    private void setImageBackground(boolean isShowText) {
    }

    /**
     * imagSize 0 selects the full-size itemImg URL, and any other value selects the small image.
     * mainPostType 1 shows the main-post badge, and any other value hides it. Call this on every
     * rebind, because it overwrites all text, visibility and listeners set for the previous item.
     */
    public void setData(final ItemBo itemBo, final int position, int imagSize, int mainPostType) {
        this.position = position;

        String imgUrl;
        if (imagSize == 0) {
            imgUrl = itemBo.getItemImg();
        } else {
            imgUrl = itemBo.getItemImgSmall();
        }

        // An empty URL shows the square placeholder drawable and starts no image load.
        if (TextUtils.isEmpty(imgUrl)) {
            holder.setImageResource(R.id.img, R.drawable.placeholde_square);
        } else {
            ImageView imageView = holder.getView(R.id.img);
            imageView.setTag(imgUrl);
            ImageLoaderUtils.setImageDefault(imgUrl, imageView, R.drawable.placeholde_square);
        }

        TextView tv_desc = holder.getTextView(R.id.tv_desc);
        MarkFlagUtil.setLinesForTitle(itemBo.getItemCategory(),itemBo.getSubtitle(),tv_desc,msubhead);
        tv_desc.setText(itemBo.getItemName());

        //除去其他类型的标签值,设置限时特惠：SA，特惠：CH，回购：BA, 新品尝鲜：NR，返利活动：FL，直营 ZY
        MarkFlagUtil.bindPriceLabels(itemBo, tv_activite, tv_tax, tv_product, iv_activity);

        // Both amounts go through CommonTools.formatDecimal. Only the sale price gets the currency
        // string resource as a prefix; the commission text in tv_make is shown bare.
        String money =  CommonTools.formatDecimal(itemBo.getItemPrice());
        String vip_price = CommonTools.formatDecimal(itemBo.getMathCommission());
        String locationPrice = activity.getResources().getString(R.string.rmb) + money;
        holder.setText(R.id.tv_money, locationPrice);
        holder.getTextView(R.id.tv_make).setText(vip_price);
        iv_mainpost.setVisibility(1 == mainPostType ? View.VISIBLE : View.GONE);

        // Only category 1 items that have not started yet show their start hour and minute. Every
        // other case hides tv_shopping. Example: startTime 1000 with currentTime 900 shows the
        // label, while equal values or a later currentTime hide it.
        if (itemBo.getItemCategory() == 1){ //限时特惠
            if (itemBo.getStartTime() > itemBo.getCurrentTime()) {
                tv_shopping.setText(String.format(activity.getResources().getString(R.string.yj_item_item_time), DateUtils.formatHourMinute(itemBo.getStartTime())));
                tv_shopping.setVisibility(View.VISIBLE);
            } else {
                tv_shopping.setVisibility(View.GONE);
            }
        } else {
            tv_shopping.setVisibility(View.GONE);
        }

        // Sets the sold-out overlay and the stock text for this item.
        setImageAddGood(itemBo);

        //设置分享
        tv_sell.setOnClickListener(new ItemShareOnClickListener(itemBo));

        //设置点击事件
        CommonTools.setClickListener(layout, new Consumer() {
            @Override
            public void accept(Object unit) throws Exception {
                ACTLaunch.getInstance().openItemDetailById(itemBo.getItemId());
            }
        });

        // The buy button leads to the same detail page as the row click.
        CommonTools.setClickListener(tv_buy, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (itemBo != null){
                    int itemId = itemBo.getItemId();
                    ACTLaunch.getInstance().openItemDetailById(itemBo.getItemId());
                }
            }
        });
    }

    /**
     * 根据其他会员是否添加商品来判断是否需要显示已添加至店铺
     * @param itemBo 商品实体类
     * @return true:已添加至店铺  false：未添加至店铺
     */
    private boolean isItemAdd(ItemBo itemBo){

        // Reads the shop item list held by BaseItemListModel. A null or empty list means the item
        // counts as not added.
        List<ShopItemBo> mShopItems = BaseItemListModel.getShopItems();

        if (mShopItems != null && mShopItems.size() > 0) {
            for (int i = 0; i < mShopItems.size(); i++) {
                // Matches on item id only and returns at the first hit, so duplicate entries make
                // no difference.
                if (mShopItems.get(i).getItemId() == itemBo.getItemId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 正常销售的商品显示
     * @param itemBo 商品实体类
     */
    private void setImageAddGood(ItemBo itemBo){
        // Starts visible, so each branch below only has to hide the overlay or pick its image.
        mItemSouldourView.setVisibility(View.VISIBLE);

        // The overlay is hidden only for an enabled item with stock above zero. Examples: disabled
        // 0 and stock 5 hides it; disabled 0 and stock 0 shows shape_over_50; disabled 1 shows
        // shape_soldout_50 whatever the stock.
        if (itemBo.getDisabled() == 0){
            if (itemBo.getStock() > 0){
                mItemSouldourView.setVisibility(View.GONE);
            }else {
                mItemSouldourView.setImageResource(R.drawable.shape_over_50);
            }
        }else {
            mItemSouldourView.setImageResource(R.drawable.shape_soldout_50);
        }
        // Stock above zero puts the count into the show_stock format. Zero or below shows the
        // specail_getgood text instead.
        tv_kucun.setTextColor(activity.getResources().getColor(R.color.text_9a9a9a));
        tv_kucun.setText(itemBo.getStock() > 0
                ? ShowUtils.getFormattedString(activity ,R.string.show_stock,  itemBo.getStock()+"")
                : activity.getResources().getText(R.string.specail_getgood));
    }

    /**
     * Toggles a restock request for an item whose stock is zero or below; clicks on items in stock
     * do nothing. It sends status 1 when restockStatus is 0, and 2 otherwise. Only after the
     * request succeeds does it flip the local restockStatus between 0 and 1, store the returned
     * total and redraw the stock views through setImageAddGood. A failure leaves the item
     * unchanged.
     */
    public class ItemAddGoodOnClickListener implements View.OnClickListener {
        private ItemBo itemBo;

        public ItemAddGoodOnClickListener(ItemBo itemBo) {
            this.itemBo = itemBo;
        }

        @Override
        public void onClick(View v) {
            if (itemBo.getStock() <= 0){
                int status = itemBo.getRestockStatus() == 0 ? 1 :2 ;
                MyShopModel.getInstance(v.getContext()).setAddOrDelRestock(itemBo.getItemId(), status, new MyShopModel.LoadCountCallBack() {
                    @Override
                    public void onSuccess(int total) {
                        itemBo.setRestockStatus(itemBo.getRestockStatus() == 0 ? 1 : 0);
                        itemBo.setRestockTotal(total);
                        setImageAddGood(itemBo);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }
        }
    }

    /**
     * Opens the WeChat share popup for one item. It does nothing if the item is null or a popup
     * from this FaddishView is still showing. It copies the fields the popup needs into a new
     * ShopItemBo, tagged with the signed-in shop id from Authentication.
     */
    public class ItemShareOnClickListener implements View.OnClickListener {
        private ItemBo itemBo;

        public ItemShareOnClickListener(ItemBo itemBo) {
            this.itemBo = itemBo;
        }

        @Override
        public void onClick(View v) {
            if (itemBo == null){
                return;
            }
            if (!isShow) {
                ShopItemBo shareBo = new ShopItemBo();
                shareBo.setSubtitle(itemBo.getSubtitle());
                shareBo.setItemId(itemBo.getItemId());
                shareBo.setItemName(itemBo.getItemName());
                shareBo.setItemMainImg(itemBo.getItemImgSmall());
                shareBo.setBigImgList(itemBo.getBigImgList());   // 商品图片列表
                shareBo.setPrice(itemBo.getItemPrice());    // 商品原价
                shareBo.setShopId(Authentication.getInstance().getShopId());

                WeChatPopuWindow popuWindow = new WeChatPopuWindow(activity);
                String qrUrl = itemBo.getQrImg();
                // Picks the QR background image: the item's QR image if set, else the first big
                // image, else the main image. For example, a blank QR URL with three big images
                // uses the first of them.
                if (TextUtils.isEmpty(qrUrl)){
                    if (itemBo.getBigImgList() != null && itemBo.getBigImgList().size() > 0){ // 如果a_qr_img为空的情况，第一张商品大图作为分享二维码的底图
                        qrUrl = itemBo.getBigImgList().get(0);
                    }else { // 如果baseImgList没有大图，则用主图
                        qrUrl = itemBo.getItemImg();
                    }
                }
                shareBo.setShareProfit(CommonTools.formatDecimal(itemBo.getMathCommission()));
                shareBo.setShopPrice(itemBo.getItemVipPrice()); // 店铺价格
                shareBo.setStartTime(itemBo.getStartTime());
                shareBo.setTaxPrice(itemBo.getTaxPrice());
                shareBo.setItemChannel(itemBo.getItemChannel());
                shareBo.setItemCategory(itemBo.getItemCategory()); // 设置分享对象的商品类型
                shareBo.setActualPrice(itemBo.getActualPrice()); // 限时特惠进主页商品价格
                shareBo.setLimitActivityId(itemBo.getLimitActivityId()); // 限时特惠活动id
                shareBo.setUrlParams(itemBo.getUrlParams());//参数：itemUniqueKey\itemdutyTypeId\itemactivityId

                popuWindow.showShopShareWithType(shareBo, qrUrl, 2, itemBo.isNeedShare());
                popuWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
                    @Override
                    public void callBack(int type) {

                    }
                });
                // 保存点击刊登的商品
                AppPreference.getInstance().saveShareItem(itemBo);
                // Shows the popup anchored to the tapped view, then flips isShow so that further
                // taps are ignored until the popup is dismissed.
                popuWindow.show(v);
                isShow = !isShow;

                // On dismiss, calls the popup's own dismiss routine and flips isShow back so that
                // sharing works again.
                popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        popuWindow.popuwindowDismiss();
                        isShow = !isShow;
                    }
                });
            }
        }
    }
}
