/*
 * Static helpers for an Android app: toasts, checks before a download, keyboard and focus
 * handling, compound drawables, view visibility, number formatting, bitmaps made from views and
 * drawables, and a few system intents. The toast methods share the static currentToast, so a new
 * toast cancels the one before it, and each toast is shown on the main thread, either inline or
 * posted through GoHandler. The static initializer fills the JoinPoint.StaticPart fields before
 * any method runs, and every catch block passes its exception, together with one of those parts,
 * to TryCatchAspect. The formatting helpers call each other: formatMoney falls back to
 * formatDecimal, and formatOneDecimal falls back to trimTrailingZeros. Only isRapidRepeat is per
 * instance, through lastCheckTime, while showToastThrottled uses the static currentTime shared by
 * every caller.
 */
package com.prirarix.yunjicore.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.IMEUtils;
import com.prirarix.utils.NetworkUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.R;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.lang.invoke.MethodHandles;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CommonTools {
    /**
     * Time in milliseconds of the last call that isRapidRepeat accepted; it starts at 0, so the
     * first call on a new instance always passes.
     */
    public long lastCheckTime = 0;

    /**
     * Toast shown last by showToastNow or showToastOnce; each new toast cancels and replaces it,
     * so those toasts never stack. It is read and written only inside the runnables, which run on
     * the main thread.
     */
    public static YJToast currentToast = null;
    /**
     * Global switch: when false, showToastNow, showToastOnce and every method that routes through
     * them return without showing anything.
     */
    public static boolean enable = true;
    /**
     * Created on the first call to formatMoney and reused afterwards.
     */
    public static NumberFormat nf = null;
    /**
     * Time of the last toast that showToastThrottled let through; it is shared process-wide, not
     * per message.
     */
    public static long currentTime = 0;

    /**
     * Resolves the text with the given context, then goes through showToastMessage, so the toast
     * replaces the previous one.
     */
    public static void showToastFromResource(Context context, @StringRes int resource) {
        showToastMessage(context, context.getResources().getString(resource));
    }

    public static void showToastNowFromResource(Context context, @StringRes int resource) {
        showToastNow(context, context.getResources().getString(resource));
    }

    public static void showToastNow(final Context context, final String msg) {
        // A null context or a null or empty message shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (!enable) {
            return;
        }

        // Cancels and clears the previous toast before building the new one, so quick successive
        // calls replace each other rather than queue. The toast is built on the application
        // context so it does not hold on to the caller's activity.
        Runnable uiRunnable = new Runnable() {
            @Override
            public void run() {
                if (null != getCurrentToast()) {
                    getCurrentToast().cancel();
                    setCurrentToast(null);
                }
                setCurrentToast(new YJToast.Build(context.getApplicationContext())
                        .setMessage(msg).create());
                YJToast toast = getCurrentToast();
                toast.show();
            }
        };
        // Toasts are created and shown on the main thread: inline when already there, otherwise
        // posted through GoHandler, in which case the toast appears after this method has
        // returned.
        if (isMainThread()) {
            uiRunnable.run();
        } else {
            GoHandler.getInstance().post(uiRunnable);
        }
    }

    /**
     * Same flow as showToastNow, except that the builder's duration is set to 1.
     */
    public static void showToastOnce(final Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (!enable) {
            return;
        }
        Runnable uiRunnable = new Runnable() {
            @Override
            public void run() {
                if (null != getCurrentToast()) {
                    getCurrentToast().cancel();
                    setCurrentToast(null);
                }
                setCurrentToast(new YJToast.Build(context.getApplicationContext())
                        .setDuration(1)
                        .setMessage(msg)
                        .create());
                YJToast toast = getCurrentToast();
                toast.show();
            }
        };
        if (isMainThread()) {
            uiRunnable.run();
        } else {
            GoHandler.getInstance().post(uiRunnable);
        }
    }


    public static void showLoadErrorToast(final Context context) {
        showToastNow(context, Cxt.getStr(R.string.load_error_tip2));
    }

    /**
     * True only when the current thread is the main looper's thread.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Unlike showToastNow, this ignores enable, leaves currentToast alone so it never cancels
     * other toasts, and rejects only a null message, so an empty string still shows. The third
     * argument goes to setIconType, while the duration is fixed at 1.
     */
    public static void showToastWithDuration(final Context context, final String msg, final int duration) {
        if (context == null || msg == null) {
            return;
        }
        Runnable uiRunnable = new Runnable() {
            @Override
            public void run() {
                new YJToast.Build(context.getApplicationContext())
                        .setMessage(msg)
                        .setDuration(1)
                        .setIconType(duration)
                        .create()
                        .show();
            }
        };
        if (isMainThread()) {
            uiRunnable.run();
        } else {
            GoHandler.getInstance().post(uiRunnable);
        }
    }

    public static void showToastMessage(Context context, String msg) {
        showToastNow(context, msg);
    }


    /**
     * Returns the value just stored so the call can be used inline.
     */
    public static YJToast setCurrentToast(YJToast toast) {
        CommonTools.currentToast = toast;
        return CommonTools.currentToast;
    }

    public static YJToast getCurrentToast() {
        return currentToast;
    }

    /**
     * @param loc  默认目录
     * @return 0:存储空间充足，可以下载 1:该文件已下载 2:手机存储空间不足或sd卡不可用，无法下载
     */
    public static int checkDownloaded(String path, String loc) {
        return checkDownloadedWithTip(path, loc, 0);
    }

    /**
     * @param err  默认提示通过资源id取
     * @return 0:存储空间充足，可以下载 1:该文件已下载 2:手机存储空间不足或sd卡不可用，无法下载
     */
    public static int checkDownloadedWithTip(String path, String loc, int err) {
        // Starts as 2 (cannot download); only the mounted branch can change it to 1 or 0.
        int result = 2;
        String SDState = Environment.getExternalStorageState();
        if (SDState.equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(loc);
            // mkdir creates only the last directory. If that fails, dir.isDirectory() below is
            // false and the scan is skipped, so the result then depends on free space alone.
            if (!dir.exists()) {
                dir.mkdir();
            }
            boolean isDownloaded = false;
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (File file : files) {
                    try {
                        // A stored file is matched by name suffix. The name is the part of path
                        // after the last '/'; when the stored name and the path both contain '?',
                        // it is the part between the first '?' and the last '/' before it.
                        if (file.getName().contains("?")) {
                            int end = path.contains("?") ? path.indexOf("?") : path.length();
                            String name = path.substring(path.lastIndexOf("/", end) + 1, end);
                            if (file.getName().endsWith(name)) {
                                isDownloaded = true;
                                break;
                            }
                        } else {
                            try {
                                // A path without '/' gives lastIndexOf -1, so name is the whole
                                // path. An exception here is reported, then rethrown to the outer
                                // catch, which reports it again and ends the scan.
                                String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                                if (file.getName().endsWith(name)) {
                                    isDownloaded = true;
                                    break;
                                }
                            } catch (Exception e) {
                                JoinPoint exceptionPointRootView = Factory.makeJP(exceptionPointFileMatch, null, null, e);
                                TryCatchAspect.aspectOf().handleException(exceptionPointRootView);
                                throw e;
                            }
                        }
                    } catch (Exception e) {
                        JoinPoint exceptionPointRootView = Factory.makeJP(exceptionPointFileMatchFallback, null, null, e);
                        TryCatchAspect.aspectOf().handleException(exceptionPointRootView);
                        // Any exception while matching stops the scan and counts as not
                        // downloaded.
                        isDownloaded = false;
                        break;
                    }
                }
            }
            // Free space is measured after the scan and truncated to whole megabytes: 10,485,759
            // bytes gives 9, which is under the 10 MB limit.
            long avialable = FileSizeUtil.getAvailableSize();
            int MB = (int) (avialable / (1024 * 1024)); // 手机剩余内存
            // A match wins over free space, so the result is 1 even when space is low. A positive
            // err replaces the default text with that string resource; 0 keeps the default.
            if (isDownloaded) {
                result = 1;
                String msg = "\u8be5\u6587\u4ef6\u5df2\u4e0b\u8f7d";
                if (err > 0)
                    msg = Cxt.getStr(err);
                showToastMessage(Cxt.get(), msg);
            } else if (MB < 10) {
                showToastMessage(Cxt.get(), "\u624b\u673a\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff0c\u65e0\u6cd5\u4e0b\u8f7d");
            } else {
                result = 0;
            }
        } else {
            // Storage that is not mounted leaves the result at 2 and shows a message of its own.
            showToastMessage(Cxt.get(), "\u8bf7\u68c0\u67e5sd\u5361");
        }
        return result;
    }

    /**
     * @return 0：sd卡空间充足，可以下载 1：SD卡空间不足或sd卡不可用，无法下载
     */
    public static int checkStorageSpace(String path) {
        // Only two codes here: 1 covers both low space and unmounted storage. The directory is
        // created if missing, but its contents are not examined.
        int result = 0;
        String SDState = Environment.getExternalStorageState();
        if (SDState.equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdir();
            }
            long availableSize = FileSizeUtil.getAvailableSize();
            int mb = (int) (availableSize / (1024 * 1024)); // 手机剩余内存
            // Same 10 MB threshold as in checkDownloadedWithTip.
            if (mb < 10) {
                result = 1;
                showToastMessage(Cxt.get(), "\u624b\u673a\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff0c\u65e0\u6cd5\u4e0b\u8f7d");
            }
        } else {
            result = 1;
            showToastMessage(Cxt.get(), "\u8bf7\u68c0\u67e5sd\u5361");
        }
        return result;
    }


    /**
     * Enables focusability in both modes first, because requestFocus has no effect on a view that
     * cannot take focus.
     */
    public static void requestEditFocus(EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
    }

    public static void clearEditFocus(EditText et) {
        et.clearFocus();
    }

    /**
     * Does nothing for null.
     */
    public static void showKeyboard(EditText et) {
        if (et != null) {
            IMEUtils.showInput(et);
        }
    }

    public static void hideKeyboard(Context context, EditText et) {
        IMEUtils.hideInput(et);
    }

    /**
     * Only ACTION_DOWN is handled. The keyboard is hidden only when the focused view is an
     * EditText and the touch lies outside it; any other focus leaves the keyboard as it is.
     */
    public static void hideInputOnTouchOutside(Activity activity, MotionEvent event, EditText et) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = activity.getCurrentFocus();
            if (isTouchOutside(v, event)) {
                CommonTools.hideKeyboard(activity, et);
            }
        }
    }

    /**
     * The bounds test is strict, so a touch exactly on an edge counts as outside. Example: an
     * EditText at window position (100, 200) sized 300x80 is hit when 100 < x < 400 and 200 < y <
     * 280. A null focus or a non-EditText focus returns false.
     */
    public static boolean isTouchOutside(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // If we click on the EditText, you do not hide the inputting method.
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Each nonzero flag puts the same drawable instance on that side, sized to its minimum
     * dimensions. Flags (1, 0, 0, 0) set the left drawable only and clear the other three.
     */
    public static void setDrawablesByFlags(TextView tv, @DrawableRes int drawableId,
                                           int left, int top, int right, int bottom) {
        if (tv == null) return;
        Resources res = tv.getContext().getApplicationContext().getResources();
        Drawable drawable = res.getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(left != 0 ? drawable : null, top != 0 ? drawable : null,
                right != 0 ? drawable : null, bottom != 0 ? drawable : null);
    }


    /**
     * Sets every other child of the parent to GONE; the view itself keeps its current visibility.
     */
    public static void hideSiblingViews(View view) {
        if (view == null || view.getParent() == null) {
            return;
        }
        ViewGroup vg = (ViewGroup) view.getParent();
        for (int i = 0; i < vg.getChildCount(); i++) {
            if (vg.indexOfChild(view) != i) {
                vg.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pixel width of the default display, as reported by getMetrics through this activity's window
     * manager.
     */
    public static int getScreenWidth(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }


    public static boolean isNetworkConnected(@Nullable Context context) {
        return NetworkUtils.isConnected();
    }

    public static int dpToPx(int dp) {
        return DpUtil.dp2px(dp);
    }

    public static int dpToPxWithContext(Context neoContext, int dp) {
        return DpUtil.dp2px(dp);
    }

    public static boolean isOne(int i) {
        //这里是否做非负数的判断
        return 1 == i;
    }

    /**
     * Sizes the drawable to its intrinsic dimensions and sets it as the left drawable, clearing
     * top, right and bottom.
     */
    public static void setLeftDrawable(TextView tv, int resId) {
        Drawable drawable = ContextCompat.getDrawable(Cxt.get(), resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Width and height are in dp and converted to pixels. A null drawable leaves the TextView
     * untouched; otherwise the top, right and bottom drawables are cleared.
     */
    public static void setLeftDrawableSized(TextView tv, @DrawableRes int resId, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(Cxt.get(), resId);
        if (drawable == null)
            return;
        drawable.setBounds(0, 0,
                dpToPxWithContext(Cxt.get(), width), dpToPxWithContext(Cxt.get(), height));
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Right-side counterpart of setLeftDrawableSized, with the same dp sizing and the same null
     * handling.
     */
    public static void setRightDrawableSized(TextView tv, @DrawableRes int resId, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(Cxt.get(), resId);
        if (drawable == null)
            return;
        drawable.setBounds(0, 0,
                dpToPxWithContext(Cxt.get(), width), dpToPxWithContext(Cxt.get(), height));
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * ImageSpan that centres its drawable vertically in the line instead of resting it on the
     * bottom. The constructor is private, so only code in this class, here buildCenterImageText,
     * creates it.
     */
    public static class CenterImageSpan extends ImageSpan {
        private CenterImageSpan(Context context, @DrawableRes int resourceId, int verticalAlignment) {
            super(context, resourceId, verticalAlignment);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            canvas.save();
            // Centres the drawable between top and bottom. Example: top 0, bottom 60 and drawable
            // height 40 give (60 - 0 - 40) / 2 + 0 = 10, which leaves 10 px above and 10 px below.
            int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;

                // When font metrics are requested, the line is stretched to fit the drawable's
                // height around its centre. Example: font height 40 and drawable height 60 give
                // ascent -(30 + 10) = -40 and descent 30 - 10 = 20, a total of 60.
                fm.ascent = -(drHeight / 2 + fontHeight / 4);
                fm.descent = drHeight / 2 - fontHeight / 4;

                fm.bottom = drHeight / 2 - fontHeight / 4;
                fm.top = fm.ascent;
            }
            // The horizontal space reserved is the right edge of the drawable bounds, which equals
            // its width when the bounds start at 0.
            return rect.right;
        }
    }

    public static void setClickListenerWithId(View rootView, int id, Consumer<? super View> eventHandler) {
        ClicksUtils.setOnclickListener(rootView, id, eventHandler);
    }


    public static void setClickListener(View view, Consumer<? super View> eventHandler) {
        ClicksUtils.setOnclickListener(view, eventHandler);
    }

    /** The same throttled click as setClickListener, for callers that hand an RxJava 1 action. */
    public static void setOnClickAction(View view, rx.functions.Action1<? super View> action) {
        // The lambda adapts Action1.call to Consumer.accept so that the click goes through the
        // same ClicksUtils path.
        setClickListener(view, v -> action.call(v));
    }

    /**
     * This method and the two that follow are null-safe and call setVisibility only when the state
     * actually changes.
     */
    public static void hideView(View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setInvisible(View view) {
        if (view != null && view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void showView(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the view's own cache bitmap, unlike viewToBitmapSafe, which copies it with
     * Bitmap.createBitmap; the drawing cache is left enabled.
     */
    public static Bitmap getDrawingCacheBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }


    /**
     * new BigDecimal(d) keeps the exact binary value, so a half that is not exact in binary can
     * round down: 0.15 is stored slightly below 0.15 and gives 0.1, while 1.25 gives 1.3.
     * trimTrailingZeros then turns "2.0" into "2".
     */
    public static String formatOneDecimal(double d) {
        double formatdouble = new BigDecimal(d).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return trimTrailingZeros(String.valueOf(formatdouble));
    }

    /**
     * At most two decimals with no trailing zeros, in the default locale: 3.14159 gives "3.14" and
     * 2.0 gives "2".
     */
    public static String formatDecimal(double d) {
        return formatWithPattern(d, "#.##");
    }

    /**
     * Cuts the value down toward negative infinity at fractionDigits: 2.789 with 2 gives "2.78",
     * and -2.781 gives "-2.79". A grouping size of 0 keeps separators out of large numbers.
     */
    public static String formatFloor(double d, int fractionDigits) {
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(fractionDigits);
        df.setGroupingSize(0);
        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(d);
    }

    public static String formatWithScale(int scale, double d) {
        // The string concatenation goes through Double.toString, so the rounding is applied to the
        // decimal text: 0.15 at scale 1 gives "0.2". The result keeps its trailing zeros, so 2.0
        // at scale 2 gives "2.00".
        return new BigDecimal("" + d).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String trimTrailingZeros(String s) {
        // Only strings with a '.' after their first character are trimmed, so "100" or ".5" come
        // back unchanged. All trailing zeros are stripped, then a dangling dot: "2.500" becomes
        // "2.5", and "3.0" becomes "3".
        if (s == null || s.indexOf(".") <= 0) {
            return s;
        }
        return s.replaceAll("0+?$", "").replaceAll("[.]$", "");
    }

    public static String formatWithPattern(double d, String pattern) {
        // A new formatter is built on every call and uses the default locale's symbols.
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(d);
    }

    public static String formatMoney(double d) {
        // Built once with Locale.CHINA symbols, so '.' is the decimal separator whatever the
        // device locale.
        if (nf == null) {
            DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance(Locale.CHINA);
            nf = new DecimalFormat("#.00", dfs);
        }
        String str = nf.format(d);
        // Whole amounts lose the ".00": 12.0 gives "12.00", which becomes "12" through
        // formatDecimal, while 12.3 stays "12.30".
        if (str.endsWith(".00")) {
            str = formatDecimal(Double.parseDouble(str));
        } else if (str.endsWith(",00")) {
            str = str.substring(0, str.lastIndexOf(','));
        }
        return str;
    }

    /**
     * Prepends two spaces to the text and covers [start, end) with a vertically centred image.
     */
    public static SpannableStringBuilder buildCenterImageText(Context ctx, String source, int resId, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("  ").append(source);
        // The span indices apply to the builder, which is two characters longer than source, so
        // start 0 and end 2 cover the two leading spaces. The span is set only when source is
        // non-empty and both indices are below its length.
        if (!TextUtils.isEmpty(source) && start < source.length() && end < source.length())
            builder.setSpan(new CenterImageSpan(ctx, resId, ImageSpan.ALIGN_BOTTOM), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Returns the first child of the content frame, which is the root of the layout set with
     * setContentView, cast unchecked to T. The result is null when the content view is not a
     * ViewGroup or has no children.
     */
    public static <T extends View> T getContentRootView(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            return (T) ((ViewGroup) content).getChildAt(0);
        }
        return null;
    }

    public static boolean isStubDetached(ViewStub stub) {
        // True when the stub has no ViewGroup parent; a ViewStub removes itself from its parent
        // when it is inflated.
        return stub.getParent() == null || !(stub.getParent() instanceof ViewGroup);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (null == drawable) return null;

        Bitmap bitmap;
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Drawables that are not opaque get ARGB_8888 so alpha is kept, and opaque ones get
        // RGB_565, at half the memory. The drawable's bounds are overwritten to the bitmap size.
        bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 控件生成图片
     */
    public static Bitmap viewToBitmap(View view) {
        // Measures with UNSPECIFIED in both directions so the view takes its preferred size, lays
        // it out at the origin, then copies the drawing cache. The cache is left enabled
        // afterwards.
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return Bitmap.createBitmap(view.getDrawingCache());
    }

    /**
     * Copies the view's drawing cache into a new bitmap; returns null if that fails.
     */
    public static Bitmap viewToBitmapSafe(View view) {
        if (view == null) {
            return null;
        }
        // Disables the cache after copying so its bitmap is released. Any Throwable while copying,
        // including running out of memory or a null cache, results in null.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getDrawingCache());
        } catch (Throwable e) {
            JoinPoint exceptionPointRootView = Factory.makeJP(exceptionPointViewBitmap, null, null, e);
            TryCatchAspect.aspectOf().handleException(exceptionPointRootView);
        }
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * 合并图片
     */
    public static Bitmap concatBitmapsVertically(Bitmap b1, Bitmap b2) {
        try {
            // The result has b1's size, and b2 is drawn over b1 aligned to its bottom edge: with
            // b1 100 px tall and b2 30 px tall, b2 starts at y = 70. Any Throwable returns null.
            Bitmap bitmap = Bitmap.createBitmap(b1.getWidth(), b1.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(b1, 0, 0, null);
            canvas.drawBitmap(b2, 0, b1.getHeight() - b2.getHeight(), null);
            return bitmap;
        } catch (Throwable e) {
            JoinPoint exceptionPointRootView = Factory.makeJP(exceptionPointMergeBitmap, null, null, e);
            TryCatchAspect.aspectOf().handleException(exceptionPointRootView);
        }
        return null;
    }

    public static String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null)
            return "";
        // getRunningTasks(1) returns at most one task, the most recent one. The method returns ""
        // when there is no ActivityManager.
        List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);//Return a list of the tasks that are currently running
        return info.get(0).topActivity.getClassName();//topActivity 目前仅在运行时在其堆栈的顶部活动
    }

    public static void cancelNotifications() {
        try {
            NotificationManager manager = null;
            // API 23 and above use the typed lookup, and older versions use the string key.
            // cancelAll removes every notification this app has posted; any exception is reported
            // and swallowed.
            if (Build.VERSION.SDK_INT >= 23)
                manager = Cxt.get().getSystemService(NotificationManager.class);
            else
                manager = (NotificationManager) Cxt.get().getSystemService(Context.NOTIFICATION_SERVICE);

            if (null != manager) {
                manager.cancelAll();
            }
        } catch (Exception e) {
            JoinPoint exceptionPointRootView = Factory.makeJP(exceptionPointClearNotifications, null, null, e);
            TryCatchAspect.aspectOf().handleException(exceptionPointRootView);
            e.printStackTrace();
        }
    }

    public static void openMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException each) {
            JoinPoint exceptionPointRootView = Factory.makeJP(exceptionPointMarketIntent, null, null, each);
            TryCatchAspect.aspectOf().handleException(exceptionPointRootView);
            each.printStackTrace();
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimen by name and returns 0 if it is not
        // found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 扫描更新媒体文件索引
     */
    public static void scanMediaFile(Context pContent, Uri pUri) {
        if (pContent == null || pUri == null) {
            return;
        }
        // Asks the media scanner to index the file at the URI, so that it shows up in gallery and
        // media queries; null arguments are ignored.
        Intent mediaScan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScan.setData(pUri);
        pContent.sendBroadcast(mediaScan);
    }

    /**
     * 根据路径更新媒体文件索引
     */
    public static void scanMediaFileByPath(Context pContent, File pFile) {
        if (pContent == null || !pFile.exists()) {
            return;
        }
        scanMediaFile(pContent, Uri.fromFile(pFile));

    }

    /**
     * This method and the two after it take the application context from Cxt, so callers need no
     * Context of their own.
     */
    public static void showGlobalToastMessage(String msg) {
        showToastMessage(Cxt.get(), msg);
    }

    public static void showGlobalToastFromResourceId(@StringRes int resource) {
        showToastFromResource(Cxt.get(), resource);
    }

    public static void showGlobalToastFromResourceIdAlt(@StringRes int resource) {
        showToastFromResource(Cxt.get(), resource);
    }

    public static void showToastThrottled(final Context context, int resourceId) {
        long current = System.currentTimeMillis();
        // A call within 1000 ms of the last shown toast is dropped, not deferred, and the clock is
        // shared, so one message can suppress a different one. Example: calls at 5000, 5600 and
        // 6100 ms show, drop and show.
        if (current - currentTime > 1000) {
            currentTime = current;
            showToastFromResource(context, resourceId);
        }
    }


    public boolean isRapidRepeat() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The time is updated only when a call is accepted, so the window counts from the last
        // accepted call. Example: calls at T, T+600 and T+1100 return false, true and false.
        if (currentTime - lastCheckTime > 1000) {
            lastCheckTime = currentTime;
            return false;
        }
        return true;
    }


    static {
        // Runs when the class is first used, so the StaticPart fields are set before any catch
        // block reads them. The field declarations below have no initializers and do not reset
        // these values.
        initExceptionPoints();
    }


    /**
     * Each part describes one catch site and is passed to Factory.makeJP with the caught exception
     * before TryCatchAspect handles it. exceptionPointFileMatch and
     * exceptionPointFileMatchFallback are built from identical arguments.
     */
    public static JoinPoint.StaticPart exceptionPointFileMatch;
    public static JoinPoint.StaticPart exceptionPointFileMatchFallback;
    public static JoinPoint.StaticPart exceptionPointClearNotifications;
    public static JoinPoint.StaticPart exceptionPointMarketIntent;
    public static JoinPoint.StaticPart exceptionPointViewBitmap;
    public static JoinPoint.StaticPart exceptionPointDecodeBase64;
    public static JoinPoint.StaticPart exceptionPointMeasureBitmap;
    public static JoinPoint.StaticPart exceptionPointMergeBitmap;

    public static void initExceptionPoints() {
        // Every part is tagged "exception-handler" and holds a catch-clause signature made of the
        // class name, the caught type and the variable name, plus a fixed source position.
        Factory factory = new Factory("CommonTools.java", CommonTools.class);
        exceptionPointFileMatch = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.CommonTools", "java.lang.Exception", "e"), 473);
        exceptionPointFileMatchFallback = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.CommonTools", "java.lang.Exception", "e"), 473);
        exceptionPointClearNotifications = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.CommonTools", "java.lang.Exception", "e"), 548);
        exceptionPointMarketIntent = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.CommonTools", "android.content.ActivityNotFoundException", "e"), 716);
        exceptionPointViewBitmap = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.CommonTools", "java.lang.Throwable", "<missing>"), 923);
        exceptionPointDecodeBase64 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.CommonTools", "java.lang.Exception", "e"), 992);
        exceptionPointMeasureBitmap = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.CommonTools", "java.lang.Throwable", "<missing>"), 1009);
        exceptionPointMergeBitmap = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.CommonTools", "java.lang.Throwable", "<missing>"), 1025);
    }


    public static void showCopyPopup(final Activity activity, View anchor, final String text) {
        // Shows a copy popup above the anchor, centred horizontally. Clicking its title copies
        // text and then dismisses the popup; the popup is focusable.
        View view = LayoutInflater.from(activity).inflate(R.layout.popwin_contentoper, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // measure(0, 0) passes UNSPECIFIED in both directions, so the popup reports its preferred
        // size before it is shown.
        view.measure(0, 0);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // showAsDropDown places the popup below the anchor, so a y offset of -(anchor height +
        // popup height) lifts it above. Example: an anchor 200x50 and a popup 120x40 give offsets
        // (40, -90).
        popupWindow.showAsDropDown(anchor, (anchor.getWidth() - width) / 2, -(anchor.getHeight() + height));
        popupWindow.update();
        ((TextView) view.findViewById(R.id.pop_content_title)).setText(activity.getText(R.string.copy_content));
        view.findViewById(R.id.pop_content_title).setOnClickListener(new View.OnClickListener() {

            // Catch-site part of this listener, set by its own static initializer before onClick
            // can run.
            public static JoinPoint.StaticPart copyExceptionPoint;

            static {
                initExceptionPoint();
            }


            @Override
            public void onClick(View v) {
                // A failed copy is reported and shows a toast, and the popup is dismissed whether
                // or not the copy succeeded.
                try {
                    StringUtils.copyText(activity, text);
                } catch (Exception e) {
                    JoinPoint exceptionPointRootView = Factory.makeJP(copyExceptionPoint, this, null, e);
                    TryCatchAspect.aspectOf().handleException(exceptionPointRootView);
                    e.printStackTrace();
                    CommonTools.showToastNow(activity, "复制失败");
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }

            public static void initExceptionPoint() {
                Factory factory = new Factory("CommonTools.java", MethodHandles.lookup().lookupClass());
                copyExceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.CommonTools$4", "java.lang.Exception", "e"), 431);
            }
        });
    }


    @Nullable
    public static Bitmap decodeBase64Bitmap(String str) {
        try {
            // Flags 0 is Base64.DEFAULT. The result is null for empty input, for bad Base64, whose
            // exception is caught, and for bytes that do not decode as an image.
            if (StringUtils.hasLength(str)) {
                byte[] decode = Base64.decode(str, 0);
                return BitmapFactory.decodeByteArray(decode, 0, decode.length);
            }
        } catch (Exception e) {
            JoinPoint exceptionPointRootView = Factory.makeJP(exceptionPointDecodeBase64, null, null, e);
            TryCatchAspect.aspectOf().handleException(exceptionPointRootView);
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap measureViewToBitmap(View view, int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The caller's measure specs set the size; the view is laid out at the origin and
            // drawn into a new ARGB_8888 bitmap. A zero measured size makes createBitmap throw,
            // which is caught and returns null.
            view.measure(widthMeasureSpec, heightMeasureSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                    view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        } catch (Throwable e) {
            JoinPoint exceptionPointRootView = Factory.makeJP(exceptionPointMeasureBitmap, null, null, e);
            TryCatchAspect.aspectOf().handleException(exceptionPointRootView);
        }
        return null;
    }


    /** The value rounded half up to two decimals: 1.456 gives 1.46. */
    public static double reserveTwoDecimalNum(double d) {
        // Double.toString makes the rounding apply to the decimal text: 2.675 rounds to 2.68,
        // whereas new BigDecimal(2.675) would start from a value just below it.
        return new BigDecimal(Double.toString(d)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double reserveTwoDecimalNum(float f) {
        // Float.toString gives the short decimal text of the float, which avoids the extra digits
        // of widening: 1.005f widened to double is 1.00499999523..., but the text "1.005" rounds
        // to 1.01.
        return reserveTwoDecimalNum(Double.parseDouble(Float.toString(f)));
    }
}
