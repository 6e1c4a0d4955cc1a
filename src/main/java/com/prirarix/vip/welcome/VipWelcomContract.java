/*
 * Groups the welcome screen's view, action and presenter contracts as nested types. IWelcomeView
 * receives either a load failure or the start page data. WelcomeAction and BottomBarView add no
 * members of their own, and the abstract presenter only forwards its constructor arguments to
 * BasePresenter.
 */
package com.prirarix.vip.welcome;

import android.content.Context;

import com.prirarix.obleto.bo.StartPageInfo;
import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;

public interface VipWelcomContract {
    interface IWelcomeView extends BaseYJView{
        void showLoadFailure(); //加载数据失败

        void showWelcomePage(StartPageInfo startPageInfo); //AD图片
    }

    interface WelcomeAction {
    }

    public interface BottomBarView extends BaseYJView {
    }

    abstract class AbstractWelcomePresenter extends BasePresenter{
        public AbstractWelcomePresenter(Context mContext, int TAG) {
            super(mContext, TAG);
        }
    }
}
