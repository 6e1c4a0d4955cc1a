/*
 * Defines int codes for order states and maps them to localized labels through a Context's string
 * resources. Several names share values: DEAL_STATE_UNFINISHED and DEAL_STATE_ALL are both 0, and
 * DEAL_STATE_FINISHED equals DEAL_STATE_UNPAID at 1. A code alone therefore cannot tell those
 * names apart. Negative codes (-2 and -3) sit alongside the 0 to 8 range.
 */
package com.obleto.prirarix.order.entity;

import android.content.Context;

import com.obleto.prirarix.order.R;

public class OrderStatus {
    public static  final int DEAL_STATE_CANCEL = 7;//订单意外取消
    public static  final int DEAL_STATE_WAIT_RECEIVING = -2;//待收货

    public  static  final int DEAL_STATE_COMMENT = -3;   //待评价

    public static  final int DEAL_STATE_UNFINISHED = 0;//所有订单
    public static  final int DEAL_STATE_UNPAID = 1;//待付款
    public static  final int DEAL_STATE_PAID = 2;//未发货
    public static  final int DEAL_STATE_SENT = 3;//已发货
    public static  final int DEAL_STATE_DONE = 4;//交易完成
    public static  final int DEAL_STATE_TUIHUO = 5;//退货中
    public static  final int DEAL_STATE_TUIHUODONE = 6;//退货完成
    public static  final int DEAL_STATE_FINISHED = 1;
    public static  final int DEAL_STATE_ALL = 0;
    public static final int DEAL_STATE_PAIDING = 8;// 待付款 wap态

    /*** 将以上状态转化为易读状态*/
    private static String convertStatus(final Context context, final int dealState) {
        // Starts as an empty string, so any code without a case returns "" rather than null.
        String status = "";
        // FINISHED and ALL duplicate case values, so they cannot appear as separate labels here.
        // Codes 0 and 8 have no case, so convertStatus(ctx, 3) returns the sent label while
        // convertStatus(ctx, 8) returns "".
        switch (dealState) {
            case DEAL_STATE_WAIT_RECEIVING:
                // Each label is resolved from the Context when called, so the text follows the
                // app's current locale resources.
                status = context.getString(R.string.yj_order_deal_state_wait_receiving);
                break;
            case DEAL_STATE_COMMENT:
                status = context.getString(R.string.yj_order_deal_state_comment);
                break;
            case DEAL_STATE_UNPAID:
                status = context.getString(R.string.yj_order_deal_state_unpaid);
                break;
            case DEAL_STATE_PAID:
                status = context.getString(R.string.yj_order_deal_state_paid);
                break;
            case DEAL_STATE_SENT:
                status = context.getString(R.string.yj_order_deal_state_sent);
                break;
            case DEAL_STATE_DONE:
                status = context.getString(R.string.yj_order_deal_state_done);
                break;
            case DEAL_STATE_CANCEL:
                status = context.getString(R.string.yj_order_deal_state_cancel);
                break;
            case DEAL_STATE_TUIHUO:
                status = context.getString(R.string.yj_order_deal_state_tuihuo);
                break;
            case DEAL_STATE_TUIHUODONE:
                status = context.getString(R.string.yj_order_deal_state_tuihuo_done);
                break;
        }
        return status;
    }
}
