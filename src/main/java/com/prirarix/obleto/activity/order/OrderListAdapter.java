/*
 * Binds a list of orders to a ListView. Callers fill or empty the backing list through addOrders
 * and clearDatas, and getView inflates one row per order; its ViewHolder fills the header, the
 * amounts and the buttons, and adds one OrderListItemView per line item. Tapping a row opens the
 * order detail screen with the adapter's type string, while the row buttons open payment choice or
 * logistics, or call OrderModel.deleteOrder. A successful delete removes the order from the shared
 * list, refreshes the list and notifies the optional LoadLitener. The profit flag is read when
 * rows are bound, so it affects rows bound after it is set.
 */
package com.prirarix.obleto.activity.order;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.order.logistics.ACT_OrderLogistics;
import com.prirarix.obleto.activity.order.orderdetail.ACT_OrderDetail;
import com.prirarix.obleto.activity.yunjibuy.ACT_PayChoice;
import com.prirarix.obleto.bo.BaseObject;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.prirarix.obleto.listener.LoadLitener;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.utils.ShowUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    private Activity mContext;
    /**
     * Backing list read by getCount, getItem and getView; it is changed by addOrders, clearDatas
     * and a successful delete.
     */
    private ArrayList<OrderBo> mOrderList = new ArrayList();
    /**
     * Shared OrderModel instance, used here for the delete request.
     */
    private OrderModel model;
    /**
     * One dialog shared by every row's delete click; it is shown before the request and cancelled
     * in both callbacks.
     */
    private LoadingDialog loadDialog;
    /**
     * Passed unchanged to the order detail screen when a row is tapped.
     */
    private String type;
    private LoadLitener  mLoadLitener;
    /**
     * When true, bound rows hide the operation button bar, drop the time icon, and hide each
     * item's commission text.
     */
    private boolean mProfitStatus;

    /**
     * The ListView argument is not stored; only the activity and the type are kept.
     */
    public OrderListAdapter(Activity context, ListView mListVIew, String type) {
        this.type = type;
        this.mContext = context;
        this.model = OrderModel.getInstance(this.mContext);
        this.loadDialog = new LoadingDialog(this.mContext);

    }

    /**
     * Optional; it runs only after a successful delete, and null means no notification.
     */
    public void setLoadLitener(LoadLitener loadLitener){
        this.mLoadLitener = loadLitener;
    }

    public int getCount() {
        return this.mOrderList.size();
    }

    public Object getItem(int position) {
        return this.mOrderList.get(position);
    }

    /**
     * Ids are positions, so they shift when an order is removed or the list is cleared.
     */
    public long getItemId(int position) {
        return (long)position;
    }

    /**
     * Null or empty lists are ignored without a refresh; otherwise the orders are appended after
     * those already held, so call clearDatas first to replace the contents.
     */
    public void addOrders(List<OrderBo> list) {
        if(list != null && list.size() != 0) {
            this.mOrderList.addAll(list);
            this.notifyDataSetChanged();
        }

    }

    public void clearDatas() {
        this.mOrderList.clear();
        this.notifyDataSetChanged();
    }

    /**
     * A fresh row and holder are inflated on every call, so each row's listeners and visibility
     * are set from scratch for the order at this position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(this.mContext).inflate(R.layout.orderlist_item, (ViewGroup)null);
        OrderListAdapter.ViewHolder holder = new OrderListAdapter.ViewHolder(convertView);
        final OrderBo order = (OrderBo)this.mOrderList.get(position);
        holder.setData(order);
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ACT_OrderDetail.launch(OrderListAdapter.this.mContext, order.getOrderId(), OrderListAdapter.this.type);
            }
        });
        return convertView;
    }

    /**
     * Only stores the flag; rows already on screen keep their old state until they are bound
     * again, for example after notifyDataSetChanged.
     */
    public void setItemProfitStatus(boolean mProfitStatus) {
        this.mProfitStatus = mProfitStatus;
    }

    /**
     * Holds the child views of one row; setData must run after construction to fill them and
     * attach the listeners.
     */
    class ViewHolder {
        TextView time;
        TextView state;
        TextView wuliuFee;
        TextView payMoney;
        LinearLayout itemListLayout;
        private LinearLayout operationLayout;
        private TextView realPayment;
        TextView btn02;
        TextView btn03;
        TextView btn04;

        public ViewHolder(View v) {
            this.time = (TextView)v.findViewById(R.id.order_time);
            this.state = (TextView)v.findViewById(R.id.state);
            this.wuliuFee = (TextView)v.findViewById(R.id.orderlist_wuliufee_tv);
            this.payMoney = (TextView)v.findViewById(R.id.orderlist_payMoney);
            this.itemListLayout = (LinearLayout)v.findViewById(R.id.orderlist_itemlist_layout);
            this.operationLayout = (LinearLayout)v.findViewById(R.id.oderlist_operation_container);
            this.realPayment = (TextView)v.findViewById(R.id.real_payment);
            this.btn02 = (TextView)v.findViewById(R.id.orderlist_tv_right_02);
            this.btn03 = (TextView)v.findViewById(R.id.orderlist_tv_right_03);
            this.btn04 = (TextView)v.findViewById(R.id.orderlist_tv_right_04);
        }

        public void setData(final OrderBo order) {
            this.itemListLayout.removeAllViews();
            List<OrderItemBo> list = order.getItemList();
            this.itemListLayout.setVisibility(View.VISIBLE);
            boolean isShow = false;
            // isShow controls the divider under each item. With three items, items 0 and 1 get a
            // line and item 2 does not; with one item, isShow starts false and no line is drawn.
            if(list.size() > 1) {
                isShow = true;
            }

            for(int i = 0; i < list.size(); ++i) {
                OrderItemBo bo = (OrderItemBo)list.get(i);
                if(i == list.size() - 1) {
                    isShow = false;
                }

                OrderListItemView itemView = new OrderListItemView(OrderListAdapter.this.mContext, bo, isShow, order);
                // Applied after construction because the item view's constructor has already shown
                // the commission before the flag is known.
                itemView.setItemProfitStatus(mProfitStatus);
                this.itemListLayout.addView(itemView.getView());
            }

            this.time.setText(DateUtils.formatTime3(order.getOrderTime()));
            // Also decides, from the adapter's profit flag, whether the operation bar is shown.
            this.setTimeLeftIcon(order);
            this.state.setText(order.getOrderStatusVal());
            this.wuliuFee.setText(String.format(OrderListAdapter.this.mContext.getString(R.string.orderlist_item_wuliufee), new Object[]{CommonTools.doubleToString(2, order.getWuliuFee())}));
            // Hidden by default; it is shown with a listener only when all three conditions hold,
            // and the order type comparison ignores case.
            this.btn02.setVisibility(View.GONE);
            if(order.getOrderStatus() == 1 && order.getAppCont() == 1 && !"Zm".equalsIgnoreCase(order.getOrderTypeVal())) {
                this.btn02.setVisibility(View.VISIBLE);
                this.btn02.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ACT_PayChoice.launch(OrderListAdapter.this.mContext, order.getOrderId(), "" + order.getPayTypeVal());
                    }
                });
            }

            // Status 7 or 1 shows the user pay amount under the first label; any other status
            // shows payMoney under the second label.
            if(order.getOrderStatus() == 7 || order.getOrderStatus() == 1) {
                this.realPayment.setText("应付款:");
                this.payMoney.setText(ShowUtils.getMoneyText(mContext, order.getUserPayMoney()));
            } else {
                this.realPayment.setText("实付款:");
                this.payMoney.setText(ShowUtils.getMoneyText(mContext, order.getPayMoney()));
            }

            // The logistics button is shown only when the order has a non-empty delivery number.
            if(!StringUtils.isEmpty(order.getDeliverNo())) {
                this.btn03.setVisibility(View.VISIBLE);
                this.btn03.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ACT_OrderLogistics.launch(OrderListAdapter.this.mContext, order.getOrderId());
                    }
                });
            } else {
                this.btn03.setVisibility(View.GONE);
            }

            // Visibility follows getCancel, but the listener below is attached in every case.
            if(order.getCancel() == 1) {
                this.btn04.setVisibility(View.VISIBLE);
            } else {
                this.btn04.setVisibility(View.GONE);
            }

            this.btn04.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled while the request runs so repeated taps send one request; each
                    // outcome re-enables it.
                    btn04.setEnabled(false);
                    try {
                        loadDialog.show();
                        model.deleteOrder(order.getOrderId(), new OrderModel.OrderCallback() {
                            @Override
                            public void onSuccess(BaseObject obj) {
                                loadDialog.cancel();
                                btn04.setEnabled(true);
                                // remove(Object) matches with OrderBo.equals; getCount then
                                // shrinks and the row disappears on refresh.
                                mOrderList.remove(order);
                                notifyDataSetChanged();
                                CommonTools.showShortToast(mContext, R.string.delete_sucess);
                                if(mLoadLitener != null){
                                    mLoadLitener.onLoadSuccess();
                                }
                            }

                            @Override
                            public void onFailed() {
                                loadDialog.cancel();
                                btn04.setEnabled(true);
                                CommonTools.showShortToast(mContext, R.string.delete_failures);
                            }
                        });
                    } catch (Exception e) {
                        // A throw while starting the request is logged and the button is
                        // re-enabled; neither callback runs.
                        e.printStackTrace();
                        btn04.setEnabled(true);
                    }
                }
            });
        }

        /**
         * Chooses the buy icon when getAppCont is 1 and the sale icon otherwise.
         */
        private void setTimeLeftIcon(OrderBo order) {
            int reDraw = R.drawable.icon_order_sale;
            if(1 == order.getAppCont()) {
                reDraw = R.drawable.icon_order_buy;
            }

            Drawable timeIcon = mContext.getResources().getDrawable(reDraw);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size.
            timeIcon.setBounds(0, 0, timeIcon.getMinimumWidth(), timeIcon.getMinimumHeight());
            this.time.setCompoundDrawables(timeIcon, (Drawable)null, (Drawable)null, (Drawable)null);
            // With the profit flag on, the icon just set is removed again and the operation bar is
            // hidden.
            if(OrderListAdapter.this.mProfitStatus) {
                this.time.setCompoundDrawables((Drawable)null, (Drawable)null, (Drawable)null, (Drawable)null);
                this.operationLayout.setVisibility(View.GONE);
            } else {
                this.time.setVisibility(View.VISIBLE);
                this.operationLayout.setVisibility(View.VISIBLE);
            }

        }
    }
}
