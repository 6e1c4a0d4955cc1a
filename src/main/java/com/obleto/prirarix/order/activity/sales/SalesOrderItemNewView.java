/*
 * Binds one order row that sits under a day group in the sales list. bindTreeNode uses the parent
 * group to decide whether the row is visible and whether it carries the see-more link. It then
 * passes the order and the parent's day to bindData, which fills the texts, the refund styling and
 * the click that opens the order page. Rows under a collapsed group are hidden and not rebound.
 */
package com.obleto.prirarix.order.activity.sales;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.config.OrderHelper;
import com.obleto.prirarix.order.entity.SalesStatisticsBo;
import com.obleto.prirarix.order.entity.SalesTreeBo;

public class SalesOrderItemNewView {
    public TextView timeView;
    public TextView moneyView;
    public TextView commissionView;
    public View layout;
    public LinearLayout moreLayout;
    public Activity activity;
    public final TextView orderNumView;

    public SalesOrderItemNewView(ViewHolder holder, Activity activity2) {
        this.activity = activity2;
        this.timeView = (TextView) holder.getView(R.id.sales_order_time);
        this.moneyView = (TextView) holder.getView(R.id.sales_order_money);
        this.commissionView = (TextView) holder.getView(R.id.sales_order_commission);
        this.layout = holder.getView(R.id.sales_order_layout);
        this.moreLayout = (LinearLayout) holder.getView(R.id.sales_morelayout);
        this.orderNumView = (TextView) holder.getView(R.id.tv_sales_order_num);
    }

    public static Activity getActivity(SalesOrderItemNewView view) {
        return view.activity;
    }

    public void bindData(SalesStatisticsBo bo, final String date, RecyclerView.Adapter listAdapter) {
        final String orderId = bo.getOrderId();
        // An empty or null order id leaves the label blank; the same captured orderId is what the
        // row click later opens.
        orderNumView.setText(!TextUtils.isEmpty(orderId) ? "订单号："+orderId : "");

        // Both branches set the icon and the paint flags, because a reused holder would otherwise
        // keep the previous row's state. Only the strike-through flag is changed; the other
        // paint flags are kept.
        if (bo.getIsRefund() == 1) {
            // A refund flag of exactly 1 takes this plain branch; any other value shows the refund
            // icon and strikes through both amounts.
            orderNumView.setCompoundDrawables(null, null, null, null);
            // 没有中划线
            moneyView.setPaintFlags(moneyView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            commissionView.setPaintFlags(commissionView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            orderNumView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.common_refund_icon, 0, 0, 0);
            // 有中划线
            moneyView.setPaintFlags(moneyView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            commissionView.setPaintFlags(commissionView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        this.timeView.setText(bo.getPayTime());
        this.moneyView.setText(String.format("+%s元", CommonTools.formatWithScale(2, bo.getMoney())));

        String format;
        //判断显示日期和统计
        if (DateUtils.isAfterDate(date, "2017-03-25") && bo.getCommission() == 0) {
            // On days after the cutoff a zero commission reads 暂无统计. Otherwise buyType 1 uses the
            // 赚 pattern and any other buyType the 省 pattern. For example, buyType 2 with
            // commission 4 shows 省 with 4 formatted to two decimals.
            format = "暂无统计";
            this.commissionView.setText(format);
        } else {
            if (bo.getBuyType() == 1) {
                format = "赚%s元";
            } else {
                format = "省%s元";
            }
            this.commissionView.setText(String.format(format, CommonTools.formatWithScale(2, bo.getCommission())));
        }
        this.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderHelper.launchPersonalizedPage(getActivity(SalesOrderItemNewView.this), orderId);
            }
        });
    }

    public void bindTreeNode(SalesTreeBo treeBo, RecyclerView.Adapter listAdapter){
        SalesStatisticsBo cbo = treeBo.getCbo();
        // Only child nodes have a parent; a node without one is left as it was.
        if(treeBo.getParentNode() == null) return;

        // Holders are reused, so visibility is set on every bind. Under a collapsed parent the row
        // is hidden and the rest of the binding is skipped.
        if(treeBo.getParentNode().isExpand()){
            this.layout.setVisibility(View.VISIBLE);
        }else{
            this.layout.setVisibility(View.GONE);
            return;
        }

        //判断是否需要显示查看更多
        if(treeBo.getParentNode().getChildList().size() >5 &&
                treeBo.getParentNode().getChildList().size() == treeBo.getPid()+1){
            // See more appears only when the group has more than 5 children and this node's pid is
            // the last index. With 6 children, pid 5 gives 5+1 == 6 and shows it, while pid 4 does
            // not.
            this.moreLayout.setVisibility(View.VISIBLE);
            this.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full day view for the parent group's record.
                    SalesTodayActivity.launch(
                            getActivity(SalesOrderItemNewView.this),
                            treeBo.getParentNode().getBo());
                }
            });
        } else {
            this.moreLayout.setVisibility(View.GONE);
        }

        // Visibility and the see-more link are already set when this returns, but without a day
        // the texts keep whatever the previous bind left.
        if(treeBo.getParentNode().getBo() == null || treeBo.getParentNode().getBo().getDay() == null) return;
        bindData(cbo, treeBo.getParentNode().getBo().getDay(), listAdapter);
    }
}
