/*
 * Builds cold RxJava Observables for the topic screen's three HTTP GET requests: topic detail,
 * related discover entries and related user texts. Each method forms its URL from URLContract when
 * it is called, but no request is sent until something subscribes. On subscription, the subscribe
 * body hands the subscriber's emitter and the response class to YJApiNetTools.getAsync. Every new
 * subscription runs that body again, so each one issues a new request.
 */
package com.obleto.found.vipmarker.topic.model;

import com.obleto.found.vipmarker.contract.URLContract;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.LabelDetailBo;
import com.obleto.prirarix.personalized.bo.RelationUserTextBo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * description: 专题数据处理
 */
public class VipTopicModel extends BaseYJModel{

    /**
     * 获取标签/专题详情
     * @param labelId 标签id
     * @return 标签详情
     */
    public Observable<LabelDetailBo> getTopicDetail(int labelId) {
        final String url = URLContract.getLabelDetailUrl(labelId);
        return Observable.create(new ObservableOnSubscribe<LabelDetailBo>() {
            @Override
            public void subscribe(ObservableEmitter<LabelDetailBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, e, LabelDetailBo.class);
            }
        });
    }


    /**
     * Pages related discover content for a label, with pageNo passed straight into the URL. The
     * response is parsed into LabelDetailBo, the same type the detail call uses.
     */
    public Observable<LabelDetailBo> getTopicReferrals(int labelId,int pageNo){
        final String url = URLContract.getRelationDiscoverUrl(labelId,pageNo);
        return Observable.create(new ObservableOnSubscribe<LabelDetailBo>() {
            @Override
            public void subscribe(ObservableEmitter<LabelDetailBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, e, LabelDetailBo.class);
            }
        });
    }

    public Observable<RelationUserTextBo> getRelationUserText(int labelId, int pageNo) {
        final String url = URLContract.getRelationUserTextUrl(labelId,pageNo);
        return Observable.create(new ObservableOnSubscribe<RelationUserTextBo>() {
            @Override
            public void subscribe(ObservableEmitter<RelationUserTextBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, e, RelationUserTextBo.class);
            }
        });
    }
}
