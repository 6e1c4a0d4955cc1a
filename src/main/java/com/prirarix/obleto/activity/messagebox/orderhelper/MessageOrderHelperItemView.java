package com.prirarix.obleto.activity.messagebox.orderhelper;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.messagebox.MessageModel;
import com.prirarix.obleto.activity.messagebox.MessageReadInfo;
import com.prirarix.obleto.bo.MessageInfo;
import com.prirarix.obleto.utils.DateUtils;

public class MessageOrderHelperItemView {

    private Activity activity;
    private View view;

    private TextView mTime;
    private TextView mContent;
    private ImageView mImage;

    public MessageOrderHelperItemView(Activity  act) {
        this.activity = act;
        view = act.getLayoutInflater().inflate(R.layout.itemlist_message_train, null);
        mTime= (TextView) view.findViewById(R.id.item_message_time);
        mContent= (TextView) view.findViewById(R.id.item_message_content);
        mImage= (ImageView) view.findViewById(R.id.item_message_icon);
    }

    public View getView(){
        return view;
    }


    public void setData(MessageInfo info) {
       try {
           // sendDate must be a numeric string. A parse failure skips the rest of this binding, so
           // a recycled row keeps its earlier text, icon and color.
           mTime.setText(DateUtils.getBoxTime(Long.parseLong(info.getSendDate())));
           mContent.setText(info.getMessageDesc());
           // Types other than 1 and 2 set no icon, so a recycled row keeps the previous one.
           if(info.getMessageType() == 1){
               mImage.setImageResource(R.drawable.icon_msg_helper);
           } else if(info.getMessageType() == 2){
               mImage.setImageResource(R.drawable.icon_msg_return);
           }
           MessageReadInfo vo = MessageModel.getInstance(activity)
                   .getMessageReadStatus();

           // Red requires both an id above the stored latest-read id and the item's read flag
           // still set. A tapped row has the flag cleared and shows black.
           if (info.getMessageId() > vo.getmMessageOrderHelperLatestID()) {
               mContent.setTextColor(activity.getResources().getColor(
                       R.color.text_red_01));
               if(!info.isReadStatue()) {
                   mContent.setTextColor(activity.getResources().getColor(
                           R.color.text_black_01));
               }
           } else {
               mContent.setTextColor(activity.getResources().getColor(
                       R.color.text_black_01));
           }
       } catch (Exception e){
          e.printStackTrace();
       }
    }
}
