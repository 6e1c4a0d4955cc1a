/*
 * Binds the header row of one order item in an order list. The row holds a shop name or order
 * time, source and VIP icons, a shop-entry arrow that opens a store or topic, the status text with
 * pre-sale variants, and a delete button with a confirm dialog. The constructor only stores its
 * inputs. initView must run once afterwards, because it looks up the views that updateHeadImage,
 * updateStateText and bindDeleteOrder then use. listType 3 turns off the shop arrow, its click
 * navigation, delete, and the pre-sale status badges. A confirmed delete goes to businessTool's
 * presenter and, for listType 1, also reports a search-list click.
 */
package com.obleto.prirarix.order.activity.orders.orderlist.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.orderlist.OrderVipActivity;
import com.obleto.prirarix.order.activity.orders.orderlist.utils.BusinessTool;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.kotlin.SupermarketUtils;
import com.obleto.report.behavior.news.YJReportTrack;

public class OrderItemHeadView {

    protected OrderBo orderBo;
    protected boolean shopMode;

    private Activity activity;

    private ImageView timeImage;
    private ImageView timeVipImage;
    private TextView orderTimeText;
    private TextView stateText;
    private TextView earnStateText;
    /**
     * Time supplied by the caller, used for the pre-sale countdown text instead of reading the
     * clock here.
     */
    private long currentTime;
    private RelativeLayout orderTimeLayout;
    protected ImageView deleteOrderImage;
    private ImageView shopInImage;
    private ViewHolder viewHolder;

    /**
     * Public so the owner can set page and referer before a delete report; otherwise empty strings
     * are sent.
     */
    public String reportPageId = "";
    public String reportReferer = "";
    private int listType;

    private BusinessTool businessTool;


    /**
     * Zero-based index of the item in the list; reported as position + 1.
     */
    private int position;


