/*
 * Declares the welcome screen's contracts: view interfaces built on BaseYJView that receive
 * welcome, layer-image or info-failure results, and an abstract presenter base that passes its
 * context and int argument straight to BasePresenter.
 */
package com.prirarix.obleto.activity.welcome.contact;

import android.content.Context;

import com.prirarix.obleto.bo.LayerImgBo;
import com.prirarix.obleto.bo.WelcomeResponse;
import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;

public interface WelcomContract
{
    /**
     * Declares no members.
     */
    interface WelcomeAction {
    }

    interface IObletoInfoView extends BaseYJView
    {
        void onObletoInfoFailed(int code, String message);
    }
    /**
     * Adds nothing to BaseYJView.
     */
    interface ICheckTicketView extends BaseYJView
    {

    }
    interface ILayerImgView extends BaseYJView {
        void showLayerImg(final LayerImgBo p0);
    }
    
    abstract class AbstractWelcomePresenter extends BasePresenter
    {
        public AbstractWelcomePresenter(final Context context, final int n) {
            super(context, n);
        }
    }
    
    interface IWelcomeView extends BaseYJView{
        void showWelcome(final WelcomeResponse p0);
        /**
         * Unlike onObletoInfoFailed, this carries no code or message.
         */
        void onWelcomeFailed();
    }
}
