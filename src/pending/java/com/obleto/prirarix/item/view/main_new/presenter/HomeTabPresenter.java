/*
 * Fetches the home tab configuration and stores it in HomeTabHelper's shared instance, notifying
 * the HomeTabContract view only on a first load. requestTabs builds the URL from the gray
 * parameter and sends the request through the registered HomeTabModel. Both success and failure
 * update the helper; loadTabs is the refresh path that updates the helper alone.
 */
package com.obleto.prirarix.item.view.main_new.presenter;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.bo.main_new.TabModel;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.item.view.main_new.utils.HomeTabHelper;
import com.obleto.prirarix.personalized.utils.GrayUtils;

public class HomeTabPresenter extends BasePresenter {


    public HomeTabPresenter(Context context, int queueId) {
        super(context, queueId);
        // Registers the model under the same queueId that requestTabs and getView use later.
        registerModel(queueId, new HomeTabModel());
    }

    public static HomeTabPresenter create(Context context) {
        return new HomeTabPresenter(context, 0);
    }

    /**
     * Refresh path: on failure the helper's model becomes null rather than an empty TabModel.
     */
    public void loadTabs() {
        requestTabs(false);
    }

    public void requestTabs(final boolean fristLoad) {
        String url = Constants.getTabUrl(GrayUtils.getInstance().getGrayParam());

        subscribe2(getModel2(queueId, HomeTabModel.class).request(url, 30, TabModel.class), new BaseYJSubscriber() {

            @Override
            public void doNext(BaseYJBo baseYJBo) {
                handleTabModel((TabModel) baseYJBo);
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors go through doNextError with code -1, so both kinds of failure
                // share one path.
                doNextError(-1, "" + e.toString());
            }

            @Override
            public void doNextError(int code, String message) {
                // On a first load the view is told even on failure, with null, and the helper
                // holds an empty model rather than null.
                if (fristLoad) {
                    HomeTabHelper.getInstance().setTabModel(new TabModel());
                    HomeTabContract homeTabPresenter = HomeTabPresenter.this.getView(HomeTabPresenter.this.queueId, HomeTabContract.class);
                    homeTabPresenter.showTabs(null);
                } else {
                    // tab没有数据
                    HomeTabHelper.getInstance().setTabModel(null);
                }
            }

            protected void handleTabModel(TabModel tabModel) {
                HomeTabHelper.getInstance().setTabModel(tabModel);
                if (fristLoad) {
                    // The helper gets an empty model if it reports none, but the view still
                    // receives the original tabModel.
                    if (HomeTabHelper.getInstance().isTabModelNull()) {
                        HomeTabHelper.getInstance().setTabModel(new TabModel());
                    }
                    HomeTabContract homeTabPresenter = HomeTabPresenter.this.getView(HomeTabPresenter.this.queueId, HomeTabContract.class);
                    homeTabPresenter.showTabs(tabModel);
                }
            }
        });
    }


}