    public OrderItemHeadView(Activity activity, OrderBo orderBo, boolean shopMode, long currentTime, ViewHolder viewHolder, int listType, BusinessTool businessTool, int position) {
        this.activity = activity;
        this.orderBo = orderBo;
        this.shopMode = shopMode;
        this.currentTime = currentTime;
        this.viewHolder = viewHolder;
        this.listType = listType;
        this.businessTool = businessTool;
        this.position = position;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void initView() {

        timeImage = viewHolder.getView(R.id.time_img);
        timeVipImage = viewHolder.getView(R.id.time_img_vip);

        orderTimeText = viewHolder.getView(R.id.order_time);
        // Set before updateHeadImage, because that method may replace this text with the shop
        // name.
        orderTimeText.setText(shopMode ? orderBo.getStoreName() : DateUtils.formatDateTimeSecondRaw(orderBo.getOrderTime()));
        updateHeadImage();
        deleteOrderImage = viewHolder.getView(R.id.iv_delete_order);
        // Must follow the deleteOrderImage lookup, since bindDeleteOrder shows or hides that view.
        bindDeleteOrder();

        orderTimeLayout = viewHolder.getView(R.id.order_time_layout);
        shopInImage = viewHolder.getView(R.id.head_shop_in);
        String popShopCode = orderBo.getPopShopCode();
        // The arrow shows only in shopMode and only for three code/storeType pairs: any non-empty
        // code other than "obleto" with type 2, "yunjics" with type 3, and "yunjikj" with type 1.
        // The click handler below tests the same pairs, so a visible arrow always has a target.
        if (!StringUtils.isNullOrEmpty(popShopCode) && !"obleto".equals(popShopCode) && orderBo.getStoreType() == 2 && shopMode) {
            CommonTools.showView(shopInImage);
        } else if ("yunjics".equals(popShopCode) && orderBo.getStoreType() == 3 && shopMode) {
            CommonTools.showView(shopInImage);
        } else if ("yunjikj".equals(popShopCode) && orderBo.getStoreType() == 1 && shopMode) {
            CommonTools.showView(shopInImage);
        } else {
            CommonTools.hideView(shopInImage);
        }

        if (listType == 3){
            CommonTools.hideView(shopInImage);
        }

        orderTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // listType 3 hides the arrow, and this check also makes the whole header row inert
                // there.
                if (listType == 3){
                    return;
                }

                if (!StringUtils.isNullOrEmpty(orderBo.getPopShopCode()) && !"obleto".equals(orderBo.getPopShopCode()) && orderBo.getStoreType() == 2 && shopMode) {
                    ACTLaunch.getInstance().openStoresByCode(orderBo.getPopShopCode());
                } else if ("yunjics".equals(orderBo.getPopShopCode()) && orderBo.getStoreType() == 3 && shopMode) {
                    // The supermarket case opens a topic by the supermarket id, not by the shop
                    // code.
                    String shopid = SupermarketUtils.getSupermarketId();
                    ACTLaunch.getInstance().openSpecialTopicById(shopid);
                } else if ("yunjikj".equals(orderBo.getPopShopCode()) && orderBo.getStoreType() == 1 && shopMode) {
                    // Default topic id, replaced by Constants.getInternationalSubject() when that
                    // value is non-empty and not "0".
                    String shopId = "69954";
                    if (!TextUtils.isEmpty(Constants.getInternationalSubject()) && !"0".equals(Constants.getInternationalSubject())) {
                        shopId = Constants.getInternationalSubject() + "";
                    }
                    ACTLaunch.getInstance().openSpecialTopicById(shopId);
                }


            }
        });
        stateText = viewHolder.getView(R.id.state);
        earnStateText = viewHolder.getView(R.id.earn_states);
        ImageView ivOrderSource = viewHolder.getView(R.id.ivOrderSource);
        //来源类型:1.视频话 其他
        if (orderBo.getChannelOrderType() == 1 && EmptyUtils.isNotEmpty(orderBo.getWxVideoLableImg())) {
            ivOrderSource.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadImg(orderBo.getWxVideoLableImg(), ivOrderSource);
        } else {
            ivOrderSource.setVisibility(View.GONE);
        }

        updateStateText();
    }

    private void reportOrderSearch(OrderBo item, String text, String type) {
        String orderStatusVal = item.getOrderStatusVal();
        String orderId = item.getOrderId();
        String itemIds = item.getItemIds();
        // The "20088" value and the description string are sent as they are, together with the
        // order's status, id and item ids.
        YJReportTrack.trackSearchBusiness(orderStatusVal, reportPageId, reportReferer, "点击订单搜索列表", "20088", orderId, text, itemIds, type);
    }

    /**
     * Later rules overwrite earlier ones. Plain status text first; then pre-sale stage 2 with
     * finalStatus 0 shows a start-time badge; then status 1 in stage 2 with finalStatus 1 or 5
     * (type not "Zm", any case) shows a countdown badge; finally listType 3 forces plain status
     * again.
     */
    protected void updateStateText() {
        CommonTools.showView(stateText);
        CommonTools.hideView(earnStateText);
        // Status 7 is grey and every other status is red.
        stateText.setTextColor(Cxt.getColor(orderBo.getOrderStatus() == 7 ? R.color.text_9A9A9A : R.color.text_F10D3B));
        if (orderBo.getIsPreSaleOrder() == 1 && orderBo.getPreSaleInfo() != null) {
            if (orderBo.getPreSaleInfo().getStage() == 2 && orderBo.getPreSaleInfo().getFinalStatus() == 0) {
                CommonTools.showView(earnStateText);
                CommonTools.hideView(stateText);
                earnStateText.setTextColor(Cxt.getColor(R.color.text_FA6600));
                earnStateText.setBackgroundResource(R.drawable.bg_fff6e4_earnest);
                // The badge reads the formatted final-payment start time followed by a fixed
                // suffix.
                earnStateText.setText(DateUtils.formatMonthDayTime(orderBo.getPreSaleInfo().getFinalMoneyPayStartTime()) + "开始支付到手价");
            } else {
                CommonTools.showView(stateText);
                CommonTools.hideView(earnStateText);
                stateText.setText(orderBo.getOrderStatusVal());
            }
        } else {
            CommonTools.showView(stateText);
            CommonTools.hideView(earnStateText);
            stateText.setText(orderBo.getOrderStatusVal());
        }
        // This badge can replace the status even for orders that skipped the pre-sale branch
        // above, as long as preSaleInfo is present.
        if (orderBo.getOrderStatus() == 1 && orderBo.getPreSaleInfo() != null && !"Zm".equalsIgnoreCase(orderBo.getOrderTypeVal())
                && orderBo.getPreSaleInfo().getStage() == 2 && (orderBo.getPreSaleInfo().getFinalStatus() == 1 || orderBo.getPreSaleInfo().getFinalStatus() == 5)) {
            CommonTools.hideView(stateText);
            CommonTools.showView(earnStateText);
            earnStateText.setTextColor(Cxt.getColor(R.color.text_F10D3B));
            earnStateText.setBackground(Cxt.getRes().getDrawable(R.drawable.bg_fef1f4_earnest));
            // The countdown is computed from the constructor time, so it only changes when the row
            // is rebound.
            earnStateText.setText(orderBo.getShowPresaleTime1(getCurrentTime()));
        }

        if (listType == 3){
            CommonTools.showView(stateText);
            CommonTools.hideView(earnStateText);
            stateText.setText(orderBo.getOrderStatusVal());
        }
    }

    /**
     * In shopMode it shows the store logo, or hides the icon when there is no logo, except that
     * source type 600002 inside OrderVipActivity always shows the share icon. Outside shopMode it
     * picks, in order, the share icon, the self-buy icon, the shop-sale icon, or the name icon
     * with the shop name; otherwise it clears the image.
     */
    protected void updateHeadImage() {
        int vipDrawable = R.drawable.yj_order_list_vip_flag;
        int shareVip = R.drawable.ol_vip_share_itemimg;
        // orderSource 2 adds the VIP flag, apart from the main icon choice.
        boolean isVipSource = 2 == orderBo.getOrderSource();
        orderBo.getAppCont();
        if (shopMode) {
            if (!StringUtils.isNullOrEmpty(orderBo.getStoreLogo())) {
                CommonTools.showView(timeImage);
                if (orderBo.getSourceType() == 600002 && activity instanceof OrderVipActivity) {
                    timeImage.setImageResource(shareVip);
                } else {
                    ImageLoaderUtils.setImageRound(4, orderBo.getStoreLogo(), timeImage, R.drawable.placeholde_square);
                }
            } else {
                if (orderBo.getSourceType() == 600002 && activity instanceof OrderVipActivity) {
                    CommonTools.showView(timeImage);
                    timeImage.setImageResource(shareVip);
                } else {
                    CommonTools.hideView(timeImage);
                }
            }
        } else {
            CommonTools.showView(timeImage);
            if (orderBo.getSourceType() == 600002 && activity instanceof OrderVipActivity) {
                timeImage.setImageResource(shareVip);
            } else if (orderBo.isOrderIsSelf()) {
                timeImage.setImageResource(R.drawable.order_buy);
            } else if (orderBo.isOrderIsShop()) {
                timeImage.setImageResource(R.drawable.order_sales);
            } else {
                if (EmptyUtils.isNotEmpty(orderBo.getShopName())) {
                    timeImage.setImageResource(R.drawable.ic_item_search_name);
                    // Replaces the date set in initView with the shop name.
                    orderTimeText.setText(orderBo.getShopName());
                } else {
                    timeImage.setImageDrawable(null);
                }
            }
        }
        if (isVipSource) {
            CommonTools.showView(timeVipImage);
            timeVipImage.setImageResource(vipDrawable);
        } else {
            CommonTools.hideView(timeVipImage);
        }
    }

    private void bindDeleteOrder() {
        // Delete appears only outside listType 3, when the cancel flag is 1 and the status is 4, 6
        // or 7. Otherwise it is hidden, which also covers reused rows.
        if (listType != 3 && orderBo.getCancel() == 1 && (orderBo.getOrderStatus() == 7 || orderBo.getOrderStatus() == 6 || orderBo.getOrderStatus() == 4)) {
            CommonTools.showView(deleteOrderImage);
            deleteOrderImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YJDialog dialog = new YJDialog(activity, "订单删除后无法找回, 确定要删除吗？", "确定删除", "取消");

                    dialog.setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {
                        }

                        @Override
                        public void onConfirmClick() {
                            // The presenter does the deletion. A search-list report follows only
                            // for listType 1; for example, position 0 is reported as "1".
                            businessTool.getPresenter().deleteOrder(orderBo);
                            if (listType == 1) {
                                reportOrderSearch(orderBo, String.valueOf(position + 1), "删除");
                            }
                        }
                    });

                    // The dialog is styled and shown on each tap, so every tap builds a new
                    // dialog.
                    dialog.setContentTextColor(Cxt.getColor(R.color.bg_333333))
                            .setContentTextSize(14)
                            .setTitleTextColor(Cxt.getColor(R.color.bg_333333))
                            .setTitleTextSize(16)
                            .setTitleBold(true)
                            .setCancelTextColor(Cxt.getColor(R.color.color_808080))
                            .setConfirmBold(true)
                            .setStyle(YJDialog.Style.Style4)
                            .setTitleText("删除订单")
                            .show();
                }
            });
        } else {
            CommonTools.hideView(deleteOrderImage);
        }
    }
}
