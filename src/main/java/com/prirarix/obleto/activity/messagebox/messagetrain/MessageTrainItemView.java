/*
 * Holds the views of one train message row and fills them from a MessageInfo. It sets the send
 * time, an icon chosen by shop id, the description rendered as HTML with clickable links, and a
 * text color that marks unread messages. The adapter creates one holder per new row and calls
 * setData each time a row is bound.
 */
package com.prirarix.obleto.activity.messagebox.messagetrain;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.messagebox.MessageModel;
import com.prirarix.obleto.activity.messagebox.MessageReadInfo;
import com.prirarix.obleto.bo.MessageInfo;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.yunjicore.widget.TextViewFixTouchConsume;

public class MessageTrainItemView {

    private Activity activity;
    private View view;

    private TextView mTime;
    private TextViewFixTouchConsume mContent;
    private ImageView mImage;

    public MessageTrainItemView(Activity  act) {
        this.activity = act;
        view = act.getLayoutInflater().inflate(R.layout.itemlist_message_train, null);
        mTime= (TextView) view.findViewById(R.id.item_message_time);
        mContent= (TextViewFixTouchConsume) view.findViewById(R.id.item_message_content);
        mImage= (ImageView) view.findViewById(R.id.item_message_icon);
    }

    public View getView(){
        return view;
    }


    public void setData(MessageInfo info) {
        try {
            // sendDate is parsed as a long before formatting. A value that does not parse throws,
            // and the catch below then skips the rest of this binding, so a recycled row keeps its
            // older icon, text and color.
            mTime.setText(DateUtils.getBoxTime(Long.parseLong(info.getSendDate())));
            // A shop id of zero picks the train icon, and any other id picks the other icon.
            if(info.getShopId() == 0){
                mImage.setImageResource(R.drawable.icon_msg_train);
            } else {
                mImage.setImageResource(R.drawable.icon_msg_add);
            }

            // An empty description clears the text of a recycled row. Otherwise
            // the HTML is rendered and its links are made clickable.
            if(!StringUtils.isEmpty(info.getMessageDesc())) {
                mContent.setText(Html.fromHtml(info
                        .getMessageDesc()));
                mContent.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod
                        .getInstance());
            } else {
                mContent.setText("");
            }
            // The link listener is set on every bind, including when the text was cleared.
            MessageModel.getInstance(activity).setTxtLinkListener(activity, mContent);

            MessageReadInfo vo = MessageModel.getInstance(activity)
                    .getMessageReadStatus();

            // The text is red when the message id is above the latest train id in the stored read
            // status, and black otherwise. With a stored id of 40, message 41 is red and message
            // 40 is black.
            if (info.getMessageId() > vo.getmMessageTrainLatestID()) {
                mContent.setTextColor(activity.getResources().getColor(
                        R.color.text_red_01));
            } else {
                mContent.setTextColor(activity.getResources().getColor(
                        R.color.text_black_01));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
