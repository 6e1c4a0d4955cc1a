/*
 * Lists the months from a SalesMonthResponse, one row per TMonths, each labelled with a history
 * caption built from its month string.
 */
package com.prirarix.obleto.activity.sales;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.SalesMonthResponse;
import com.prirarix.obleto.comm.BaseListAdapter;

public class SalesMonthAdapter extends BaseListAdapter<SalesMonthResponse.TMonths> {

    private Activity activity;
    public SalesMonthAdapter(Activity activity){
        this.activity = activity;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
         // Inflates a new row on every call, using the parent only for layout parameters and not
         // attaching the row to it.
         View  mView = activity.getLayoutInflater().inflate(R.layout.act_sales_month,parent,false);
        TextView textView = (TextView)mView.findViewById(R.id.sales_month);
        textView.setText(getShowMonth(getItem(position).getMonth()));
        return mView;
    }

    private String getShowMonth(String month){
        // tempstr starts as the raw month, so if building the caption throws, for example on a
        // null month, the raw value is returned. Every hyphen is replaced, not just the first.
        String tempstr = month;
        try{
            //2015-12----查看2015年12月份历史
            tempstr = "查看" + month.replace("-","年") + "月份历史";
        }catch (Exception e){
            e.printStackTrace();
        }
        return tempstr;
    }
}
