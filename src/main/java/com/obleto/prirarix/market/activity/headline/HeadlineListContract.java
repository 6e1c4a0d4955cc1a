/*
 * Declares the callbacks a headline list screen receives and a base presenter holding the state
 * shared by list loading and search. Subclasses fill items from loadData or search, then report
 * the outcome through IHeadlineView. Before a search, the list can be parked with cacheItems,
 * which leaves items empty for results. restoreCachedItems brings the list back and first disposes
 * any request held in requestDisposable. Subclasses read the channel and sort values from
 * setPagingParams when they build requests.
 */
package com.obleto.prirarix.market.activity.headline;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 头条协议
 */
interface HeadlineListContract {

    interface IHeadlineView extends BaseYJView{

        /**
         * 数据加载完成
         */
        void onDataLoaded(boolean refresh);

        /**
         * 没有更多了
         */
        void showNoMoreData();

        /**
         * 数据加载失败
         */
        void onLoadError(boolean refresh, String msg);

        /**
         * 搜索数据加载成功
         */
        void onSearchSuccess();

        /**
         * 搜索数据加载失败
         */
        void onSearchError();
    }


    abstract class BaseHeadlinePresenter<T> extends BasePresenter{
        public Disposable requestDisposable;
        public List<T> items = new ArrayList<>();
        public List<T> cachedItems;
        public boolean hasCache = false;
        public int channelId;
        public int sortType;
        public int pageIndex = 0;

        public BaseHeadlinePresenter(Context context, int i) {
            super(context, i);
        }

        public abstract void loadData(boolean refresh);

        /**
         * Does nothing here; a subclass that supports search overrides it.
         */
        public void search(String keyword) {
        }

        /**
         * 返回列表的数据源
         */
        public List<T> getItems() {
            return items;
        }

        /**
         * 设置分类及排序参数
         */
        public void setPagingParams(int channelId, int sortType) {
            this.channelId = channelId;
            this.sortType = sortType;
        }

        /**
         * 缓存列表数据
         */
        public void cacheItems() {
            // Each call replaces the cache with the current items, so calling it twice without a
            // restore loses the first cached list.
            hasCache = true;
            if (cachedItems == null) {
                cachedItems = new ArrayList<>();
            } else if (!cachedItems.isEmpty()) {
                cachedItems.clear();
            }
            cachedItems.addAll(items);
            items.clear();
        }


        /**
         * 恢复数据列表
         */
        public void restoreCachedItems() {
            hasCache = false;
            // The pending request is disposed first, so a late result can't add entries to the
            // restored list.
            if (requestDisposable != null && !requestDisposable.isDisposed()) {
                requestDisposable.dispose();
            }
            items.clear();
            if (cachedItems != null) {
                items.addAll(cachedItems);
                cachedItems.clear();
            }
        }

    }



    interface HeadlineAction{
    }
}
