/*
 * Fills a list of performance records into rows with up to three text columns and a divider. The
 * type code fixed at construction decides which record fields fill the second and third columns
 * and which width slots PerformanceUtils applies to them. getView reuses rows through a ViewHolder
 * kept in the view's tag, binds the record at that position, and then hides the divider on the
 * last row only.
 */
package com.obleto.prirarix.community.activity.performance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.activity.performance.PerformanceUtils;
import com.obleto.prirarix.community.entitys.PerformanceInfoBo;

import java.util.List;

/**
 * 业绩明细适配器
 *
 */

public class PerformanceListAdapter extends BaseAdapter {

    public List<PerformanceInfoBo> performances;
    public Context context;
    public LayoutInflater inflater;
    public PerformanceUtils utils;
    /**
     * Set once per adapter, so every row uses the same layout; a value outside 1 to 5 matches no
     * case in bind.
     */
    public int type;
    // 业绩类型：1代表邀请数，2代表铺货数，3代表销售数，4代表退货数，5代表考试数

    public PerformanceListAdapter(Context context, List<PerformanceInfoBo> performances,
                                  int type) {
        this.context = context;
        this.performances = performances;
        this.type = type;
        inflater = LayoutInflater.from(context);
        utils = new PerformanceUtils(context);
    }

    @Override
    public int getCount() {
        // There is no null check, so the list must be set before the adapter is attached.
        return performances.size();
    }

    @Override
    public Object getItem(int position) {
        return performances.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yj_community_performance_item, null);
            holder = new ViewHolder(convertView);
            // Storing the holder in the tag lets a reused row skip the findViewById lookups in the
            // ViewHolder constructor.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PerformanceInfoBo performance = performances.get(position);
        holder.bind(performance);

        //设置分割线是否显示
        if (position == performances.size() - 1) {
            holder.setLineVisible(false);
        } else {
            holder.setLineVisible(true);
        }
        return convertView;
    }

    /**
     * An inner (non-static) class, so bind can read the adapter's type and utils fields.
     */
    public class ViewHolder {
        public TextView usernameView;
        public TextView statusView;
        public TextView resultView;
        public View lineView;

        public ViewHolder(View itemView) {
            usernameView = (TextView) itemView.findViewById(R.id.performance_item_username_tv);
            statusView = (TextView) itemView.findViewById(R.id.performance_item_status_tv);
            resultView = (TextView) itemView.findViewById(R.id.performance_item_result_tv);
            lineView = itemView.findViewById(R.id.performance_line_view);
        }

        public void bind(PerformanceInfoBo performance) {
            usernameView.setText(performance.getUserName());
            // Made visible here and hidden again below for types 3 to 5, so this column shows only
            // for types 1 and 2.
            statusView.setVisibility(View.VISIBLE);
            //昵称列宽
            utils.setColumnWidth(usernameView, type, 1);
            switch (type) {
                case 1:
                    statusView.setText(performance.getInviteName());
                    utils.setColumnWidth(statusView, type, 2);
                    resultView.setText(DateUtils.formatDateHyphenRaw(performance.getRegisterTime()));
                    utils.setColumnWidth(resultView, type, 3);
                    break;
                case 2:
                    statusView.setText(performance.getIsBill());
                    utils.setColumnWidth(statusView, type, 2);
                    // An isTest value of 0 shows the literal 未测试. Any other value shows the test
                    // score, turned into text by string concatenation.
                    resultView.setText(performance.getIsTest() == 0 ? "未测试" : performance.getTestScore() + "");
                    utils.setColumnWidth(resultView, type, 3);
                    break;
                case 3:
                    statusView.setVisibility(View.GONE);
                    // formatWithScale is passed a scale of 2 for the sales value; type 4 does the
                    // same with the refund value.
                    resultView.setText(CommonTools.formatWithScale(2, performance.getSales()));
                    utils.setColumnWidth(resultView, type, 2);
                    break;
                case 4:
                    statusView.setVisibility(View.GONE);
                    resultView.setText(CommonTools.formatWithScale(2, performance.getRefund()));
                    utils.setColumnWidth(resultView, type, 2);
                    break;
                case 5:
                    statusView.setVisibility(View.GONE);
                    resultView.setText(performance.getIsTest() == 0 ? "未测试" : performance.getTestScore() + "");
                    utils.setColumnWidth(resultView, type, 2);
                    break;
            }
        }

        /**
         * 设置分割线是否显示
         */
        public void setLineVisible(boolean visibleOrGone) {
            if (visibleOrGone) {
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }
        }
    }
}
