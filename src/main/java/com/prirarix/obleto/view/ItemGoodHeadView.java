/*
 * Fills a product header (image, name, price, earnings, stock and sold count) and styles it by
 * flash-sale state. It either inflates its own layout, chosen by type, or takes the child views of
 * a recycler ViewHolder. The public setData overloads turn their input into a ShopItemBo and pass
 * it, with a source-view flag, to one private setData. That method writes the values and then
 * calls setInventoryStyle, which first resets the shared styles and then applies the branch for
 * the item's category and activity status.
 */
package com.prirarix.obleto.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.PhoneUtil;
import com.prirarix.obleto.utils.ShowUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;

public class ItemGoodHeadView {
    private Context activity;
    private View v;
    private ImageView mImgTag;
    private NetworkImageView mImage;
    private TextView yuanTv;
    private TextView name;
    private TextView price;
    private TextView commission;
    private TextView stock;
    private TextView sellPersons;
    private TextView profitsTv;
    private LinearLayout mProfitLayout;
    private int mType = 0;

    public ItemGoodHeadView(Context context) {
        activity = context;
        init();
    }

    /**
     * Type 1 inflates item_good_head; every other value, including the default 0, inflates
     * item_good_select_head.
     */
    public ItemGoodHeadView(Context context, int type) {
        activity = context;
        mType = type;
        init();
    }

    /**
     * Binds to views already held by a ViewHolder and inflates nothing, so v stays null and
     * getView returns null for objects built this way.
     */
    public ItemGoodHeadView(Activity context, ViewHolder holder) {
        activity = context;
        mImgTag = (ImageView) holder.getView(R.id.item_good_img_label);
        mImage = (NetworkImageView) holder.getView(R.id.item_good_img);
        yuanTv = (TextView) holder.getView(R.id.item_good_price_lable);
        name = (TextView) holder.getView(R.id.item_good_name);
        price = (TextView) holder.getView(R.id.item_good_price);
        commission = (TextView) holder.getView(R.id.item_good_commission);
        stock = (TextView) holder.getView(R.id.item_good_stock);
        sellPersons = (TextView) holder.getView(R.id.item_good_sellpersons);
        profitsTv = (TextView) holder.getView(R.id.item_good_profits_lable);
        mProfitLayout = (LinearLayout) holder.getView(R.id.item_good_profits_layout);
    }

    private void init() {
        if (mType == 1) {
            v = LayoutInflater.from(activity).inflate(R.layout.item_good_head, null);
        } else {
            v = LayoutInflater.from(activity).inflate(R.layout.item_good_select_head, null);
        }
        mImgTag = (ImageView) v.findViewById(R.id.item_good_img_label);
        mImage = (NetworkImageView) v.findViewById(R.id.item_good_img);
        yuanTv = (TextView) v.findViewById(R.id.item_good_price_lable);
        name = (TextView) v.findViewById(R.id.item_good_name);
        price = (TextView) v.findViewById(R.id.item_good_price);
        commission = (TextView) v.findViewById(R.id.item_good_commission);
        stock = (TextView) v.findViewById(R.id.item_good_stock);
        sellPersons = (TextView) v.findViewById(R.id.item_good_sellpersons);
        profitsTv = (TextView) v.findViewById(R.id.item_good_profits_lable);
        mProfitLayout = (LinearLayout) v.findViewById(R.id.item_good_profits_layout);
    }

    public View getView() {
        return v;
    }

    /**
     * Copies only the fields the header shows from ItemBo into a new ShopItemBo, then keeps the
     * item's fromView so the sale-tag choice can use it.
     */
    public void setData(ItemBo item) {
        ShopItemBo sbo = new ShopItemBo();
        sbo.setItemMainImg(item.getItemImgSmall());
        sbo.setItemName(item.getItemName());
        sbo.setPrice(item.getItemPrice());
        sbo.setCommissPoint(item.getCommissionPoint());

        sbo.setStock(item.getStock());
        sbo.setSellPersons(item.getSellPersons());

        sbo.setStartTime(item.getStartTime());
        sbo.setEndTime(item.getEndTime());
        sbo.setCurrentTime(item.getCurrentTime());
        sbo.setItemCategory(item.getItemCategory());
        sbo.setActivityItemStatus(item.getActivityItemStatus());
        sbo.setItemType(item.getItemType());
        sbo.setsCommission(item.getsCommission());

        setData(sbo, item.getFromView());
    }

    /**
     * Passes fromView 0, so the double-11 tag cannot be chosen through this overload.
     */
    public void setData(ShopItemBo item) {
        setData(item, 0);
    }

