/*
 * On subscription, builds the user center recommendation list URL from pageNum and pageSize, then
 * fetches a UserCenterListBo through YJApiNetTools.getAsync with the emitter.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.UserCenterListBo;
import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShoppingAroundModel$31 implements ObservableOnSubscribe<UserCenterListBo> {
    /**
     * Both paging fields are read at subscribe time, so set them first.
     */
    public int pageNum;
    public int pageSize;

    @Override
    public void subscribe(ObservableEmitter<UserCenterListBo> obs) {
        String url = Constants.getUserCenterRecListUrl(pageNum,pageSize);
        YJApiNetTools.getInstance().getAsync(url, obs, UserCenterListBo.class);
    }
}
