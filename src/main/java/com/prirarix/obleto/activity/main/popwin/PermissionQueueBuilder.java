/*
 * Prompts for storage permission the first time this queue step runs, tracked by the
 * "storage_permit" preference, and otherwise passes straight through. Both paths set the static
 * permissionGranted field to true before continuing the chain.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinBuilder;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.utils.PermissionUtil;

/**
 * @description：存储权限设置提示
 */
public class PermissionQueueBuilder implements PopWinBuilder {

    private Activity activity;
    /**
     * Static state shared with the rest of the app. It is set to true on every path through
     * build2, whatever the user answers.
     */
    public static boolean permissionGranted;

    public PermissionQueueBuilder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void build2(@Nullable Object o, @NonNull PopChain chain) {
        if (!YJPersonalizedPreference.getInstance().getBoolean("storage_permit", false)) {
            PermissionUtil.PermissionGroups[] groups = new PermissionUtil.PermissionGroups[]{PermissionUtil.PermissionGroups.STORAGE};
            // The flag is saved synchronously before the request, so the prompt is not shown again
            // even if the app stops before the callback runs.
            YJPersonalizedPreference.getInstance().saveBooleanSynch("storage_permit", true);
            PermissionUtil.checkPermissions(activity, null, new PermissionUtil.CheckPermListener() {
                @Override
                public void superPermission(boolean granted) {
                    // The granted argument is not used. The chain continues once the permission
                    // check reports back.
                    permissionGranted = true;
                    chain.next();
                }
            }, groups);
        } else {
            permissionGranted = true;
            chain.next();
        }
    }
}
