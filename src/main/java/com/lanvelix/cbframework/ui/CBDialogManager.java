/*
 * Keeps one shared progress dialog and one message dialog in an enum singleton, and rebuilds both
 * whenever a different Context is bound. Every show or hide call returns silently until
 * bindContext has created the dialogs. The visible work is posted to a main-looper Handler, so
 * callers may run on any thread.
 */
package com.lanvelix.cbframework.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanvelix.cbframework.taskexecutor.CBTask;

public enum CBDialogManager {
    INSTANCE;

    AlertDialog messageDialog;

    ProgressDialog progressDialog;

    private Context context;

    private Handler handler = new Handler(Looper.getMainLooper());;

    /**
     * Compares by reference, so passing the already bound Context keeps the existing dialogs. A
     * null Context on the first call leaves both dialogs null.
     */
    public static void bindContext(Context context) {
        if (INSTANCE.context != context) {
            INSTANCE.progressDialog = new ProgressDialog(context);
            INSTANCE.messageDialog = new AlertDialog.Builder(context).setPositiveButton("确定", new OkClickListener()).create();
            INSTANCE.context = context;
        }
    }

    public static void hideWaitDialog() {
        if (INSTANCE.progressDialog == null) return;
        INSTANCE.handler.post(new HideWaitRunnable());
    }

    public static void showMsgDlg(String title, String msg) {
        if (INSTANCE.messageDialog == null) return;

        INSTANCE.handler.post(new MessageRunnable(title, msg));
    }

    public static void showWaitDialog(String msg) {
        showWaitDialog(msg, null);
    }

    /**
     * A null or non-cancelable task makes the dialog ignore back presses and outside touches. Only
     * a cancelable task gets listeners that link the dialog's cancel to the task. These settings
     * apply on the calling thread, before the show is posted.
     */
    public static <T> void showWaitDialog(String msg, CBTask<T> task) {
        if (INSTANCE.progressDialog == null) return;

        boolean iscancel = task == null ? false : task.isCancelable();
        INSTANCE.progressDialog.setCanceledOnTouchOutside(iscancel);
        INSTANCE.progressDialog.setCancelable(iscancel);

        if (iscancel) {
            task.addTaskListener(new CancelTaskListener(task));
            INSTANCE.progressDialog.setOnCancelListener(new CancelListener(task));
        }

        INSTANCE.handler.post(new ShowWaitRunnable(msg));
    }
}
