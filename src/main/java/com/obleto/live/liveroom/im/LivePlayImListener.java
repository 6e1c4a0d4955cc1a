package com.obleto.live.liveroom.im;

import com.obleto.prirarix.personalized.bo.im.ImCustomTextBo;
import com.obleto.prirarix.personalized.bo.im.User;

/**
 * <br/>Description  : 观看时登录聊天室的回调
 */
public interface LivePlayImListener {

    /**
     * 获取昵称
     * @param userName
     */
    void onGetImNickName(String userName);

    /**
     * 登录IM成功
     */
    void onImLogin();

    /**
     * 登录房间成功
     */
    void onImRoomLogin();

    /**
     * 显示公屏消息
     */
    void showNormalText(String userId, String content, String senderContent);

    /**
     * 显示自己的消息
     */
    void showSelfText(String content, User user);

    /**
     * show User
     */
    void showAtUser(ImCustomTextBo imCustomTextBo);


    /**
     * 显示特殊的消息 如进入消息
     */
    void showSpecialText(int type, String userPhoto, String userId);

    /**
     * im 登录重试
     */
    void onImRetryLoginNeedShow();
}
