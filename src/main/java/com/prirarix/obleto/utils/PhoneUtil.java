package com.prirarix.obleto.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Screen size, unit conversions, the status bar and device facts for the app's own views and
 * reports; the album, camera and dialler openers.
 */
public class PhoneUtil {

    /** Request code of openSystemAlbum's result. */
    public static final int REQUEST_SYSTEM_ALBUM = 10012;
    /** Request code of takePic's result. */
    public static final int REQUEST_TAKE_PIC = 3;

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getSatuesBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean checkDeviceHasNavigationBar(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /**
     * fullScreen true hides the status bar over the activity (a full-screen image view); false
     * shows it again.
     */
    public static void setSatuesBarStatue(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Picks an image from the gallery; the result comes back with REQUEST_SYSTEM_ALBUM.
     */
    public static void openSystemAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_SYSTEM_ALBUM);
    }

    /**
     * Takes a photo into a new file and returns that file's path; the result comes back with
     * REQUEST_TAKE_PIC.
     */
    public static String takePic(Activity activity) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PIC);
        return file.getAbsolutePath();
    }

    /**
     * Opens the dialler with the number filled in; the user places the call.
     */
    public static void openCallPhone(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The device model. */
    public static String getUnitType() {
        return Build.MODEL;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The city of the device's last known position, "" when none is known or it cannot be
     * looked up.
     */
    public static String getCity(Context context) {
        LocationUtils location = new LocationUtils(context);
        if (location.getLatitude().isEmpty() || !Geocoder.isPresent()) {
            return "";
        }
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(
                    Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongitude()), 1);
            String city = addresses == null || addresses.isEmpty() ? null : addresses.get(0).getLocality();
            return city == null ? "" : city;
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The network kind for reports: WiFi or 流量 (mobile data). */
    public static String getIsWifi(Context context) {
        return isWifi(context) ? "WiFi" : "流量";
    }

    /**
     * Device lines put at the head of an uploaded log.
     */
    public static String getPhoneInformationLog(Context context) {
        return "model: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + "android: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")\n"
                + "app: " + getAppVersion(context) + "\n"
                + "screen: " + getScreenWidth(context) + "x" + getScreenHeight(context) + "\n"
                + "network: " + getIsWifi(context) + "\n";
    }
}
