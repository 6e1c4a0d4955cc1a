/*
 * Configures an app window's status bar: its color and alpha, whether its icons are dark, and
 * whether content lays out under it. It also has helpers that push views down by the status bar
 * height. applyWindowStatusBar picks a path by platform: vendor reflection hooks for Flyme and
 * MIUI, the standard light-status-bar flag on API 23 and up, and otherwise a translucent bar with
 * an added colored view. Colors pass through withAlpha, and every view-offset helper takes its
 * height from computeStatusBarHeight. The shared static defaultColor and defaultAlpha feed the
 * default variants and the first three branches of applyWindowStatusBar, so changing them affects
 * later calls.
 */
package com.prirarix.yunjicore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.FloatRange;

import com.obleto.prirarix.log.YjLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class SmartStatusBarUtil
{
    /**
     * With the starting values 0 and 0.0, the default bar color is fully transparent, because
     * withAlpha(0, 0.0) is 0.
     */
    public static int defaultColor = 0;
    public static float defaultAlpha = 0.0f;

    /**
     * The color and alpha given here take effect only on the last branch of applyWindowStatusBar.
     */
    public static void applyStatusBar(Activity activity, int color, @FloatRange(from = 0.0, to = 1.0) float alpha)
    {
        applyWindowStatusBar(activity.getWindow(), color, alpha);
    }

    /**
     * The vendor checks run first, so a Flyme or MIUI device on API 23 or higher takes its vendor
     * branch. The first three branches use the static defaults instead of color and alpha, and
     * they always request dark icons.
     */
    public static void applyWindowStatusBar(Window window, int color, @FloatRange(from = 0.0, to = 1.0) float alpha)
    {
        if (isFlymeOs())
        {
            setMeizuDarkIcon(window, true);
            applyTranslucentStatusBar(window, defaultColor, defaultAlpha);
        }
        else if (isMiuiV6())
        {
            setMiuiDarkIcon(window, true);
            applyTranslucentStatusBar(window, defaultColor, defaultAlpha);
        }
        else if (Build.VERSION.SDK_INT >= 23)
        {
            // Both calls read the current visibility and OR their bits into it, so the layout
            // flags and the dark-icon bit end up set together.
            applyTranslucentStatusBar(window, defaultColor, defaultAlpha);
            setMarshmallowDarkIcon(window, true);
        }
        else
        {
            // Content draws under the bar, and a colored view is placed over that area instead of
            // setting a bar color.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // addStatusBarView reuses a bar view it added earlier, so repeated calls recolor one
            // view instead of stacking new ones.
            addStatusBarView((ViewGroup)window.getDecorView(), color, alpha);
        }
    }

    /**
     * Returns true only when both Flyme fields exist on WindowManager.LayoutParams. On other
     * devices the field lookup throws, the failure is logged, and it returns false; a null window
     * also returns false.
     */
    public static boolean setMeizuDarkIcon(Window window, boolean dark) {
        if (window != null)
        {
            try
            {
                WindowManager.LayoutParams attributes = window.getAttributes();
                Field darkIconFlagField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkIconFlagField.setAccessible(true);
                meizuFlagsField.setAccessible(true);
                // The flag field is static, so it is read with a null instance; the flags field
                // belongs to each window and is read from these attributes.
                int darkIconFlag = darkIconFlagField.getInt(null);
                int meizuFlags = meizuFlagsField.getInt(attributes);
                // Only the dark-icon bit is set or cleared, and all other vendor flags are kept.
                meizuFlagsField.setInt(attributes, dark ? meizuFlags | darkIconFlag : meizuFlags & ~darkIconFlag);
                // Edits to the attributes object reach the window only once setAttributes hands it
                // back.
                window.setAttributes(attributes);
                return true;
            }
            catch (Exception e)
            {
                YjLog.appInfoLog("SmartStatusBarUtil", "StatusBar darkIcon: failed");
            }
        }
        return false;
    }

    /**
     * Does nothing below API 23; otherwise it changes one bit of the decor view's visibility and
     * keeps the rest.
     */
    public static void setMarshmallowDarkIcon(Window window, boolean dark)
    {
        if (Build.VERSION.SDK_INT >= 23)
        {
            int i = window.getDecorView().getSystemUiVisibility();
            if (dark) {
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives dark icons. The mask on the other branch
                // clears only that bit.
                i |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                i &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(i);
        }
    }

    /**
     * Calls MIUI's setExtraFlags(value, mask) by reflection. It returns false after printing the
     * stack trace when the class, field or method is missing.
     */
    public static boolean setMiuiDarkIcon(Window window, boolean dark)
    {
        Class windowClass = window.getClass();
        try
        {
            Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int i = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
            Class[] paramTypes = new Class[2];
            paramTypes[0] = Integer.TYPE;
            paramTypes[1] = Integer.TYPE;
            Method setExtraFlags = windowClass.getMethod("setExtraFlags", paramTypes);
            Object[] args = new Object[2];
            // The mask is always the dark-mode bit, so only that bit changes: a value of i sets it
            // and a value of 0 clears it.
            args[0] = Integer.valueOf(dark ? i : 0);
            args[1] = Integer.valueOf(i);
            setExtraFlags.invoke(window, args);
            // Also sets the standard flag, which has no effect below API 23.
            setMarshmallowDarkIcon(window, dark);
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public static int getStatusBarHeight(Context context)
    {
        return computeStatusBarHeight(context);
    }

    public static int computeStatusBarHeight(Context context)
    {
        // getIdentifier returns 0 when the platform dimen is absent, and that selects the
        // fallback.
        int i = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The fallback is 24dp (for example, 72 px at density 3.0).
        return i > 0 ? context.getResources().getDimensionPixelSize(i) : (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0F, Resources.getSystem().getDisplayMetrics());
    }

    public static void setFullScreenFlags(Activity activity)
    {
        // Sets the whole visibility value, dropping any flags set before.
        activity.getWindow().getDecorView().setSystemUiVisibility(7942);
    }

    public static void applyDefaultStatusBar(Activity activity){
        setStatusBar(activity, defaultColor, defaultAlpha);
    }
    public static void setStatusBar(Activity activity, int color, @FloatRange(from = 0.0, to = 1.0) float alpha)
    {
        applyTranslucentStatusBar(activity.getWindow(), color, alpha);
    }

    public static void applyDefaultWindowStatusBar(Window window)
    {
        applyTranslucentStatusBar(window, defaultColor, defaultAlpha);
    }

    public static void applyTranslucentStatusBar(Window window, int color, @FloatRange(from = 0.0, to = 1.0)  float alpha)
    {
        // setStatusBarColor only takes effect without FLAG_TRANSLUCENT_STATUS and with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. Requires API 21.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Example: 0xFF2196F3 with alpha 0.5 becomes 0x7F2196F3, since 255 × 0.5 = 127.5 is
        // truncated to 127.
        window.setStatusBarColor(withAlpha(color, alpha));
        int i = window.getDecorView().getSystemUiVisibility();
        // LAYOUT_FULLSCREEN and LAYOUT_STABLE make content lay out behind the bar. Other flags,
        // such as dark icons, are kept.
        i |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        i |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(i);
    }

    public static boolean isFlymeOs()
    {
        // Any one check is enough: the fingerprint or incremental version containing the
        // Flyme_OS_4 marker, or the display string matching either pattern case-insensitively.
        return (Build.FINGERPRINT.contains("Flyme_OS_4")) || (Build.VERSION.INCREMENTAL.contains("Flyme_OS_4")) || (Pattern.compile("Flyme OS [4|5|6]", Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY).find()) || (Pattern.compile("Flyme 6", Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY).find());
    }

    public static boolean isMiuiV6()
    {
        try
        {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", new Class[] { String.class });
            // The hidden SystemProperties.get is reached by reflection, and any failure in the
            // lookup ends in the catch and returns false.
            String versionName = (String)getMethod.invoke(null, new Object[] { "ro.miui.ui.version.name" });
            if (TextUtils.isEmpty(versionName)) {
                return false;
            }
            // Every v or V is stripped before parsing, so V12 gives 12 and returns true, while V5
            // returns false. Text that is not an integer throws NumberFormatException, which the
            // catch turns into false.
            int version = Integer.parseInt(versionName.replaceAll("[vV]", ""));
            return version >= 6;
        }
        catch (Exception e) {
            // not MIUI or unparsable version name
        }
        return false;
    }

    // Scales the color's alpha channel by alpha; a color without alpha counts as opaque.
    public static int withAlpha(int color, @FloatRange(from = 0.0, to = 1.0) float alpha)
    {
        // Example: 0x3366CC with 0.5 counts as alpha 255, giving 127 and 0x7F3366CC. 0x80000000
        // with 0.5 gives 64, so 0x40000000. The unsigned shift keeps the top byte positive.
        return (color & 0xFFFFFF | (int)(((0xFF000000 & color) == 0 ? 255 : color >>> 24) * alpha) << 24);
    }

    public static void addStatusBarHeightToHeight(Context context, View view)
    {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // Only fixed pixel heights grow; MATCH_PARENT and WRAP_CONTENT are negative and are left
        // alone. Example: 150 px plus a 72 px bar gives 222.
        if (layoutParams.height <= 0) {
            return;
        }
        layoutParams.height += computeStatusBarHeight(context);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Fixed heights grow, and the top padding grows by the same bar height, so content stays below
     * the bar inside the taller view. Each call adds the height again.
     */
    public static void addStatusBarHeightToViewHeightAndPadding(Context context, View view)
    {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams.height > 0) {
            layoutParams.height += computeStatusBarHeight(context);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + computeStatusBarHeight(context), view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Only views with margin params are shifted; other params are set back unchanged.
     */
    public static void addStatusBarMargin(Context context, View view)
    {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if ((layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            ((ViewGroup.MarginLayoutParams)layoutParams).topMargin += computeStatusBarHeight(context);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Unlike the previous helper, a view without layout params still gets the extra top padding.
     */
    public static void addStatusBarHeightAndPadding(Context context, View view)
    {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null)
        {
            if (layoutParams.height > 0) {
                layoutParams.height += computeStatusBarHeight(context);
            }
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + computeStatusBarHeight(context), view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void addStatusBarView(ViewGroup viewGroup, int color, @FloatRange(from = 0.0, to = 1.0) float alpha)
    {
        int i = withAlpha(color, alpha);
        // Finding the view by android.R.id.custom lets each parent keep one bar view. With the
        // defaults no view is created, but an existing one is still recolored, here to
        // transparent.
        View statusBarView = viewGroup.findViewById(android.R.id.custom);
        if ((statusBarView == null) && (i != 0))
        {
            statusBarView = new View(viewGroup.getContext());
            statusBarView.setId(android.R.id.custom);
            // The new view has full width and the bar's height, and it is added as the last child.
            viewGroup.addView(statusBarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, computeStatusBarHeight(viewGroup.getContext())));
        }
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(i);
        }
    }

    public static void setStatusBarTransparent(Activity activity)
    {
        // Example: at density 3.0, a 72 px bar equals 24dp and takes this branch, while a 96 px
        // bar on API 26 or higher takes the other one.
        if ((computeStatusBarHeight(activity) <= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0F, Resources.getSystem().getDisplayMetrics())) || (Build.VERSION.SDK_INT < 26))
        {
            final Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
            {
                @Override
                public void onSystemUiVisibilityChange(int visibility)
                {
                    // When the system reports any nonzero visibility, the listener resets it to 0
                    // and removes itself, so it acts at most once.
                    if (visibility != 0)
                    {
                        window.getDecorView().setSystemUiVisibility(0);
                        window.getDecorView().setOnSystemUiVisibilityChangeListener(null);
                    }
                }
            });
        }
        else
        {
            Window window = activity.getWindow();
            window.getDecorView().setSystemUiVisibility(1280);
            applyDefaultWindowStatusBar(window);
        }
        // Runs after either branch and replaces the whole visibility value set above.
        setFullScreenFlags(activity);
    }
}
