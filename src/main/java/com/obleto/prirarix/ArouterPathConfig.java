/*
 * Empty nested classes, one per app module, grouped under ArouterPathConfig; none declares a
 * member, so the class holds no route values.
 */
package com.obleto.prirarix;

public class ArouterPathConfig {
    //商品详情
    public static class YJItem {
    }

    // V2迁移
    public static class YJV2 {
    }

    //个人中心模块
    public static class YJUser {
    }

    //订单模块
    public static class YJOrder {
    }

    public static class YJMarket {
    }

    //community 模块相关
    public static class YJCommunity {
    }

    public static class Material {
    }

    public static class Found {
    }

    public static class YJLogin {
    }
}
