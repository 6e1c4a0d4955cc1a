package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.UserCenterListBo;
import com.obleto.foundlib.utils.ZipRequestUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

/**
 * Chains ZipRequestUtil.getListAndClickOrFocusObservable onto each user center list, passing the flags true, false, true
 * unchanged.
 */
class ShoppingAroundModel$30 implements Function<UserCenterListBo, Observable<UserCenterListBo>> {
    @Override
    public Observable<UserCenterListBo> apply(UserCenterListBo bo) {
        return ZipRequestUtil.getListAndClickOrFocusObservable(true, false, true, bo);
    }
}
