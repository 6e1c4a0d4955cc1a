/*
 * The multi-item counterpart of BaseLoadMoreAdapter. It owns its own LoadMoreDelegate and forwards
 * the loading state, the enable flag, listener binding and page appends to it, passing itself as
 * the adapter. Unlike the single-type adapter, it has no wrappers for a failed load or for
 * setLoadMoreData.
 */
package com.obleto.prirarix.order.views;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.List;

public abstract class BaseLoadMoreMultiItemAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseMultiItemQuickAdapter<T, K> {

    /**
     * Created together with the adapter and final, so all the wrappers below share one paging
     * state.
     */
    public final LoadMoreDelegate<T> loadMoreDelegate = new LoadMoreDelegate<>();

    public BaseLoadMoreMultiItemAdapter(List<T> data) {
        super(data);
    }

    /**
     * 显示加载更多
     */
    public void showLoadMoreLoading() {
        // Only switches the loading indicator on; this class has no wrapper that switches it back
        // off.
        if (loadMoreDelegate != null) {
            loadMoreDelegate.setLoadingMore(true);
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
     * 设置是否启动加载更多
     */
    public void setLoadMoreEnable(boolean enable) {
        if (loadMoreDelegate != null) {
            loadMoreDelegate.setLoadMoreEnable(enable);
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
        // Passing null means the delegate gets no custom LoadMoreView.
        setOnRequestListenerWithView(listener, null);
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
            loadMoreDelegate.addDataPage(this, pageList, page, pageSize);
        }
    }
}
