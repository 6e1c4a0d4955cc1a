/*
 * Builds one address row of a logistics trace. The view is inflated once in the constructor and
 * filled by initViews from the description, status and list passed in; callers place the result
 * from getView in their own layout.
 */
package com.obleto.prirarix.order.activity.logistics.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.bo.LogisticsBo;

import java.util.List;

public class LogisticsTrajectAddressItemView {

    public List<LogisticsBo> logistics;

    public Activity activity;

    public View rootView;

    public String description;

    public int status;

    public LogisticsTrajectAddressItemView(Activity activity, String description, int status, List<LogisticsBo> logistics){
        this.activity = activity;
        this.description = description;
        this.status = status;
        this.logistics = logistics;
        rootView = LayoutInflater.from(activity).inflate(R.layout.yj_order_logistics_traject_address_item, null);
        initViews();
    }

    public View getView(){
        return rootView;
    }

    public final void initViews(){
        TextView  trace_desc = (TextView )rootView.findViewById(R.id.trace_desc);
        TextView logistics_data_tv = rootView.findViewById(R.id.logistics_data_tv);
        TextView logistics_time_tv = rootView.findViewById(R.id.logistics_time_tv);
        TextView logistcs_state = rootView.findViewById(R.id.logistcs_state);
        ImageView logistcs_img = rootView.findViewById(R.id.logistcs_img);
        LinearLayout dot_nomal = rootView.findViewById(R.id.dot_nomal);
        View dot_nomal_line = rootView.findViewById(R.id.dot_nomal_line);
        View line = rootView.findViewById(R.id.line);

        // The connecting line keeps its space but is invisible when the logistics list is null or
        // empty.
        if(logistics==null||logistics.size()==0){
            line.setVisibility(View.INVISIBLE);
        }else {
            line.setVisibility(View.VISIBLE);
        }

        // Fixed date and time text is set, and then both views are made invisible through
        // CommonTools. In this row type the state label and dot are hidden and only the image
        // marker is shown.
        logistics_data_tv.setText("08-02");
        logistics_time_tv.setText("14:33");
        CommonTools.hideView(logistcs_state);
        CommonTools.setInvisible(logistics_data_tv);
        CommonTools.setInvisible(logistics_time_tv);
        CommonTools.showView( logistcs_img);
        CommonTools.hideView(dot_nomal);

        // Status 3 gives dark text and the has-address icon; any other status gives grey text and
        // the no-address icon.
        trace_desc.setTextColor(status==3 ? activity.getResources().getColor(R.color.text_262626) : activity.getResources().getColor(R.color.color_AAAAAA) );
        logistcs_img.setImageDrawable(status==3 ? activity.getResources().getDrawable(R.drawable.logistice_has_address) : activity.getResources().getDrawable(R.drawable.logiscitc_no_address));
        trace_desc.setText(description);

    }


}
