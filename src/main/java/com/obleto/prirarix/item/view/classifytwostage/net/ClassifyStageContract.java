/*
 * Declares the contract between a screen and its presenter for loading a page module's brand
 * groups and their item polymer: the view gets one show callback and one failure callback per
 * request, and the abstract presenter passes a context and id to BasePresenter.
 * ClassifyTwoStageAction declares no methods.
 */
package com.obleto.prirarix.item.view.classifytwostage.net;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.item.bo.ClassifyStageReponseBo;
import com.obleto.prirarix.item.bo.PageModuleTabBrandGroupResponse;

public interface ClassifyStageContract {


    interface  ClassifyTwoStageAction{

    }

    interface ClassifyTwoStageView extends BaseYJView{

        void showPageModuleTabBrandGroup(PageModuleTabBrandGroupResponse bo);

        void onPageModuleLoadFailed();

        void showItemPolymer(ClassifyStageReponseBo bo);

        void onItemPolymerLoadFailed();
    }

    abstract class AbstractClassifyStagePresenter extends BasePresenter{
        public AbstractClassifyStagePresenter(Context context, int id) {
            super(context, id);
        }
    }
}
