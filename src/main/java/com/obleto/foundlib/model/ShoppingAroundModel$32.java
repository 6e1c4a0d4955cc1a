package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.MineCenterListBo;
import com.obleto.foundlib.utils.ZipRequestUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

/**
 * Chains ZipRequestUtil.getListAndClickOrFocusObservable onto each mine center list, passing the flags true, false, true
 * unchanged.
 */
class ShoppingAroundModel$32 implements Function<MineCenterListBo, Observable<MineCenterListBo>> {
    @Override
    public Observable<MineCenterListBo> apply(MineCenterListBo bo) {
        return ZipRequestUtil.getListAndClickOrFocusObservable(true, false, true, bo);
    }
}
