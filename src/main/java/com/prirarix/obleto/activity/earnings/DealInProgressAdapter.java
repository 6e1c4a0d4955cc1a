/*
 * Shows a list of orders. Each row lists its items through one DealInProgressItemView per item,
 * plus the order time, status, shipping fee and amount. Orders accumulate through addOrders until
 * clearDatas empties them. A tap on a row opens ACT_OrderDetail with the order id and the type
 * given at construction. The profit flag from setItemProfitStatus is pushed into every item view
 * when rows are rebuilt.
 */
package com.prirarix.obleto.activity.earnings;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.order.orderdetail.ACT_OrderDetail;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.utils.ShowUtils;

import java.util.ArrayList;
import java.util.List;

public class DealInProgressAdapter extends BaseAdapter{
    private Activity mContext;
    private ArrayList<OrderBo> mOrderList = new ArrayList<OrderBo>();
    private boolean mProfitStatus;
    /**
     * Passed unchanged to ACT_OrderDetail.launch on every row tap.
     */
    private String type;
    public DealInProgressAdapter(Activity context,ListView view,String type) {
        super();
        this.type=type;
        mContext = context;
    }

    /**
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return mOrderList.size();
    }

    /**
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return mOrderList.get(position);
    }

    /**
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Null or empty input returns early without a redraw; any other list is appended after the
     * orders already shown.
     */
    public void addOrders(List<OrderBo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        mOrderList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearDatas() {
    	mOrderList.clear();
        notifyDataSetChanged();
    }

    /**
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused. This also keeps the
        // addView calls in setData from piling items onto an old row.
        View v = LayoutInflater.from(mContext).inflate(R.layout.dealinprogress_item, null);
        ViewHolder holder = new ViewHolder(v);
        final OrderBo order = mOrderList.get(position);
        holder.setData(order);
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ACT_OrderDetail.launch(mContext,order.getOrderId(),type);
            }
        });
        return v;
    }

    /**
     * Applies to rows rebuilt by the refresh triggered here, because setData reads mProfitStatus
     * when it creates each item view.
     */
    public void setItemProfitStatus(boolean profitStatus) {
        mProfitStatus = profitStatus;
        notifyDataSetChanged();
    }

	class ViewHolder {
		TextView time, wuliuFee, state,payMoney;
		LinearLayout itemListLayout;
		TextView realPayment;

		public ViewHolder(View v) {
			time = (TextView) v.findViewById(R.id.order_time);
			state = (TextView) v.findViewById(R.id.state);
			wuliuFee = (TextView) v.findViewById(R.id.orderlist_wuliufee_tv);
			payMoney = (TextView) v.findViewById(R.id.orderlist_payMoney);
			itemListLayout = (LinearLayout) v.findViewById(R.id.orderlist_itemlist_layout);
			realPayment = (TextView)v.findViewById(R.id.real_payment);
		}

	public void setData(OrderBo order) {
			List<OrderItemBo> list = order.getItemList();
			if (list != null && list.size() > 0) {
				itemListLayout.setVisibility(View.VISIBLE);
				OrderItemBo bo;
				// Each item except the last gets a separator: three items give true, true, false,
				// and a single item gives false.
				boolean isShow=list.size()>1?true:false;
				for (int i = 0; i < list.size(); i++) {
					bo = list.get(i);
					if(i==list.size()-1){
						isShow=false;
					}
					DealInProgressItemView itemView = new DealInProgressItemView(
							mContext, bo,isShow);
					itemView.setItemProfitStatus(mProfitStatus);
						itemListLayout.addView(itemView.getView());
				}
				// Header fields are filled only when the order has items; an order with none hides
				// the item list and leaves these texts as inflated.
				time.setText(DateUtils.formatTime2(order.getOrderTime()));
				state.setText(order.getOrderStatusVal());
				wuliuFee.setText(String.format(
						mContext.getString(R.string.orderlist_item_wuliufee),
						CommonTools.doubleToString(2,
								order.getWuliuFee())));
				payMoney.setText("");
				// Statuses 1 and 7 show "应付款" (amount due) with getUserPayMoney; every other
				// status shows "实付款" (amount paid) with getPayMoney.
				if (order.getOrderStatus() == 1 || order.getOrderStatus()==7) {
					realPayment.setText("应付款:");
					payMoney.setText(ShowUtils.getMoneyText(mContext,order.getUserPayMoney()));
				}else{
					realPayment.setText("实付款:");
					payMoney.setText(ShowUtils.getMoneyText(mContext,order.getPayMoney()));
				}
			} else {
				itemListLayout.setVisibility(View.GONE);
			}
		}
    }
}
