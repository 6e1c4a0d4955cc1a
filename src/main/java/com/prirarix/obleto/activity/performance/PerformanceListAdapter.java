/*
 * Binds PerformanceInfoBo entries to list rows whose columns depend on the type fixed at
 * construction. getView reuses row views through a ViewHolder kept in the view tag, fills the text
 * for the type and hides the separator on the last row. The list reference is the fragment's
 * infoBos, so pages appended there appear after notifyDataSetChanged.
 */
package com.prirarix.obleto.activity.performance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.PerformanceInfoBo;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.DateUtils;

import java.util.List;

/**
 * 业绩详情界面listView的适配器
 */
public class PerformanceListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<PerformanceInfoBo> list;
    private int type;
    private PerformanceUtils utils;

    public PerformanceListAdapter(Context context, List<PerformanceInfoBo> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
        inflater = LayoutInflater.from(context);
        utils = new PerformanceUtils(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position; rows carry no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when the list has none to recycle; a recycled row already
        // carries its holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.performance_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setData(list.get(position));
        // The separator is hidden on the last row only. It is set on every bind because a recycled
        // row keeps whatever visibility it had before.
        if (position == list.size() - 1) {
            holder.setLineViewShow(false);
        } else {
            holder.setLineViewShow(true);
        }

        return convertView;
    }

    class ViewHolder {
        TextView userNameTv;
        TextView statusTv;
        TextView resultTv;
        View lineView;

        public ViewHolder(View v) {
            userNameTv = (TextView) v.findViewById(R.id.performance_item_username_tv);
            statusTv = (TextView) v.findViewById(R.id.performance_item_status_tv);
            resultTv = (TextView) v.findViewById(R.id.performance_item_result_tv);
            lineView = v.findViewById(R.id.performance_line_view);
        }

        public void setLineViewShow(boolean flag) {
            if (flag) {
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }
        }

        public void setData(PerformanceInfoBo bo) {
            userNameTv.setText(bo.getUserName());
            // The status column is made visible on every bind before types 3 to 5 hide it, so a
            // recycled row never keeps an old visibility.
            statusTv.setVisibility(View.VISIBLE);
            // The last argument of setTextStyle is the column position. The name is always 1, and
            // the result is 3 when the status column shows (types 1 and 2) and 2 when it is hidden
            // (types 3 to 5).
            utils.setTextStyle(userNameTv, type, 1);
            switch (type) {
                case 1:
                    statusTv.setText(bo.getInviteName());
                    utils.setTextStyle(statusTv, type, 2);
                    resultTv.setText(DateUtils.longToStr(bo.getRegisterTime()));
                    utils.setTextStyle(resultTv, type, 3);
                    break;
                case 2:
                    statusTv.setText(bo.getIsBill());
                    utils.setTextStyle(statusTv, type, 2);
                    // A test flag of 0 shows the not-tested label; any other value shows the score
                    // as text.
                    resultTv.setText(bo.getIsTest() == 0 ? "未测试" : bo.getTestScore() + "");
                    utils.setTextStyle(resultTv, type, 3);
                    break;
                case 3:
                    statusTv.setVisibility(View.GONE);
                    resultTv.setText(CommonTools.doubleToString(2, bo.getSales()));
                    utils.setTextStyle(resultTv, type, 2);
                    break;
                case 4:
                    statusTv.setVisibility(View.GONE);
                    resultTv.setText(CommonTools.doubleToString(2, bo.getRefund()));
                    utils.setTextStyle(resultTv, type, 2);
                    break;
                case 5:
                    statusTv.setVisibility(View.GONE);
                    resultTv.setText(bo.getIsTest() == 0 ? "未测试" : bo.getTestScore() + "");
                    utils.setTextStyle(resultTv, type, 2);
                    break;
            }

        }

    }
}
