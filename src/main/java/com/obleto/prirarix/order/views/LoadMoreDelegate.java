package com.obleto.prirarix.order.views;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;

import java.util.List;

/**
 * Paging for the order lists: asks its listener for page 0 on a reload and for the next page when
 * the list scrolls to its end, and puts each page it is handed into the adapter. Pages count from 0.
 */
public class LoadMoreDelegate<T> {

    /**
     * What a paged list asks of its screen.
     */
    public interface OnRequestListener {
        /**
         * @param page        the page to load, 0 on a reload
         * @param showLoading true on a reload that should cover the list with the loading view
         */
        void onRequest(int page, boolean showLoading);

        /**
         * An empty first page: return true when the screen shows its own empty state.
         */
        boolean handleEmpty(BaseQuickAdapter adapter, int page);

        LoadViewHelper getLoadViewHelper();
    }

    /**
     * A listener that shows the default empty state and has no load view.
     */
    public abstract static class SimpleOnRequestListener implements OnRequestListener {
        @Override
        public boolean handleEmpty(BaseQuickAdapter adapter, int page) {
            return false;
        }

        @Override
        public LoadViewHelper getLoadViewHelper() {
            return null;
        }
    }

    private OnRequestListener listener;
    private BaseQuickAdapter<T, ?> adapter;
    // the page last asked for
    private int page;

    public void bind(OnRequestListener listener, BaseQuickAdapter<T, ?> adapter, LoadMoreView loadMoreView) {
        this.listener = listener;
        this.adapter = adapter;
        if (loadMoreView != null) {
            adapter.setLoadMoreView(loadMoreView);
        }
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                request(page + 1, false);
            }
        });
    }

    /**
     * Reloads the list from page 0, with the loading view when showLoading is true.
     */
    public void setLoadingMore(boolean showLoading) {
        request(0, showLoading);
    }

    /**
     * Reloads the list from page 0, with the loading view when showLoading is true.
     */
    public void setLoadMoreEnable(boolean showLoading) {
        request(0, showLoading);
    }

    /**
     * The last request brought nothing: the first page shows the empty state, a later one ends the list.
     */
    public void startLoadMore(BaseQuickAdapter<T, ?> adapter) {
        restoreLoadView();
        if (page == 0) {
            adapter.setNewData(null);
            showEmpty(adapter);
        }
        adapter.loadMoreEnd();
    }

    public void loadMoreFailed(BaseQuickAdapter<T, ?> adapter, int page) {
        LoadViewHelper helper = listener != null ? listener.getLoadViewHelper() : null;
        if (this.page == 0 && helper != null) {
            helper.showErrorView(false, 0, o -> request(0, true));
        }
        if (this.page > 0) {
            this.page--;
        }
        adapter.loadMoreFail();
    }

    /**
     * Puts the page last asked for into the list; total is the count of all items on the server.
     */
    public void setLoadMoreData(BaseQuickAdapter<T, ?> adapter, List<T> pageList, int total) {
        addDataPage(adapter, pageList, total, 0);
    }

    /**
     * Puts the page last asked for into the list. The list ends when it holds total items or a
     * page comes back shorter than pageSize.
     */
    public void addDataPage(BaseQuickAdapter<T, ?> adapter, List<T> pageList, int total, int pageSize) {
        restoreLoadView();
        int size = pageList == null ? 0 : pageList.size();
        if (page == 0) {
            adapter.setNewData(pageList);
            if (size == 0) {
                showEmpty(adapter);
            }
        } else if (size > 0) {
            adapter.addData(pageList);
        }
        if (size == 0 || size < pageSize || adapter.getData().size() >= total) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    private void request(int page, boolean showLoading) {
        this.page = page;
        if (listener != null) {
            listener.onRequest(page, showLoading);
        }
    }

    private void showEmpty(BaseQuickAdapter<T, ?> adapter) {
        if (listener != null && !listener.handleEmpty(adapter, 0)) {
            LoadViewHelper helper = listener.getLoadViewHelper();
            if (helper != null) {
                helper.showEmpty(false, 0);
            }
        }
    }

    private void restoreLoadView() {
        LoadViewHelper helper = listener != null ? listener.getLoadViewHelper() : null;
        if (helper != null) {
            helper.restore();
        }
    }
}
