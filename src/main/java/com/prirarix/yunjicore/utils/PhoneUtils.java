package com.prirarix.yunjicore.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen sizes, unit conversion, app version and click throttling for the phone the app runs on.
 */
public class PhoneUtils {

    /** Two clicks closer together than this count as one. */
    private static final long FAST_CLICK_INTERVAL = 500;

    private static long lastClickTime;

    /** A null context (MineHeadAdapter passes one) takes the system's metrics. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().density + 0.5f);
    }

    /** dp to px with the system's metrics, for callers that hold no context. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** The height a view takes at its natural size, measured before it is laid out. */
    public static int getMeasuredViewHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The whole display's height, navigation bar included. */
    public static int getRealScreenHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        return size.y;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** True when the display is taller than the window the app gets, the rest being the navigation bar. */
    public static boolean hasNavigationBar(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics shown = new DisplayMetrics();
        display.getMetrics(shown);
        return real.heightPixels - shown.heightPixels > 0 || real.widthPixels - shown.widthPixels > 0;
    }

    /** A screen narrower than 360dp. */
    public static boolean isNarrowScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density < 360;
    }

    /** True for a click that comes within FAST_CLICK_INTERVAL of the one before; each call counts as a click. */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long gap = now - lastClickTime;
        lastClickTime = now;
        return gap >= 0 && gap < FAST_CLICK_INTERVAL;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Sets the view's margins in px, if its layout params take margins. */
    public static void setViewMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /** The file path behind a file: or content: uri, or null when the provider gives none. */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }



    public static String getAppVersion() {
        return getAppVersionName(com.prirarix.utils.Cxt.get());
    }




    /** A status bar taller than the usual 24dp, as on screens with a notch. */
    public static boolean hasLargeStatusBar(Activity activity) {
        return getStatusBarHeight(activity) > dpToPx(activity, 24);
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Keeps the window's content out of screenshots and the recent-apps preview while secure is on. */
    public static void setSecureMode(Activity activity, boolean secure) {
        if (activity == null) {
            return;
        }
        if (secure) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /** Opens the dialer with the number filled in; the user places the call. */
    public static void dialPhone(Context context, String phone) {
        if (context == null || phone == null || phone.trim().isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The packages of the list that are installed on this phone, in the list's order. */
    public static List<String> filterInstalledPackages(List<String> packageNames) {
        List<String> installed = new ArrayList<>();
        PackageManager pm = com.prirarix.utils.Cxt.get().getPackageManager();
        for (String packageName : packageNames) {
            try {
                pm.getPackageInfo(packageName, 0);
                installed.add(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return installed;
    }

    /** An 11-digit mobile number spaced 3-4-4 ("138 0013 8000"); anything else comes back as given. */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /** A tall full-screen display, 18:9 or longer. */
    public static boolean isFullScreenDevice(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        int shortSide = Math.min(size.x, size.y);
        return shortSide > 0 && Math.max(size.x, size.y) / (float) shortSide >= 1.97f;
    }

    /** A display whose sides differ by less than a third, as on an unfolded foldable. */
    public static boolean isNearSquareScreen(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        int shortSide = Math.min(size.x, size.y);
        return shortSide > 0 && Math.max(size.x, size.y) / (float) shortSide < 1.33f;
    }

    /** Sends the app to the background by showing the launcher. */
    public static void goToHome(Activity activity) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(home);
    }

    /** Request code of the picture picked by openAlbum, read back in onActivityResult. */
    public static final int REQUEST_ALBUM = 10012;

    /** Opens the gallery to pick one picture; the result comes back with REQUEST_ALBUM. */
    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Opens the camera to take a picture into a new file of the app's picture folder and returns
     * that file's path; the result comes back with requestCode.
     */
    public static String takePhoto(Activity activity, int requestCode) {
        java.io.File file = new java.io.File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES),
                "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, androidx.core.content.FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".fileProvider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return file.getAbsolutePath();
    }

    /** Offers to call the number shown in the view; choosing it opens the dialer. */
    public static void showCallPhoneMenu(Activity activity, View anchor, String phone) {
        if (activity == null || activity.isFinishing() || phone == null || phone.trim().isEmpty()) {
            return;
        }
        new android.app.AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{"呼叫 " + phone.trim()}, (dialog, which) -> dialPhone(activity, phone))
                .show();
    }
}
