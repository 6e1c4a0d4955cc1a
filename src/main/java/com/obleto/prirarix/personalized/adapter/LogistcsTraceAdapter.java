/*
 * ListView adapter that draws a logistics trace as a vertical timeline, with the newest entry at
 * position 0. Rows are recycled through a ViewHolder stored in the row's tag. Each row shows the
 * entry's date and message. Phone numbers found in the message by ColorUtils.setCallPhoneText make
 * a tap open a call menu for the first number. The position decides the decoration: the first row
 * gets the bright dot, dark text and no upper line; the last row of a longer list drops its lower
 * lines; a single row draws no lines. updateLogistics replaces the entries in place without
 * notifying, so the list redraws only after notifyDataSetChanged.
 */
package com.obleto.prirarix.personalized.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.ColorUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.LogisticsBo;

import java.util.List;

public class LogistcsTraceAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    /**
     * Must not be null, because getCount reads its size directly. updateLogistics refills this
     * same list instance.
     */
    public List<LogisticsBo> logisticsList;
    public Activity activity;

    public LogistcsTraceAdapter(Activity activity, List<LogisticsBo> logisticsList) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.logisticsList = logisticsList;
    }

    public void updateLogistics(List<LogisticsBo> logisticsList) {
        // Null or empty input is ignored and the old entries are kept, so this method cannot clear
        // the trace.
        if (this.logisticsList != null && logisticsList != null
                && logisticsList.size() > 0) {
            this.logisticsList.clear();
            this.logisticsList.addAll(logisticsList);
        }
    }

    @Override
    public int getCount() {
        return logisticsList.size();
    }

    @Override
    public Object getItem(int position) {
        return logisticsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with no parent, so the root's layout attributes are not applied.
            convertView = inflater.inflate(R.layout.yj_order_logistics_trace_item, null);
            viewHolder = new ViewHolder();
            viewHolder.traceDesc = (TextView) convertView.findViewById(R.id.trace_desc);
            viewHolder.traceTime = (TextView) convertView.findViewById(R.id.trace_time);
            viewHolder.dotLayout = (LinearLayout) convertView.findViewById(R.id.dot_img_ly);
            viewHolder.traceLine = (TextView) convertView.findViewById(R.id.trace_line);
            viewHolder.lineUp = (TextView) convertView.findViewById(R.id.line_up);
            viewHolder.lineDown = (TextView) convertView.findViewById(R.id.line_down);
            viewHolder.dotHeadImg = (ImageView) convertView.findViewById(R.id.dot_head_img);
            viewHolder.dotNormalImg = (ImageView) convertView.findViewById(R.id.dot_nomal_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LogisticsBo logistic = (LogisticsBo) getItem(position);
        // Concatenating with an empty string turns a null date into the text "null".
        viewHolder.traceTime.setText(logistic.getInvoiceDate() + "");
        // The links are recomputed on every bind, and a new listener captures them. Only the first
        // link is ever dialed.
        final List<String> links = ColorUtils.setCallPhoneText(viewHolder.traceDesc, logistic.getInvoiceMessage() + "");
        viewHolder.traceDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (links != null && links.size() > 0 && !StringUtils.isNullOrEmpty(links.get(0))) {
                    String phone = links.get(0);
                    PhoneUtils.showCallPhoneMenu(activity, v, phone);
                }
            }
        });
        if (position == 0) {// 第一个为最新的
            viewHolder.lineUp.setVisibility(View.INVISIBLE);// 去掉上面的竖线
            viewHolder.dotHeadImg.setVisibility(View.VISIBLE);// 选中的亮的点
            viewHolder.dotNormalImg.setVisibility(View.GONE);// 未选中的暗的点
            viewHolder.traceDesc.setTextColor(activity.getResources().getColor(R.color.text_212121));// 中文颜色代码
        } else {
            viewHolder.lineUp.setVisibility(View.VISIBLE);
            viewHolder.dotHeadImg.setVisibility(View.GONE);
            viewHolder.dotNormalImg.setVisibility(View.VISIBLE);
            viewHolder.traceDesc.setTextColor(activity.getResources().getColor(R.color.text_9A9A9A));
        }
        // Example with 3 rows: position 2 hides both lower lines, while positions 0 and 1 show
        // them. With a single row, position 0 fails the first test and also the size check, so it
        // falls to the last branch.
        if (position != 0 && position == logisticsList.size() - 1) { //最后一个
            viewHolder.lineDown.setVisibility(View.GONE);
            viewHolder.traceLine.setVisibility(View.GONE);
        } else if (logisticsList.size() > 1) {
            viewHolder.lineDown.setVisibility(View.VISIBLE);
            viewHolder.traceLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lineDown.setVisibility(View.GONE);// 单独的一个点，不划竖线
            viewHolder.traceLine.setVisibility(View.GONE);// 单独的一个点，不划竖线
        }
        return convertView;
    }

    public final class ViewHolder {
        public TextView traceDesc;
        public TextView traceTime;
        public LinearLayout dotLayout;
        public TextView traceLine;
        public TextView lineUp;
        public TextView lineDown;
        public ImageView dotHeadImg;
        public ImageView dotNormalImg;
    }
}
