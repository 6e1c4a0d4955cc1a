package com.prirarix.obleto.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.prirarix.yunjicore.utils.PhoneUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Screen width, unit conversions and device facts for the app's own views and reports; the
 * camera opener (screen height, status bar, album and dialler are yunjicore's PhoneUtils).
 */
public class PhoneUtil {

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

    /** An 11-digit mobile number with its middle four digits hidden ("138****8000"); anything else as given. */
    public static String hiddenPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The device model. */
    public static String getUnitType() {
        return Build.MODEL;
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
                + "app: " + PhoneUtils.getAppVersionName(context) + "\n"
                + "screen: " + getScreenWidth(context) + "x" + PhoneUtils.getScreenHeight(context) + "\n"
                + "network: " + getIsWifi(context) + "\n";
    }
}
