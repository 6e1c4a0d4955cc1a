/*
 * Builds the view for one line item inside an order row. The constructor inflates the item layout,
 * init looks up the child views and shows or hides the bottom divider, and setData fills in the
 * name, image, price, model, count and a commission figure with an icon. The commission text is
 * visible by default because init runs before any profit flag is known, so setItemProfitStatus
 * must be called afterwards to hide it. Callers take the finished view from getView.
 */
package com.prirarix.obleto.activity.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.prirarix.obleto.R;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.prirarix.obleto.utils.CommonTools;

public class OrderListItemView {
    private View view;
    private NetworkImageView imageView;
    private TextView itemName;
    private TextView itemPrice;
    private TextView itemCommission;
    private TextView itemAttr;
    private TextView itemCount;
    private View lineView;
    /**
     * Whether the divider under this item shows; it is fixed at construction and applied once in
     * init.
     */
    private boolean showLine;
    /**
     * Stays false until setItemProfitStatus runs, so init always makes the commission visible.
     */
    private boolean mProfitStatus;

    public OrderListItemView(Context context, OrderItemBo item, boolean showLine, OrderBo order) {
        this.showLine = showLine;
        this.view = LayoutInflater.from(context).inflate(R.layout.orderlist_item_commodity, (ViewGroup)null);
        this.init();
        this.setData(context, item, order);
    }

    private void setData(Context context, OrderItemBo item, OrderBo order) {
        // The commission is a percentage of the unit price: a price of 50.0 with a point of 10
        // gives 5.00 after two-decimal formatting. Items of type 1 use their stored commission
        // amount instead.
        double bossProfit = item.getItemPrice() * item.getCommissionPoint() / 100.0D;
        if(item.getItemType() == 1) {
            bossProfit = item.getsCommission();
        }

        this.itemCommission.setText(CommonTools.doubleToString(2, bossProfit));
        CommonTools.showImage(context, item.getItemImg(), this.imageView);
        this.itemName.setText(item.getItemName());
        this.itemPrice.setText(String.format(context.getString(R.string.orderlist_item_price), new Object[]{CommonTools.doubleToString(2, item.getItemPrice())}));
        this.itemAttr.setText(item.getItemModel());
        this.itemCount.setText(String.format(context.getString(R.string.orderlist_item_count), new Object[]{item.getBuyCount()}));
        // The icon beside the commission depends on the parent order, not on the item.
        int reDraw = R.drawable.icon_order_earn;
        if(1 == order.getAppCont()) {
            reDraw = R.drawable.icon_order_province;
        }

        Drawable timeIcon = context.getResources().getDrawable(reDraw);
        // Bounds are required for setCompoundDrawables to draw the icon.
        timeIcon.setBounds(0, 0, timeIcon.getMinimumWidth(), timeIcon.getMinimumHeight());
        this.itemCommission.setCompoundDrawables(timeIcon, (Drawable)null, (Drawable)null, (Drawable)null);
    }

    private void init() {
        this.imageView = (NetworkImageView)this.view.findViewById(R.id.orderlist_commodity_img);
        this.itemName = (TextView)this.view.findViewById(R.id.orderlist_commodity_name);
        this.itemPrice = (TextView)this.view.findViewById(R.id.orderlist_commodity_price);
        this.itemCommission = (TextView)this.view.findViewById(R.id.orderlist_commodity_commission);
        this.itemAttr = (TextView)this.view.findViewById(R.id.orderlist_commodity_attr);
        this.itemCount = (TextView)this.view.findViewById(R.id.orderlist_commodity_count);
        this.lineView = this.view.findViewById(R.id.orderlist_line);
        if(this.showLine) {
            this.lineView.setVisibility(View.VISIBLE);
        } else {
            this.lineView.setVisibility(View.GONE);
        }

        this.showProfitButton();
    }

    /**
     * Uses INVISIBLE rather than GONE, so the commission keeps its space in the layout while
     * hidden.
     */
    private void showProfitButton() {
        if(this.itemCommission != null) {
            if(this.mProfitStatus) {
                this.itemCommission.setVisibility(View.INVISIBLE);
            } else {
                this.itemCommission.setVisibility(View.VISIBLE);
            }
        }

    }

    public View getView() {
        return this.view;
    }

    /**
     * Applies at once to this item's already-built view.
     */
    public void setItemProfitStatus(boolean mProfitStatus) {
        this.mProfitStatus = mProfitStatus;
        this.showProfitButton();
    }
}
