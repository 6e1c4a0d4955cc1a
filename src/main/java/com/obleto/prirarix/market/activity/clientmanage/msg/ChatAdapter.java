/*
 * Renders private chat messages in a ListView from a list of UserPrivateMessageBo entries that the
 * adapter shares with its caller by reference. All rows reuse one layout. getView tells own
 * messages from received ones by comparing vipConsumerId with receiverId, and picks the
 * background, name fallback and avatar to match. addSentMessage turns a send-response item into a
 * list entry whose two ids are equal, so it renders on the own side, while setMessages swaps in a
 * new list. Both mutators call notifyDataSetChanged so the ListView redraws.
 */
package com.obleto.prirarix.market.activity.clientmanage.msg;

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
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.bo.MessageBo;
import com.obleto.prirarix.personalized.bo.SendMessageBo;

import java.util.List;

/**
 * 聊天ListView适配器
 */

public class ChatAdapter extends BaseAdapter {
    public Context context;
    /**
     * Held by reference, so this is the same list object the caller passed to the constructor or
     * to setMessages. addSentMessage appends to it and getView reads from it.
     */
    public List<MessageBo.DataBean.UserPrivateMessageBo> messages;


    public ChatAdapter(Context context,List<MessageBo.DataBean.UserPrivateMessageBo> messages) {
        this.context = context;
        this.messages = messages;
    }

    /**
     * 添加自己发送的消息，
     * @param messageBo
     */
    public void addSentMessage(SendMessageBo.DataBean messageBo){
        MessageBo.DataBean.UserPrivateMessageBo userPrivateMessage = new MessageBo.DataBean.UserPrivateMessageBo();
        userPrivateMessage.setMessageContent(messageBo.getMessageContent());
        userPrivateMessage.setCreateTime(messageBo.getMessageCreateTime());
        userPrivateMessage.setId(messageBo.getMessageId());
        userPrivateMessage.setShopName(messageBo.getShopName());
        userPrivateMessage.setVipPortrait(messageBo.getVipPortrait());
        userPrivateMessage.setVipDisplayName(messageBo.getVipName());

        userPrivateMessage.setShopPortrait(messageBo.getShopPortrait());

        userPrivateMessage.setVipConsumerId(messageBo.getVipConsumerId());
        // Setting receiverId to the same vipConsumerId makes the equality test in getView true, so
        // the entry is drawn with the send background and shop name. For example, a vipConsumerId
        // of 42 gives a receiverId of 42.
        userPrivateMessage.setReceiverId(messageBo.getVipConsumerId());
        messages.add(userPrivateMessage);

        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // Both branches return messages.size(), so an empty list gives zero rows.
        return messages.size() == 0?0:messages.size();
    }

    @Override
    public MessageBo.DataBean.UserPrivateMessageBo getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable when entries are added or the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;

        // A new row is inflated and a ViewHolder is cached only when no recycled row is handed in;
        // otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yj_market_chat_send_message_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageBo.DataBean.UserPrivateMessageBo messageBo = messages.get(position);

        // Only the first row shows the spacer. The else branch is needed because a recycled row
        // may still carry the VISIBLE state it had at position 0.
        if (position == 0) {
            holder.spaceView.setVisibility(View.VISIBLE);
        }else {
            holder.spaceView.setVisibility(View.GONE);
        }

        if (messageBo.getVipConsumerId() == messageBo.getReceiverId()){// 我发送的
            holder.layout.setBackgroundDrawable(Cxt.get().getResources().getDrawable(R.drawable.shape_chat_send_bg));
            if (!TextUtils.isEmpty(messageBo.getShopName())) {
                holder.nameView.setText(messageBo.getShopName());
            } else {
                holder.nameView.setText("钻石会员");
            }
            if (!TextUtils.isEmpty( messageBo.getShopPortrait())){
                // Image-loading exceptions are caught and logged under the ChatAdapter tag, so one
                // bad portrait URL does not abort getView for the row.
                try {
                    ImageLoaderUtils.setImageCircle( messageBo.getShopPortrait(), holder.avatar, R.drawable.icon_new2018cirle);
                }catch (Exception e){
                    YjLog.appInfoLog("ChatAdapter", e.getMessage());
                }
            }else {
                // Setting the default explicitly, rather than leaving the ImageView alone, clears
                // any portrait left over from a recycled row.
                holder.avatar.setImageDrawable(Cxt.get().getResources().getDrawable(R.drawable.icon_new2018cirle));
            }
        } else {
            holder.layout.setBackgroundDrawable(Cxt.get().getResources().getDrawable(R.drawable.shape_chat_from_bg));
            if (!TextUtils.isEmpty(messageBo.getVipDisplayName())) {
                holder.nameView.setText(messageBo.getVipDisplayName());
            } else {
                holder.nameView.setText("VIP会员");
            }
            if (!TextUtils.isEmpty( messageBo.getVipPortrait())){
                try {
                    ImageLoaderUtils.setImageCircle( messageBo.getVipPortrait(), holder.avatar, R.drawable.icon_new2018cirle);
                }catch (Exception e){
                    YjLog.appInfoLog("ChatAdapter", e.getMessage());
                }
            }else {
                holder.avatar.setImageDrawable(Cxt.get().getResources().getDrawable(R.drawable.icon_new2018cirle));
            }
        }


        // Only positive times are formatted. Zero or negative leaves an empty label, which also
        // overwrites any text left from a recycled row.
        if (messageBo.getCreateTime()>0){
            String  createTim = DateRuleUtils.formatRelativeTime( messageBo.getCreateTime(),false,false);
            holder.timeView.setText(createTim);
        } else {
            holder.timeView.setText("");
        }
        if (!TextUtils.isEmpty(messageBo.getMessageContent())) {
            holder.contentView.setText(messageBo.getMessageContent());
        } else {
            holder.contentView.setText("");
        }



        return convertView;
    }

    public List<MessageBo.DataBean.UserPrivateMessageBo> getMessages() {
        return messages;
    }

    /**
     * Replaces the reference rather than copying it, so later addSentMessage calls append to this
     * new list.
     */
    public void setMessages(List<MessageBo.DataBean.UserPrivateMessageBo> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * Holds the six child views, found once per inflated row, so that getView skips findViewById
     * on recycled rows.
     */
    public static class ViewHolder {
        public RelativeLayout layout;
        public ImageView avatar;
        public TextView nameView;
        public TextView timeView;
        public TextView contentView;
        public Space spaceView;

        public ViewHolder(View convertView) {
            layout = (RelativeLayout) convertView.findViewById(R.id.message_item_layout);
            avatar = (ImageView) convertView.findViewById(R.id.iv_chat_send_head);
            nameView = (TextView) convertView.findViewById(R.id.tv_chat_send_name);
            timeView = (TextView) convertView.findViewById(R.id.tv_chat_send_time);
            contentView = (TextView) convertView.findViewById(R.id.tv_chat_send_content);
            spaceView = (Space) convertView.findViewById(R.id.chat_space001);
        }
    }
}
