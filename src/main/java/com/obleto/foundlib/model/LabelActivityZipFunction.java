package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.LabelActivityBo;
import com.obleto.foundlib.utils.ZipRequestUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

/**
 * Passes each LabelActivityBo through ZipRequestUtil.getListAndClickOrFocusObservable with flags true, false, false, as
 * several FoundSearchModel requests do.
 */
class LabelActivityZipFunction implements Function<LabelActivityBo, Observable<LabelActivityBo>> {

    @Override
    public Observable<LabelActivityBo> apply(LabelActivityBo response) {
        return ZipRequestUtil.getListAndClickOrFocusObservable(true, false, false, response);
    }
}
