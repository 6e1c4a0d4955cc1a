/*
 * Fetches the classification screen's data: host words from SearchWordsMgr, plus four network
 * loads (category levels, category ad, category brands, all brands). The four network loads go
 * through fetchData and the ClassModel stored in the constructor. Every subscription is handed to
 * addDisposable. Every outcome is delivered by looking up a view under presenterId with the
 * contract interface it expects, IHostView for host words and IClassView for everything else.
 */
package com.obleto.prirarix.item.model.presenter;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.rxutil.BaseObserver;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.item.bo.AllBrandBo;
import com.obleto.prirarix.item.bo.AllCategoryLevelBo;
import com.obleto.prirarix.item.bo.CategoryAddBrandBo;
import com.obleto.prirarix.item.bo.HostBo;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.item.model.ClassModel;
import com.obleto.prirarix.item.model.entitys.CategoryAdInfo;
import com.obleto.prirarix.item.protocol.interfaces.ClassContract;
import com.obleto.prirarix.item.view.search.element.ChannelType;
import com.obleto.prirarix.item.view.search.element.kt.SearchWordsMgr;
import com.obleto.prirarix.item.view.search.widget.filter.FilterPickManager;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Loads data for the classification screen and hands each result to a view looked up under
 * presenterId. Host results go to IHostView; category and brand results go to IClassView.
 */
public class ClassifyPresenter extends BasePresenter implements IClassifyPresenter {
    public ClassifyPresenter(Context context, int presenterId) {
        super(context, presenterId);
        // fetchData retrieves this ClassModel through getModel2 with the same presenterId key, so
        // every network load depends on this registration.
        putModel(presenterId, new ClassModel());
    }

    @Override
    public void loadHost(Context context) {
        // This load bypasses fetchData and ClassModel: the Single from SearchWordsMgr is
        // subscribed directly, and onSubscribe registers its Disposable itself.
        SearchWordsMgr.loadWords(context).subscribe(new SingleObserver<HostBo>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(HostBo item) {
                // The null check guards only savePanelTitle, which stores the ABTest id under the
                // GLOBAL channel's search type; showHost below still receives item either way.
                if (item != null) {
                    FilterPickManager.getInstance().savePanelTitle(ChannelType.GLOBAL.getSearchType(), item.getABTestID());
                }
                getView(presenterId, ClassContract.IHostView.class)
                        .showHost(item);
            }

            @Override
            public void onError(Throwable error) {
                // Nothing from the Throwable is passed on; the view always gets -1 and an empty
                // message.
                getView(presenterId, ClassContract.IHostView.class).showHostError(-1, "");
            }
        });
    }

    @Override
    public void loadAllCategoryLevels() {
        fetchData(Constants.getAllCategoryLevel1Url(), AllCategoryLevelBo.class, new BaseYJSubscriber<AllCategoryLevelBo>() {
            @Override
            public void doNext(AllCategoryLevelBo allCategoryLevelBo) {
                getView(presenterId, ClassContract.IClassView.class)
                        .showAllCategoryLevels(allCategoryLevelBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, ClassContract.IClassView.class)
                        .showError(code, msg);
            }

            // doNextError forwards the code and message it is given, while a Throwable here is
            // reduced to -1 and an empty message.
            @Override
            public void onError(Throwable e) {
                getView(presenterId, ClassContract.IClassView.class)
                        .showError(-1, "");
            }
        });
    }

    @Override
    public void loadCategoryAd(final int categoryId) {
        // categoryId only shapes the request URL; showCategoryAd is not told which category the ad
        // belongs to.
        fetchData(Constants.getCategoryAdInfoUrl(categoryId), CategoryAdInfo.class, new BaseYJSubscriber<CategoryAdInfo>() {
            @Override
            public void doNext(CategoryAdInfo categoryAdInfo) {
                getView(presenterId, ClassContract.IClassView.class)
                        .showCategoryAd(categoryAdInfo);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, ClassContract.IClassView.class)
                        .showError(code, msg);
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, ClassContract.IClassView.class)
                        .showError(-1, "");
            }
        });
    }

    @Override
    public void loadCategoryAddBrands(final int categoryId) {
        fetchData(Constants.getSubCategoryAddBrandUrl(categoryId), CategoryAddBrandBo.class, new BaseYJSubscriber<CategoryAddBrandBo>() {
            @Override
            public void doNext(CategoryAddBrandBo categoryAddBrandBo) {
                // Unlike the other loads, the requested categoryId is handed back with the result,
                // letting the view tie the brands to the category that was asked for.
                getView(presenterId, ClassContract.IClassView.class)
                        .showCategoryAddBrands(categoryId, categoryAddBrandBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, ClassContract.IClassView.class)
                        .showError(code, msg);
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, ClassContract.IClassView.class)
                        .showError(-1, "");
            }
        });
    }

    @Override
    public void loadAllBrands() {
        fetchData(Constants.getAllBrandUrl(), AllBrandBo.class, new BaseYJSubscriber<AllBrandBo>() {
            @Override
            public void doNext(AllBrandBo allBrandBo) {
                getView(presenterId, ClassContract.IClassView.class)
                        .showAllBrands(allBrandBo);
            }

            // All four fetchData loads report failures through the same IClassView.showError, so
            // the view cannot tell from that callback which request failed.
            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, ClassContract.IClassView.class)
                        .showError(code, msg);
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, ClassContract.IClassView.class)
                        .showError(-1, "");
            }
        });
    }


    // Requests the url through the model and ties the subscription to this presenter's disposables.
    public final <T> void fetchData(String url, Class<T> clz, BaseObserver observer) {
        // clz is passed unchanged to createObservable with the url; the observer is a raw
        // BaseObserver, so the Bo type its doNext expects is not checked against clz.
        ClassModel model = getModel2(presenterId, ClassModel.class);
        addDisposable(subscribe2(model.createObservable(url, clz), observer));
    }
}
