/*
 * Renders after-sale progress entries as a vertical timeline, one row per entry, for a list view.
 * getView inflates a row layout when no recycled view is given and caches its children in a
 * ViewHolder stored as the row's tag. It then fills in the remark, the formatted creation time,
 * optional logistics text and one child view per extend-content entry. Row 0 gets the solid head
 * dot and dark text, later rows a hollow dot and grey text. Connector lines are hidden above the
 * first row and below the last. items, activity and inflater must be set before the list asks for
 * rows, since no method here assigns them.
 */
package com.obleto.prirarix.order.activity.aftersale.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.DateUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.aftersale.item.AfterAuditTrackChildView;
import com.obleto.prirarix.order.entity.ReturnProgressDetail;

import java.util.List;

public class AfterAuditTrackAdapter extends BaseAdapter {

    /**
     * Index 0 is drawn as the timeline head. getCount calls items.size() directly, so a null list
     * throws there.
     */
    public List<ReturnProgressDetail> items;
    public Activity activity;
    public LayoutInflater inflater;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with a null parent, so layout params set on the row's root in XML are not
            // applied.
            convertView = inflater.inflate(R.layout.yj_order_after_audit_track_item, null);
            viewHolder = new ViewHolder();
            viewHolder.traceDesc = (TextView) convertView.findViewById(R.id.trace_desc);
            viewHolder.logisticsDesc = (TextView)convertView.findViewById(R.id.trace_logistics_desc);
            viewHolder.traceTime = (TextView) convertView.findViewById(R.id.trace_time);
            viewHolder.dotLayout = (LinearLayout) convertView.findViewById(R.id.dot_img_ly);
            viewHolder.traceLine = (TextView) convertView.findViewById(R.id.trace_line);
            viewHolder.lineUp = (TextView) convertView.findViewById(R.id.line_up);
            viewHolder.lineDown = (TextView) convertView.findViewById(R.id.line_down);
            viewHolder.dotHeadImg = (ImageView) convertView.findViewById(R.id.dot_head_img);
            viewHolder.dotNormalImg = (ImageView) convertView.findViewById(R.id.dot_nomal_img);
            viewHolder.applyProtectionLayout = (LinearLayout)convertView.findViewById(R.id.trace_apply_protection_desc);
            // The holder is stored as the tag, so recycled rows skip the findViewById calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ReturnProgressDetail item = (ReturnProgressDetail) getItem(position);
        // The "" + concatenation turns a null remark into the text "null" instead of failing.
        viewHolder.traceDesc.setText("" + item.remark);
        viewHolder.traceTime.setText("" + DateUtils.formatDateTimeSecond(item.createTime));

        // A recycled row still holds child views from its previous item, so they are removed
        // before this item's children are added.
        if(viewHolder.applyProtectionLayout.getChildCount()>0){
            viewHolder.applyProtectionLayout.removeAllViews();
        }
        List<ReturnProgressDetail.RefundOperationContentExtendVoBo> refundOperationContentExtendVo = item.getRefundOperationContentExtendVo();
        if(refundOperationContentExtendVo!=null && refundOperationContentExtendVo.size()>0) {
            viewHolder.applyProtectionLayout.setVisibility(View.VISIBLE);
            for(int i = 0;i < refundOperationContentExtendVo.size(); i++) {
                ReturnProgressDetail.RefundOperationContentExtendVoBo extendVo = refundOperationContentExtendVo.get(i);
                // Each child view gets its entry along with its index i within the list.
                AfterAuditTrackChildView afterAuditTrackChildView = new AfterAuditTrackChildView(activity,extendVo,i);
                viewHolder.applyProtectionLayout.addView(afterAuditTrackChildView.getView());
            }
        }else{
            viewHolder.applyProtectionLayout.setVisibility(View.GONE);
        }


        // Each visibility here is set in both branches because a recycled row may still be in the
        // other state.
        if(!TextUtils.isEmpty(item.getLogisticsTracks())){
            viewHolder.logisticsDesc.setText(item.getLogisticsTracks());
            viewHolder.logisticsDesc.setVisibility(View.VISIBLE);
        }else{
            viewHolder.logisticsDesc.setVisibility(View.GONE);
        }
        if (position == 0) {  //0变成了实心点
            // INVISIBLE, unlike GONE, keeps the line's space in the layout.
            viewHolder.lineUp.setVisibility(View.INVISIBLE);
            viewHolder.dotHeadImg.setVisibility(View.VISIBLE);
            viewHolder.dotNormalImg.setVisibility(View.GONE);
            viewHolder.traceDesc.setTextColor(activity.getResources().getColor(R.color.text_212121));
        } else {
            viewHolder.lineUp.setVisibility(View.VISIBLE);
            viewHolder.dotHeadImg.setVisibility(View.GONE);
            viewHolder.dotNormalImg.setVisibility(View.VISIBLE);
            viewHolder.traceDesc.setTextColor(activity.getResources().getColor(R.color.text_9A9A9A));
        }


        // Example: with 3 items, rows 0 and 1 take the else branch and show both lines, while row
        // 2 hides them. With 1 item, row 0 falls to the else branch, and the size check there
        // hides both lines.
        if (position != 0 && (position == items.size() - 1)) {  //不是第一个且是最后一个时，下方的线都不显示
            viewHolder.lineDown.setVisibility(View.GONE); //下面那条线不显示
            viewHolder.traceLine.setVisibility(View.GONE); //左侧竖线不显示
        } else {
            if(items.size()>1){ //如果多余一条数据
                viewHolder.lineDown.setVisibility(View.VISIBLE);
                viewHolder.traceLine.setVisibility(View.VISIBLE);
            }else{  //只有一条数据，下面那条线和左侧竖线都不显示
                viewHolder.lineDown.setVisibility(View.GONE);
                viewHolder.traceLine.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Caches one row's child views; it is attached to the row with setTag and read back with
     * getTag on reuse.
     */
    public final class ViewHolder {
        public TextView traceDesc;
        public TextView logisticsDesc;
        public TextView traceTime;
        public TextView traceLine;
        public TextView lineUp;
        public TextView lineDown;

        public LinearLayout dotLayout;   //点layout

        public ImageView dotHeadImg;//实心点
        public ImageView dotNormalImg;//空心点

        public LinearLayout applyProtectionLayout;
    }
}
