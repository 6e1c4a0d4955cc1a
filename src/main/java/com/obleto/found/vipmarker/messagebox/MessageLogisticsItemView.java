/*
 * Shows one delivery-status message as a list row. The constructor inflates the row layout once
 * and keeps its text and image views, and bindInfo fills them from a MessageLogisticsInfo.
 * bindInfo uses the logistics status code to choose what the content line and the elapsed-time
 * label show: codes 1 to 4 are handled, and any other code leaves those two views as they were.
 * Text whose source value is null or empty is also left unchanged rather than cleared.
 */
package com.obleto.found.vipmarker.messagebox;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.ShowUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.foundlib.bo.MessageLogisticsInfo;

public class MessageLogisticsItemView {
    public Activity activity;
    public View itemView;
    public TextView statusText;
    public TextView timeText;
    public ImageView iconImage;
    public TextView receiveCountText;
    public TextView receiverNameText;
    public TextView itemNameText;
    public TextView logisticsNumText;
    public TextView logisticsContentText;

    public MessageLogisticsItemView(Activity activity) {
        this.activity = activity;
        itemView= activity.getLayoutInflater().inflate(R.layout.yj_market_itemlist_message_logistics,null);
        statusText=(TextView) itemView.findViewById(R.id.item_message_status);
        timeText=(TextView) itemView.findViewById(R.id.item_message_time);
        iconImage=(ImageView) itemView.findViewById(R.id.item_message_icon);
        receiveCountText=(TextView) itemView.findViewById(R.id.item_message_receive_count);
        receiverNameText=(TextView) itemView.findViewById(R.id.item_message_receive_name);
        itemNameText=(TextView) itemView.findViewById(R.id.item_message_item_name);
        logisticsNumText=(TextView) itemView.findViewById(R.id.item_message_logistics_num);
        logisticsContentText=(TextView) itemView.findViewById(R.id.item_message_logistics_content);
    }

    public View getItemView() {
        return itemView;
    }

    public void bindInfo(MessageLogisticsInfo logisticsInfo){
        // Each value is written only when it is non-empty, so an empty value keeps whatever the
        // view already showed.
        if(!StringUtils.isNullOrEmpty(logisticsInfo.getLogisticsStatusVal())){
            statusText.setText(logisticsInfo.getLogisticsStatusVal());
        }
        if(!StringUtils.isNullOrEmpty(logisticsInfo.getBuyerName())){
            receiverNameText.setText("收件人："+logisticsInfo.getBuyerName());
        }
        if(!StringUtils.isNullOrEmpty(logisticsInfo.getItemName())){
            itemNameText.setText(logisticsInfo.getItemName());
        }
        // With both company and invoice number the line reads company, full-width colon, number;
        // with a company but no number it ends at the colon; with no company the line is not
        // touched.
        if(!StringUtils.isNullOrEmpty(logisticsInfo.getDeliverCompany())){
            if(!StringUtils.isNullOrEmpty(logisticsInfo.getInvoiceNum())){
                logisticsNumText.setText(logisticsInfo.getDeliverCompany()+"："+logisticsInfo.getInvoiceNum());
            }else {
                logisticsNumText.setText(logisticsInfo.getDeliverCompany()+"：");
            }
        }
        if(!StringUtils.isNullOrEmpty(logisticsInfo.getItemImg()))
            ImageLoaderUtils.setImageDefault(logisticsInfo.getItemImg(),iconImage, R.drawable.placeholde_square);
        // A count of 3 is passed to the format string as the text "3" and the view is shown, while
        // a count of 1 or 0 hides the view.
        if(logisticsInfo.getBuyCount()>1){
            receiveCountText.setText(ShowUtils.getFormattedString(activity, R.string.yj_market_message_logistics_count,logisticsInfo.getBuyCount()+""));
            receiveCountText.setVisibility(View.VISIBLE);
        }else{
            receiveCountText.setVisibility(View.GONE);
        }
        // Status 2 shows the delivery time and status 1 shows the confirmation time, each
        // formatted to the second into a string resource, and both hide the elapsed-time label.
        if(logisticsInfo.getLogisticsStatus()==2){
            logisticsContentText.setText(ShowUtils.getFormattedString(activity,R.string.yj_market_message_show_deliver_time, DateUtils.formatDateTimeSecond(logisticsInfo.getDeliverTime())));
            timeText.setVisibility(View.GONE);
        }else if(logisticsInfo.getLogisticsStatus()==3||logisticsInfo.getLogisticsStatus()==4){
            if(!StringUtils.isNullOrEmpty(logisticsInfo.getLastInvoiceDesc())){
                logisticsContentText.setText(logisticsInfo.getLastInvoiceDesc());
            }
            if(logisticsInfo.getLogisticsStatus()==3){
                // The difference is divided by 1000 to give whole seconds; a latest time at or
                // before the delivery time gives zero or less, and the label is hidden.
                long timeSecond= (logisticsInfo.getLatestLogiTime()-logisticsInfo.getDeliverTime())/1000;
                if(timeSecond>0){
                    // the formatted duration is split on the full-width colon into days and hours
                    String minutes= DateUtils.formatMinutesAsDuration(timeSecond);
                    // Output without the colon gives one part and hides the label; parts "02" and
                    // "05" make the label read 已发货02天05时, and "00" and "00" hide it.
                    String[] times=minutes.split("：");
                    if(times!=null&&times.length>1){
                        if(times[0].equals("00")&&times[1].equals("00")){
                            timeText.setVisibility(View.GONE);
                        }else{
                            timeText.setText("已发货"+times[0]+"天"+times[1]+"时");
                            timeText.setVisibility(View.VISIBLE);
                        }
                    }else{
                        timeText.setVisibility(View.GONE);
                    }
                }else {
                    timeText.setVisibility(View.GONE);
                }
            }else {
                timeText.setVisibility(View.GONE);
            }
        }else if(logisticsInfo.getLogisticsStatus()==1){
            logisticsContentText.setText(ShowUtils.getFormattedString(activity,R.string.yj_market_message_show_confirm_time, DateUtils.formatDateTimeSecond(logisticsInfo.getConfirmTime())));
            timeText.setVisibility(View.GONE);
        }
    }

}
