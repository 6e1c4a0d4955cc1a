/*
 * Stores one gray scheme as JSON under "grayScheme" and answers whether a shop id and page type
 * match it. getData parses the stored JSON at most once and keeps the result in scheme. save only
 * rewrites the stored JSON and leaves the cached scheme field as it is.
 */
package com.obleto.prirarix.personalized.utils;

import android.text.TextUtils;

import com.prirarix.utils.GsonUtils;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.GraySchemeBo;
import com.obleto.xaop.annotation.CatchException;

/**
 * 类描述：灰度方案配置（店铺ID、页面类型）
 */

public class GraySchemePreference extends YJPersonalizedPreference {
    public static volatile GraySchemePreference instance;
    public GraySchemeBo.SchemeBo scheme;
    public boolean loaded = false;

    public GraySchemePreference() {
        super();
    }

    public static GraySchemePreference getSharedInstance() {
        if (instance == null) {
            synchronized (GraySchemePreference.class) {
                if (instance == null) {
                    instance = new GraySchemePreference();
                }
            }
        }
        return instance;
    }

    /**
     * Type 0 is the fallback: with no scheme, an empty shopId or a different shop, only type 0
     * matches. For the scheme's own shop, only its indexPageType matches. For example, with scheme
     * shop "42" and page type 1, ("42",1) is true, ("42",0) is false and ("7",0) is true.
     */
    public boolean matchesShop(String shopId, int type) {
        GraySchemeBo.SchemeBo bo = getData();
        if (bo == null || TextUtils.isEmpty(shopId)) {
            return type == 0;
        }
        if (!TextUtils.isEmpty(bo.getShopId()) && shopId.equals(bo.getShopId())) {
            return bo.getIndexPageType() == type;
        }
        return type == 0;
    }

    public boolean matchesType0(int type) {
        // The int becomes its decimal text and is used as the shop id, so 42 is compared as "42".
        String s = type + "";
        return matchesShop(s, 0);
    }

    public boolean matchesType1(int type) {
        String s = type + "";
        return matchesShop(s, 1);
    }

    public boolean matchesType2(int type) {
        String s = type + "";
        return matchesShop(s, 2);
    }

    @CatchException
    public GraySchemeBo.SchemeBo getData() {
        if (!loaded) {
            // loaded is set before parsing, so an empty value or a parse error leaves scheme null
            // and is not retried on later calls.
            loaded = true;
            String json = get("grayScheme", "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    scheme = GsonUtils.fromJson(json, GraySchemeBo.SchemeBo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return scheme;
    }

    @CatchException
    public void save(GraySchemeBo.SchemeBo shop) {
        save("grayScheme", GsonUtils.toJson(shop));
    }
}
