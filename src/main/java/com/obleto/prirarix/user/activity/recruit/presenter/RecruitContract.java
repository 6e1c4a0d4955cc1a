/*
 * Declares the contract for the recruit screen. Each of the two view interfaces pairs a success
 * callback, which receives the parsed response object, with an error callback that takes no
 * arguments. The abstract presenter only forwards its context and id to BasePresenter.
 */
package com.obleto.prirarix.user.activity.recruit.presenter;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.personalized.bo.DaySignShakeBo;
import com.obleto.prirarix.personalized.bo.RecruitActiveDocBo;

/**
 *    招募界面
 */
public interface RecruitContract {

    interface RecruitAction {
    }

    interface IOpenShopHomeView extends BaseYJView {
        void showOpenShopHome(DaySignShakeBo bo);

        void showOpenShopError();
    }

    interface IRecruitActiveDocView extends BaseYJView {
        void showRecruitActiveDoc(RecruitActiveDocBo bo);

        void showActiveDocError();
    }

    abstract class AbstractSettingPresenter extends BasePresenter {

        /**
         * The subclass passes its presenterId here and reuses that same id as the key when it
         * registers its model and looks up its views.
         */
        public AbstractSettingPresenter(Context context, int modelId) {
            super(context, modelId);
        }
    }

    interface ISubjectIdView extends BaseYJView {
    }
}
