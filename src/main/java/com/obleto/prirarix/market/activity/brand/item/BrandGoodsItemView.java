/*
 * Binds one product row of a brand counter. The constructor looks up the child views once from a
 * ViewHolder, and bind fills them from a CounterItemBo and sets two click handlers. bind stores
 * the item and position in fields. The sell handler reads the item field when it is clicked, while
 * the row handler and the share report use the captured counterItem parameter. A sell click builds
 * a ShopItemBo and opens the shared WeChatPopuWindow. A row click records a report and opens the
 * item detail page.
 */
package com.obleto.prirarix.market.activity.brand.item;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.brand.ACT_BrandWeb;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BrandCounterListBo;
import com.obleto.prirarix.personalized.bo.CounterItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 品牌专柜商品项
 */
public class BrandGoodsItemView {
    /**
     * Set by each bind; the sell click reads this field when clicked, so it reflects the item
     * bound most recently.
     */
    public CounterItemBo item;
    public RelativeLayout rootLayout;
    /**
     * May be null, in which case a sell click builds the ShopItemBo and then shows nothing.
     */
    public final WeChatPopuWindow weChatPopup;

    public ImageView icon;
    public ImageView stockIcon;
    public TextView nameText;
    public TextView descText;
    public TextView priceText;
    public TextView commissionText;
    public TextView depositText;
    public View divider;
    public TextView sellText;

    public Activity activity;

    public int position;
    /**
     * The casts assume that each id in the row layout is of the view type cast to here; a mismatch
     * throws ClassCastException at construction.
     */
    public BrandGoodsItemView(Activity activity, ViewHolder holder, WeChatPopuWindow popup)
    {
        this.activity = activity;
        this.weChatPopup = popup;
        icon = (ImageView) holder.getView(R.id.brand_med_vrt_icon);
        rootLayout = (RelativeLayout) holder.getView(R.id.brand_med_root_layout);
        stockIcon = (ImageView) holder.getView(R.id.brand_med_vrt_icon_null);
        nameText = (TextView) holder.getView(R.id.brand_med_ver_name);
        descText = (TextView) holder.getView(R.id.brand_med_ver_desc);
        priceText = (TextView) holder.getView(R.id.brand_med_ver_price);
        commissionText = (TextView) holder.getView(R.id.brand_med_ver_commission);
        depositText = (TextView) holder.getView(R.id.brand_med_ver_deposit);
        divider = holder.getView(R.id.brand_med_hor_line);
        sellText = (TextView)holder.getView(R.id.tv_sell);
    }
    //请注意：一定要加final！
    public void bind(final CounterItemBo counterItem, int position, int allCount, final BrandCounterListBo brandCounter) {
        this.position = position;
        this.item = counterItem;

        ImageLoaderUtils.setImage(counterItem.getItemImgSmall(), icon);
        nameText.setText(item.getItemName());

        // A null or empty subtitle is shown as an empty string.
        descText.setText(TextUtils.isEmpty(item.getSubtitle())?"":item.getSubtitle());
        // The price gets a yuan sign before the formatted decimal; the commission below is shown
        // without one.
        priceText.setText("￥" + CommonTools.formatDecimal(item.getItemPrice()));
        commissionText.setText(CommonTools.formatDecimal(item.getCommission()));

        // The icon is reset to visible on every bind, so a row that hid it for an item in stock
        // shows it again when bound to an unavailable one. Disabled 0 with stock 5 hides it,
        // disabled 0 with stock 0 shows the over image, and disabled 1 shows the sold-out image
        // whatever the stock.
        stockIcon.setVisibility(View.VISIBLE);
        if (counterItem.getDisabled() == 0){ //在售为0 下架为1
            if (counterItem.getStock() > 0)//有库存
            {
                stockIcon.setVisibility(View.GONE);
            }
            else
            {
                stockIcon.setImageResource(R.drawable.shape_over_50);
            }
        }
        else
        {
            stockIcon.setImageResource(R.drawable.shape_soldout_50);
        }

        // INVISIBLE, not GONE, keeps the deposit text's space in the row layout when there is no
        // deposit.
        if (!TextUtils.isEmpty(item.getDepositText())) {
            depositText.setText(item.getDepositText());
            depositText.setVisibility(View.VISIBLE);
        }
        else {
            depositText.setVisibility(View.INVISIBLE);
        }
        //单品出售操作
        CommonTools.setClickListener(sellText, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ShopItemBo bo = new ShopItemBo();
                bo.setItemId(item.getItemId());
                bo.setItemName(item.getItemName());
                bo.setItemMainImg(item.getItemImgSmall());
                bo.setPrice(item.getItemPrice());
                bo.setItemCategory(item.getItemCategory());
                bo.setActualPrice(item.getActualPrice());
                // The shop id is read from the Authentication singleton at click time, not when
                // the row is bound.
                bo.setShopId(Authentication.getInstance().getShopId());
                bo.setBrandCounterId(brandCounter.getBrandCounterId());
                bo.setSubtitle(item.getSubtitle());
                // The commission is formatted with scale 2 once, and the same string becomes both
                // the share profit and the popup's tip text.
                String shareText = CommonTools.formatWithScale(2,item.getCommission());

                bo.setShareProfit(shareText);
                bo.setItemChannel(item.getItemChannel());

                //唤起弹窗
                if(weChatPopup != null)
                {
                    // Sets the popup content before show; its callback opens the gift list web
                    // page for this counter.
                    weChatPopup.showBrandProfitTip(bo, "https:/qrimg/", true, brandCounter.getBrandName(), shareText, new Consumer() {
                        @Override
                        public void accept(Object o1) throws Exception {
                            //点击弹窗中的赠品推广列表
                            ACT_BrandWeb.start(activity, BaseYJConstants.giftListUrl(brandCounter.getBrandCounterId()));
                        }
                    });
                    weChatPopup.show(sellText);
                    // Sets the share listener again on each sell click, replacing any earlier one;
                    // the share channel name is reported with the item id.
                    weChatPopup.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
                        @Override
                        public void callBack(int pType) {
                            //分享渠道
                            String shareWay = WeChatPopuWindow.getShareTypeName(pType);
                            YJReportTrack.trackItemShare("3",YJPID.PREFIX_ITEM.getKey()+counterItem.getItemId(),shareWay);
                        }
                    });
            }
        }
        });

        // A row click reports a search-business event with only the item key filled in, then opens
        // the item detail with this counter's id and name.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击品牌馆单品
                YJReportTrack.trackSearchBusiness("3", "", "", "", "", "",
                        "", YJPID.PREFIX_ITEM.getKey() + counterItem.getItemId(),"");
                ACTLaunch.getInstance().openItemBoDetail(counterItem.getItemId(), 0,false,
                        brandCounter.getBrandCounterId(), brandCounter.getBrandName());
            }
        });
    }

}
