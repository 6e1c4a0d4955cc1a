/*
 * Dialog click listener tied to one TaskSettingActivity: cancel closes the screen directly, while
 * confirm returns the currently matched task through confirmTask.
 */
package com.obleto.live.activity;

import com.prirarix.yunjicore.dialog.YJDialog;

class TaskSettingActivity$5 implements YJDialog.OnDialagClickListener {
    public TaskSettingActivity activity;

    TaskSettingActivity$5(TaskSettingActivity taskSettingActivity) {
        this.activity = taskSettingActivity;
    }

    @Override
    public void onCancelClick() {
        this.activity.finish();
    }

    @Override
    public void onConfirmClick() {
        TaskSettingActivity.confirmTask(this.activity);
    }
}
