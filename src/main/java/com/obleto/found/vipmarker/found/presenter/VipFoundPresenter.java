/*
 * Loads one page of the discover list for the view registered under presenterId. Page 0 zips four
 * requests (list, headline type 2, choice type 1 and ads) through VipFoundPresenter$4 into one
 * sorted list, delivered by VipFoundPresenter$2 or $3. Any later page is a plain list request
 * handled by VipFoundPresenter$1. The constructor stores the VipFoundModel under the same id that
 * loadFoundList reads back.
 */
package com.obleto.found.vipmarker.found.presenter;

import android.content.Context;

import com.obleto.found.vipmarker.found.contract.VipFoundContract;
import com.obleto.found.vipmarker.found.model.VipFoundModel;
import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.personalized.bo.FoundResponse;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the member discover's list through VipFoundPresenter$1 to $4: the first page merged with
 * the headline, choice and ad rows, later pages alone.
 */
public class VipFoundPresenter extends VipFoundContract.AbstractFoundPresenter {

    public VipFoundPresenter(Context context, int presenterId) {
        this.context = context;
        this.presenterId = presenterId;
        putModel(presenterId, new VipFoundModel());
    }

    public void loadFoundList(int pageIndex, int pageSize) {
        VipFoundModel model = getModel2(presenterId, VipFoundModel.class);
        // Only a pageIndex above 0 skips the header rows. loadFoundList(2, 20) fetches page 2
        // alone through model.createObservable, while 0 or a negative index takes the zip path
        // below.
        if (pageIndex > 0) {
            VipFoundPresenter$1 subscriber = new VipFoundPresenter$1();
            subscriber.owner = this;
            subscribe2(model.createObservable(Constants.getVipFoundListUrl(pageIndex, pageSize), FoundResponse.class), subscriber);
            return;
        }
        // Each page-0 load gets a fresh list, so a reload does not add rows to an earlier result.
        VipFoundPresenter$4 merge = new VipFoundPresenter$4();
        merge.foundItems = new ArrayList<>();
        VipFoundPresenter$2 onList = new VipFoundPresenter$2();
        onList.owner = this;
        VipFoundPresenter$3 onError = new VipFoundPresenter$3();
        onError.owner = this;
        // The zip needs one item from each of the four requests. A list failure still zips, as a
        // null from onErrorReturn, but a failure in any of the other three errors the whole zip
        // into VipFoundPresenter$3. The work is subscribed on the io scheduler, and the callbacks
        // run on the main thread.
        Observable.zip(model.getFoundList(pageIndex, pageSize), model.getHeadLineAndChoice(2),
                model.getHeadLineAndChoice(1), model.getAdList(), merge)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onList, onError);
    }
}
