/*
 * Turns view requests into model queries and routes the results back to the view. The constructor
 * registers a ClassifyTwoStageModel under its id. Each load method looks that model up by
 * presenterId and subscribes to its query through subscribe2. On success it passes the response to
 * the matching show method of the ClassifyTwoStageView looked up for the same presenterId.
 */
package com.obleto.prirarix.item.view.classifytwostage.net;

import android.content.Context;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.item.bo.ClassifyStageReponseBo;
import com.obleto.prirarix.item.bo.PageModuleTabBrandGroupResponse;

public class ClassifyTwoStagePresenter extends ClassifyStageContract.AbstractClassifyStagePresenter {


    public ClassifyTwoStagePresenter(Context context, int id) {
        super(context, id);
        // Both load methods look this model up by presenterId, so it has to be registered here
        // before either load is called.
        putModel(id,new ClassifyTwoStageModel());
    }

    /**
     * 获取栏目组件品牌分区列表
     */
    public void loadPageModuleTabBrandGroup(String baseCategoryId, int pageIndex, int pageSize){

        subscribe2(getModel2(presenterId, ClassifyTwoStageModel.class)
                .queryPageModuleTabBrandGroup(baseCategoryId,pageIndex,pageSize), new BaseYJSubscriber<PageModuleTabBrandGroupResponse>() {
            @Override
            public void doNext(PageModuleTabBrandGroupResponse response) {
                getView(presenterId, ClassifyStageContract.ClassifyTwoStageView.class)
                        .showPageModuleTabBrandGroup(response);
            }

            // A server error status and a thrown failure both end in onPageModuleLoadFailed; the
            // status code and message never reach the view.
            @Override
            public void doNextError(int status, String errorMsg) {
                getView(presenterId, ClassifyStageContract.ClassifyTwoStageView.class).onPageModuleLoadFailed();
            }

            @Override
            public void onError(Throwable t) {
                getView(presenterId, ClassifyStageContract.ClassifyTwoStageView.class).onPageModuleLoadFailed();
            }
        });
    }

    /**
     * 获取栏目组件品牌分区商品列表
     */
    public void loadItemPolymer(String baseCategoryId, int brandGroupId, int pageIndex, int pageSize){
        subscribe2(getModel2(presenterId, ClassifyTwoStageModel.class)
                .queryPageModuleTabItemPolymer(baseCategoryId,brandGroupId,pageIndex,pageSize), new BaseYJSubscriber<ClassifyStageReponseBo>() {
            @Override
            public void doNext(ClassifyStageReponseBo response) {
                getView(presenterId, ClassifyStageContract.ClassifyTwoStageView.class)
                        .showItemPolymer(response);
            }

            // Failures are handled the same way as in the brand-group load, reported through
            // onItemPolymerLoadFailed.
            @Override
            public void doNextError(int status, String errorMsg) {
                getView(presenterId, ClassifyStageContract.ClassifyTwoStageView.class).onItemPolymerLoadFailed();
            }

            @Override
            public void onError(Throwable t) {
                getView(presenterId, ClassifyStageContract.ClassifyTwoStageView.class).onItemPolymerLoadFailed();
            }
        });
    }
}
