/*
 * Declares the view callbacks the red rain presenter calls, grouped by request (date list, reward
 * claim and activity info), plus an abstract base presenter type that only forwards its
 * constructor.
 */
package com.obleto.prirarix.personalized.redrain.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.personalized.redrain.bo.RedRainConfig;
import com.obleto.prirarix.personalized.redrain.bo.RedRainResult;
import com.obleto.prirarix.personalized.redrain.bo.RedRainV2;

public interface RedRainContract {
    interface RedRainConfigView extends BaseYJView{
        void showConfig(RedRainConfig rainInfo);
    }
    interface RedRainRspView extends BaseYJView{
        void showResultMessage(String nextActivity, String tips);
        void showCouponResult(RedRainResult response);
    }

    interface RedRainV2View extends BaseYJView{
        void showRedRainInfo(RedRainV2 rainInfo);
        void showLoadError();
        /**
         * Called for error code 1111 on the info request, with the time the caller passed in and
         * the server message in the nextActivity slot.
         */
        void showReceiveError(long currentTimer, String nextActivity);
    }

    abstract class RedRainPresenter extends BasePresenter {
        public RedRainPresenter(Context context, int presenterId) {
            super(context, presenterId);
        }
    }
    interface RedAction{

    }
}
