/*
 * Shows a notification-permission prompt. Its open button sends the user to the system settings
 * for this app and then dismisses, while the close button only dismisses. The constructor inflates
 * the layout named by getLayoutId, makes it the content view and then wires the buttons in
 * initViews, which depends on contentView already being set.
 */
package com.prirarix.obleto.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.obleto.R;
import com.prirarix.yunjicore.dialog.BaseDialog;

public class NotifyPermissionDialog extends BaseDialog {
    public Activity activity;
    public ImageView closeButton;
    public TextView openButton;
    public View contentView;

    public NotifyPermissionDialog(@NonNull Activity activity) {
        super(activity, R.style.Dialog);
        this.activity = activity;
        // Must run before initViews, because both buttons are looked up inside contentView.
        contentView = View.inflate(activity, getLayoutId(), null);
        setContentView(contentView);
        initViews();
    }

    public int getLayoutId() {
        return R.layout.dialog_notify_permission;
    }

    public void initViews() {
        closeButton = contentView.findViewById(R.id.notify_permission_close);
        openButton = contentView.findViewById(R.id.notify_permission_open);

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openNotificationSettings();
                // Dismissed after the settings screen is started, so the prompt is gone when the
                // user comes back.
                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void openNotificationSettings() {
        // Any exception while building or starting the intent, such as no activity handling the
        // notification-settings action, falls through to the general app details page below.
        try {
            Intent intent = new Intent();

            // Android 8.0 及以上版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 the app's own notification page is opened, selected by the package
                // name in EXTRA_APP_PACKAGE.
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, activity.getApplicationInfo().uid);
            } else {
                // Android 8.0 以下版本
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            }

            // 通用参数
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);

            activity.startActivity(intent);
        } catch (Exception e) {

            // 如果出现异常，使用通用的应用详情页
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
    }
}
