/*
 * Shows a centered spinner dialog while data loads and, on failure, swaps it for an alert that
 * either closes the spinner or asks the caller to load again. The outer Dialog is never shown
 * itself: show and dismiss forward to an inner Dialog built in onCreateDialog. The alert reports
 * back through onLeftBack and onRightBack. Registering a LoadingCallBack starts the first load at
 * once, and failure() hides the spinner and shows the alert.
 */
package com.prirarix.obleto.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.obleto.R;

public class LoadingDialog extends Dialog implements AlertDialog.CallBack {
    private Dialog dialog = null;
    private ImageView loadImg;
    private Context context;
    private AlertDialog alertDialog;
    private LoadingCallBack loadingCallBack;
    private TextView loadText;

    public interface LoadingCallBack {
        void onStartGetging();
    }

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        // Only this constructor builds the inner dialog, the alert and the message view, so
        // setLoadMsg, show and dismiss depend on it having been used.
        alertDialog = new AlertDialog(context, this);
        alertDialog.setTextData("", "获取数据失败!", "取消", "重试");
        onCreateDialog();
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    private Dialog onCreateDialog() {
        dialog = new Dialog(context, R.style.loading_dialog);
        View v = LayoutInflater.from(context).inflate(
                R.layout.loading_dialog, null, false);
        dialog.setContentView(v);
        loadImg = (ImageView) v.findViewById(R.id.loading_img);
        // The loading image's background must be an AnimationDrawable for this cast; the animation
        // is started here, once, when the inner dialog is built.
        AnimationDrawable drawable = (AnimationDrawable) loadImg.getBackground();
        drawable.start();
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        loadText = (TextView) dialog.findViewById(R.id.loading_msg);
        return dialog;
    }

    /**
     * 设置显示文本
     *
     * @param msg
     */
    public void setLoadMsg(String msg) {
        loadText.setText(msg);
    }


    @Override
    public void show() {
        if (context != null) {
            dialog.show();
        }
    }

    @Override
    public void onStart() {
        show();
    }

    public void setCallBack(LoadingCallBack callBack) {
        this.loadingCallBack = callBack;
        // Setting the callback triggers the first load immediately, so the argument must not be
        // null.
        loadingCallBack.onStartGetging();
    }


    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    public void failure() {
        dialog.dismiss();
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    @Override
    public void onLeftBack() {
        if (loadingCallBack != null) {
            dialog.dismiss();
        }

    }

    @Override
    public void onRightBack() {
        if (loadingCallBack != null) {
            // Asks the caller to load again; the spinner is not reshown here, so the caller calls
            // show() itself if it wants it visible during the retry.
            loadingCallBack.onStartGetging();
        }

    }
}
