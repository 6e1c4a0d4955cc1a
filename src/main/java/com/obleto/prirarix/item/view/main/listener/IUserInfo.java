package com.obleto.prirarix.item.view.main.listener;

/**
 * 用户信息相关回调
 */

public interface IUserInfo {



    /**
     * 用户状态改变
     */
    void onUserStateChanged(boolean isLogin);
}
