/*
 * Follow-message tab: the base fragment set up with message type 3, its own preference prefix for
 * the last-read id, and the no-attention empty text. initAdapter wraps an attention-specific
 * adapter over the base's messageList in a header/footer adapter, so list updates made by the base
 * appear here.
 */
package com.obleto.found.ui.foundmessage.fragment;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.obleto.found.R;
import com.obleto.found.ui.foundmessage.adapter.FoundAttentionMessageAdapter;

public class Fragment_Attention extends BaseFoundMessageFragment {

    public int messageType = 3; // 3：关注 4：使用
    public FoundAttentionMessageAdapter attentionAdapter;

    public static Fragment_Attention  newInstance() {
        Fragment_Attention  fragment = new Fragment_Attention();
        return fragment;
    }

    @Override
    public String getPreferenceKeyPrefix() {
        return "found_message_new_followid";
    }

    @Override
    public int getMessageType() {
        return messageType;
    }

    @Override
    public void initAdapter() {
        attentionAdapter = new FoundAttentionMessageAdapter(context, messageList);
        adapter = new HeaderAndFooterRecyclerViewAdapter(attentionAdapter);
    }

    @Override
    public void showEmptyView() {
        loadViewHelper.showEmptyOrError(false, false, 0, Cxt.getStr(R.string.load_empty_no_attention), "", 110, null);
    }

}
