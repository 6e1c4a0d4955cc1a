package com.obleto.prirarix.market.activity.headline;

import android.content.Context;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.market.activity.headline.HeadlineListContract.IHeadlineView;
import com.obleto.prirarix.market.entitys.BrandHouseRedisBo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * 品牌资质列表及搜索品牌
 */

class AuthorizingPresenter extends HeadlineListContract.BaseHeadlinePresenter<BrandHouseRedisBo> {

    /**
     * Pages brand qualification entries for one channel. search replaces the whole list with at
     * most one match.
     */
    public AuthorizingPresenter(Context context, int channelId) {
        super(context, channelId);
    }

    @Override
    public void loadData(final boolean refresh) {
        // Refresh asks for page 0, and load-more asks for the page after the last loaded one. With
        // pageIndex 2 it requests page 3. pageIndex only moves after a good response, so a failed
        // load-more retries the same page.
        int currentPage = refresh ? 0 : pageIndex + 1;
        Disposable disposable = HeadlineModel.loadBrandHouseServer(channelId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BrandHouseRedisBo.ServerBo>() {
                    @Override
                    public void accept(BrandHouseRedisBo.ServerBo pageBo) {
                        IHeadlineView view = getView(700, IHeadlineView.class);

                        // An error status or missing data leaves items and pageIndex untouched.
                        if (!pageBo.noException() || pageBo.data == null) {
                            view.onLoadError(refresh, pageBo.getErrorMessage());
                            return;
                        }

                        BrandHouseRedisBo.DataBean data = pageBo.data;
                        List<BrandHouseRedisBo> houseList = data.listData;

                        if(refresh) {
                            items.clear();
                            pageIndex = 0;
                        }else{
                            pageIndex++;
                        }

                        if(!CollectionUtils.isEmpty(houseList)){
                            items.addAll(houseList);

                            // A page shorter than 28 entries ends paging, and so does reaching
                            // totalCount. With totalCount 56, two full pages give 56 items and
                            // stop it.
                            if (houseList.size() < 28 || items.size() == pageBo.data.totalCount) {
                                view.showNoMoreData();
                            }
                        }else{
                            // An empty page also ends paging, although pageIndex has already
                            // advanced.
                            view.showNoMoreData();
                        }

                        view.onDataLoaded(refresh);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        IHeadlineView view = getView(700, IHeadlineView.class);
                        // Transport failures pass no message, unlike server errors above.
                        view.onLoadError(refresh, null);
                    }
                });
        addDisposable(disposable);
    }

    @Override
    public void search(String text) {
        super.search(text);
        requestDisposable = HeadlineModel.searchHeadlines(text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BrandHouseRedisBo.SearchBo>() {
                    @Override
                    public void accept(BrandHouseRedisBo.SearchBo searchBo) {
                        IHeadlineView view = getView(700, IHeadlineView.class);
                        BrandHouseRedisBo bandHouseSearchBo = searchBo.data;

                        // On an error status the current list stays as it was.
                        if (!searchBo.noException()) {
                            view.onSearchError();
                            return;
                        }

                        // A successful search always clears the list, so no match shows an empty
                        // list.
                        items.clear();

                        if(null != bandHouseSearchBo){
                            // A search yields one entry at most, so paging is closed.
                            items.add(bandHouseSearchBo);
                            view.showNoMoreData();
                        }

                        view.onSearchSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        IHeadlineView view = getView(700, IHeadlineView.class);
                        view.onSearchError();
                    }
                });

        addDisposable(requestDisposable);
    }
}
