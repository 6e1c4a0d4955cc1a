/*
 * Binds a permission-request dialog: the caller fills the public fields, then convert makes the
 * cancel button report false to checkListener and the confirm button open PermissionUtil's
 * permission screen with the stored group names.
 */
package com.obleto.prirarix.personalized.utils;

import android.app.Activity;
import android.widget.TextView;

import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.dialog.DialogUtil;
import com.prirarix.yunjicore.dialog.DialogViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.R;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

class PermissionHintDialog extends DialogUtil {
    public String describeText;
    public PermissionUtil.CheckPermListener checkListener;
    public Activity activity;
    public String settingsHint;
    public ArrayList permissions;

    /**
     * Passes null and 0 to DialogUtil; callers set the public fields before convert runs.
     */
    protected PermissionHintDialog() {
        super(null, 0);
    }

    @Override
    public void convert(final DialogViewHolder holder) {
        TextView describe = (TextView) holder.findView(R.id.describe);
        TextView cancel = (TextView) holder.findView(R.id.cancel);
        TextView sure = (TextView) holder.findView(R.id.sure);

        // Keeps the layout's own text when describeText is empty.
        if(StringUtils.isNotEmptyObject(describeText)) describe.setText(describeText);

        ClicksUtils.setOnclickListener(cancel, new Consumer() {
            @Override
            public void accept(Object t) throws Throwable {
                PermissionHintDialog.this.cancelDialog();
                if(PermissionHintDialog.this.checkListener != null) {
                    PermissionHintDialog.this.checkListener.superPermission(false);
                }

            }
        });
        ClicksUtils.setOnclickListener(sure, new Consumer() {
            @Override
            public void accept(Object t) throws Throwable {
                PermissionHintDialog.this.cancelDialog();
                // settingsHint overrides describeText as the settings-screen hint; permissions
                // must hold PermissionGroups names, since the activity resolves them by name.
                PermissionUtil.openPermissionActivity(PermissionHintDialog.this.activity, EmptyUtils.isEmpty(settingsHint) ? describeText : settingsHint, permissions);
            }
        });
    }
}
