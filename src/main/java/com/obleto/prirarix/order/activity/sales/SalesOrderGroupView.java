/*
 * Binds one day's sales summary into a group row and installs its click handler. The texts come
 * from the entry at position in treeBoList, while the arrow and the click handler use the treeBo
 * argument.
 */
package com.obleto.prirarix.order.activity.sales;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.prirarix.obleto.bo.SalesBo;
import com.obleto.prirarix.order.entity.SalesTreeBo;

import java.util.ArrayList;

public class SalesOrderGroupView {

    public TextView timeView;
    public TextView moneyView;
    public TextView commissionView;
    public LinearLayout layout;
    public Activity activity;

    public SalesOrderGroupView(ViewHolder holder, Activity activity2) {
        this.activity = activity2;
        gone = 8;
        this.timeView = (TextView) holder.getView(R.id.sales_dir_time);
        this.moneyView = (TextView) holder.getView(R.id.sales_dir_money);
        this.commissionView = (TextView) holder.getView(R.id.sales_dir_commission);
        this.layout = (LinearLayout) holder.getView(R.id.sales_dir_layout);
    }

    /**
     * Static accessor the click handler and its callback use to reach the activity.
     */
    public static Activity getActivity(SalesOrderGroupView view) {
        return view.activity;
    }

    public void bindData(final ArrayList<SalesTreeBo> treeBoList, final SalesTreeBo treeBo, final int position,
            final RecyclerView.Adapter listAdapter) {

        SalesTreeBo it = treeBoList.get(position);
        SalesBo bo = it.getBo();
        this.timeView.setText(bo.getDay());
        // The amount is shown unsigned through Math.abs, with two decimals.
        this.moneyView.setText(String.format("%s元", CommonTools.formatWithScale(2, Math.abs(bo.getMoney()))));
        String desc;

        //判断显示日期和统计
        if (DateUtils.isAfterDate(bo.getDay(), "2017-03-25") && bo.getCommission() == 0) {
            // When isAfterDate against the fixed cutoff is true and the commission is zero, the
            // row reads 暂无统计 instead of a number.
            desc = "暂无统计";
            this.commissionView.setText(desc);
        } else {
            // The sign is carried by the pattern and the number is formatted from its absolute
            // value. A commission of -3.5 picks the 利润：— pattern and formats 3.5 with scale 2.
            // Exactly 0 on earlier days takes the + branch.
            if (bo.getCommission() >= 0) {
                desc = "利润：+%s元";
            } else {
                desc = "利润：—%s元";
            }
	        this.commissionView.setText(String.format(desc, CommonTools.formatWithScale(2, Math.abs(bo.getCommission()))));
        }

        if (!treeBo.isExpand()) {
            this.moneyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sales_arrow_open, 0);
        } else {
            this.moneyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sales_arrow_close, 0);
        }

        final String groupDay = bo.getDay();

        this.layout.setOnClickListener(new SalesOrderGroupView$1(this, treeBo, listAdapter, position, groupDay));
    }

    public final int gone;
}
