/*
 * Tracks paging for a BaseQuickAdapter list: onLoadMoreRequested advances currentPage and asks the
 * LoadDataListener for that page, and the caller then passes the result to appendData or a failure
 * to handleLoadFailure. Page 0 results replace the list and restore the LoadViewHelper, while
 * later pages are appended and mark the adapter's load-more as complete. An empty result shows the
 * first-page empty state or ends the adapter's load-more, and a failed later page steps
 * currentPage back so the next request repeats it.
 */
package com.obleto.prirarix.market.activity.messagebox;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.personalized.view.CommonLoadView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * 描述：加载更多帮助类
 */
public class LoadMoreHelper<T> implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * currentPage starts at 0 for the first page and is incremented before each load-more
     * callback, so the listener receives the page to fetch.
     */
    private int currentPage = 0;
    /**
     * isEnd feeds setFooterPadding; it becomes true only after an empty later page reported as
     * last.
     */
    private boolean loading = false, isEnd = false;
    private final LoadViewHelper loadViewHelper;
    private LoadDataListener listener;
    private final BaseQuickAdapter adapter;

    public LoadMoreHelper(LoadViewHelper loadViewHelper, BaseQuickAdapter adapter) {
        if (adapter == null) throw new IllegalArgumentException("The adapter cannot be null");

        this.loadViewHelper = loadViewHelper;
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.setLoadMoreView(new CommonLoadView());
        }
    }

    public void setLoadMoreListener(LoadDataListener listener, RecyclerView mRecyclerView) {
        if (adapter == null) return;
        this.listener = listener;
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void onLoadMoreRequested() {
        if (this.listener != null) {
            this.listener.onLoadMore(++currentPage);
        }
    }

    /**
     * Returns true when there is data to append; on empty data it handles the empty state and
     * returns false so appendData stops.
     */
    public boolean finishLoad(boolean isEmpty, boolean isLast) {
        if (!isEmpty) {
            return true;
        }

        // Empty first page: the listener decides what to show, otherwise a plain empty text is
        // shown.
        if (currentPage == 0) {
            if (this.listener != null) {
                this.listener.onFirstPage(loadViewHelper);
            } else {
                if (this.loadViewHelper != null) {
                    this.loadViewHelper.showEmptyText();
                }
            }
            isEnd = false;
        } else if (currentPage > 0) {
            if (adapter != null) {
                // Empty later page: the adapter's load-more ends, and isEnd follows isLast.
                adapter.loadMoreEnd(isLast);
            }
            isEnd = isLast;
        }
        return false;
    }

    public int resetPage() {
        currentPage = 0;
        return currentPage;
    }

    public int getPage() {
        return currentPage;
    }

    public boolean isLoading() {
        return loading;
    }

    public void showLoadError(@StringRes int msgId) {
        handleLoadFailure(-1, null, msgId, null);
    }

    /**
     * On the first page a retry view is shown whose action restarts from page 0; on a later page
     * currentPage goes back by one and the adapter shows its load-fail state, so a failed page 3
     * leaves currentPage at 2 and the next load-more asks for 3 again. Code 100000 also passes msg
     * to dealCode100000, and an exception from it is only printed.
     */
    public void handleLoadFailure(int code, String msg, final @StringRes int msgId, @Nullable Consumer<String> dealCode100000) {
        if (currentPage == 0) {
            if (this.loadViewHelper != null) {
                this.loadViewHelper.showRetryWithCountdown(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (loadViewHelper != null) {
                            loadViewHelper.showLoadingByResId(msgId);
                        }
                        if (listener != null) {
                            listener.onLoadMore(resetPage());
                        }
                    }
                });
                loading = true;
            }
        } else {
            currentPage -= 1;
            if (adapter != null) {
                adapter.loadMoreFail();
            }
            loading = false;
        }

        if (code == 100000 && dealCode100000 != null) {
            try {
                dealCode100000.accept(msg);

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载要显示的数据
     *
     * @param mDataList
     * @param tempList
     * @param isLast    是否是我结果集中的总数据
     */
    public void appendData(List<T> mDataList, List<T> tempList, boolean isLast) {
        if (!finishLoad(CollectionUtils.isEmpty(tempList), isLast)) {
            loading = false;
            return;
        }

        loading = false;
        isEnd = false;

        // Later pages end the adapter's load-more spinner; page 0 clears the old list so a refresh
        // replaces the entries rather than appending to them.
        if (currentPage > 0) {
            if (adapter != null) {
                adapter.loadMoreComplete();
            }
        } else if (currentPage == 0) {
            if (loadViewHelper != null) {
                loadViewHelper.restore();
            }
            if (mDataList != null) {
                mDataList.clear();
            }
        }

        if (mDataList != null) {
            mDataList.addAll(tempList);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setFooterPadding(View footView, int footerPadding) {
        if (footView == null) {
            return;
        }

        int left = footView.getPaddingLeft();
        int paddingTop = footView.getPaddingTop();
        int right = footView.getPaddingRight();
        // Bottom padding is added only once the list has ended; otherwise it is 0.
        int bottom = !isEnd ? 0 : footerPadding;
        footView.setPadding(left, paddingTop, right, bottom);
    }

    public interface LoadDataListener {
        void onFirstPage(LoadViewHelper loadViewHelper);

        void onLoadMore(int currentPage);
    }
}
