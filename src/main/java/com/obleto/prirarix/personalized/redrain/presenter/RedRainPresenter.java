/*
 * Drives the red rain screen's network calls. The constructor registers a RedRainModel under
 * presenterId; each request method looks that model up, subscribes to one of its Observables
 * through subscribe2 and routes the outcome to the view registered under the same id. That view is
 * cast to the interface the request needs: RedRainConfigView for the date list, RedRainV2View for
 * activity info and RedRainRspView for the reward claim, while the times sync reports to no view.
 * The host must register a view implementing each interface whose request it triggers.
 */
package com.obleto.prirarix.personalized.redrain.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.redrain.bo.RedRainConfig;
import com.obleto.prirarix.personalized.redrain.bo.RedRainResult;
import com.obleto.prirarix.personalized.redrain.bo.RedRainV2;
import com.obleto.prirarix.personalized.redrain.contract.RedRainContract;
import com.obleto.prirarix.personalized.redrain.model.RedRainModel;

import io.reactivex.rxjava3.disposables.Disposable;

public class RedRainPresenter extends RedRainContract.RedRainPresenter {

    public RedRainPresenter(Context context, int presenterId) {
        super(context, presenterId);
        // Must run before any request method, since each one fetches the model back with getModel2
        // under this id.
        putModel(presenterId, new RedRainModel());
    }

    // 获取红包活动日期列表
    public void requestRedRainConfig() {
        Disposable disposable = subscribe2(getModel2(presenterId, RedRainModel.class).fetchDateList(), new BaseYJSubscriber<RedRainConfig>() {
            @Override
            public void doNext(RedRainConfig response) {
                // A null response or payload is dropped without telling the view, and the error
                // callback below does nothing, so the view may never hear back.
                if (response != null && response.data != null)
                    getView(presenterId, RedRainContract.RedRainConfigView.class).showConfig(response);
            }

            @Override
            public void doNextError(int errCode, String message) {
            }
        });
        addDisposable(disposable);
    }

    /**
     * currentTime is not sent to the server; it is only handed back to the view on error code
     * 1111.
     */
    public void requestRedRainInfo(long currentTime){
        subscribe2(getModel2(presenterId, RedRainModel.class).fetchRedRainInfo(), new BaseYJSubscriber<RedRainV2>() {
            @Override
            public void doNext(RedRainV2 response) {
                // A success without a payload is treated as a load failure, since RedRainV2's
                // getters dereference data directly.
                if (response != null && response.data != null){
                    getView(presenterId, RedRainContract.RedRainV2View.class).showRedRainInfo(response);
                }else {
                    getView(presenterId, RedRainContract.RedRainV2View.class).showLoadError();
                }
            }

            @Override
            public void doNextError(int errCode, String message) {
                // error code 1111 is passed on with the request time and the server message
                if (errCode == 1111){
                    getView(presenterId, RedRainContract.RedRainV2View.class).showReceiveError(currentTime, message);
                }else {
                    getView(presenterId, RedRainContract.RedRainV2View.class).showLoadError();
                }
            }

            // Failures reported through onError also end in showLoadError, so every path other
            // than code 1111 shows the same error state.
            @Override
            public void onError(Throwable throwable) {
                getView(presenterId, RedRainContract.RedRainV2View.class).showLoadError();
            }
        });
    }

    // 领取奖励
    public void receiveAward(int packageNum) {
        Disposable disposable = subscribe2(getModel2(presenterId, RedRainModel.class).receiveAward(packageNum), new BaseYJSubscriber<RedRainResult>() {
            @Override
            public void doNext(RedRainResult response) {
                if (response != null && response.noException() && response.data != null) {
                    // Any zero or empty coupon signal means no coupon: e.g. fullcouponNum 3 with
                    // fullcouponTotalValue "0" still shows the message with nextActivity and tips.
                    if (response.data.fullcouponNum == 0 || TextUtils.isEmpty(response.data.fullcouponTotalValue) || "0".equalsIgnoreCase(response.data.fullcouponTotalValue)) {
                        getView(presenterId, RedRainContract.RedRainRspView.class).showResultMessage(response.data.nextActivity, response.data.tips);
                    } else {
                        getView(presenterId, RedRainContract.RedRainRspView.class).showCouponResult(response);
                    }
                } else {
                    // A missing response, a failed noException check or a missing payload shows
                    // the message view with both values null.
                    getView(presenterId, RedRainContract.RedRainRspView.class).showResultMessage(null, null);
                }
            }

            @Override
            public void doNextError(int errCode, String message) {
                // The server message is passed in the nextActivity slot, with tips null.
                getView(presenterId, RedRainContract.RedRainRspView.class).showResultMessage(message, null);
            }

            @Override
            public void onError(Throwable throwable) {
                getView(presenterId, RedRainContract.RedRainRspView.class).showResultMessage(null, null);
            }
        });
        addDisposable(disposable);
    }

    // 向后台同步抢红包次数
    public void requestMinusTimes() {
        // Both success and error are ignored, so nothing confirms to the view whether the server
        // recorded the reduced count.
        Disposable disposable = subscribe2(getModel2(presenterId, RedRainModel.class).minusTimes(), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo response) {

            }

            @Override
            public void doNextError(int errCode, String message) {

            }

        });
        addDisposable(disposable);
    }
}
