/*
 * Shows the notification permission dialog as one queue step, at most once per app version code
 * while notifications are off, and on the very first check even if they are on. A stored version
 * code records the last version prompted. A null provider skips the step, and dismissing the
 * dialog advances the queue.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.activity.main.contract.MainContract;
import com.prirarix.obleto.view.NotifyPermissionDialog;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinBuilder;
import com.prirarix.yunjicore.utils.NotificationsUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;

/**
 * 通知授权
 */
public class NotifyPermissionBuilder implements PopWinBuilder {

    public MainContract.IPopWinProvider provider;

    public NotifyPermissionBuilder(MainContract.IPopWinProvider provider) {
        this.provider = provider;
    }

    @Override
    public void build2(@Nullable Object data, @NonNull final PopChain chain) {
        boolean hasNotifyPermission = NotificationsUtils.isNotificationEnabled();
        // 是否保存过授权版本号
        int versionCodeCache = MainAppPreference.getInstance2().getInt("notify_permission_version_num_");
        // A stored 0 means no version was ever saved, so the dialog is forced on even when
        // notifications are enabled. For example, a first launch with notifications on still shows
        // it and saves the current version, say 120.
        if (versionCodeCache == 0) {
            hasNotifyPermission = false;
        }
        // 保存过版本号且已经授权，跳过弹框
        if (hasNotifyPermission) {
            chain.next();
            return;
        }
        MainContract.IPopWinProvider ipopWinProvider = this.provider;
        if (ipopWinProvider == null) {
            chain.next();
            return;
        }
        int versionCode = PhoneUtils.getAppVersionCode(ipopWinProvider.getContext());
        // 同一个版本提示过，跳过弹框
        if (versionCodeCache != 0 && versionCodeCache == versionCode) {
            chain.next();
            return;
        }
        // 保存本次提示过的版本
        MainAppPreference.getInstance2().saveInt("notify_permission_version_num_",
                PhoneUtils.getAppVersionCode(provider.getContext()));
        BaseDialog dialog = new NotifyPermissionDialog(provider.getContext());
        // The queue moves on only when the dialog is dismissed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (chain != null) {
                    chain.next();
                }
            }
        });
        dialog.show();
    }
}
