/*
 * vlayout DelegateAdapter that mirrors its sub-adapters in its own ordered list. Every add clears
 * the parent and re-adds the whole list, so the order in adapters is the order shown. The footer
 * adapter holds the footer views and is placed last, and inserts are kept before it. The head
 * adapter, if present, stays first. Removals update both the list and the parent, then notify.
 */
package com.obleto.prirarix.item.view.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.utils.kotlin.AdapterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入头部支持的 DelegateAdapter
 */

public class DelegateHeadOrFooterAdapter extends DelegateAdapter {
    //保留的adapter，add时清空后按顺序重新加入
    public List<Adapter> adapters = new ArrayList<>();
    public HeadAdapter headAdapter;
    public FooterAdapter footerAdapter;

    public DelegateHeadOrFooterAdapter(Context context, VirtualLayoutManager layoutManager) {
        super(layoutManager);
        headAdapter = new HeadAdapter(context);
        footerAdapter = new FooterAdapter(context);
    }

    /**
     * Example: [head, A, footer] gives 2; [A, B] gives 2.
     */
    public final int getContentCount() {
        int count = adapters.size();
        if (containsAdapter(footerAdapter)) {
            //不算footerAdapter
            return count - 1;
        }
        return count;
    }

    @Override
    public void addAdapter(@Nullable Adapter adapter) {
        // An adapter that is already present is ignored. Otherwise the parent is cleared, the new
        // adapter is inserted just before the footer, and the full list is re-added. Example: [A,
        // footer] plus B gives [A, B, footer].
        if (!containsAdapter(adapter)) {
            // addAdapters appends to whatever the parent already holds, so without this clear
            // every existing adapter would appear twice.
            clear();
            int index = getContentCount();
            adapters.add(index, adapter);
            addAdapters(adapters);
        }
    }

    /**
     * 尾部作为整体adapter加入到adapters中，且已加入不会再添加
     *
     * @param footView
     */
    public void addFooterView(View footView) {
        //如果已存在则不添加
        if (!AdapterUtils.containsItem(footerAdapter, footView)) {
            // Each footer view is an item of footerAdapter. Its position gives it its own view
            // type, which onCreateViewHolder uses to find the view again.
            AdapterUtils.addItemAndNotify(footerAdapter, footView);
            if (!containsAdapter(footerAdapter)) {
                // The footer is not yet in the list, so this index equals the content count and
                // the footer lands at the end.
                addAdapter(adapters.size(), footerAdapter);//放在最后
            }
        }
    }

    public void notifyFooterChanged() {
        footerAdapter.notifyDataSetChanged();
    }

    public void detachFooter(View footView, boolean removeFooter) {
        // Only this view is removed from the footer, unless removeFooter is true. Then the whole
        // footer adapter leaves, even if it still holds other views.
        AdapterUtils.removeAndNotify(footerAdapter, footView);
        if (removeFooter) {
            removeAdapter(footerAdapter);
            notifyDataSetChanged();
        }
    }

    @Override
    public void removeAdapter(@Nullable Adapter adapter) {
        adapters.remove(adapter);
        super.removeAdapter(adapter);
        notifyDataSetChanged();
    }

    @Override
    public void removeAdapters(@Nullable List<Adapter> adapters) {
        // A null or empty list is ignored.
        if (EmptyUtils.isNotEmpty(adapters)) {
            this.adapters.removeAll(adapters);
            super.removeAdapters(adapters);
            notifyDataSetChanged();
        }
    }

    public void removeFooterView(View view) {
        detachFooter(view, true);
    }

    public boolean containsAdapter(Adapter adapter) {
        return adapters.contains(adapter);
    }

    @Override
    public void removeAdapter(int index) {
        // An out-of-range index is ignored.
        if (index >= 0 && index < adapters.size()) {
            adapters.remove(index);
            super.removeAdapter(index);
            notifyDataSetChanged();
        }
    }

    @Override
    public void addAdapter(int index, @Nullable Adapter adapter) {
        if (!containsAdapter(adapter)) {
            clear();
            int count = getContentCount();
            // With a head at index 0, valid slots run from 1 to count, and count excludes the
            // footer. Example: [head, A, footer] turns index 0 into 1 and index 9 into 2, giving
            // [head, A, X, footer].
            if (containsAdapter(headAdapter)) {//第1个是head
                if (index < 1 || index > count) {
                    if (index >= 1) {//在后方
                        index = count;
                    } else {//在头部不是正常的index
                        index = 1;
                    }
                }
            } else {
                // Without a head, slots run from 0 to count: a negative index becomes 0 and a
                // too-large one becomes count.
                if (index < 0 || index > count) {
                    if (index >= 0) {
                        index = count;
                    } else {
                        index = 0;
                    }
                }
            }
            adapters.add(index, adapter);
            addAdapters(adapters);
        }
    }

    /**
     * Its items are ready-made Views. The view type is base plus position, and onCreateViewHolder
     * maps it back to the item. Example: base 1000 and position 2 give type 1002, which resolves
     * to item 2.
     */
    public static class HeadAdapter extends BaseAdapter<View> {
        public int typeBase;

        public int getTypeBase() {
            return 1000 + typeBase;
        }

        public HeadAdapter(Context context) {
            this(context, 0);
        }

        public HeadAdapter(Context context, int typeBase) {
            super(context);
            this.typeBase = typeBase;
        }

        @Override
        public int getItemViewType(int position) {
            return getTypeBase() + position;
        }

        @Override
        public int getItemLayoutId(int viewType) {
            // Never used: onCreateViewHolder wraps the stored View rather than building from a
            // layout.
            return 0;
        }

        @Override
        public void bindItem(ViewHolder holder, View item, int position) {

        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = (View) AdapterUtils.getItem(this, viewType - getTypeBase());
            return ViewHolder.createViewHolder(getContext(), view);
        }
    }

    public static class FooterAdapter extends HeadAdapter {

        public FooterAdapter(Context context) {
            super(context);
        }

        @Override
        public int getTypeBase() {
            // A fixed base of 3000 keeps footer types apart from head types (1000 plus typeBase)
            // and from search item types.
            return 1000 * 3;
        }
    }
}
