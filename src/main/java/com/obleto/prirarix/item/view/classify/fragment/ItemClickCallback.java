/*
 * Reports an item click and a share choice for the category list, using subGroupId and pageId from
 * the fragment field. Both fragment and itemBo must be set before either callback runs.
 */
package com.obleto.prirarix.item.view.classify.fragment;

import com.obleto.prirarix.item.widget.itemview.BaseItemView;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

class ItemClickCallback implements BaseItemView.CallBack {
    FragmentSelectItemlist fragment;

    ItemBo itemBo;

    @Override
    public void onItemClick(int itemId, int position) {
        // The reported rank is position plus one, so position 0 is reported as 1.
        YJReportTrack.reportItemClick("", "4", "", YJPID.PREFIX_CAT.getKey() + fragment.subGroupId, fragment.pageId, itemBo.getItemName(), (position+1) + "", itemId + "", "");
    }


    @Override
    public void onShareType(int itemId, int type) {
        String shareType = WeChatPopuWindow.getShareTypeName(type);
        YJReportTrack.reportShareType("", itemId + "", shareType, YJPID.PREFIX_CAT.getKey()+fragment.subGroupId);
    }
}
