/*
 * Fills one coupon row, inflated from itemlist_ticket, per TicketInfo.DataBean entry: face value,
 * validity range, explanation, scope name and a minimum-spend rule. The type string passed to the
 * constructor applies to every row. "0" gives the normal card background. Any other value gives
 * the used background plus a status badge that depends on getStatus. createNewView only inflates
 * the layout, and applyData writes the entry's fields into that row's holder.
 */
package com.prirarix.obleto.activity.couponticket;

import android.view.View;
import android.view.ViewGroup;

import com.prirarix.obleto.R;
import com.prirarix.obleto.adapter.EasyAdapter;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.utils.StringUtils;

import java.util.List;

public class TicketListAdapter extends EasyAdapter<TicketInfo.DataBean>
{
    /**
     * Compared with "0" in applyData for every non-null row, so it must not be null.
     */
    String type;
    public TicketListAdapter(List<TicketInfo.DataBean> data, String type) {
        super(data);
        this.type = type;
    }

    @Override
    public View createNewView(int position, ViewGroup parent, GenericViewHolder holder) {
        return createViewFromXml(R.layout.itemlist_ticket, parent);
    }
    @Override
    public void applyData(TicketInfo.DataBean value, int position, GenericViewHolder holder) {
        // A null entry returns before any child view is written.
        if(value == null){
            return;
        }
        holder.showText(R.id.tv_ticket_price,value.getValue() + "");
        // Both ends of the validity period go through the same formatTime7 call and are joined by
        // a single "-".
        holder.showText(R.id.tv_ticket_times, DateUtils.formatTime7(value.getStartTime()) + "-" + DateUtils.formatTime7(value.getEndTime()));
        // With no show name, only use scope 0 gets the default text; other scopes clear
        // tv_ticket_explain.
        if (StringUtils.isEmpty(value.getShowName())){
            if (value.getUseScope() == 0) {
                holder.showText(R.id.tv_ticket_explain,"全场通用(除跨境商品)");
            } else {
                holder.showText(R.id.tv_ticket_explain, "");
            }
        }else {
            holder.showText(R.id.tv_ticket_explain, value.getShowName());
        }
        holder.showText(R.id.tv_ticket_scope,value.getScopeName());
        // The use value is wrapped in the rule text, so a use value of 100 shows "满100使用".
        holder.showText(R.id.tv_ticket_rules,"满" + value.getUseValue() + "使用");
        View contentView = holder.getChildView(R.id.rl_ticket_content);
        // The "0" branch never touches iv_status, so the badge keeps whatever visibility and
        // drawable it already had.
        if(type.equals("0")){
            contentView.setBackgroundResource(R.drawable.icon_coupon_normal_bg);
        }else {
            contentView.setBackgroundResource(R.drawable.icon_coupon_used_bg);
            // Statuses 1, 3 and 4 show the badge, each with its own drawable, while 0 and 2 hide
            // it. Any other value leaves iv_status as it was.
            switch (value.getStatus()) {
                case 0:
                    holder.getChildView(R.id.iv_status).setVisibility(View.GONE);
                    break;
                case 1:
                    holder.getChildView(R.id.iv_status).setVisibility(View.VISIBLE);
                    holder.getChildView(R.id.iv_status).setBackgroundResource(R.drawable.icon_coupon_used_icon);
                    break;
                case 2:
                    holder.getChildView(R.id.iv_status).setVisibility(View.GONE);
                    break;
                case 3:
                    holder.getChildView(R.id.iv_status).setVisibility(View.VISIBLE);
                    holder.getChildView(R.id.iv_status).setBackgroundResource(R.drawable.icon_coupon_overdue_icon);
                    break;
                case 4:
                    holder.getChildView(R.id.iv_status).setVisibility(View.VISIBLE);
                    holder.getChildView(R.id.iv_status).setBackgroundResource(R.drawable.icon_coupon_failure_icon);
                    break;
                default:
                    break;
            }
        }
    }
}
