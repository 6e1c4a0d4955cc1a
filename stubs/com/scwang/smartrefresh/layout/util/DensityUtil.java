// Stand-in for SmartRefreshLayout 1.0.x's DensityUtil (com.scwang.smartrefresh is not on Maven Central): dp to px and back by the screen density.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(float dp) {
        return SmartUtil.dp2px(dp);
    }

    public static float px2dp(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
