package com.obleto.prirarix.personalized.listener.shop;

/**
 * 回到门店首页
 */
public interface OnGotoHomeListener {
    /**
     * 调用接口，返回到门店首页
     */
    public void onGotoHome();
}
