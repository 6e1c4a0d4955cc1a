/*
 * Builds deferred network requests for a page module's brand-group list and for the items of one
 * brand group. Each method builds its URL from the arguments right away and logs it, then returns
 * an Observable whose subscribe hands the emitter and the response class to the shared
 * YJApiNetTools instance for an async GET, so results and errors reach subscribers through that
 * emitter.
 */
package com.obleto.prirarix.item.view.classifytwostage.net;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.bo.ClassifyStageReponseBo;
import com.obleto.prirarix.item.bo.PageModuleTabBrandGroupResponse;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.log.YjLog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class ClassifyTwoStageModel extends BaseYJModel {


    public ClassifyTwoStageModel() {
        super();
    }

    /**
     * 获取栏目组件品牌分区列表
     */
    public Observable<PageModuleTabBrandGroupResponse> queryPageModuleTabBrandGroup(final String baseCategoryId,final int pageIndex,final int pageSize){
        final String url = Constants.getPageModuleTabBrandGroupUrl(baseCategoryId,pageIndex,pageSize);
        YjLog.appInfoLog("ClassifyTwoStageModel","queryPageModuleTabBrandGroup url:  "+url);
        // Observable.create runs subscribe on every subscription, so no request goes out until
        // someone subscribes, and each new subscriber starts another GET to the same URL.
        return Observable.create(new ObservableOnSubscribe<PageModuleTabBrandGroupResponse>() {
            @Override
            public void subscribe(ObservableEmitter<PageModuleTabBrandGroupResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,PageModuleTabBrandGroupResponse.class);
            }
        });
    }

    /**
     * 获取栏目组件品牌分区商品列表
     */
    public Observable<ClassifyStageReponseBo> queryPageModuleTabItemPolymer(final String baseCategoryId,final int brandGroupId,final int pageIndex,final int pageSize){
        // Same pattern as the brand-group query, with brandGroupId added to the URL.
        final String url = Constants.getPageModuleTabItemPolymerUrl(baseCategoryId,brandGroupId,pageIndex,pageSize);
        YjLog.appInfoLog("ClassifyTwoStageModel","queryPageModuleTabItempolymer url:  "+url);
        return Observable.create(new ObservableOnSubscribe<ClassifyStageReponseBo>() {
            @Override
            public void subscribe(ObservableEmitter<ClassifyStageReponseBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,ClassifyStageReponseBo.class);
            }
        });
    }
}
