/*
 * Builds request URLs for label detail, related discoveries and related user texts. Each URL
 * starts from the shop-circle base URL, rewritten by toBuyerUrl, and adds fixed query parameters.
 */
package com.obleto.found.vipmarker.contract;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;

/**
 * url地址
 */
public class URLContract extends BaseYJConstants {

    /**
     * Returns an empty string for null or empty input. Otherwise it replaces every occurrence of
     * "/app", so "host/app/x/" becomes "host/app4buyer/x/".
     */
    public static String toBuyerUrl(String url) {
        if (StringUtils.isNullOrEmpty(url)) {
            return "";
        }
        return url.replace("/app", "/app4buyer");
    }

    //标签详情
    public static String getLabelDetailUrl(int labelId) {

        return toBuyerUrl(IBaseUrl.BASE_SHOPCIRCLE_URL) + "getLabelDetailV1.json?labelId=" + labelId + "&version=2";
    }


    //相关发现
    public static String getRelationDiscoverUrl(int pageIndex, int labelId) {
        return toBuyerUrl(IBaseUrl.BASE_SHOPCIRCLE_URL) + "getRelationDiscoverV1.json?pageIndex=" + pageIndex + "&pageSize=10&labelId=" + labelId + "&version=9";
    }

    //其他好文
    public static String getRelationUserTextUrl(int pageIndex, int labelId) {
        String relationUserTextUrl = toBuyerUrl(IBaseUrl.BASE_SHOPCIRCLE_URL) + "getRelationUserText.json?pageIndex=" + pageIndex + "&pageSize=10&labelId=" + labelId;
        // Only VIP users get the extra appCont=2 parameter; other users get the page and label
        // query alone.
        if (Authentication.getInstance().isVip()) {
            relationUserTextUrl = relationUserTextUrl + "&appCont=2";
        }
        return relationUserTextUrl;
    }
}
