/*
 * Sends a guest to the login page through ACTLaunch and returns false; any user who is not a guest
 * gets true and stays where they are.
 */
package com.obleto.prirarix.personalized.comm.login;

import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

/**
 * 登陆帮助类
 */

public class LoginHelper {

    /**
     * @desc 未登录时跳转登录页
     * @return 未登录返回 false，否则返回 true
     */
    public static boolean checkNotLoggedIn() {
        if (Authentication.getInstance().isGuest()) {
            // 去登录
            ACTLaunch.getInstance().openLoginPage();
            return false;
        }

        return true;
    }
}
