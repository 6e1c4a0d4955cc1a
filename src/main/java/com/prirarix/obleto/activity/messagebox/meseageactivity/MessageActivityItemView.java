/*
 * Fills one activity message row with a fixed icon, the formatted creation time and the HTML
 * description. The description's links are made clickable and then rewritten by
 * MessageModel.setTxtLinkListener. The text turns red only when the message ID is above the stored
 * activity read ID and the row has not been marked seen. The read ID is loaded from preferences on
 * every bind.
 */
package com.prirarix.obleto.activity.messagebox.meseageactivity;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.messagebox.MessageModel;
import com.prirarix.obleto.bo.NewMessageInfo;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.yunjicore.widget.TextViewFixTouchConsume;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;

public class MessageActivityItemView {

    private Activity activity;
    private ImageView mImage;
    private TextView time, content;
    private View view;

    public MessageActivityItemView(ViewHolder holder, Activity activity) {
        this.activity = activity;
        time = (TextView) holder.getView(R.id.item_messagebox_time);
        // The layout's content view must be a TextViewFixTouchConsume, or this cast throws.
        content = (TextViewFixTouchConsume) holder.getView(R.id.item_messagebox_content);
        mImage = (ImageView) holder.getView(R.id.item_messagebox_logo);
    }

    public View getView() {
        return view;
    }

    public void setData(NewMessageInfo info, int postion) {
        mImage.setImageResource(R.drawable.icon_msg_activity);
        time.setText(DateUtils.getBoxTime(info.getCreateTime()));
        if (!StringUtils.isEmpty(info.getMessageDesc())) {
            content.setText(Html.fromHtml(info.getMessageDesc()));
            // This movement method lets the link spans produced by Html.fromHtml respond to taps.
            content.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        } else {
            content.setText("");
        }
        // Runs even for empty text, where there are no URLSpans to rewrite.
        MessageModel.getInstance(activity).setTxtLinkListener(activity, content);
        int Id=MessageModel.getInstance(activity).getMessageReadStatus().getmMessageActivityLatestID();
        // Example with a stored ID of 10: message 9 is black, and message 12 is red until a tap
        // sets readStatue to false, after which it is black.
        if (info.getMessageId() <= Id) {
            setViewColor(content, 0);
        } else {
            setViewColor(content, 1);
            if(!info.isReadStatue()){
                setViewColor(content, 0);
            }
        }
    }

    //设置颜色
    public void setViewColor(TextView view, int i) {
        // Any value other than 1 keeps the black text colour.
        int color = activity.getResources().getColor(R.color.text_black_01);
        if (i == 1) {
            color = activity.getResources().getColor(R.color.text_red_01);
        }
        view.setTextColor(color);
    }
}
