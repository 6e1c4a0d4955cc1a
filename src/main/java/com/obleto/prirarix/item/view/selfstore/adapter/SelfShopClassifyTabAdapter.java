/*
 * Shows a sticky three-tab bar whose selected tab is bold with its indicator visible. The
 * selection lives in selectedIndex, so it survives rebinding. convert captures the bound holder's
 * views into fields, repaints them from selectedIndex, and wires each tab's click to set the
 * index, repaint and notify the listener with 0, 1 or 2. updateStickyBackground reads the
 * StickyLayoutHelper's sticky state and swaps the bar's background, and it does nothing until
 * convert has captured the bar.
 */
package com.obleto.prirarix.item.view.selfstore.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;

public class SelfShopClassifyTabAdapter extends BaseLinearAdapter<String> {
    private OnTabItemClickListener tabClickListener;
    /**
     * Index of the selected tab, from 0 to 2; the first tab is selected at start.
     */
    private int selectedIndex = 0;

    /**
     * These view fields refer to the holder bound most recently and stay null before the first
     * bind.
     */
    private TextView firstTabView;
    private TextView secondTabView;
    private TextView thirdTabView;

    private View firstIndicator;
    private View secondIndicator;
    private View thirdIndicator;

    private View toolbarView;

    public SelfShopClassifyTabAdapter(Context context) {
        // Passes an empty string as the data; convert never reads the item.
        super(context, new StickyLayoutHelper(), "", R.layout.yj_item_self_shop_classify_tab);
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed view type for this single sticky row.
        return 31;
    }

    private void setTabBold(TextView textView, boolean isBold) {
        if (textView != null) {
            textView.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    public void updateStickyBackground() {
        // Depends on convert having run: before that, toolbarView is null and the call changes
        // nothing.
        if (toolbarView != null && layoutHelper != null) {
            if (layoutHelper instanceof StickyLayoutHelper) {
                // Uses the toolbar background drawable while the bar is stuck and a transparent
                // color otherwise.
                if (((StickyLayoutHelper) layoutHelper).isStickyNow()) {
                    toolbarView.setBackgroundResource(R.drawable.yj_item_self_shop_toolbar_bg);
                } else {
                    toolbarView.setBackgroundResource(R.color.transparent);
                }
            }
        }
    }

    private void updateTabViews() {
        // For an index from 0 to 2, exactly one tab is bold and one indicator is visible; any
        // other value would clear all three.
        setTabBold(firstTabView, selectedIndex == 0);
        setTabBold(secondTabView, selectedIndex == 1);
        setTabBold(thirdTabView, selectedIndex == 2);

        UIUtils.setVisibleOrGone(firstIndicator, selectedIndex == 0);
        UIUtils.setVisibleOrGone(secondIndicator, selectedIndex == 1);
        UIUtils.setVisibleOrGone(thirdIndicator, selectedIndex == 2);
    }

    public void setListener(OnTabItemClickListener listener) {
        this.tabClickListener = listener;
    }

    @Override
    public void convert(ViewHolder holder, String item, int position) {
        // The row's tabs, indicators and bar come from the holder being bound.
        toolbarView = holder.getView(R.id.self_shop_classify_toolbar);
        firstTabView = holder.getView(R.id.tv_classify_tab_first);
        secondTabView = holder.getView(R.id.tv_classify_tab_second);
        thirdTabView = holder.getView(R.id.tv_classify_tab_third);
        firstIndicator = holder.getView(R.id.v_classify_tab_first);
        secondIndicator = holder.getView(R.id.v_classify_tab_second);
        thirdIndicator = holder.getView(R.id.v_classify_tab_third);
        // Repaints from selectedIndex so that a rebound holder shows the tab chosen earlier.
        updateTabViews();

        firstTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected still repaints and still notifies the
                // listener.
                selectedIndex = 0;
                updateTabViews();
                if (tabClickListener != null) {
                    tabClickListener.onTabItemClick(v, selectedIndex);
                }
            }
        });

        secondTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 1;
                updateTabViews();
                if (tabClickListener != null) {
                    tabClickListener.onTabItemClick(v, selectedIndex);
                }
            }
        });

        thirdTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 2;
                updateTabViews();
                if (tabClickListener != null) {
                    tabClickListener.onTabItemClick(v, selectedIndex);
                }
            }
        });
    }

    public interface OnTabItemClickListener {
        void onTabItemClick(View view, int index);
    }
}
