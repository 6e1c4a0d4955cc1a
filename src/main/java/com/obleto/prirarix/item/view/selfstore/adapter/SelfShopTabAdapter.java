/*
 * Binds one row holding a TabLayout whose tabs come from the row layout, removes at most one of
 * them per preselection, and turns tab selections into Type callbacks. The selection listener is
 * kept in the view's tag, so each rebind swaps the old listener out instead of stacking a new one.
 */
package com.obleto.prirarix.item.view.selfstore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.google.android.material.tabs.TabLayout;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SelfShopTabAdapter extends BaseLinearAdapter<String> {

    /**
     * Tabs are matched to these constants by their visible name; the int type is read only through
     * getType.
     */
    public enum Type {
        TODAYS_SALE(0, "今日特卖"),
        COMING_SOON(1, "即将开抢");

        private String name;
        private int type;

        Type(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }

    public interface OnTabItemClickListener {
        void onTabTypeClick(View view, @NonNull Type type);
    }

    public OnTabItemClickListener itemClickListener;
    public int preselectedTab = 0;
    /**
     * Set after a removal so that rebinding does not remove a second tab; setPreselectedTab clears
     * it.
     */
    public boolean tabRemoved; // 是否已移除tab

    public SelfShopTabAdapter(@NonNull Context context, List<String> dataList) {
        super(context, new SingleLayoutHelper(), dataList, R.layout.yj_item_self_shop_tab_layout);
    }

    @Override
    public int getItemViewType(int position) {
        return 5;
    }

    /**
     * @param index 预选项索引，1或2时移除对应的tab
     */
    public void setPreselectedTab(int index) {
        this.preselectedTab = index;
        // Clearing the flag lets the next bind apply the removal for the new index.
        this.tabRemoved = false;
    }

    public void setOnTabItemClickListener(OnTabItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 静态工厂方法，创建默认tab列表
     * @return 默认tab列表
     */
    public static List<String> createDefaultTabs() {
        List<String> defaultList = new ArrayList<>();
        // convert never reads this string; the single entry only gives the adapter one row to
        // bind.
        defaultList.add("SelfShopTabAdapter");
        return defaultList;
    }

    /**
     * 安全移除TabLayout中的指定索引的tab，避免空指针异常
     * 
     * @param tabLayout 要操作的TabLayout
     * @param index 要移除的tab索引
     */
    public final void removeTabSafely(TabLayout tabLayout, int index) {
        // getTabAt returns null for an index out of range, so a missing tab is skipped instead of
        // causing an exception.
        if (tabLayout != null && tabLayout.getTabAt(index) != null) {
            tabLayout.removeTabAt(index);
        }
    }

    @Override
    public void convert(ViewHolder holder, String data, int position) {
        TabLayout tabLayout = holder.getView(R.id.tab_layout);
        UIUtils.setSize(tabLayout, 375, 44);

        // 统一处理tab移除逻辑
        if (preselectedTab != 3 && preselectedTab > 0 && !tabRemoved) {
            // 2→移除第0个，1→移除第1个
            final int tabIndexToRemove = (preselectedTab == 2) ? 0 : 1;
            // Any value above 0 other than 2 and 3 removes index 1; for example, 5 removes index
            // 1. The values 0 and 3, and negative values, remove nothing.
            removeTabSafely(tabLayout, tabIndexToRemove);
            // The flag is set even when removeTabSafely found no tab at that index.
            tabRemoved = true;
        }

        // Without removing the listener stored on an earlier bind, each rebind would add one more,
        // and a single selection would fire the callback several times.
        Object oldListener = tabLayout.getTag(R.id.tab_layout);
        if (oldListener instanceof TabLayout.OnTabSelectedListener) {
            tabLayout.removeOnTabSelectedListener((TabLayout.OnTabSelectedListener) oldListener);
        }
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab with empty text, or with text matching neither Type name, produces no
                // callback. getCustomView is null for a tab without a custom view.
                if (tab == null || TextUtils.isEmpty(tab.getText()))
                    return;
                if (itemClickListener != null) {
                    if (Type.TODAYS_SALE.getName().equals(tab.getText())) {
                        itemClickListener.onTabTypeClick(tab.getCustomView(), Type.TODAYS_SALE);
                    } else if (Type.COMING_SOON.getName().equals(tab.getText())) {
                        itemClickListener.onTabTypeClick(tab.getCustomView(), Type.COMING_SOON);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);
        tabLayout.setTag(R.id.tab_layout, tabListener);
    }
}
