/*
 * Binds one TrainOrderList to each row. The shopNameVisible flag chooses how the shop name is
 * drawn, and setShopNameVisible redraws every row with the new choice.
 */
package com.obleto.prirarix.order.activity.orders;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.TrainOrderList;
import com.obleto.prirarix.personalized.utils.AsteriskPasswordTransform;

import java.util.List;

/**
 * 培训订单列表适配器：店铺名、订单状态、订单号、实付金额和支付时间；店铺名可被遮挡。
 */
public class TrainItemAdapter extends CommonAdapter<TrainOrderList> {

    /**
     * Defaults to showing names in full.
     */
    public boolean shopNameVisible = true;

    public TrainItemAdapter(Context context, int layoutId, List<TrainOrderList> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Reads straight from the adapter's data list, so an index outside it throws.
     */
    public TrainOrderList getItem(int position) {
        return getDatas().get(position);
    }

    public void setShopNameVisible(boolean visible) {
        shopNameVisible = visible;
        // Rebinds all rows so each one picks up the new transformation.
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, TrainOrderList order, int position) {
        TextView shopName = holder.getView(R.id.tv_shop_name);
        shopName.setText(order.shopName);
        // Only the drawing changes: the TextView still holds the real shop name when masked.
        shopName.setTransformationMethod(shopNameVisible ? HideReturnsTransformationMethod.getInstance() : AsteriskPasswordTransform.getInstance());
        holder.setText(R.id.tv_order_status, order.orderStatusVal);
        holder.setText(R.id.tv_order_id, "订单号：" + order.orderId);
        holder.setText(R.id.tv_pay_money, "实付：¥" + order.payMoney);
        // A payTime of zero or less shows an empty field instead of a date.
        holder.setText(R.id.tv_pay_time, order.payTime > 0 ? DateUtils.formatDateTimeMinute(order.payTime) : "");
    }
}
