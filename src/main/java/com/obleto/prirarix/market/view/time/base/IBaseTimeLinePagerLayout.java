/*
 * Declares the setter surface of a time-line pager layout, with each setter returning the
 * interface type so calls can be chained. It also declares the callback interfaces for data
 * loading, loading state, nested scrolling, page changes and reload.
 */
package com.obleto.prirarix.market.view.time.base;

import com.obleto.prirarix.personalized.bo.TimeLineAbstractBo;

import java.util.List;

public interface IBaseTimeLinePagerLayout {

    IBaseTimeLinePagerLayout setRefreshEnabled(boolean enabled);

    /**
     * Takes any list of TimeLineAbstractBo subtypes, the same list type that
     * BaseTimeLineScrollView.setTimeLineDataList takes.
     */
    IBaseTimeLinePagerLayout setData(List<? extends TimeLineAbstractBo> dataList);

    IBaseTimeLinePagerLayout setPreloadEnabled(boolean enabled);

    IBaseTimeLinePagerLayout setEmptyText(String placeholderText);

    IBaseTimeLinePagerLayout setCurrentPage(int currentPage);

    IBaseTimeLinePagerLayout setOnPageChangeListener(OnPageChangeCallBack onPageChangeListener);

    IBaseTimeLinePagerLayout setOnReloadListener(OnReloadCallBack onReloadListener);

    //recycler view --页面数据加载回调接口
    interface OnLoadDataCompletedCallBack {
        void onLoadCompleted(Object result, boolean noMoreData);
    }

    //recycler view --loading回调接口
    interface OnLoadingCallBack {
        void onLoadingStart();

        void onLoadingFinished(boolean success);
    }

    //recycler view --滚动监听回调接口
    interface OnNestedScrollChangedCallBack {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    //子页面滑动监听
    interface OnPageChangeCallBack {
        void onPageSelected(int childPage);

        void onPageScrolled(int dx);
    }

    //页面刷新
    interface OnReloadCallBack {
        void onReload();
    }
}
