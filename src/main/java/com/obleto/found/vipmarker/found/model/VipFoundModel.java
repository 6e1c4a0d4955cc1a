package com.obleto.found.vipmarker.found.model;

import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.personalized.bo.DiscoverAdListBo;
import com.obleto.prirarix.personalized.bo.FoundResponse;
import com.obleto.prirarix.personalized.bo.HeadLineAndChoiceBo;

import rx.Observable;

/**
 * The member discover's requests: the list, the headline and choice posts, and the ads, through
 * VipFoundModel$1 to VipFoundModel$4.
 */
public class VipFoundModel extends BaseYJModel {

    /** A page of the list; a failed request gives a null response. */
    public Observable<FoundResponse> getFoundList(int pageIndex, int pageSize) {
        VipFoundModel$2 source = new VipFoundModel$2();
        source.url = Constants.getVipFoundListUrl(pageIndex, pageSize);
        return Observable.create(source).onErrorReturn(new VipFoundModel$1());
    }

    /** The headline (type 2) or choice (type 1) posts. */
    public Observable<HeadLineAndChoiceBo> getHeadLineAndChoice(int type) {
        VipFoundModel$3 source = new VipFoundModel$3();
        source.url = Constants.getHeadLineAndChoiceUrl(type);
        return Observable.create(source);
    }

    public Observable<DiscoverAdListBo> getAdList() {
        VipFoundModel$4 source = new VipFoundModel$4();
        source.url = Constants.getDiscoverAdListUrl();
        return Observable.create(source);
    }
}
