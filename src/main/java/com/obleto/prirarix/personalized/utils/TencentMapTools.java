package com.obleto.prirarix.personalized.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obleto.prirarix.personalized.comm.ACTLaunch;

/**
 * Opens the map pages of the activity subjects: the address goes to a map app on the phone when
 * one takes it, otherwise it loads in the app's web page.
 */
public class TencentMapTools {

    public static void handleMapUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            ACTLaunch.getInstance().openWebUrl(url);
        }
    }
}
