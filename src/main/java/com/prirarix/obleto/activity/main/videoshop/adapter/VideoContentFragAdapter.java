/*
 * Supplies the pages to a view pager and, through the sliding-tab callbacks, inflates and styles
 * each tab header. The strip asks getCustomTabView for a view per position. The title comes from
 * titles at that position, while shownTab walks smallShopTabBos counting only entries of channel
 * type 0 or 1 to find the matching entry, and a type 1 entry marks its view with the tag "1".
 * tabSelect and tabUnselect then toggle the title's selected state and the selection background,
 * and the flow-tab callbacks produce nothing.
 */
package com.prirarix.obleto.activity.main.videoshop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prirarix.obleto.R;
import com.prirarix.yunjicore.base.FragmentAdapter;
import com.prirarix.yunjicore.view.slidingtab.YjSlidingTabLayout;
import com.obleto.prirarix.personalized.bo.SmallShopTabBo;

import java.util.List;

/**
 * Pager adapter that also builds the custom tab views. `titles` is read at the same position as
 * the pages; `smallShopTabBos` is counted over the entries that have a page (types 0 and 1).
 */
public class VideoContentFragAdapter<T> extends FragmentAdapter<T> implements YjSlidingTabLayout.CustomTabProvider {
    private List<String> titles;
    private List<SmallShopTabBo> smallShopTabBos;

    public VideoContentFragAdapter(FragmentManager fm, List<T> list, List<String> titles, List<SmallShopTabBo> smallShopTabBos) {
        super(fm, list, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.smallShopTabBos = smallShopTabBos;
    }

    @Override
    public View getCustomTabView(ViewGroup parent, int positon) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tab_small_shop, parent, false);
        // Only a type 1 entry gets the tag "1"; every other tab view carries a null tag, so code
        // reading the tag can pick out type 1 tabs from the view alone.
        if (shownTab(smallShopTabBos, positon).getChannelType() == Integer.parseInt("1")) {
            view.setTag("1");
        } else {
            view.setTag(null);
        }
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(titles.get(positon));
        return view;
    }

    @Override
    public View getCustomFlowTabView(ViewGroup parent, int positon) {
        return null;
    }

    @Override
    public void tabSelect(View tab) {
        TextView tvTitle = tab.findViewById(R.id.tv_title);
        ImageView ivSelecBg = tab.findViewById(R.id.ivSelecBg);
        tvTitle.setSelected(true);
        // The selection background shows only when there are at least two titles; a null list or a
        // single tab keeps it invisible.
        if (titles != null && titles.size() > 1) {
            ivSelecBg.setVisibility(View.VISIBLE);
        } else {
            ivSelecBg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void tabUnselect(View tab) {
        TextView tvTitle = tab.findViewById(R.id.tv_title);
        ImageView ivSelecBg = tab.findViewById(R.id.ivSelecBg);
        tvTitle.setSelected(false);
        // Unselecting always hides the background, whatever the number of titles.
        ivSelecBg.setVisibility(View.INVISIBLE);
    }

    @Override
    public void tabFlowSelect(View tab) {

    }

    @Override
    public void tabFlowUnselect(View tab) {

    }

    /**
     * Returns the tab entry shown at the given strip position, counting only types 0 and 1.
     */
    public static SmallShopTabBo shownTab(List<SmallShopTabBo> tabs, int position) {
        // Example: with types [2, 0, 3, 1] and position 1, type 2 is skipped, the type 0 entry
        // uses up position 1 leaving 0, type 3 is skipped, and the type 1 entry is returned.
        // Asking past the last counted entry returns null.
        for (SmallShopTabBo bo : tabs) {
            if (bo.getChannelType() == Integer.parseInt("0") || bo.getChannelType() == Integer.parseInt("1")) {
                if (position == 0) {
                    return bo;
                }
                position--;
            }
        }
        return null;
    }
}
