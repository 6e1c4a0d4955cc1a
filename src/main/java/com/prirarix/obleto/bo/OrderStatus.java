/*
 * Defines integer order-state codes and a helper that maps a code to a label from the Android
 * string resources. Some names share a value: DEAL_STATE_ALL and DEAL_STATE_UNFINISHED are both 0,
 * and DEAL_STATE_FINISHED and DEAL_STATE_UNPAID are both 1, so a stored code cannot tell those
 * names apart.
 */
package com.prirarix.obleto.bo;

import android.content.Context;

import com.prirarix.obleto.R;

public class OrderStatus {
	public static final int DEAL_STATE_ALL = 0; // 0，用于请求服务器，全部订单状态
	public static final int DEAL_STATE_FINISHED = 1;// 未付款
	public static final int DEAL_STATE_PAID = 2;// 已付款，待发货
	public static final int DEAL_STATE_SENT = 3;// 已发货，待收货
	public static final int DEAL_STATE_DONE = 4;// 交易完成
	public static final int DEAL_STATE_TUIHUO = 5;// 待退货状态
	public static final int DEAL_STATE_TUIHUODONE = 6;// 退货成功
	public static final int DEAL_STATE_CANCEL = 7;// 客户取消订单
	/**
	 * 未处理订单
	 */
	public static final int DEAL_STATE_UNFINISHED = 0;

	public static final int DEAL_STATE_UNPAID = 1;// 未支付
	public static final int DEAL_STATE_PAIDING = 8; // 支付中

	/* 用于中文显示状态 */
	private static String convertStatus(Context context, int status) {
		// Any code without a case, such as 0 or 8, falls to default and returns this empty string.
		String reStr = "";
		switch (status) {
		// Case 1 is written with DEAL_STATE_UNPAID. Java rejects duplicate case values, so
		// DEAL_STATE_FINISHED, which is also 1, cannot have a label of its own in this switch.
		case DEAL_STATE_UNPAID:
			reStr = context.getString(R.string.deal_state_unpaid);
			break;
		case DEAL_STATE_PAID:
			reStr = context.getString(R.string.deal_state_paid);
			break;
		case DEAL_STATE_SENT:
			reStr = context.getString(R.string.deal_state_sent);
			break;
		case DEAL_STATE_DONE:
			reStr = context.getString(R.string.deal_state_done);
			break;
		case DEAL_STATE_TUIHUO:
			reStr = context.getString(R.string.deal_state_tuihuo);
			break;
		case DEAL_STATE_TUIHUODONE:
			reStr = context.getString(R.string.deal_state_tuihuo_done);
			break;
		case DEAL_STATE_CANCEL:
			reStr = context.getString(R.string.deal_state_cancel);
			break;
		default:
			break;
		}
		return reStr;
	}
}
