/*
 * Holds the views of one chat record row and fills them from a record: partner name, last message,
 * relative time, unread dot and avatar, with fallbacks for missing values. Clicking the row opens
 * the chat screen for that record through ACT_Chat.startWithRecord.
 */
package com.obleto.prirarix.market.activity.clientmanage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.DateRuleUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.bo.ChatRecordListBo;

/**
 * app聊天记录列表item布局
 */

public class ChatRecordListItemView {
    /**
     * Used for the avatar's dp-to-px conversion and as the context the chat screen is started
     * from.
     */
    public Activity activity; //上下文
    public final ImageView headIcon;
    public final RelativeLayout itemLayout;
    public final TextView nameText;
    public final TextView timeText;
    public final TextView contentText;
    public final ImageView unreadDot;
    /**
     * Views are looked up once per holder, so bindData can run again for a recycled row without
     * new lookups.
     */
    public ChatRecordListItemView(Activity activity, ViewHolder viewHolder){
        this.activity = activity;
        itemLayout = (RelativeLayout) viewHolder.getView(R.id.rl_chat_list_item_layout);
        headIcon = (ImageView) viewHolder.getView(R.id.iv_vip_data_head_icon);
        unreadDot = (ImageView) viewHolder.getView(R.id.iv_unread_msg_red_dot);
        nameText = (TextView) viewHolder.getView(R.id.tv_chat_list_name);
        timeText = (TextView) viewHolder.getView(R.id.tv_chat_list_last_time);
        contentText = (TextView) viewHolder.getView(R.id.tv_chat_list_msg_content);
    }

    /**
     * 聊天记录listView的数据绑定
     */
    public void bindData(final ChatRecordListBo.DataBean bean){
        if(bean == null) return;

        // A blank nickname falls back to a fixed placeholder name, and blank content clears the
        // text so a recycled row does not keep an old message.
        if(!TextUtils.isEmpty(bean.getReceiverNickName())){
            nameText.setText(bean.getReceiverNickName());
        }else{
            nameText.setText("示例VIP会员");
        }

        if(!TextUtils.isEmpty(bean.getMessageContent())){
            contentText.setText(bean.getMessageContent());
        }else{
            contentText.setText("");
        }

        // 未读消息红点
        int readStatus = bean.getReadStatus();
        // Only 0 shows the dot; 1 or any other value hides it.
        if(readStatus == 0){ // 0等于未读，1为已读
            unreadDot.setVisibility(View.VISIBLE);
        }else{
            unreadDot.setVisibility(View.GONE);
        }

        timeText.setText(DateRuleUtils.formatRelativeTime(bean.getCreateTime(), false, false));

        // The avatar is drawn with 4dp rounded corners and the default circle icon as placeholder;
        // an exception from loading is logged with its message and binding goes on. A blank url
        // shows that default icon directly.
        if (!TextUtils.isEmpty(bean.getReceiverHeadUrl())) {
            try {
                ImageLoaderUtils.setImageRound(PhoneUtils.dpToPx(activity, 4), bean.getReceiverHeadUrl(),
                        headIcon, R.drawable.icon_new2018cirle);
            } catch (Exception e) {
                YjLog.appInfoLog(ChatRecordListItemView.class.getSimpleName(),e.getMessage());
            }
        }else {
            headIcon.setImageDrawable(Cxt.get().getResources().getDrawable(R.drawable.icon_new2018cirle));
        }

        // 聊天记录列表点击跳转到聊天界面
        itemLayout.setOnClickListener(new ChatListItemClickListener(bean));
    }

    /**
     * 聊天记录列表点击跳转到聊天界面
     */
    public class ChatListItemClickListener implements View.OnClickListener{
        /**
         * A new listener is set on every bind and holds that bind's record, so a recycled row
         * opens the record it shows now.
         */
        public ChatRecordListBo.DataBean bean;
        public ChatListItemClickListener(ChatRecordListBo.DataBean bean){
            this.bean = bean;
         }

        /**
         * The inner class reads the outer activity, so each listener is tied to the item view that
         * created it.
         */
        @Override
        public void onClick(View v) {
           // 跳转到聊天界面
            ACT_Chat.startWithRecord(activity,bean);
        }
    }
}
