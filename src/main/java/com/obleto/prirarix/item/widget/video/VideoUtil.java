package com.obleto.prirarix.item.widget.video;

import android.content.Context;

import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.utils.DateUtils;

/**
 * 视频尺寸与时长工具: a 16:9 player as wide as the screen less a horizontal margin, and play times
 * as mm:ss (h:mm:ss from one hour on).
 */
public class VideoUtil {

    /**
     * The screen width less marginDp (dp, both sides together).
     */
    public static int getVideoWidth(Context context, int marginDp) {
        return DpUtil.getScreenWidth(context) - DpUtil.dp2px(marginDp);
    }

    /**
     * The 16:9 height of a player getVideoWidth wide.
     */
    public static int getVideoHeight(Context context, int marginDp) {
        return getVideoWidth(context, marginDp) * 9 / 16;
    }

    /**
     * Milliseconds as play time (yunjicore's colon duration): 83000 gives "01:23", 3723000 gives "1:02:03".
     */
    public static String formatTime(long milliseconds) {
        return DateUtils.formatColonDuration(milliseconds / 1000);
    }
}
