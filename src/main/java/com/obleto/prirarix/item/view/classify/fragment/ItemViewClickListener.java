/*
 * Sends click reports for the category list. The fragment field supplies abTestId and pageId, so
 * it must be set before any click arrives.
 */
package com.obleto.prirarix.item.view.classify.fragment;

import android.text.TextUtils;

import com.obleto.prirarix.item.widget.itemview.OnItemViewClickList;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.report.behavior.news.YjReportEvent;

class ItemViewClickListener implements OnItemViewClickList {
    FragmentSelectItemlist fragment;

    public ItemViewClickListener() {
    }

    @Override
    public void onItemViewClick(int code, ItemBo itemBo, int position) {
        // Code 1 adds a separate click event before the standard one; every code still sends the
        // standard click.
        if (code == 1){
            YjReportEvent.clickList().withPointId("22321").send();
        }

        // The content name uses recommend text, then subtitle, then the literal "无", the same
        // fallback as the fragment's own click reporting.
        String contentName = !TextUtils.isEmpty(itemBo.getRecommend()) ? itemBo.getRecommend() : (!TextUtils.isEmpty(itemBo.getSubtitle()) ? itemBo.getSubtitle() : "无");
        YjReportEvent.clickList().withPageId("10047").withPointId("1132")
                .withContentName(contentName).withContentId(itemBo.getItemId())
                .withItemTrackData(itemBo.getItemTrackData()).withAbTestIdNotEmpty(GrayUtils.getInstance().joinInterest(fragment.abTestId))
                .withTabName("" + fragment.pageId).send();
    }
}
