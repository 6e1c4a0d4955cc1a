/*
 * Rewrites image URLs by appending image-processing parameters for blur, thumbnail size, watermark
 * and WebP format, or by stripping a JPG format parameter, and builds android.resource URIs from
 * resource ids. Most rewriters first check isValidHttp or isValidGifHttp, which require an "http"
 * prefix, a host from sHosts, and the absence or presence of ".gif". A URL that fails the check is
 * returned unchanged. The separator before a new parameter is chosen from the URL: "?" when there
 * is no query, "|" when the query already holds an sQINIUP marker so the operations chain, and "&"
 * otherwise.
 */
package com.prirarix.yunjicore.image.loader;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

public class LoadFilter {

    public static final String ANDROID_RESOURCE = "android.resource://";

    public static final String FOREWARD_SLASH = "/";

    private static final String FORMWEBP = "imageMogr2/format/webp";

    /**
     * isValidHost matches these by substring, so a URL qualifies if any entry appears anywhere in
     * it, not only in its host part.
     */
    private static String[] sHosts = new String[]{"image.shop-cdn.example", "image.global-cdn.example", "static.global-cdn.example","static.shop-cdn.example","bucket.cdn.example"};

    /**
     * When any of these markers is present in a URL, rewriters join the next operation with "|"
     * instead of "&".
     */
    private static String[] sQINIUP = new String[]{"?imageslim", "imageView2", "imageMogr2/", "watermark/", "roundPic/"};

    /**
     * 图片url后面添加高斯模糊参数
     *
     * @param imageUrl url
     * @param radius   模糊半径
     */
    public static String blurUrl(String imageUrl, int radius) {
        if (isValidHttp(imageUrl)) {
            // For example, with radius 20 a URL with no query gets "?imageMogr2/blur/20x100",
            // while one containing "?imageslim" gets "|imageMogr2/blur/20x100".
            return imageUrl + (imageUrl.contains("?") ? (isValidQiniuP(imageUrl) ? "|" : "&") : ("?")) + "imageMogr2/blur/" + radius + "x100";
        }
        return imageUrl;
    }

    public static Uri resourceIdToUri(Context context, int resourceId) {
        return Uri.parse(ANDROID_RESOURCE + context.getPackageName() + FOREWARD_SLASH + resourceId);
    }

    public static String convertToMarkImg(String url, String text) {
        return convertToMarkImg(url, text, 0, 0);
    }

