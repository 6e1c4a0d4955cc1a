/*
 * A BaseQuickAdapter base that hands paging work to a LoadMoreDelegate it owns. Callers bind a
 * request listener, start or fail a load, and append pages through wrapper methods that pass this
 * adapter to the delegate. The delegate is created together with the adapter and is final, so
 * every wrapper reaches the same paging state.
 */
package com.obleto.prirarix.order.views;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.List;

public abstract class BaseLoadMoreAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * One delegate per adapter. Each wrapper below passes this adapter into it, so the delegate
     * can act on the list it belongs to.
     */
    public final LoadMoreDelegate<T> loadMoreDelegate = new LoadMoreDelegate<>();

    public BaseLoadMoreAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseLoadMoreAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * 设置是否显示加载更多loading
     */
    public void setLoadingMore(boolean isLoadingMore) {

        if (loadMoreDelegate != null) {
            loadMoreDelegate.setLoadingMore(isLoadingMore);
        }
    }

    /**
     * 开始加载更多
     */
    public void startLoadingMore() {

        // Same as calling setLoadingMore(true).
        setLoadingMore(true);
    }

    /**
     * 加载更多失败
     *
     * @param page 当前请求的页码
     */
    public void loadMoreFailed(int page) {

        if (loadMoreDelegate != null) {
            // Passes this adapter and the page number that failed to the delegate.
            loadMoreDelegate.loadMoreFailed(this, page);
        }
    }

    /**
     * 设置是否启动加载更多
     */
    public void setLoadMoreEnable(boolean enable) {

        if (loadMoreDelegate != null) {
            loadMoreDelegate.setLoadMoreEnable(enable);
        }
    }

    /**
     * 加载更多数据
     */
    public void startLoadMore() {

        if (loadMoreDelegate != null) {
            loadMoreDelegate.startLoadMore(this);
        }
    }

    /**
     * 追加一页数据
     *
     * @param pageList 当前页数据
     * @param pageSize 每页数据条数
     */
    public void setLoadMoreData(List<T> pageList, int pageSize) {

        if (loadMoreDelegate != null) {
            // Unlike addDataPage, no page number is passed here, only the list and the page size.
            loadMoreDelegate.setLoadMoreData(this, pageList, pageSize);
        }
    }

    /**
     * 追加一页数据
     *
     * @param pageList 当前页数据
     * @param page     当前请求的页码
     * @param pageSize 每页数据条数
     */
    public void addDataPage(List<T> pageList, int page, int pageSize) {

        if (loadMoreDelegate != null) {
            // The page number and page size travel with the list; the delegate decides what they
            // mean for further loading.
            loadMoreDelegate.addDataPage(this, pageList, page, pageSize);
        }
    }

    /**
     * 请求加载更多监听
     */
    public void setOnRequestListenerWithView(LoadMoreDelegate.OnRequestListener listener, LoadMoreView loadMoreView) {

        if (loadMoreDelegate != null) {
            loadMoreDelegate.bind(listener, this, loadMoreView);
        }
    }

    public void setOnRequestListener(LoadMoreDelegate.OnRequestListener listener) {

        // Binds the listener with null for the LoadMoreView, so the delegate receives no custom
        // view.
        setOnRequestListenerWithView(listener, null);
    }
}
