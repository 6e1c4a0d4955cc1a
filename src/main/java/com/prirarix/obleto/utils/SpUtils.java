/*
 * Clears a saved video-edit draft by saving an empty string under each of the seven edit_video_
 * keys in the store returned by MarketFoundPreference.getInstance3, one save per key.
 */
package com.prirarix.obleto.utils;

import com.obleto.foundlib.pref.MarketFoundPreference;

public class SpUtils {
    /**
     * 清除编辑视频的缓存
     */
    public static void clearEditVideoCache() {
        MarketFoundPreference.getInstance3().save("edit_video_content", "");
        MarketFoundPreference.getInstance3().save("edit_video_good_name", "");
        MarketFoundPreference.getInstance3().save("edit_video_good_code", "");
        MarketFoundPreference.getInstance3().save("edit_video_cansee", "");
        MarketFoundPreference.getInstance3().save("edit_video_url", "");
        MarketFoundPreference.getInstance3().save("edit_video_label_name", "");
        MarketFoundPreference.getInstance3().save("edit_video_label_code", "");
    }
}
