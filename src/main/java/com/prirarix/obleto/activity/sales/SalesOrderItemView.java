/*
 * Holds the views of one order row, inflated once in the constructor and reused by both adapters
 * through the row's view tag. setData rebinds the row for each position: pay time, amount with the
 * currency string, an optional refund amount, and the separator and more strip. It also sets a row
 * tap to open the order detail and a tap on the more strip to open ACT_SalesToday for the row's
 * day.
 */
package com.prirarix.obleto.activity.sales;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.order.orderdetail.ACT_OrderDetail;
import com.prirarix.obleto.bo.SalesBo;
import com.obleto.prirarix.order.entity.SalesStatisticsBo;
import com.prirarix.obleto.utils.CommonTools;

public class SalesOrderItemView {

	private Activity activity;
	private View view;
	private TextView mMoneyView;
	private TextView mTimeView;
	private TextView mNameView;
	private TextView mFeedbackMoneyView;
	private View mLineView;
	private LinearLayout mMoreLayou;

	public SalesOrderItemView(ViewGroup parent, Activity activity){
		this.activity = activity;
		view = activity.getLayoutInflater().inflate(R.layout.item_sales_order, parent,false);
		mNameView = (TextView)view.findViewById(R.id.sales_order_name);
		mTimeView = (TextView)view.findViewById(R.id.sales_order_time);
		mMoneyView = (TextView)view.findViewById(R.id.sales_order_money);
		mFeedbackMoneyView = (TextView)view.findViewById(R.id.sales_order_feedback_money);
		mLineView = view.findViewById(R.id.line);
		mMoreLayou= (LinearLayout)view.findViewById(R.id.sales_morelayout);
	}

	public View getView(){
		return view;
	}

	public void setData(final SalesStatisticsBo info, boolean isEnd, boolean isShowMore, final SalesBo salesBo){
		// There are three cases: a last row with more shows the strip and the line; a last row
		// without more hides both; any other row hides the strip but keeps the line as a
		// separator.
		if(isEnd){
			if(isShowMore){
				mMoreLayou.setVisibility(View.VISIBLE);
				mLineView.setVisibility(View.VISIBLE);
			}else{
				mMoreLayou.setVisibility(View.GONE);
				mLineView.setVisibility(View.GONE);
			}
		}else{
			mMoreLayou.setVisibility(View.GONE);
			mLineView.setVisibility(View.VISIBLE);
		}
		if(info.getIsRefund() == 1){
			// When isRefund is 1 the refund amount is hidden with INVISIBLE, so it still takes up
			// space and the row layout does not shift.
			mFeedbackMoneyView.setVisibility(View.INVISIBLE);
		}else{
			// A positive refund is shown negated: 12.5 becomes -12.5 before formatting. Zero and
			// negative values pass through unchanged.
			double money = info.getRefundMoney()>0?-info.getRefundMoney():info.getRefundMoney();
			mFeedbackMoneyView.setText(CommonTools.doubleToString(2,money));
			mFeedbackMoneyView.setVisibility(View.VISIBLE);
		}
		mTimeView.setText(info.getPayTime());
		mMoneyView.setText(activity.getResources().getString(R.string.deal_yuan) +  CommonTools.doubleToString(2,info.getMoney()));
		// Both listeners are replaced on every bind, so a recycled row acts on its current info
		// and salesBo, not on those from an earlier position.
		mMoreLayou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ACT_SalesToday.startActivity(activity, salesBo.getDay());
			}
		});

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ACT_OrderDetail.launch(activity, info.getOrderId(),"1");
			}
		});
	}

}
