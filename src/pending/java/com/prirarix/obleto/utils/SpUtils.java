package com.prirarix.obleto.utils;

import com.obleto.foundlib.pref.MarketFoundPreference;

public class SpUtils {
    /**
     * 清除编辑视频的缓存
     */
    public static void clearEditVideoCache() {
        MarketFoundPreference.a().save("edit_video_content", "");
        MarketFoundPreference.a().save("edit_video_good_name", "");
        MarketFoundPreference.a().save("edit_video_good_code", "");
        MarketFoundPreference.a().save("edit_video_cansee", "");
        MarketFoundPreference.a().save("edit_video_url", "");
        MarketFoundPreference.a().save("edit_video_label_name", "");
        MarketFoundPreference.a().save("edit_video_label_code", "");
    }
}
