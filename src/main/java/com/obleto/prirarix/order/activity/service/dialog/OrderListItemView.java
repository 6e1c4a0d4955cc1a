/*
 * Builds one product row for an order list: the constructor inflates the row layout, initViews
 * looks up its views, sets the divider and commission visibility, and bindData fills them from an
 * OrderItemBo and its parent OrderBo. The image slot's XML size is read in initViews and reused
 * when loading the product image. Only the commission label's visibility can change after
 * construction, through the commissionHidden flag and updateCommissionVisibility.
 */
package com.obleto.prirarix.order.activity.service.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.utils.MarkFlagUtil;

public class OrderListItemView {

    public View rootView;
    public ImageView commodityImg;//商品图标
    public TextView commodityName;//商品名称
    public TextView commodityPrice;//商品价格
    public TextView commodityCommission;//商品佣金
    public TextView commodityAttr;//商品属性
    public TextView advanceShipmentTime;//发货提示时效
    public TextView commodityCount;//商品数量
    public TextView commodityTxtLabel;//商品标签
    public View line;
    public int unusedFlag = 0;
    /**
     * Pixel size read from the image view's layout params in initViews and passed to the image
     * loader, so the image is requested at the slot's size; stays 0 until initViews runs.
     */
    public int imageWidth = 0;
    public int imageHeight = 0;
    /**
     * Read by initViews, so it must be assigned before that call, as the constructor does.
     */
    public boolean showLine;
    /**
     * When true the commission label is made INVISIBLE instead of VISIBLE, but only once
     * updateCommissionVisibility runs.
     */
    public boolean commissionHidden;
    public TextView delayRemindText;//延迟提醒

    public OrderListItemView(Context context, OrderItemBo orderItemBo, boolean showLine, OrderBo orderBo) {
        // Assigned before initViews because initViews reads it to show or hide the divider.
        this.showLine = showLine;
        // Inflated with a null parent, so the row is not attached to anything here; getRootView
        // hands it to the caller to add.
        rootView = LayoutInflater.from(context).inflate(R.layout.yj_order_change_address_subitem, null);
        // Views must be found before bindData, which writes into every one of them.
        initViews();
        bindData(context, orderItemBo, orderBo);
    }

    public View getRootView() {
        return rootView;
    }

    public final void initViews() {
        commodityImg = (ImageView) rootView.findViewById(R.id.orderlist_commodity_img);
        // The cast expects the image's parent to be a RelativeLayout; the width and height from
        // the XML are kept for the image loader in bindData.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) commodityImg.getLayoutParams();
        imageWidth = lp.width;
        imageHeight = lp.height;

        commodityName = (TextView) rootView.findViewById(R.id.orderlist_commodity_name);
        commodityPrice = (TextView) rootView.findViewById(R.id.orderlist_commodity_price);
        commodityCommission = (TextView) rootView.findViewById(R.id.orderlist_commodity_commission);
        commodityAttr = (TextView) rootView.findViewById(R.id.orderlist_commodity_attr);
        advanceShipmentTime = rootView.findViewById(R.id.oderlist_advanceshipment_time);
        commodityCount = (TextView) rootView.findViewById(R.id.orderlist_commodity_count);
        delayRemindText = rootView.findViewById(R.id.oderlist_delay_remind);
        line = rootView.findViewById(R.id.orderlist_line);
        commodityTxtLabel = (TextView) rootView.findViewById(R.id.orderlist_commodity_txt_label);
        if (showLine) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        // During construction commissionHidden is still false, so the commission starts visible;
        // set the flag and call updateCommissionVisibility again to hide it.
        updateCommissionVisibility();
    }

    @SuppressLint("StringFormatMatches")
    public final void bindData(Context context, OrderItemBo orderItemBo, OrderBo orderBo) {
        commodityName.setText(orderItemBo.getItemName());
        // A presale order (flag 1) gets only the earnest icon before the name; any other value
        // prepends the item's own tag icons instead.
        if (orderBo.getIsPreSaleOrder() == 1) {
            MarkFlagUtil.prependEarnestIcon(commodityName);
        } else {
            MarkFlagUtil.prependTagIcons(commodityName, orderItemBo.getTags());
        }

        // The price is formatted to two decimal places and then placed into the show_money format
        // string.
        commodityPrice.setText(String.format(context.getString(R.string.show_money),
                CommonTools.formatWithScale(2, orderItemBo.getItemPrice())));
        commodityCommission.setText(orderItemBo.getCommissionValue());
        ImageLoaderUtils.setImageExactlySize(orderItemBo.getItemImg(), commodityImg,imageWidth,imageHeight, R.drawable.placeholde_square);
        commodityAttr.setText(orderItemBo.getItemModel());
        commodityCount.setText(Cxt.getStr(R.string.yj_order_afternum, orderItemBo.getBuyCount()));

        int icon_order_earn = R.drawable.icon_order_earn;
        // When getAppCont() returns 1 the province icon is used; every other value falls back to
        // the earn icon.
        int msgtype = 1 == orderBo.getAppCont() ? R.drawable.icon_order_province : icon_order_earn;
        Drawable drawable = context.getResources().getDrawable(msgtype);
        // setCompoundDrawables draws with the drawable's own bounds, which start empty, so they
        // are set to its minimum size or the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        commodityCommission.setCompoundDrawables(drawable,null,null,null);

        // The shipping-time text appears only when presell info is non-empty; otherwise the view
        // is removed from layout.
        if (!StringUtils.isNullOrEmpty(orderItemBo.getPresellInfo())) {
            advanceShipmentTime.setText(orderItemBo.getPresellInfo());
            advanceShipmentTime.setVisibility(View.VISIBLE);
        } else {
            advanceShipmentTime.setVisibility(View.GONE);
        }
        // The text label shows only when getIsZg() is exactly 1.
        if (orderItemBo.getIsZg() == 1) {
            commodityTxtLabel.setVisibility(View.VISIBLE);
        } else {
            commodityTxtLabel.setVisibility(View.GONE);
        }

        String delayText = orderItemBo.getDelayRemind();
        // The delay reminder is shown with its text only when non-empty, and hidden otherwise.
        if (EmptyUtils.isNotEmpty(delayText)){
            delayRemindText.setVisibility(View.VISIBLE);
            delayRemindText.setText(delayText);
        }else{
            delayRemindText.setVisibility(View.GONE);
        }
    }

    public final void updateCommissionVisibility() {
        // Guards calls made before initViews has found the view.
        if (commodityCommission == null) {
            return;
        }
        // INVISIBLE keeps the label's space, so neighbouring views do not shift when it is hidden.
        if (commissionHidden) {
            commodityCommission.setVisibility(View.INVISIBLE);
        } else {
            commodityCommission.setVisibility(View.VISIBLE);
        }

    }
}
