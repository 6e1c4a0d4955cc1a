/*
 * Holds the four views of the tab page as final fields set once by the constructor, with no
 * bindable variable and no setter, so page code works on the views directly.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obleto.prirarix.item.widget.refresh.SupperTwoLevelHeader;
import com.obleto.prirarix.item.widget.refresh.TwoLevelFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Views of a home tab's goods page (yj_item_tab_item_fragment_layout): the refresh layout with its
 * two-level header and footer around the goods list.
 */
public abstract class TabItemFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TwoLevelFooter footerLayout;
    @NonNull
    public final SupperTwoLevelHeader headerLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Takes bindingComponent as a plain Object and forwards it with root and localFieldCount; the
     * views are stored in the argument order footer, header, recycler view, refresh layout, which
     * the Impl must follow.
     */
    protected TabItemFragmentBinding(Object bindingComponent, View root, int localFieldCount
            , TwoLevelFooter footerLayout
            , SupperTwoLevelHeader headerLayout
            , RecyclerView recyclerView
            , SmartRefreshLayout refreshLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
