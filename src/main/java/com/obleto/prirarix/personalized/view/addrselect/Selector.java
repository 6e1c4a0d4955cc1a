/*
 * Drives a cascading multi-level picker in which each tab is one level and a single ListView shows
 * the list of whichever tab is current. A DataProvider supplies each level's items asynchronously:
 * setting the first provider loads level 0 with parent id 0, and tapping an item loads the next
 * level using that item's id as the parent. Per-tab item lists, selected indexes and adapters are
 * parallel arrays indexed by tab, and each adapter wraps the same inner list that itemLists holds,
 * so refilling a list changes what its adapter shows. When the last level is picked, or a level
 * comes back empty, the SelectedListener receives the chosen item of every level.
 */
package com.obleto.prirarix.personalized.view.addrselect;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.personalized.R;

import java.util.ArrayList;
import java.util.List;

public class Selector implements AdapterView.OnItemClickListener {
    /**
     * Chosen list position per tab; -1 marks a level cleared by a pick in an earlier tab, while
     * slots never touched keep Java's default of 0.
     */
    public int[] selectedIndexes;
    /**
     * Tab whose adapter the ListView currently shows; item clicks are written into this tab's
     * slot.
     */
    public int currentTab = 0;
    public int tabCount;
    public final Context context;
    public View rootView;
    public LinearLayout tabLayout;
    public ProgressBar progressBar;
    public ListView listView;
    public View indicator;
    public View closeButton;
    public DataProvider dataProvider;
    public TextView[] tabViews;
    public SelectedListener listener;
    /**
     * Replaced in the constructor by a list holding one empty inner list per tab.
     */
    public List<List<ISelectAble>> itemLists = new ArrayList<>();

    public SelectAdapter[] adapters;

    public Selector(Context context, int tabCount) {
        this.context = context;
        this.tabCount = tabCount;
        itemLists = new ArrayList<>(tabCount);
        selectedIndexes = new int[tabCount];
        adapters = new SelectAdapter[tabCount];

        for (int i = 0; i < tabCount; i++) {
            itemLists.add(new ArrayList<ISelectAble>());
            // Adapter and itemLists share the inner list, so later clear and addAll calls on
            // itemLists are exactly what the adapter renders.
            adapters[i] = new SelectAdapter(itemLists.get(i));
        }
        initViews();
    }

