/*
 * Fixed rules for sharing WeChat mini-program cards: the environment is always release, and two
 * detail pages always use the default share type.
 */
package com.obleto.prirarix.personalized.utils;

public final class MiniProgramSharePolicy {
    private MiniProgramSharePolicy() {
    }

    /**
     * 当前小程序环境版本，固定为 release。
     */
    public static String getEnvVersion() {
        return "release";
    }

    /**
     * 解析分享卡片类型，详情页使用默认分享类型，其余返回请求的类型。
     */
    public static int resolveShareType(String weixinPath, int requestedType) {
        // A null or empty path keeps the requested type.
        if (weixinPath == null || weixinPath.isEmpty()) return requestedType;

        // Strips the query, fragment, leading slash and .html suffix before comparing. Example:
        // "/pages/detail/detail.html?id=1#x" ends at the '?' and reduces to "pages/detail/detail",
        // which returns 0.
        int queryIndex = weixinPath.indexOf('?');
        int hashIndex = weixinPath.indexOf('#');
        int end = weixinPath.length();
        if (queryIndex >= 0) end = Math.min(end, queryIndex);
        if (hashIndex >= 0) end = Math.min(end, hashIndex);

        String pagePath = weixinPath.substring(0, end);
        if (pagePath.startsWith("/")) pagePath = pagePath.substring(1);
        if (pagePath.endsWith(".html")) pagePath = pagePath.substring(0, pagePath.length() - ".html".length());

        if ("pages/detail/detail".equals(pagePath) || "mall/pages/detail-content/detail-content".equals(pagePath)) {
            return getDefaultShareType();
        }
        return requestedType;
    }

    /**
     * 详情页默认的分享类型。
     */
    public static int getDefaultShareType() {
        return 0;
    }
}