    private void setData(ShopItemBo item, int fromView) {
        // Category 1 marks a flash-sale item and shows the tag. The anniversary icon wins over the
        // double-11 icon, which also needs fromView 1. All other cases use the plain special-offer
        // icon.
        if (item.getItemCategory() == 1) {
            mImgTag.setVisibility(View.VISIBLE);
            //当周年庆的 时候
            if (ObleToApp.isAnniversary == 1) {
                mImgTag.setImageResource(R.drawable.obleto_oneyear);
            } else if (ObleToApp.isDouble11Icon > 0 && fromView == 1) {
                mImgTag.setImageResource(R.drawable.obleto_specialoffer_11);

            } else {
                mImgTag.setImageResource(R.drawable.obleto_specialoffer);
            }

        } else {
            mImgTag.setVisibility(View.GONE);
        }

        CommonTools.showImage(activity, item.getItemMainImg(), mImage);
        name.setText(item.getItemName());

        price.setText(CommonTools.doubleToString(2, item.getPrice()));
        // The earnings shown are price times commission percent. For example, price 59.9 with
        // point 20 gives 11.98, shown as "11.98". For item type "1" the stored sCommission
        // replaces this computed value.
        double bossProfit = item.getPrice() * item.getCommissPoint() / 100;
        if ("1".equals(item.getItemType())) {
            bossProfit =  item.getsCommission();
        }
        commission.setText(CommonTools.doubleToString(2, bossProfit));
        // These stock and sold-count texts are always replaced by setInventoryStyle, which runs
        // next.
        stock.setText(ShowUtils.getLabelAndValue(activity, R.string.show_stock, "" + item.getStock()));
        sellPersons.setText(ShowUtils.getLabelAndValue(activity, R.string.show_sale_num, "" + item.getSellPersons()));
        setInventoryStyle(activity, item);
    }

    /**
     * 设置库存和售卖样式
     *
     * @param context
     * @param bo
     */
    private void setInventoryStyle(Context context, ShopItemBo bo) {
        // Resets the earnings block and text colours first, because the same views may be rebound
        // to another item. The branch below then changes only what differs for its case.
        mProfitLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        mProfitLayout.setPadding(0, 0, 0, PhoneUtil.dip2px(activity,2f));
        ((LinearLayout.LayoutParams) mProfitLayout.getLayoutParams()).setMargins(PhoneUtil.dip2px(activity,24f),0,0, 0);
        stock.setTextColor(context.getResources().getColor(R.color.text_white));
        profitsTv.setTextColor(context.getResources().getColor(R.color.text_black_06));
        commission.setTextColor(context.getResources().getColor(R.color.text_red_03));
        //进行中的限时购
        if (bo.getItemCategory() == 1 && bo.getActivityItemStatus() ==1 ) {
            yuanTv.setTextColor(context.getResources().getColor(R.color.text_red_03));
            price.setTextColor(context.getResources().getColor(R.color.text_red_03));
            // The badge padding of 10 is in raw pixels, unlike the dip-converted margins above.
            stock.setPadding(10, 0, 10, 0);
            stock.setBackgroundResource(R.drawable.inventory_red_bg);
            stock.setText(String.format(context.getString(R.string.shopping_limited), bo.getStock()));
            sellPersons.setTextColor(context.getResources().getColor(R.color.text_black_13));
            sellPersons.setText(String.format(context.getString(R.string.itemlist_item_manysell), bo.getSellPersons()));

            //未开始的 限时购
        } else if (bo.getItemCategory() == 1 && bo.getActivityItemStatus() ==2 ) {
            yuanTv.setTextColor(context.getResources().getColor(R.color.text_red_03));
            price.setTextColor(context.getResources().getColor(R.color.text_red_03));
            stock.setPadding(10, 0, 10, 0);
            stock.setBackgroundResource(R.drawable.inventory_red_bg);
            stock.setText(String.format(context.getString(R.string.shopping_surplus), bo.getStock()));
            sellPersons.setTextColor(context.getResources().getColor(R.color.text_black_13));
            sellPersons.setText(String.format(context.getString(R.string.itemlist_item_manysell), bo.getSellPersons()));

        } else if (bo.getItemCategory() == 1 && bo.getActivityItemStatus() ==3 ) {
            //结束的 限时购

            yuanTv.setTextColor(context.getResources().getColor(R.color.text_red_03));
            price.setTextColor(context.getResources().getColor(R.color.text_red_03));
            stock.setPadding(10, 0, 10, 0);
            stock.setBackgroundResource(R.drawable.inventory_black_bg);
            stock.setText( context.getString(R.string.shopping_picked_up));
            sellPersons.setTextColor(context.getResources().getColor(R.color.text_black_13));
            sellPersons.setText(String.format(context.getString(R.string.itemlist_item_manysell), bo.getSellPersons()));
        } else {
            //非限时购 商品
            yuanTv.setTextColor(context.getResources().getColor(R.color.text_black_04));
            price.setTextColor(context.getResources().getColor(R.color.text_black_04));
            // For ordinary items the red background moves from the stock text to the earnings
            // block, and a 4 dip bottom margin is added. The stock text is made transparent so a
            // badge left by an earlier flash-sale binding does not remain.
            mProfitLayout.setPadding(10, 0, 10, 0);
            ((LinearLayout.LayoutParams) mProfitLayout.getLayoutParams()).setMargins(PhoneUtil.dip2px(activity,24f),0,0, PhoneUtil.dip2px(activity,4f));
            mProfitLayout.setBackgroundResource(R.drawable.inventory_red_bg);
            profitsTv.setTextColor(context.getResources().getColor(R.color.text_white));
            commission.setTextColor(context.getResources().getColor(R.color.text_white));
            stock.setTextColor(context.getResources().getColor(R.color.text_black_13));
            stock.setBackgroundColor(Color.TRANSPARENT);
            stock.setText(String.format(context.getString(R.string.itemlist_item_inventory), bo.getStock()));
            sellPersons.setTextColor(context.getResources().getColor(R.color.text_black_13));
            sellPersons.setText(String.format(context.getString(R.string.itemlist_item_manysell), bo.getSellPersons()));
        }
    }
}
