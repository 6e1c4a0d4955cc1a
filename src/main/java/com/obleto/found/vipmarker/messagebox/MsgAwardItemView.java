/*
 * Fills one award message row. The constructor takes the time, content, logo and unread-dot views
 * from a ViewHolder, and bindInfo sets them from a NewMessageInfo. The unread dot depends on
 * comparing the message id with the last read id held by MessageModel.
 */
package com.obleto.found.vipmarker.messagebox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.DateRuleUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.TextViewFixTouchConsume;
import com.obleto.found.R;
import com.obleto.found.vipmarker.messagebox.model.MessageModel;
import com.prirarix.obleto.bo.NewMessageInfo;

public class MsgAwardItemView {

    public TextView timeText;
    public TextViewFixTouchConsume contentText;
    public ImageView logoImage;
    public View unreadDot;

    public Activity activity;

    public MsgAwardItemView(ViewHolder holder, Activity activity) {
        this.activity = activity;
        timeText = (TextView) holder.getView(R.id.item_messagebox_time);
        contentText = (TextViewFixTouchConsume) holder.getView(R.id.item_messagebox_content);
        logoImage = (ImageView) holder.getView(R.id.item_messagebox_logo);
        unreadDot = (View) holder.getView(R.id.unread_message_dot);
    }

    @SuppressLint("ResourceAsColor")
    public void bindInfo(NewMessageInfo info,int position) {
        logoImage.setImageResource(R.drawable.icon_msg_award);
        timeText.setText(DateRuleUtils.formatRelativeTime(info.getCreateTime(), false,false));
        if (!StringUtils.isNullOrEmpty(info.getMessageDesc())) {
            // The description is parsed as HTML and given the widget's link movement method so
            // that links inside it respond to touch.
            contentText.setText(Html.fromHtml(info.getMessageDesc()));
            contentText.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod
                    .getInstance());
        }
        contentText.setEnabled(false);
        int readMessageId= MessageModel.getInstance().getReadInfo().getLastReadId();
        // With a last read id of 40, message 40 or lower hides the dot, and message 41 shows it
        // only when isReadStatue returns true, because a false value hides it again.
        if(info.getMessageId() <= readMessageId){
            setUnreadDotVisible(0);
        }else {
            setUnreadDotVisible(1);
            if(!info.isReadStatue()){
                setUnreadDotVisible(0);
            }
        }
    }

    // 1 shows the unread dot, any other value hides it
    public void setUnreadDotVisible(int flag) {
        // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift when
        // the dot toggles.
        unreadDot.setVisibility(flag==1?View.VISIBLE:View.INVISIBLE);
    }

}
