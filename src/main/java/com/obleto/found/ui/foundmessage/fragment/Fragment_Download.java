/*
 * Supplies the download list's pieces to BaseFoundMessageFragment by overriding its hooks: a
 * preference key prefix, message type 1, the adapter over messageList and the no-downloads empty
 * text.
 */
package com.obleto.found.ui.foundmessage.fragment;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.obleto.found.R;
import com.obleto.found.ui.foundmessage.adapter.FoundDownloadLikeMessageAdapter;

public class Fragment_Download extends BaseFoundMessageFragment {
    public FoundDownloadLikeMessageAdapter adapter2;
    /**
     * Returned by getMessageType; Fragment_Like returns 2 from the same hook.
     */
    public int messageType = 1;

    /**
     * 获取下载fragment
     */
    public static Fragment_Download newDownloadFragment() {
        Fragment_Download fragment = new Fragment_Download();
        return fragment;
    }

    @Override
    public String getPreferenceKeyPrefix() {
        // Differs from Fragment_Like's prefix, so the two lists never share a key built from it.
        return  "found_message_new_downloadid";
    }

    @Override
    public int getMessageType() {
        return  messageType;
    }

    @Override
    public void initAdapter() {
        // Builds the list adapter over items and wraps it in the header/footer adapter stored as
        // adapter.
        adapter2 = new FoundDownloadLikeMessageAdapter(context, messageList);
        adapter = new HeaderAndFooterRecyclerViewAdapter(adapter2);
    }

    @Override
    public void showEmptyView(){
        // Shows the no-downloads text and passes no click handler, so unlike a load error this
        // view offers no retry.
        loadViewHelper.showEmptyOrError(false, false, 0, Cxt.getStr(R.string.load_empty_no_downLoad), "", 110,null);
    }
}
