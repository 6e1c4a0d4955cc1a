/*
 * Checks which comments the user has praised, emitting a UserTextFocusResponseBo. Unlike its
 * siblings, it holds raw ids and builds the URL only when subscribed.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.UserTextFocusResponseBo;
import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * @describe 检查用户评论点赞的列表
 */
class FoundModel$15 implements ObservableOnSubscribe<UserTextFocusResponseBo> {
    /**
     * Raw id string handed to Constants at subscription.
     */
    public String ids;

    @Override
    public void subscribe(ObservableEmitter<UserTextFocusResponseBo> emitter) {
        // Because the URL is built here, each new subscription picks up the current ids value.
        String url = Constants.getBatchUserTextFocusListUrl(ids);
        YJApiNetTools.getInstance().getAsync(url, emitter, UserTextFocusResponseBo.class);
    }
}
