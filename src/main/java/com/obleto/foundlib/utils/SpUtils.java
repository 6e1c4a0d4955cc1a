/*
 * Resets cached draft fields for two video-editing flows by saving empty strings under fixed keys
 * in the MarketFoundPreference store returned by getInstance3.
 */
package com.obleto.foundlib.utils;

import com.obleto.foundlib.pref.MarketFoundPreference;

public class SpUtils {

    /**
     * 清空缓存的 tips 视频编辑相关信息
     */
    public static void clearEditTipsVideo() {
        // Each key is saved with an empty string; all seven tips keys are reset: content, goods,
        // cansee, url, cover image, and label name and code.
        MarketFoundPreference.getInstance3().save("edit_tips_video_content", "");
        MarketFoundPreference.getInstance3().save("edit_tips_video_goods", "");
        MarketFoundPreference.getInstance3().save("edit_tips_video_cansee", "");
        MarketFoundPreference.getInstance3().save("edit_tips_video_url", "");
        MarketFoundPreference.getInstance3().save("edit_tips_video_cover_img", "");
        MarketFoundPreference.getInstance3().save("edit_tips_video_label_name", "");
        MarketFoundPreference.getInstance3().save("edit_tips_video_label_code", "");
    }

    /**
     * 清空缓存的视频编辑相关信息
     */
    public static void clearEditVideo() {
        // Same approach for the nine plain video keys, which also include separate good name, good
        // code and good support fields.
        MarketFoundPreference.getInstance3().save("edit_video_content", "");
        MarketFoundPreference.getInstance3().save("edit_video_good_name", "");
        MarketFoundPreference.getInstance3().save("edit_video_good_code", "");
        MarketFoundPreference.getInstance3().save("edit_video_cansee", "");
        MarketFoundPreference.getInstance3().save("edit_video_url", "");
        MarketFoundPreference.getInstance3().save("edit_video_cover_img", "");
        MarketFoundPreference.getInstance3().save("edit_video_label_name", "");
        MarketFoundPreference.getInstance3().save("edit_video_label_code", "");
        MarketFoundPreference.getInstance3().save("edit_video_good_support", "");
    }
}
