/*
 * Loads headline pages for the current channel and sort order, and pages through keyword searches.
 * Requests run on an IO thread and their results are handled on the main thread. Both paths append
 * into the shared items list, clear it when page 0 arrives, and tell the view about success,
 * failure or the end of data. After each successful list load, refreshYears relabels every item so
 * that only the first item of each run of one year carries a year string. Search requests are kept
 * in requestDisposable so restoreCachedItems can cancel them.
 */
package com.obleto.prirarix.market.activity.headline;

import android.content.Context;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.market.entitys.HeadlineListBo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

class HeadlineListPresenter extends HeadlineListContract.BaseHeadlinePresenter<HeadlineListBo>{

    /**
     * refreshYears reuses this for every year lookup and clears it before each use, so no earlier
     * field survives.
     */
    public Calendar calendar = Calendar.getInstance();
    /**
     * Holds the keyword of the last search whose first page loaded.
     */
    public String keyword;
    /**
     * Counts search pages that returned entries; an empty page leaves it unchanged.
     */
    public int searchPage = 0;

    public HeadlineListPresenter(Context context, int i) {
        super(context, i);
    }

    @Override
    public void loadData(final boolean refresh) {
        // pageIndex moves only when a response succeeds, so a failed load-more retries the same
        // page. With pageIndex 2 the request asks for page 3, and pageIndex becomes 3 only on
        // success.
        int page = refresh ? 0 : pageIndex + 1;
        addDisposable(HeadlineModel.loadCourseList(channelId, sortType, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HeadlineListBo.ServerCourseListBo>() {
                    @Override
                    public void accept(HeadlineListBo.ServerCourseListBo serverCourseListBo) throws Throwable {
                        HeadlineListContract.IHeadlineView view = (HeadlineListContract.IHeadlineView) getView(700, HeadlineListContract.IHeadlineView.class);
                        if(serverCourseListBo.noException() && serverCourseListBo.data != null){
                            List<HeadlineListBo> listData = serverCourseListBo.data.listData;
                            if(refresh){
                                items.clear();
                                pageIndex = 0;
                            }else{
                                pageIndex ++;
                            }
                            if(!CollectionUtils.isEmpty(listData)){
                                items.addAll(listData);
                                refreshYears();
                                // Paging ends on a short page or when the server's total is
                                // reached. With totalCount 30, pages of 28 and then 2 entries end
                                // after the second, because 2 is below 28.
                                if(listData.size() < 28 || items.size() == serverCourseListBo.data.totalCount){
                                    view.showNoMoreData();
                                }
                            }else{
                                view.showNoMoreData();
                            }
                            // Called after any showNoMoreData, so the view still refreshes with
                            // what was added.
                            view.onDataLoaded(refresh);
                        }else{
                            view.onLoadError(refresh, serverCourseListBo.getErrorMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        HeadlineListContract.IHeadlineView view = (HeadlineListContract.IHeadlineView) getView(700, HeadlineListContract.IHeadlineView.class);
                        view.onLoadError(refresh, null);
                    }
                }));
    }

    /**
     * 每年只有第一次出现的时候显示
     */
    public final void refreshYears() {
        // Only neighbours are compared. For items released in years Y, Y and Y-1, the labels are
        // "Y", "" and "Y-1". A year that appears again after a different year is labelled again.
        for (int i = 0; i < items.size(); i++) {
            HeadlineListBo headlineListBo = items.get(i);
            calendar.clear();
            calendar.setTimeInMillis(headlineListBo.releaseTime);
            int year = calendar.get(Calendar.YEAR);
            if(i == 0){
                headlineListBo.year = year + "";
            }else{
                HeadlineListBo lastHeadlineListBo = items.get(i - 1);
                calendar.clear();
                calendar.setTimeInMillis(lastHeadlineListBo.releaseTime);
                int lastYear = calendar.get(Calendar.YEAR);
                if(year != lastYear){
                    headlineListBo.year = year + "";
                }else{
                    headlineListBo.year = "";
                }
            }
        }
    }

    /**
     * 文章只在以下类别中搜索
     */
    @Override
    public void search(String keyword) {
        super.search(keyword);
        int requestPage = 0;
        // The stored keyword changes only when a page-0 response succeeds, so after a failed new
        // search the next call with that keyword starts again from page 0.
        if(keyword.equals(this.keyword)){
            requestPage = searchPage + 1;
        }
        final int page = requestPage;
        requestDisposable = HeadlineModel.loadCourseSearch(channelId, keyword, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HeadlineListBo.ServerCourseListBo>() {
                    @Override
                    public void accept(HeadlineListBo.ServerCourseListBo serverCourseListBo) {
                        HeadlineListContract.IHeadlineView view = (HeadlineListContract.IHeadlineView) getView(700, HeadlineListContract.IHeadlineView.class);
                        if(serverCourseListBo.noException() && serverCourseListBo.data != null){
                            // Page 0 replaces the list and records the keyword, so earlier results
                            // are dropped.
                            if(page == 0){
                                items.clear();
                                searchPage = 0;
                                HeadlineListPresenter.this.keyword = keyword;
                            }
                            List<HeadlineListBo> listData = serverCourseListBo.data.listData;
                            if(!CollectionUtils.isEmpty(listData)){
                                items.addAll(listData);
                                searchPage++;
                                // Unlike loadData, search has no total count check; a page below
                                // 28 entries or an empty page is the only end signal.
                                if(listData.size() < 28){
                                    view.showNoMoreData();
                                }
                            }else{
                                view.showNoMoreData();
                            }
                            view.onSearchSuccess();
                        }else{
                            view.onSearchError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        HeadlineListContract.IHeadlineView view = (HeadlineListContract.IHeadlineView) getView(700, HeadlineListContract.IHeadlineView.class);
                        view.onSearchError();
                    }
                });
        // The request is registered with the presenter's disposables as well as kept in
        // requestDisposable. A newer search overwrites that field, so restoreCachedItems disposes
        // only the latest one.
        addDisposable(requestDisposable);
    }
}
