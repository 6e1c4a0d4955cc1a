/*
 * Supplies the like list's pieces to BaseFoundMessageFragment: a preference key prefix, message
 * type 2, an adapter over messageList and the no-likes empty text.
 */
package com.obleto.found.ui.foundmessage.fragment;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.obleto.found.R;
import com.obleto.found.ui.foundmessage.adapter.FoundDownloadLikeMessageAdapter;

public class Fragment_Like extends BaseFoundMessageFragment {
    public FoundDownloadLikeMessageAdapter adapter3;
    /**
     * Returned by getMessageType; Fragment_Download returns 1 here.
     */
    public int messageType = 2;

    /**
     * 获取赞fragment
     */
    public static Fragment_Like newLikeFragment() {
        Fragment_Like fragment = new Fragment_Like();
        return fragment;
    }

    @Override
    public String getPreferenceKeyPrefix() {
        return  "found_message_new_likeid";
    }

    @Override
    public int getMessageType() {
        return  messageType;
    }

    @Override
    public void initAdapter() {
        // Reuses the same adapter class as Fragment_Download, so the two lists differ only in the
        // data and type they load.
        adapter3 = new FoundDownloadLikeMessageAdapter(context, messageList);
        adapter = new HeaderAndFooterRecyclerViewAdapter(adapter3);
    }

    @Override
    public void showEmptyView(){
        // Shows the no-likes text with no click handler, so there is no retry action.
        loadViewHelper.showEmptyOrError(false, false, 0, Cxt.getStr(R.string.load_empty_no_like), "", 110,null);
    }


}