    /**
     * Builds, without starting, an animation that slides the indicator to the tab's X and
     * stretches its width to the tab's measured width, both running together on a fast-out-slow-in
     * curve.
     */
    public final AnimatorSet createIndicatorAnimator(TextView textView) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(indicator, "X", indicator.getX(),
                textView.getX());
        final ViewGroup.LayoutParams params = indicator.getLayoutParams();
        // Width has no property setter on a plain View, so it is animated as an int and written
        // back through the layout params on every frame, which makes the indicator lay out again.
        ValueAnimator animator2 = ValueAnimator.ofInt(params.width, textView.getMeasuredWidth());
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.width = (int) animation.getAnimatedValue();
                indicator.setLayoutParams(params);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.playTogether(animator1, animator2);
        return animatorSet;
    }

    /**
     * Collects, in tab order, the item at each tab's selected index, skipping -1 slots, and hands
     * that list to the listener; with three tabs and indexes {2, 0, -1} the result holds item 2 of
     * tab 0 and item 0 of tab 1. Any exception, such as an index past the end of its list, is
     * printed and the listener is not called for that attempt.
     */
    public final void notifySelectionChanged() {
        try {
            if (listener != null) {
                ArrayList<ISelectAble> result = new ArrayList<>(tabCount);
                for (int i = 0; i < tabCount; i++) {
                    List<ISelectAble> items = itemLists.get(i);
                    if (items != null) {
                        int selectedIndex = selectedIndexes[i];
                        if (selectedIndex != -1) {
                            result.add(items.get(selectedIndex));
                        }
                    }
                }
                listener.onSelected(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getCloseView() {
        return closeButton;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored before the bounds check, so it lands in selectedIndexes even when
        // no name is shown and no next level loads.
        selectedIndexes[currentTab] = position;
        ISelectAble selected = null;
        if (CollectionUtils.isValidIndex(itemLists, currentTab) && CollectionUtils.isValidIndex(itemLists.get(currentTab), position)) {
            selected = itemLists.get(currentTab).get(position);
            tabViews[currentTab].setText(selected.getName());
        }

        SelectAdapter adapter = adapters[currentTab];
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        animateIndicatorTo(currentTab);

        // A pick in the last tab completes the selection; nothing after it is cleared or loaded.
        if (currentTab == tabCount - 1) {
            notifySelectionChanged();
            return;
        }
        // 清空当前tab之后各级的数据和选中状态
        for (int i = currentTab + 1; i < tabCount; i++) {
            tabViews[i].setText("请选择");
            itemLists.get(i).clear();
            selectedIndexes[i] = -1;
            adapters[i].setSelectedPosition(-1);
            adapters[i].notifyDataSetChanged();
        }

        // The last tab returned above, so this always yields currentTab + 1; a pick in tab 0 of
        // three moves to tab 1.
        int nextDepth = currentTab + 1 >= tabCount ? tabCount - 1 : currentTab + 1 ;
        currentTab = nextDepth;

        // selected stays null when the bounds check failed, leaving the next tab empty with
        // nothing loading.
        if (selected != null) {
            loadItems(nextDepth, selected.getId());
        }
    }

    /**
     * Shows the spinner and asks the provider for the children of parentId at the given tab; the
     * callback fills that tab's shared list and points the ListView at its adapter. A null or
     * empty answer means there is no deeper level, so the picks so far are reported instead.
     * Either way tab visibility, the indicator and the spinner are refreshed afterwards; with no
     * provider set nothing happens.
     */
    public final void loadItems(final int tab, int parentId) {
        if (dataProvider == null) return;
        progressBar.setVisibility(View.VISIBLE);
        dataProvider.provideData(tab, parentId, new DataProvider.DataReceiver() {
            @Override
            public void onDataReceived(List<ISelectAble> items) {

                if (items != null && !items.isEmpty()) {
                    itemLists.get(tab).clear();
                    itemLists.get(tab).addAll(items);
                    BaseAdapter adapter = adapters[tab];
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    notifySelectionChanged();
                }
                // Tabs whose lists are still empty are hidden here, so a level that returned
                // nothing never appears as a tab.
                updateTabStates(tab);
                animateIndicatorTo(tab);
                // The spinner hides only if the ListView's current adapter has items; after an
                // empty answer the ListView still holds the previous tab's adapter, whose items
                // hide it.
                updateProgressVisibility();
            }
        });
    }

    public View getRootView() {
        return rootView;
    }

    public final void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.address_selector, null);
        progressBar = rootView.findViewById(R.id.progressBar);
        closeButton = rootView.findViewById(R.id.address_close);
        listView = rootView.findViewById(R.id.listView);
        indicator = rootView.findViewById(R.id.indicator);
        tabLayout = rootView.findViewById(R.id.layout_tab);
        tabViews = new TextView[tabCount];
        for (int i = 0; i < tabCount; i++) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_text_view, tabLayout, false);
            // The tag carries the tab index that the click handler reads back.
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tab = (int) v.getTag();
                    // Switching tabs only swaps the ListView to that tab's existing adapter and
                    // scrolls to its saved pick; it never reloads data.
                    if (currentTab == tab) return;
                    listView.setAdapter(adapters[tab]);
                    int select = selectedIndexes[tab];
                    if (select != -1) {
                        listView.setSelection(select);
                    }
                    updateTabStates(tab);
                    animateIndicatorTo(tab);
                    currentTab = tab;
                }
            });
            tabLayout.addView(textView);
            tabViews[i] = textView;
        }
        listView.setOnItemClickListener(this);
    }

    /**
     * Only the first provider is kept and triggers the root load (tab 0, parent 0); later calls
     * ignore the argument and just refresh tab states and the indicator.
     */
    public void setDataProvider(DataProvider provider) {
        if (this.dataProvider == null) {
            this.dataProvider = provider;
            loadItems(0, 0);
        } else {
            updateTabStates(currentTab);
            animateIndicatorTo(currentTab);
        }
    }

    public void setSelectedListener(SelectedListener selectedListener) {
        this.listener = selectedListener;
    }

    /**
     * 设置弹框标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        if (rootView != null && title != null) {
            TextView titleTextView = rootView.findViewById(R.id.title);
            if (titleTextView != null) titleTextView.setText(title);
        }
    }

    public final void animateIndicatorTo(final int tab) {
        // Deferred with post so the animator reads the tab's position and width when the runnable
        // runs rather than during the current call.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                createIndicatorAnimator(tabViews[tab]).start();
            }
        });
    }

    public final void updateProgressVisibility() {
        // A list without an adapter counts as empty.
        int count = listView.getAdapter() == null ? 0 : listView.getAdapter().getCount();
        progressBar.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }

    public final void updateTabStates(int selectedTab) {

        // Every tab is revisited, so a tab shown earlier hides again once a pick in an earlier tab
        // clears its list.
        for (int i = 0; i < tabViews.length; i++) {
            TextView tab = tabViews[i];
            tab.setVisibility(itemLists.get(i).size() != 0 ? View.VISIBLE : View.GONE);  // 没数据的tab hide
            tab.setEnabled(selectedTab != i); // 当前tab enable = false
        }
    }


}
