// Stand-in for the passport OCR SDK's permission screen (vendor SDK, not served): asks for the permissions, then tells the caller's handler.
package com.kernal.passport.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.ActivityCompat;

public class PermissionActivity extends Activity {
    private static Handler pendingHandler;

    /**
     * Opens the permission screen; once every permission is granted, the handler gets a message with
     * what = requestCode. The scan settings travel with the screen's intent.
     */
    public static void e(Activity activity, Handler handler, int requestCode, int nMainId, String devcode,
                         int flag, int nCropType, int scanType, String[] permissions) {
        pendingHandler = handler;
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("nMainId", nMainId);
        intent.putExtra("devcode", devcode);
        intent.putExtra("flag", flag);
        intent.putExtra("nCropType", nCropType);
        intent.putExtra("scanType", scanType);
        intent.putExtra("permissions", permissions);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.c().add(this);
        String[] permissions = getIntent().getStringArrayExtra("permissions");
        ActivityCompat.requestPermissions(this, permissions == null ? new String[0] : permissions,
                getIntent().getIntExtra("requestCode", 0));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = true;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        Handler handler = pendingHandler;
        pendingHandler = null;
        if (granted && handler != null) {
            handler.sendEmptyMessage(requestCode);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        AppManager.c().remove(this);
        super.onDestroy();
    }
}
