/*
 * Appends watermark parameters to an image URL when the given ImageWatermarkBo has its app switch
 * on. A null bo, an empty URL or a switch that is off returns the URL unchanged.
 */
package com.obleto.prirarix.personalized.utils;

import com.prirarix.utils.secure.Base64Utils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.bo.ImageWatermarkBo;

/**
 * 图片加水印 ImageWaterMarkUtils
 */
public class ImageWaterMarkUtils {

    public static String addWatermark(String imgUrl, ImageWatermarkBo imageWatermarkBo) {
        String waterMarkUrl = imgUrl;
        if (imageWatermarkBo != null) {
            if(!StringUtils.isNullOrEmpty(imgUrl) && imageWatermarkBo.isAppSwitch()){
                StringBuilder sb = new StringBuilder();
                // A URL that already has a query takes "/" as the separator; otherwise "?" starts
                // one. So "a.jpg" becomes "a.jpg?watermark/1/image/…", and "a.jpg?x=1" becomes
                // "a.jpg?x=1/watermark/1/…".
                if (imgUrl.contains("?")) {
                    sb.append("/");
                } else {
                    sb.append("?");
                }
                sb.append("watermark/");
                sb.append("1");
                sb.append("/image/");
                // Only the mark image goes through Base64Utils.encode; dissolve, gravity, dx, dy
                // and ws are appended as they are.
                sb.append(Base64Utils.encode(imageWatermarkBo.getMarkImage()));
                sb.append("/dissolve/");
                sb.append(imageWatermarkBo.getMarkDissolve());
                sb.append("/gravity/");
                sb.append(imageWatermarkBo.getMarkGravity());
                sb.append("/dx/");
                sb.append(imageWatermarkBo.getMarkDx());
                sb.append("/dy/");
                sb.append(imageWatermarkBo.getMarkDy());
                sb.append("/ws/");
                sb.append(imageWatermarkBo.getMarkWs());
                waterMarkUrl = imgUrl + sb.toString();
            }
        }
        return waterMarkUrl;
    }
}
