/*
 * Declares a position test for sticky header rows plus a nested callback pair that prepares or
 * clears a header View.
 */
package com.obleto.prirarix.market.manager;

import android.view.View;

/**
 * 列表吸顶头部接口
 */
public interface StickyHeaders {
    /**
     * 判断当前项是否是 headerView
     */
    boolean isStickyHeader(int position);

    /**
     * 设置或清空 headerView
     */
    interface ViewSetup {
        void setupHeaderView(View headerView);

        void clearHeaderView(View headerView);
    }
}
