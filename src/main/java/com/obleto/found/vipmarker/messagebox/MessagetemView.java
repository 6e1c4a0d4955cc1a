/*
 * Fills one vip message row of a recycler list. The constructor takes the time, content and icon
 * views from the row's ViewHolder, and bindMessage sets them from a VipMessageInfo. The message
 * type chooses the icon and an extra HTML suffix. The content color comes from comparing the
 * message id with the last read id stored in AppPreference.
 */
package com.obleto.found.vipmarker.messagebox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.vipperson.bo.VipMessageInfo;

public class MessagetemView {
    public TextView timeText;
    public TextView contentText;
    public ImageView iconImage;
    public Activity activity;

    public MessagetemView(Activity activity, ViewHolder holder) {
        this.activity=activity;
        timeText = (TextView) holder.getView(R.id.item_message_time);
        contentText = (TextView) holder.getView(R.id.item_message_content);
        iconImage = (ImageView) holder.getView(R.id.item_message_icon);
    }

    @SuppressLint("ResourceAsColor")
    public void bindMessage(VipMessageInfo messageInfo) {
        YjLog.appInfoLog("MessagetemView","MessageInfo="+messageInfo.toString());
        // Any exception, such as a send date that does not parse as a long, is caught and printed,
        // and the steps after the failing one are skipped for that row.
        try {
            // The send date arrives as a numeric string and is parsed to a long before it is
            // formatted as time ago.
            timeText.setText(DateUtils.formatTimeAgo(Long.parseLong(messageInfo.getSendDate())));
            if (!StringUtils.isNullOrEmpty(messageInfo.getMessageDesc())) {
                if (messageInfo.getMessageType() == 5) {
                    // For type 5 the colored suffix is appended before the HTML is parsed, so it
                    // renders inline at the end of the message text.
                    contentText.setText(Html.fromHtml(messageInfo.getMessageDesc()+"<font color=\"#2121ff\">去完善>></font>"));
                }else {
                    contentText.setText(Html.fromHtml(messageInfo.getMessageDesc()));
                }
            }

            // Types without a branch here, such as 4, keep the icon the view already had.
            if (messageInfo.getMessageType() == 2) {
                iconImage.setImageResource(R.drawable.icon_msg);
            } else if (messageInfo.getMessageType() == 1) {
                iconImage.setImageResource(R.drawable.icon_msg_return);
            } else if (messageInfo.getMessageType() == 3) {
                iconImage.setImageResource(R.drawable.icon_msg_yunbi);
            } else if (messageInfo.getMessageType() == 5) {
                iconImage.setImageResource(R.drawable.icon_msg_return_reject);
            } else if (messageInfo.getMessageType() == 6) {
                iconImage.setImageResource(R.drawable.icon_msg_return_pass);
            }

            // messages newer than the last read one are highlighted
            if (messageInfo.getMessageId() > AppPreference.getInstance().getLastReadMessageId()) {
                contentText.setTextColor(activity.getResources().getColor(R.color.text_F10D3B));
                if(!messageInfo.isReadStatue()){
                    contentText.setTextColor(activity.getResources().getColor(R.color.text_F10D3B));
                }
            } else {
                // With a last read id of 40, message 40 or lower gets the text_black_01 color and
                // message 41 gets the text_F10D3B color.
                contentText.setTextColor(activity.getResources().getColor(R.color.text_black_01));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
