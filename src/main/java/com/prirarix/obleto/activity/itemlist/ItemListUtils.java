/*
 * Fills a layout with views for the top items of a list, showing the layout only when the list has
 * at least three entries.
 */
package com.prirarix.obleto.activity.itemlist;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.prirarix.obleto.activity.itemlist.fragment.ActivitySessionTopItemView;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.prirarix.obleto.utils.PhoneUtil;

import java.util.List;

public class ItemListUtils {
    private Activity activity;

    public ItemListUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null or empty list hides the layout. Otherwise the old views are removed first, so
     * repeated calls replace views instead of adding more, and at most the first three items
     * become views. The layout then gets a 10 dp bottom padding, converted to pixels.
     */
    public void addViewToTopLayout(List<ItemBo> topItemList, LinearLayout topLayout) {
        if (topItemList != null && topItemList.size() > 0) {
            topLayout.setVisibility(View.VISIBLE);
            topLayout.removeAllViews();
            if(topItemList.size() < 3) {//不足3个时不显示
                topLayout.setVisibility(View.GONE);
            } else {
                // With 5 items, indices 0 to 2 are added and each view gets (i, 3).
                for (int i = 0; i < topItemList.size() && i != 3 ; i++) {
                    ItemBo itemBo = topItemList.get(i);
                    ActivitySessionTopItemView itemView = new ActivitySessionTopItemView(activity, itemBo);
                    View view = itemView.getView(i, Math.min(topItemList.size(), 3));
                    topLayout.addView(view);
                }
                int padding = PhoneUtil.dip2px(activity, 10.0F);
                topLayout.setPadding(0, 0, 0, padding);
            }
        } else {
            topLayout.setVisibility(View.GONE);
        }
    }
}
