/*
 * Binds one item into a ViewHolder: image, name, price, a share button and a tap that opens the
 * item detail. Share clicks copy the item into a ShopItemBo and show a WeChatPopuWindow.
 * popupShowing, shared by every share listener of this instance, blocks a second popup until the
 * first is dismissed. When activityType is 1, a chosen share channel is reported with the
 * activity-prefix key. reportCallback and itemPosition are not used here; they are read by the
 * detail Consumer classes, which report itemPosition minus 1.
 */
package com.prirarix.obleto.activity.itemlist.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_ItemDetail;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.report.IReportItemCallback;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ItemListView {
    public Activity activity;
    /**
     * Only the value 1 is checked: it turns on share reporting in the popup callback.
     */
    public int activityType;
    public IReportItemCallback reportCallback;
    /**
     * Read by the detail Consumer classes, which report one less than this value.
     */
    public int itemPosition;
    public boolean popupShowing;

    @Retention(RetentionPolicy.SOURCE)
    public @interface FromType {
    }

    public ViewHolder holder;

    /**
     * Does no view lookup; setData fetches views from the holder each time.
     */
    public ItemListView(Activity activity, ViewHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    /**
     * Binds one item of a session list: image, name and price, the share button and a tap that
     * opens the item. A null item (the padding rows of a short session) leaves the row blank.
     */
    public void setData(final ItemBo itemBo) {
        // INVISIBLE rather than GONE, so an empty row still takes its space in the layout.
        holder.getConvertView().setVisibility(itemBo == null ? View.INVISIBLE : View.VISIBLE);
        if (itemBo == null) {
            // Clears the tap from an earlier bind of this recycled holder, so a blank row opens
            // nothing.
            holder.getConvertView().setOnClickListener(null);
            return;
        }
        ImageLoaderUtils.setImageDefault(itemBo.getItemImg(), holder.getView(R.id.img), R.drawable.placeholde_square);
        holder.setText(R.id.tv_desc, itemBo.getItemName());
        holder.setText(R.id.tv_money, activity.getString(R.string.rmb) + CommonTools.formatDecimal(itemBo.getItemPrice()));
        // The item is given through the public field, not a constructor, and a new listener is
        // made on every bind.
        ItemShareOnClickListener shareListener = new ItemShareOnClickListener();
        shareListener.itemBo = itemBo;
        holder.setOnClickListener(R.id.tv_sell, shareListener);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail with the item id, 0 and true; this tap sends no report.
                ACT_ItemDetail.launch(activity, itemBo.getItemId(), 0, true);
            }
        });
    }

    /**
     * 点击分享
     */
    public class ItemShareOnClickListener implements View.OnClickListener {

        public ItemBo itemBo;

        @Override
        public void onClick(View v) {

            if (itemBo == null) {
                return;
            }
            // The same popupShowing guard as the row binder: it is flipped on show and flipped
            // back on dismiss.
            if (!popupShowing) {
                ShopItemBo shopItemBo = new ShopItemBo();
                shopItemBo.setItemId(itemBo.getItemId());
                shopItemBo.setItemName(itemBo.getItemName());
                shopItemBo.setItemMainImg(itemBo.getItemImgSmall());
                shopItemBo.setBigImgList(itemBo.getBigImgList());
                shopItemBo.setPrice(itemBo.getItemPrice());
                shopItemBo.setShopId(BoHelp.getInstance().getShopSummaryBo().getShopId());


                WeChatPopuWindow popuWindow = new WeChatPopuWindow(activity);
                String icon;
                // Unlike the row binder, there is no getQrImg step: first big image, else
                // getItemImg.
                if(itemBo.getBigImgList() != null && itemBo.getBigImgList().size() > 0){
                    icon = itemBo.getBigImgList().get(0);
                }else{
                    icon = itemBo.getItemImg();
                }
                shopItemBo.setShareProfit(CommonTools.formatDecimal(itemBo.getMathCommission()));
                shopItemBo.setDepositText(itemBo.getDepositText());
                shopItemBo.setMinCommission(itemBo.getMinCommission());
                shopItemBo.setShopPrice(itemBo.getItemVipPrice());
                shopItemBo.setStartTime(itemBo.getStartTime());
                shopItemBo.setTaxPrice(itemBo.getTaxPrice());
                shopItemBo.setSubtitle(itemBo.getSubtitle());
                shopItemBo.setItemChannel(itemBo.getItemChannel());
                shopItemBo.setItemCategory(itemBo.getItemCategory());
                shopItemBo.setActualPrice(itemBo.getActualPrice());
                shopItemBo.setLimitActivityId(itemBo.getLimitActivityId());
                shopItemBo.setSpikeActivityId(itemBo.getSpikeActivityId());
                shopItemBo.setUrlParams(itemBo.getUrlParams());
                // Saved on every share click; there is no flag to turn this off here.
                MainAppPreference.getInstance2().saveShareItem(itemBo);
                popuWindow.showShopShareWithType(shopItemBo, icon,2, itemBo.isNeedShare());

                popuWindow.show(v);
                popupShowing = !popupShowing;
                popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popuWindow.popuwindowDismiss();
                        popupShowing = !popupShowing;
                    }
                });

                // The channel listener is attached after show, so it must be set before the user
                // picks a channel in the shown popup.
                popuWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
                    @Override
                    public void callBack(int choose) {
                        if(itemBo!= null) {
                            String shareType = WeChatPopuWindow.getShareTypeName(choose);
                            if (activityType == 1) {
                                // Uses the activity-prefix key alone, with no activity id
                                // appended.
                                String activity = YJPID.PREFIX_ACT.getKey();
                                YJReportTrack.trackItemShareForPage(YJReportTrack.getPageSource(), "", itemBo.getItemId()+"", shareType, activity);
                            }
                        }
                    }
                });
            }
        }
    }

}
