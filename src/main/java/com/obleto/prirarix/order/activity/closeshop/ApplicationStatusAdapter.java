/*
 * Renders a list of refund log entries as progress rows, each with an icon, a note, a formatted
 * time and a connecting line. The first row is highlighted unless its return state is 4. The line
 * under the last row is hidden.
 */
package com.obleto.prirarix.order.activity.closeshop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.yunjicore.base.EasyAdapter;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.AfterDetailBo;

import java.util.List;

/**
 *
 * 申请关店适配器
 *
 */

public class ApplicationStatusAdapter extends EasyAdapter {

    /**
     * The same list that is passed to the superclass; bindView reads entries from it by position.
     */
    public List<AfterDetailBo.DataBean.RefundLogListBean> logs;
    public Context context;
    public ApplicationStatusAdapter(List<AfterDetailBo.DataBean.RefundLogListBean> dataList, Context context) {
        super(dataList);
        this.logs = dataList;
        this.context = context;
    }

    @Override
    public void bindView(Object obj, int position, GenericViewHolder holder) {
        ImageView ivOk = holder.findImageView(R.id.iv_ok);
        TextView tvApplication = holder.findTextView(R.id.tv_application);
        TextView tvTime = holder.findTextView(R.id.tv_time);
        View view = holder.findRawView(R.id.v_line);

        // With a null list the method returns early and leaves the found views as they were.
        if(logs == null){
            return;
        }
        // Only row 0 can get the highlight icon and red text, and only when its return state is
        // not 4. For example, a first entry in state 4 gets the plain icon like every other row.
        if(position == 0 && logs.get(position).getReturnState()!=4){
            ivOk.setImageResource(R.drawable.img_ok1);
            tvApplication.setTextColor(context.getResources().getColor(R.color.text_F10D3B));
        }else{
            ivOk.setImageResource(R.drawable.img_ok2);
            tvApplication.setTextColor(context.getResources().getColor(R.color.invalid_yunbi_textcolor01));
        }
        tvApplication.setText(logs.get(position).getOperateNote());
        tvTime.setText(DateUtils.formatDateTimeSecondRaw(logs.get(position).getOperateTime()));

        // Hides the connector under the final row; with 3 logs only position 2 hides it. Other
        // rows set it visible again because views are reused.
        if(position == logs.size()-1){
            view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View newView(int type, ViewGroup parent, GenericViewHolder holder) {
        return inflateView(R.layout.yj_order_itemlist_application_progress, parent);
    }
}
