/*
 * Holds the presenter base and the view callbacks for the discover list. AbstractFoundPresenter
 * passes null and 0 to BasePresenter, so VipFoundPresenter assigns its context and presenterId
 * itself. FoundAction has no members.
 */
package com.obleto.found.vipmarker.found.contract;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.personalized.bo.FoundBo;

import java.util.List;

public interface VipFoundContract {
    abstract   class  AbstractFoundPresenter extends BasePresenter {
        protected AbstractFoundPresenter() {
            super(null, 0);
        }
    }

    interface FoundAction {

    }


    interface FoundListDataView extends BaseYJView{
        void showFoundList(List<FoundBo> foundBoList);
        void showEmpty();
    }
}
