/*
 * When run, scrolls an adapter's RecyclerView to the top, first with a smooth scroll and then with
 * an instant jump.
 */
package com.obleto.found.adapter;

/**
 * 列表滚动到顶部
 */
class ScrollToTopRunnable implements Runnable {
    public DataBindingAdapter adapter;

    ScrollToTopRunnable(DataBindingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        DataBindingAdapter.recyclerViewForSmoothScroll(adapter).smoothScrollToPosition(0);
        DataBindingAdapter.recyclerViewForScroll(adapter).scrollToPosition(0);
    }
}
