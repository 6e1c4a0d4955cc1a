/*
 * Defines two row delegates for a multi-type RecyclerView adapter of ChatMessageBo items. One
 * binds received messages into the incoming layout, and the other binds all remaining items into
 * the send layout. The split uses isComMeg: one delegate tests it and the other tests its
 * negation, so exactly one matches each item. Each convert writes the item's icon URL and text
 * fields into the view ids of its own layout.
 */
package com.obleto.prirarix.market.activity.clientmanage.msg;

import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.bo.ChatMessageBo;

/**
 *  聊天 RecyclerView adapter
 */

public class RecyclerviewChatAdapter extends MultiItemTypeAdapter<ChatMessageBo> {


    protected RecyclerviewChatAdapter() {
        super(null);
    }


    /**
     * 收到的消息
     */
    public class MsgComingItemDelagate implements ItemViewDelegate<ChatMessageBo> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_market_main_chat_from_msg;
        }

        @Override
        public boolean isForViewType(ChatMessageBo item, int position) {
            return item.isComMeg();
        }

        @Override
        public void convert(ViewHolder holder, ChatMessageBo item, int position) {
            holder.setImageUrl(R.id.iv_chat_from_head,item.getIcon());
            holder.setText(R.id.tv_chat_from_name,item.getName());
            holder.setText(R.id.tv_chat_from_time,item.getName());
            holder.setText(R.id.tv_chat_from_content,item.getContent());
        }
    }

    /**
     *  自己发送
     */
    public class MsgSendItemDelagate implements ItemViewDelegate<ChatMessageBo> {

        @Override
        public int getItemViewLayoutId() {
            // This is the same layout ChatAdapter inflates for every row, and the ids bound below
            // match its views.
            return R.layout.yj_market_chat_send_message_item;
        }

        @Override
        public boolean isForViewType(ChatMessageBo item, int position) {
            return !item.isComMeg();
        }

        @Override
        public void convert(ViewHolder holder, ChatMessageBo item, int position) {
            holder.setImageUrl(R.id.iv_chat_send_head,item.getIcon());
            holder.setText(R.id.tv_chat_send_name,item.getName());
            holder.setText(R.id.tv_chat_send_time,item.getName());
            holder.setText(R.id.tv_chat_send_content,item.getContent());
        }
    }
}