    /**
     * Unlike the other rewriters, this skips the http and host checks and never uses "|"; it only
     * requires a non-empty url. The second argument's bytes, in the platform default charset, are
     * encoded as URL-safe Base64 without line breaks and placed at the given offsets.
     */
    public static String convertToMarkImg(String url, String imageUrl, int deltaX, int deltaY) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "watermark/1/image/"
                + Base64.encodeToString(imageUrl.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP) + "/dx/" + deltaX + "/dy/" + deltaY;
    }

    public static String getDefaultThumbnailUrl(String url) {
        return getThumbnailUrl(url, 350, 490);
    }

    /**
     * 获取指定尺寸图片缩略图联接
     *
     * @param width  图片宽度
     * @return 图片联接
     */
    public static String getThumbnailUrl(String url, int width) {
        return getThumbnailUrl(url, width, width);
    }

    /**
     * 获取指定尺寸图片缩略图联接
     *
     * @param width  图片宽度
     * @param height 图片高度
     * @return 图片联接
     */
    public static String getThumbnailUrl(String url, int width, int height) {
        // Zero or negative sizes, GIF URLs, and URLs outside sHosts are returned unchanged.
        if (!isValidHttp(url) || width <= 0 || height <= 0) {
            return url;
        }
        // An existing thumbnail parameter takes precedence, so calling this twice never stacks two
        // resize steps.
        if (url.contains("imageMogr2/thumbnail")) {
            return url;
        }

        if (url.contains("?")) {
            // For example, 350 by 490 on a URL whose query is "?a=1" appends
            // "&imageMogr2/thumbnail/!350x490r".
            return url + (isValidQiniuP(url) ? "|" : "&") + "imageMogr2/thumbnail/!" + width + "x" + height + "r";
        } else {
            return url + "?imageMogr2/thumbnail/!" + width + "x" + height + "r";
        }
    }
    public static String getGifThumbnailUrl(String url) {
        return getGifThumbnailUrl(url, 350, 490);
    }
    public static String getGifThumbnailUrl(String url, int width, int height) {
        // This mirrors getThumbnailUrl but accepts only URLs containing ".gif", which
        // getThumbnailUrl rejects.
        if (!isValidGifHttp(url) || width <= 0 || height <= 0) {
            return url;
        }
        if (url.contains("imageMogr2/thumbnail")) {
            return url;
        }

        if (url.contains("?")) {
            return url + (isValidQiniuP(url) ? "|" : "&") + "imageMogr2/thumbnail/!" + width + "x" + height + "r";
        } else {
            return url + "?imageMogr2/thumbnail/!" + width + "x" + height + "r";
        }
    }
    /**
     * 判断当前域名是合法的 是http开头的 并且不包含.gif
     */
    public static boolean isValidHttp(String url) {
        // The ".gif" test ignores case and can match anywhere in the URL, including the query.
        return !TextUtils.isEmpty(url) && url.startsWith("http") && !url.toLowerCase().contains(".gif") && isValidHost(url);
    }
    /**
     * 判断当前域名是合法的 是http开头的 并且包含.gif
     */
    public static boolean isValidGifHttp(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("http") && url.toLowerCase().contains(".gif") && isValidHost(url);
    }
    /**
     * 判断host域名是否合法
     *
     * @param url 判断的URL
     */
    private static boolean isValidHost(@NonNull String url) {
        for (String host : sHosts) {
            if (url.contains(host)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断url是否已包含七牛云的处理参数
     */
    private static boolean isValidQiniuP(@NonNull String url) {
        for (String qp : sQINIUP) {
            if (url.contains(qp)) {
                return true;
            }
        }
        return false;
    }
    public static String img2Webp(String url) {
        // Empty input and URLs that already carry the WebP parameter return early, so repeated
        // calls add nothing.
        if(TextUtils.isEmpty(url) || url.contains(FORMWEBP)) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        boolean isApng = url.contains("isApng=1");//适配apng动画
        // URLs flagged with isApng=1, already ending in .webp, GIFs, and URLs outside sHosts are
        // copied as they are.
        if (!isValidHttp(url) || url.toLowerCase().contains(".webp") || isApng) {
            sb.append(url);
        } else {
            sb.append(url);
            int indexOf = url.indexOf("?");
            if (indexOf != -1) {
                // A bare trailing "?" takes the parameter directly, so "a.jpg?" becomes
                // "a.jpg?imageMogr2/format/webp".
                if (indexOf + 1 == url.length()) {
                    sb.append(FORMWEBP);
                } else if (isValidQiniuP(url)) {
                    sb.append("|");
                    sb.append(FORMWEBP);
                } else {
                    sb.append("&");
                    sb.append(FORMWEBP);
                }

            } else {
                sb.append("?");
                sb.append(FORMWEBP);
            }
        }
        return sb.toString();
    }

    /**
     * For .webp URLs on the listed hosts, this removes a "|imageMogr2/format/jpg" or
     * "?imageMogr2/format/jpg" segment and drops a bare trailing "?". Any other URL is returned as
     * it is.
     */
    public static String webp2Jpg(String url) {
        StringBuilder sb = new StringBuilder();
        if (isValidHttp(url) && url.toLowerCase().contains(".webp")) {
            String key = "imageMogr2/format/jpg";

            int indexOf = url.indexOf("?");
            if (indexOf != -1) {
                if (indexOf + 1 == url.length()) {
                    sb.append(url.substring(0, indexOf));
                } else {
                    String queryP = url.substring(indexOf + 1, url.length());
                    int q = queryP.indexOf(key);
                    if (q != -1) {
                        // The "|"-joined form is removed if present, and the "?"-prefixed form
                        // only otherwise. replace removes every occurrence of the chosen form.
                        if (queryP.indexOf("|" + key) != -1) {
                            sb.append(url.replace("|" + key, ""));
                        } else {
                            sb.append(url.replace("?" + key, ""));
                        }
                    } else {
                        sb.append(url);
                    }
                }
            } else {
                sb.append(url);
            }
        } else {
            sb.append(url);
        }
        return sb.toString();
    }
}
