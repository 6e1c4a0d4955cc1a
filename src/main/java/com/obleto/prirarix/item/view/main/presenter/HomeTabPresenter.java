/*
 * Loads classify tab data from the channel tab url and stores it in the shared
 * ClassifyTabDataHelper singleton, and can also hand it to the HomeTabContract view. Success
 * stores the parsed object. Any failure stores null, so the helper never keeps tabs from an
 * earlier load.
 */
package com.obleto.prirarix.item.view.main.presenter;

import com.obleto.prirarix.item.view.main.model.ItemHomeModel;
import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.item.bo.main.ClassifyTaBo;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.item.view.main.classifytab.ClassifyTabDataHelper;

import io.reactivex.rxjava3.core.Observable;

public class HomeTabPresenter extends BasePresenter {

    public HomeTabPresenter(Context context, int requestId) {
        super(context, requestId);

        putModel(requestId, new HomeTabModel());
    }

    public static HomeTabPresenter create(Context context) {
        return new HomeTabPresenter(context, 0);
    }

    /**
     * Refreshes only the helper's data; notify is false, so the view is not called.
     */
    public void reload() {
        loadClassifyTab(false);
    }


    public void loadClassifyTab(final boolean notify) {
        String url = Constants.getChannelTabUrl();
        // The first argument 30 matches the value ItemHomePresenter.loadSkinInfo passes to
        // fetchItems as mCacheMinutes.
        Observable<ClassifyTaBo> observable = this.<ItemHomeModel>getModel2(presenterId, ItemHomeModel.class)
                .fetchItems(30, url, ClassifyTaBo.class);

        subscribe2(observable, new BaseYJSubscriber<ClassifyTaBo>() {

            @Override
            public void doNext(ClassifyTaBo obj) {
                ClassifyTabDataHelper.getInstance().setTabData(obj);

                if (notify) getView(presenterId, HomeTabContract.class).showClassifyTab(obj);
            }

            @Override
            public void doNextError(int errCode, String errMsg) {
                ClassifyTabDataHelper.getInstance().setTabData(null);

                if (notify) getView(presenterId, HomeTabContract.class).showClassifyTab(null);
            }

            @Override
            public void onError(Throwable e) {
                // Routes thrown errors into the same null path with code -1.
                doNextError(-1, "" + e.toString());
            }
        });
    }
}
