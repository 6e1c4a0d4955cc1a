/*
 * Shows a list of cash-withdrawal records. getView reuses each inflated row through a ViewHolder
 * stored as the row's tag, fills it from the matching CashWithDrawalBo, and sets a click listener
 * that opens ACT_CashDetail for that record's id. The adapter keeps the caller's list object
 * itself, so rows change only after the caller edits that list and notifies the adapter.
 */
package com.prirarix.obleto.activity.earnings.cashwithdrawal;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.CashWithDrawalBo;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.DateUtils;

import java.util.List;

public class CashWithDrawalAdapter extends BaseAdapter {

    private Activity activity;
    private List<CashWithDrawalBo> list;
    private LayoutInflater inflater;

    public CashWithDrawalAdapter(Activity activity, List<CashWithDrawalBo> list) {
        this.activity = activity;
        this.list = list;
        this.inflater = LayoutInflater.from(activity);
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
        // The position is used as the id, so an id names a row slot, not a record, and changes
        // when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cashwithdrawal_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set when it was inflated, so findViewById
            // runs only once per inflated row.
            holder = (ViewHolder)convertView.getTag();
        }

        // Only the last row hides its divider. With 3 records, positions 0 and 1 show it and
        // position 2 hides it. Both branches must set visibility because a row that was once last
        // can be reused further up the list.
        if (position >= list.size() - 1) {
            holder.lineView.setVisibility(View.INVISIBLE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        // An out-of-range position throws from List.get, so positions must stay below getCount().
        CashWithDrawalBo bo = list.get(position);
        holder.setData(bo);

        // A new listener is set on each bind, so a reused row opens the record it now shows, not
        // the one it first showed.
        convertView.setOnClickListener(new ItemOnClickListener(bo.getId()));

        return convertView;
    }

    /**
     * 将数据和视图封装到ViewHolder进行相关的绑定
     */
    class ViewHolder {
        //申请的状态
        TextView statusTv;
        //钱数
        TextView moneyTv;
        //申请的时间
        TextView timeTv;
        //最后一个item 则隐藏线条
        View lineView;
        public ViewHolder(View v) {
            statusTv = (TextView)v.findViewById(R.id.cashwithdrawal_item_status_tv);
            moneyTv = (TextView)v.findViewById(R.id.cashwithdrawal_item_money_tv);
            timeTv = (TextView)v.findViewById(R.id.cashwithdrawal_item_time_tv);
            lineView = v.findViewById(R.id.cashwithdrawal_item_line_view);
        }

        void setData(CashWithDrawalBo bo) {
            // A null record leaves the texts and colour from the row's earlier use in place.
            if (bo != null) {
                //状态2、3、5用黑色，其它用红色
                if (bo.getLogStatus() == 2 || bo.getLogStatus() == 3 || bo.getLogStatus() == 5) {
                    // The colour is set in both branches so that a reused row does not keep the
                    // colour of its earlier status.
                    statusTv.setTextColor(activity.getResources().getColor(R.color.text_black_04));
                } else {
                    statusTv.setTextColor(activity.getResources().getColor(R.color.text_red_03));
                }

                statusTv.setText(bo.getLogDesc());
                // The amount goes through CommonTools.doubleToString with 2 as its first argument,
                // and the result is put into the show_money format string.
                moneyTv.setText(String.format(activity.getString(R.string.show_money), CommonTools.doubleToString(2, bo.getMoney())));
                timeTv.setText(DateUtils.formatTime5(bo.getCreateTime()));
            }

        }

    }

    /**
     * 每条item的点击事件
     */
    class ItemOnClickListener implements View.OnClickListener {

        private int id;

        public ItemOnClickListener(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View arg0) {
            // The int id is passed as a String, built by appending an empty string.
            ACT_CashDetail.launch(activity, id+"");
        }
    }
}
