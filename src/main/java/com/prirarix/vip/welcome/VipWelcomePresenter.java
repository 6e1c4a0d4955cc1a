/*
 * Loads the welcome page data and routes the outcome to the welcome view. loadWelcomePageData2
 * asks the model registered in the constructor for an Observable and subscribes to it through the
 * base presenter. It keeps the Disposable with addDisposable. A successful result reaches
 * showWelcomePage, while a stream error or an error result reported through doNextError reaches
 * showLoadFailure.
 */
package com.prirarix.vip.welcome;

import android.content.Context;

import com.prirarix.utils.log.KLog;
import com.prirarix.obleto.bo.StartPageInfo;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

public class VipWelcomePresenter extends VipWelcomContract.AbstractWelcomePresenter {

    public VipWelcomePresenter(Context context, int TAG) {
        super(context, TAG);
        // Registers a VipWelcomModel under TAG. loadWelcomePageData2 later fetches it with
        // presenterId and VipWelcomModel.class.
        putModel(TAG, new VipWelcomModel());
    }


    public void loadWelcomePageData2(boolean needNetWork){
        KLog.d("request ad_image","entry loadWelcomePageData() noCache: "+needNetWork);
        // needNetWork is passed straight through as the model's noCache argument.
        Observable<StartPageInfo> startPageInfoObservable = getModel2(presenterId, VipWelcomModel.class).requestWelcomePage(needNetWork);
        // The Disposable is handed to addDisposable rather than dropped, so the base presenter
        // holds the subscription.
        addDisposable(doSubscribe2(startPageInfoObservable));
    }

    private Disposable doSubscribe2(Observable<StartPageInfo> startPageInfoObservable) {
        return subscribe2(startPageInfoObservable, new BaseYJSubscriber() {
            @Override
            public void doNext(BaseYJBo baseYJBo) {
                // The downcast relies on the model's stream yielding StartPageInfo, as its
                // Observable type declares.
                onStartPageInfo((StartPageInfo)baseYJBo);
            }

            @Override
            public void onError(Throwable e) {
                // The base error handling runs first; then the view is told that the load failed.
                super.onError(e);
                KLog.d("request ad_image","entry doSubscribe() error: "+e);
                ((VipWelcomContract.IWelcomeView)getView(presenterId, VipWelcomContract.IWelcomeView.class)).showLoadFailure();
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                KLog.d("request ad_image","entry doSubscribe() errorMessage: "+errorMessage);
                ((VipWelcomContract.IWelcomeView)getView(presenterId, VipWelcomContract.IWelcomeView.class)).showLoadFailure();
            }

            protected void onStartPageInfo(StartPageInfo startPageInfo) {
                KLog.d("request ad_image","entry doSubscribe() doNext()");
                ((VipWelcomContract.IWelcomeView)getView(presenterId, VipWelcomContract.IWelcomeView.class)).showWelcomePage(startPageInfo);
            }

        });
    }

}
