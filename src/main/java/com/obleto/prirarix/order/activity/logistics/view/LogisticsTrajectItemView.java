/*
 * Builds one row of a logistics trace list. The constructor inflates the row layout and fills it
 * at once from a LogisticsBo, and callers take the finished row from getView. The row's position
 * and the list total decide its styling. The first row shows a status icon and label for known
 * status codes, later rows show a plain dot and grey text, and the last row hides its connector
 * lines. The trace message goes through ColorUtils.setCallPhoneText, and tapping it opens a call
 * menu for the first link that call returns.
 */
package com.obleto.prirarix.order.activity.logistics.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.ColorUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.bo.LogisticsBo;

import java.util.List;

/**
 * @annotation : 物流轨迹item
 */

public class LogisticsTrajectItemView
{
    public Activity activity;
    public View itemView;
    public LogisticsBo logisticsBo;
    public int position;
    public int total;
    public String logisticsNo;

    /**
     * bindData runs inside the constructor, so every field must be assigned before it is called.
     * Inflating with a null parent means the layout root's own layout params are not resolved
     * against any container.
     */
    public LogisticsTrajectItemView(Activity activity, LogisticsBo logisticsBo, int position, int total, String logisticsNo) {
        this.activity = activity;
        this.logisticsBo = logisticsBo;
        this.position = position;
        this.total = total;
        this.logisticsNo = logisticsNo;
        itemView = LayoutInflater.from(activity).inflate(R.layout.yj_order_logistics_traject_item, null);
        bindData();
    }

    public View getView()
    {
        return itemView;
    }

    public final void bindData(){
        TextView traceDesc = (TextView) itemView.findViewById(R.id.trace_desc);
        TextView date = (TextView) itemView.findViewById(R.id.logistics_data_tv);
        TextView time = (TextView) itemView.findViewById(R.id.logistics_time_tv);
        TextView state = (TextView) itemView.findViewById(R.id.logistcs_state);
        ImageView img = (ImageView) itemView.findViewById(R.id.logistcs_img);
        LinearLayout dotNormal = (LinearLayout) itemView.findViewById(R.id.dot_nomal);
        View dotNormalLine = itemView.findViewById(R.id.dot_nomal_line);
        View line = itemView.findViewById(R.id.line);
        // Only the last row hides its connectors: with total 3, position 2 hides both lines while
        // positions 0 and 1 keep them. INVISIBLE keeps the space so the row's height stays the
        // same.
        line.setVisibility(position == total - 1 ? View.INVISIBLE : View.VISIBLE);
        dotNormalLine.setVisibility(position == (total - 1) ? View.INVISIBLE : View.VISIBLE);
        int status = logisticsBo.getState();
        //当是首项的时候设置图标，否则使用小圆点
        if (position == 0) {
            CommonTools.hideView(dotNormal);
            CommonTools.showView(img);
            // Only status codes 0, 2, 3 and 5 get a label and icon. Any other code falls to the
            // last branch, which shows the dot instead, so the first row then looks like the
            // others.
            if (status == 0) {
                state.setText("已发货");
                img.setImageResource(R.drawable.logistics_send_goods);
            } else if (status == 2) {
                state.setText("运输中");
                img.setImageResource(R.drawable.logistics_transit);
            } else if (status == 3) {
                state.setText("已签收");
                img.setImageResource(R.drawable.logistics_signed);
            } else if (status == 5) {
                img.setImageResource(R.drawable.logisctics_parts);
                state.setText("派件中");
            } else {
                img.setVisibility(View.GONE);
                dotNormal.setVisibility(View.VISIBLE);
                state.setVisibility(View.GONE);
            }
        } else {
            CommonTools.hideView(img);
            CommonTools.showView(dotNormal);
        }
        // This line decides the label's final visibility after the branch above. For example,
        // position 0 with status 1 gives GONE, and any position above 0 gives GONE whatever the
        // status.
        state.setVisibility(position == 0 && (status == 0 || status == 2 || status == 3 || status == 5) ? View.VISIBLE : View.GONE);
        // Colours follow the same first-row rule: the newest entry is dark and older entries are
        // grey.
        state.setTextColor(position == 0 ? activity.getResources().getColor(R.color.text_262626) : activity.getResources().getColor(R.color.color_aaaaaa));
        traceDesc.setTextColor(position == 0 ? activity.getResources().getColor(R.color.text_262626) : activity.getResources().getColor(R.color.color_aaaaaa));
        // String concatenation turns a null date into the text "null" instead of throwing.
        date.setText("" + logisticsBo.getInvoiceDate1());
        date.setTextColor(position == 0 ? activity.getResources().getColor(R.color.text_262626) : activity.getResources().getColor(R.color.text_808080));
        time.setText(logisticsBo.getInvoiceDate2());
        // The links list is final so the click listener below can capture it.
        final List<String> links = ColorUtils.setCallPhoneText(traceDesc, "" + logisticsBo.getInvoiceMessage());
        traceDesc.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The listener is always attached but acts only when the first returned link is
                // non-empty. Any later links are never offered.
                if (links != null && links.size() > 0 && !StringUtils.isNullOrEmpty(links.get(0)))
                {
                    PhoneUtils.showCallPhoneMenu(activity, v, links.get(0));
                }
            }
        });
    }
}
