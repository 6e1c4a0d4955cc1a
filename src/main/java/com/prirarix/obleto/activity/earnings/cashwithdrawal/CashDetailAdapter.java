/*
 * Adapter that draws withdrawal tracking entries as a vertical timeline, one inflated row per
 * entry. Row views are reused through a ViewHolder kept in the view tag. The first entry is styled
 * as the current step and later ones as past steps, and the connector line is hidden where there
 * is nothing below to connect to.
 */
package com.prirarix.obleto.activity.earnings.cashwithdrawal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.CashDetailInfoResponse;
import com.prirarix.obleto.utils.DateUtils;

import java.util.List;

/**
 * 提现跟踪适配器
 */
public class CashDetailAdapter extends BaseAdapter{
    
    private Context context ;
    private LayoutInflater inflater ;
    /**
     * Entries in display order; position 0 is drawn as the current step.
     */
    private List<CashDetailInfoResponse.WithdrawalTracking> trackings ;
    
    public CashDetailAdapter(Context context,List<CashDetailInfoResponse.WithdrawalTracking> trackings){
        this.context = context ;
        this.trackings = trackings ;
        this.inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        return trackings.size();
    }

    @Override
    public Object getItem(int position) {
        return trackings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View contextView, ViewGroup parent) {
        ViewHolder holder = null ;
        // Rows are inflated once and then reused, so every style below is set on every branch to
        // clear state left over from a previous position.
        if (contextView == null){
            contextView = inflater.inflate(R.layout.cashdetail_track_item,null);
            holder = new ViewHolder(contextView);
            contextView.setTag(holder);
        }else{
            holder = (ViewHolder) contextView.getTag();
        }
        // A single entry has no line and is shown as current. With three entries, row 0 is current
        // with a line, row 1 is past with a line, and row 2 is past without a line.
        if (trackings.size() <= 1){
            holder.lineTv.setVisibility(View.INVISIBLE);
            holder.statusImg.setImageResource(R.drawable.loading_icon);
            holder.statusTv.setTextColor(context.getResources().getColor(R.color.text_red_03));
        }else{
            holder.lineTv.setVisibility(View.VISIBLE);
            if (position == 0){
                holder.statusImg.setImageResource(R.drawable.loading_icon);
                holder.statusTv.setTextColor(context.getResources().getColor(R.color.text_red_03));
            }else{
                if (position == trackings.size() - 1){
                    holder.lineTv.setVisibility(View.INVISIBLE);
                }
                holder.statusImg.setImageResource(R.drawable.overdue_icon);
                holder.statusTv.setTextColor(context.getResources().getColor(R.color.text_black_08));
            }
        }
        holder.setData(trackings.get(position));
        return contextView;
    }

    class ViewHolder{
        TextView statusTv,timeTv ;
        ImageView statusImg ;
        TextView lineTv ;
        
        public ViewHolder(View v){
            statusTv = (TextView) v.findViewById(R.id.cashdetail_tracking_status_tv);
            timeTv = (TextView) v.findViewById(R.id.cashdetail_tracking_time_tv);
            statusImg = (ImageView) v.findViewById(R.id.cashdetail_tracking_status_img);
            lineTv = (TextView) v.findViewById(R.id.cashdetail_tracking_status_line_tv);
        }
        
        /**
         * Fills the text only; the icon, colors and line are set in getView.
         */
        void setData(CashDetailInfoResponse.WithdrawalTracking tracking){
            statusTv.setText(tracking.getContent());
            timeTv.setText(DateUtils.formatTime2(tracking.getCreateTimeLong()));
        }
    } 
}
