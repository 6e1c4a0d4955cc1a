/*
 * Converts dp to pixels with the display density of the context from Cxt.get(), and lays an
 * activity window out behind the system bars.
 */
package com.obleto.prirarix.personalized.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.prirarix.utils.Cxt;

/**
 * 页面ui工具类
 **/
public class UIUtil {
    public static final Object lock = new Object();

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10 dp at density
        // 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dp * getDensity(Cxt.get()) + 0.5f);
    }

    public static float getDensity(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.density;
    }

    public static void applyImmersive(Activity activity) {
        setImmersiveStatusBar(activity);
    }

    /**
     * 设置沉浸式状态栏
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setImmersiveStatusBar(Activity activity)
    {
        if(activity==null)
        {
            return;
        }

        // Content is laid out behind the status and navigation bars, navigation is hidden, and
        // sticky immersion lets the bars show briefly after a swipe.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
