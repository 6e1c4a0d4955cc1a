/*
 * Gathers ARouter navigations to order pages behind a single lazily created instance. Each method
 * builds a route path, attaches its arguments as extras under fixed key names, and starts
 * navigation. Methods that take an Activity and a requestCode navigate with both, so the result
 * comes back to that activity under the given code. The class is marked deprecated.
 */
package com.obleto.prirarix.order.comm;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 跳转页面，集合
 * 一般跳转不到的页面都放到这里
 */
@Deprecated
public class RouteActivityLaunch {
    public static RouteActivityLaunch instance;


    private RouteActivityLaunch() {
    }

    /**
     * 单例
     */
    public static RouteActivityLaunch getInstance() {
        // Created on the first call and returned again on every later call.
        if (instance == null) {
            synchronized (RouteActivityLaunch.class) {
                instance = new RouteActivityLaunch();
            }
        }
        return instance;
    }


    /**
     * 去售后详情页面
     *
     * @param orderId     订单号
     * @param isShopowner 是否 店长
     */
    public void navigateToAfterDetail(String orderId, int type, boolean isShopowner, boolean isCounter) {
        // The parameter names differ from the extra keys: type is sent as returnId and isShopowner
        // as isShopkeeper, and those keys are what the target page must read.
        ARouter.getInstance().build("/order/afterdetail")
                .withString("orderId", orderId)
                .withInt("returnId", type)
                .withBoolean("isShopkeeper", isShopowner)
                .withBoolean("isCounter", isCounter)
                .navigation();
    }




    /**
     * 关店页面
     */
    public void navigateToCloseShop(Activity activity, int requestCode, String orderId) {
        ARouter.getInstance().build("/order/after/closeshop")
                .withString("orderId", orderId)
                .navigation(activity, requestCode);
    }

    public void navigateToCloseShopForCounter(Activity activity, int requestCode, String orderId,boolean isCounter) {
        // Same route as navigateToCloseShop, adding only the isCounter extra.
        ARouter.getInstance().build("/order/after/closeshop")
                .withString("orderId", orderId)
                .withBoolean("isCounter",isCounter)
                .navigation(activity, requestCode);
    }

    /**
     * 新版关店页面
     */
    public void navigateToNewCloseShop(Activity activity, int requestCode, String orderId) {
        ARouter.getInstance().build("/order/after/newcloseshop")
                .withString("orderId", orderId)
                .navigation(activity, requestCode);
    }


    /**
     * 培训入口
     */
    public void navigateToTrainOrder(int personalShop, boolean isCloudShop) {
        // personalShop is sent under the key type, and isCloudShop under isClod.
        ARouter.getInstance().build("/order/trainorder")
                .withInt("type", personalShop)
                .withBoolean("isClod", isCloudShop)
                .navigation();
    }


}
