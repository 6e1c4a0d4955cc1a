package com.prirarix.yunjicore.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.prirarix.yunjicore.R;

/**
 * A dialog made from a layout: the subclass binds the layout's views in convert, and the caller
 * chooses its width, place and whether it may be cancelled, then shows it. The layout is inflated
 * when the dialog is first shown.
 */
public abstract class DialogUtil {

    protected Context context;
    protected int layoutId;
    protected Dialog dialog;
    protected DialogViewHolder holder;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private boolean fullWidth;
    private boolean fullScreen;
    private int gravity = Gravity.CENTER;
    private PopupWindow.OnDismissListener dismissListener;
    private DialogInterface.OnDismissListener dialogDismissListener;
    private long autoDismissMillis;
    private final Handler autoDismissHandler = new Handler(Looper.getMainLooper());
    private final Runnable autoDismissTask = this::cancelDialog;

    public DialogUtil(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /** Binds the views of the layout, once, before the dialog first shows. */
    public abstract void convert(DialogViewHolder holder);

    public DialogUtil setCancelAble(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    public DialogUtil setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        return this;
    }

    /** As wide as the screen. */
    public DialogUtil fullWidth() {
        fullWidth = true;
        return this;
    }

    /** As wide and high as the screen. */
    public DialogUtil fullScreen() {
        fullScreen = true;
        return this;
    }

    /** At the bottom of the screen, as wide as it. */
    public DialogUtil fromBottom() {
        gravity = Gravity.BOTTOM;
        fullWidth = true;
        return this;
    }

    /** In the middle of the screen, where it rises to from the bottom. */
    public DialogUtil fromBottomToMiddle() {
        gravity = Gravity.CENTER;
        return this;
    }

    public DialogUtil setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public DialogUtil setDialogDismissListener(DialogInterface.OnDismissListener listener) {
        this.dialogDismissListener = listener;
        return this;
    }

    /** Closes the dialog by itself this many milliseconds after it is shown. */
    public DialogUtil setAutoDismiss(long millis) {
        this.autoDismissMillis = millis;
        return this;
    }

    public DialogUtil showDialog() {
        return showDialog(R.style.yj_dialog);
    }

    /** Shows the dialog with this theme; nothing happens while its activity is finishing. */
    public DialogUtil showDialog(int styleRes) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return this;
        }
        if (dialog == null) {
            holder = DialogViewHolder.create(context, layoutId);
            dialog = new Dialog(context, styleRes);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(holder.getRootView());
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setOnDismissListener(d -> {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                if (dialogDismissListener != null) {
                    dialogDismissListener.onDismiss(d);
                }
            });
            convert(holder);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = fullWidth || fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        autoDismissHandler.removeCallbacks(autoDismissTask);
        dialog.show();
        if (autoDismissMillis > 0 && window != null) {
            autoDismissHandler.postDelayed(autoDismissTask, autoDismissMillis);
        }
        return this;
    }

    public boolean getIsShow() {
        return dialog != null && dialog.isShowing();
    }

    public void cancelDialog() {
        if (getIsShow()) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }
}
