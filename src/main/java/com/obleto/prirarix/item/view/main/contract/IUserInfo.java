/*
 * Callback contract that receives the current login state as a boolean.
 */
package com.obleto.prirarix.item.view.main.contract;

public interface IUserInfo {
    void onLoginStateChanged(boolean isLogin);
}
