/*
 * Feeds a ListView with private messages, one row per message, and decides for each row whether
 * the logged-in consumer sent it, by comparing the sender id with userId, which is captured once
 * in the constructor. addSentMessage turns a send response into the same item type and appends it,
 * while setMessages swaps in a whole list; both refresh the list. getView reuses rows through a
 * ViewHolder kept in the view tag, then fills the bubble background, name, avatar, relative time
 * and content. The list is shared, not copied: getMessages hands out the same instance the adapter
 * reads.
 */
package com.obleto.prirarix.vipuser.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.legacy.widget.Space;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.DateRuleUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.MessageBo;
import com.obleto.prirarix.personalized.bo.SendMessageBo;
import com.obleto.prirarix.user.R;

import java.util.List;

/**
 * 私信item adapter
 * 
 */
public class VipChatAdapter extends BaseAdapter {

    /**
     * Consumer id of the logged-in user, read only in the constructor, so a later change of
     * account is seen only by a new adapter.
     */
    public  int userId;
    private static final String TAG = "VipChatAdapter";
    public Context context;
    /**
     * Backing list read by getCount, getItem and getView; it must not be null, since getCount
     * calls size on it.
     */
    public List<MessageBo.DataBean.UserPrivateMessageBo> messages;

    public VipChatAdapter(Context context, List<MessageBo.DataBean.UserPrivateMessageBo> messages) {
        this.context = context;
        this.messages = messages;
        userId = Authentication.getInstance().getConsumerId();
    }

    /**
     * Builds a list item from a send response so the sent text appears without reloading the list.
     * Both vipConsumerId and senderId are set to userId, so getView always takes the own-message
     * branch for this item.
     */
    public void addSentMessage(SendMessageBo.DataBean dataBean) {
        MessageBo.DataBean.UserPrivateMessageBo newbo = new MessageBo.DataBean.UserPrivateMessageBo();
        newbo.setMessageContent(dataBean.getMessageContent());
        newbo.setVipPortrait(dataBean.getVipPortrait());;
        newbo.setVipDisplayName(dataBean.getVipNickName());
        newbo.setCreateTime(dataBean.getMessageCreateTime());
        newbo.setId(dataBean.getMessageId());
        newbo.setVipConsumerId(userId);
        newbo.setSenderId(userId);
        messages.add(newbo);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size() == 0 ? 0 : messages.size();
    }

    @Override
    public MessageBo.DataBean.UserPrivateMessageBo getItem(int i) {
        return messages.get(i);
    }

    public List<MessageBo.DataBean.UserPrivateMessageBo> getMessages(){
        return messages;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Stores the caller's list reference without copying, so later edits to that list show up
     * after the next notifyDataSetChanged.
     */
    public void setMessages(List<MessageBo.DataBean.UserPrivateMessageBo> messages){
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no row to recycle: inflate with the parent for layout params
        // but without attaching, and store the holder in the tag so recycled rows skip the
        // lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.yj_user_send_message_item,  viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        MessageBo.DataBean.UserPrivateMessageBo bo = messages.get(i);

        // Only position 0 shows the top spacer; the else branch matters because a recycled row may
        // still be VISIBLE from position 0.
        if (i == 0) {
            holder.dateSpace.setVisibility(View.VISIBLE);
        } else {
            holder.dateSpace.setVisibility(View.GONE);
        }

        // 判断是否是自己的消息
        if (userId == bo.getSenderId()) {
            // Own message: send-style bubble, the VIP display name with a fixed fallback label,
            // and the VIP portrait or a default drawable.
            holder.messageLayout.setBackground(Cxt.get().getResources().getDrawable(R.drawable.shape_chat_send_bg));
            if(!TextUtils.isEmpty(bo.getVipDisplayName())){
                holder.nameText.setText(bo.getVipDisplayName());
            } else {
                holder.nameText.setText("VIP会员");
            }

            if(!TextUtils.isEmpty(bo.getVipPortrait())){
                // An exception while loading the portrait is logged and dropped, so one bad image
                // does not break the row.
                try {
                    //加载头像
                    ImageLoaderUtils.setImageCircle(bo.getVipPortrait(),
                            holder.headImage, R.drawable.icon_new2018head);
                } catch (Exception e){
                    YjLog.appInfoLog(TAG, e.getMessage());
                }
            } else {
                holder.headImage.setImageDrawable(Cxt.get().getResources().getDrawable(R.drawable.icon_new2018cirle));
            }
        } else {
            // Message from the other side: the shop's name and portrait are used instead, each
            // with its own fallback.
            holder.messageLayout.setBackground(Cxt.get().getResources().getDrawable(R.drawable.shape_chat_from_bg));
            if(!TextUtils.isEmpty(bo.getShopName())){
                holder.nameText.setText(bo.getShopName());
            } else {
                holder.nameText.setText("钻石会员");
            }
            if(!TextUtils.isEmpty(bo.getShopPortrait())){
                try {
                    //加载头像
                    ImageLoaderUtils.setImageCircle(bo.getShopPortrait(),
                            holder.headImage, R.drawable.icon_new2018head);
                } catch (Exception e){
                    YjLog.appInfoLog(TAG, e.getMessage());
                }
            } else {
                holder.headImage.setImageDrawable(Cxt.get().getResources().getDrawable(R.drawable.icon_new2018head));
            }
        }

        // A create time of zero or less shows an empty string; setting it anyway keeps a recycled
        // row from showing an older message's time.
        if (bo.getCreateTime() > 0) {
            holder.timeText.setText(DateRuleUtils.formatRelativeTime(bo.getCreateTime(), false, false));
        } else {
            holder.timeText.setText("");
        }
        // Content is likewise always set, to an empty string when missing, so recycled rows never
        // keep stale text.
        if(!TextUtils.isEmpty(bo.getMessageContent())){
            holder.contentText.setText(bo.getMessageContent());
        } else {
            holder.contentText.setText("");
        }
        return view;
    }

    /**
     * Holds a row's child views so they are looked up once per inflated row, not on every bind.
     */
    public static class ViewHolder {
        public RelativeLayout messageLayout;
        public ImageView headImage;
        public TextView nameText;
        public TextView timeText;
        public TextView contentText;
        public Space dateSpace;

        public ViewHolder(View view) {
            messageLayout = (RelativeLayout) view.findViewById(R.id.message_item_layout);
            headImage = (ImageView) view.findViewById(R.id.iv_chat_send_head);
            nameText = (TextView) view.findViewById(R.id.tv_chat_send_name);
            timeText = (TextView) view.findViewById(R.id.tv_chat_send_time);
            contentText = (TextView) view.findViewById(R.id.tv_chat_send_content);
            dateSpace = (Space) view.findViewById(R.id.chat_space001);
        }
    }
}
