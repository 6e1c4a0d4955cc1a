// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x's SimpleLoadMoreView (not served by Maven Central): the default load-more row from the app's quick_view_load_more layout.
package com.chad.library.adapter.base.loadmore;

public final class SimpleLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return com.chad.library.R.layout.quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return com.chad.library.R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return com.chad.library.R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return com.chad.library.R.id.load_more_load_end_view;
    }
}
