/*
 * Inflates and fills one message row in one of two layouts chosen by type. Type 0 gives category
 * rows with time, category title, summary, icon and divider. Any other type gives history rows
 * that show the send time as the title, the text, and an image half the screen wide. For category
 * rows, setData compares each message id with that category's last-read id from MessageModel,
 * colouring unread summaries red and read ones gray. Views absent from the chosen layout stay
 * null, so the type fixed in the constructor decides which setData branch can run.
 */
package com.prirarix.obleto.activity.messagebox;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.MessageInfo;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.utils.PhoneUtil;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.CustomNewNetworkImageView;

public class MessageListItemView {
    private View view ;
    private TextView mTitle;
    private TextView mContent;
    private TextView mTime;
    private CustomNewNetworkImageView mImage;
    private View mLineView;
    private ImageView iconView;
    private Activity activity;
    private int mType;//0为目录消息记录 1为列表记录

    public MessageListItemView(ViewGroup parent,Activity activity,int type) {
        this.activity = activity;
        this.mType = type;
        if(mType == 0){
            this.view = activity.getLayoutInflater().inflate(R.layout.itemlist_messagedir, parent,false);
            mTitle = (TextView) view.findViewById(R.id.item_message_title);
            mContent = (TextView) view.findViewById(R.id.item_message_content);
            mTime = (TextView) view.findViewById(R.id.item_message_time);
            iconView = (ImageView) view.findViewById(R.id.item_message_icon);
            mLineView = view.findViewById(R.id.item_message_line);
        }else{
            this.view = activity.getLayoutInflater().inflate(R.layout.itemlist_message_history, parent,false);
            mTitle = (TextView) view.findViewById(R.id.item_message_title);
            mContent = (TextView) view.findViewById(R.id.item_message_content);
            mImage = (CustomNewNetworkImageView) view.findViewById(R.id.item_message_img);
            // The image width becomes half the screen width, e.g. 540 px on a 1080 px screen. Its
            // height keeps the layout's value.
            int ww = PhoneUtil.getScreenWidth(activity) / 2;
            ViewGroup.LayoutParams pm = mImage.getLayoutParams();
            pm.width = ww;
            mImage.setLayoutParams(pm);
        }

    }

    public View getView() {
        return view;
    }

    public void setData(MessageInfo messageInfo,int index) {
        // sendDate must parse as a long. A parse failure, a null field or any other exception is
        // caught and printed, leaving the row partly filled.
        try{
            if(mType == 0){
                mTime.setText(DateUtils.getBoxTime(Long.parseLong(messageInfo.getSendDate())));
                mTitle.setText(getTitle(messageInfo.getMessageExit()));
                if(!StringUtils.isEmpty(messageInfo.getMessageDesc())){
                    // The description is rendered as HTML, so its tags become styling rather than
                    // visible text.
                    mContent.setText(Html.fromHtml((messageInfo.getMessageDesc())));
                }
                setNewMessageStatues(messageInfo);
                //最上面那条数据没有分割线，其余的有分割线
                if(index == 0){
                    mLineView.setVisibility(View.GONE);
                }else{
                    mLineView.setVisibility(View.VISIBLE);
                }
            }else{
                mTitle.setText(DateUtils.getBoxTime(Long.parseLong(messageInfo.getSendDate())));
                // History rows hide the text or image view when that field is empty, so rows
                // without them collapse.
                if(!StringUtils.isEmpty(messageInfo.getMessageDesc())){
                    mContent.setText(Html.fromHtml((messageInfo.getMessageDesc())));
                    mContent.setVisibility(View.VISIBLE);
                }else{
                    mContent.setVisibility(View.GONE);
                }
                if(!StringUtils.isEmpty(messageInfo.getMessageImg())){
                    CommonTools.showImage(activity, messageInfo.getMessageImg(), mImage);
                    mImage.setVisibility(View.VISIBLE);
                }else{
                    mImage.setVisibility(View.GONE);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置消息是否有新的消息
     */
    private void setNewMessageStatues(MessageInfo info){
        // Each category keeps its own last-read id, and a message id above it counts as unread.
        // With a last-read notice id of 120, a notice with id 125 is red and one with id 120 is
        // gray.
        MessageReadInfo vo = MessageModel.getInstance(activity).getMessageReadStatus();
        int messageType = info.getMessageExit();
        //1:公告  3:培训消息  4:订单助手  5:助手 6:活动消息
        if(messageType == 1){
            if(info.getMessageId()>vo.getmMessageObletoNoticLatestID()){
                setViewTextRed(mContent);
            }else{
                setViewTextGray(mContent);
            }
            iconView.setImageResource(R.drawable.icon_msg_notice);
        }else if(messageType == 3){
            if(info.getMessageId()>vo.getmMessageTrainLatestID()){
                setViewTextRed(mContent);
            }else{
                setViewTextGray(mContent);
            }
            iconView.setImageResource(R.drawable.icon_msg_train);
        }else  if(messageType == 4){
            if(info.getMessageId()>vo.getmMessageOrderHelperLatestID()){
                setViewTextRed(mContent);
            }else{
                setViewTextGray(mContent);
            }
            iconView.setImageResource(R.drawable.icon_msg_helper);
        }else  if(messageType == 5){
            if(info.getMessageId()>vo.getmMessageObletoHelperID()){
                setViewTextRed(mContent);
            }else{
                setViewTextGray(mContent);
            }
            iconView.setImageResource(R.drawable.icon_msg_yjhelper);
        }else if(messageType == 6){
            if(info.getMessageId()>vo.getmMessageActivityLatestID()){
                setViewTextRed(mContent);
            }else{
                setViewTextGray(mContent);
            }
            iconView.setImageResource(R.drawable.icon_msg_activity);
        }else {
            setViewTextGray(mContent);
        }
    }

    private void setViewTextRed(TextView v){
        v.setTextColor(activity.getResources().getColor(R.color.text_red_01));
    }

    private void setViewTextGray(TextView v){
        v.setTextColor(activity.getResources().getColor(R.color.text_gray_05));
    }

    /**
     * 消息标题类型
     */
    private String getTitle(int messageExit){
        // Known codes map to fixed titles; any other code is shown as its number, so 7 becomes
        // "7".
        String title;
        if(messageExit == 1)
            title = "商城公告";
        else if(messageExit == 3)
            title = "培训消息";
        else  if(messageExit == 4)
            title = "订单助手";
        else  if(messageExit == 5)
            title = "商城助手";
        else if(messageExit == 6)
            title = "活动消息";
        else
            title = ""+messageExit;
        return title;
    }
}
