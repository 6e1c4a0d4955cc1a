/*
 * Transparent, undimmed loading indicator that wraps a BaseDialog holding a progress bar and a
 * title. initView builds it once from the constructor; each show method makes both views visible,
 * sets the title and shows the dialog. Because its priority is -1, it bypasses the dialog queue
 * and appears immediately, even while queued dialogs wait.
 */
package com.prirarix.yunjicore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.utils.GenericViewHolder;

public class YJLoadingDialog {
  public Context context;
  public Dialog dialog;
  public GenericViewHolder viewHolder;
  public TextView titleView;
  public ProgressBar progressBar;
  public YJLoadingDialog(@NonNull Context context) {
    // Created as a BaseDialog, so its show() still goes through DialogManager.enqueueDialog.
    this.dialog = new BaseDialog(context, R.style.yj_dialog);
    this.context = context;
    initView();
  }

  public void dismiss() {
    // Does nothing when the dialog is not showing.
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  public final void initView() {
    viewHolder = new GenericViewHolder(context, R.layout.yj_loading_dialog);
    progressBar = (ProgressBar) viewHolder.findRawView(R.id.loading_progress);
    titleView = viewHolder.findTextView(R.id.loading_title);
    dialog.setContentView(viewHolder.getRootView());
    // The back key closes it, but touches outside do not.
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(false);
    //不进入优先级队列，直接显示
    ((BaseDialog) dialog).setPriority(-1);
    Window dialogWindow = dialog.getWindow();
    if (dialogWindow != null) {
      // A ColorDrawable with no color is transparent, so only the layout's own background is
      // visible.
      dialogWindow.setBackgroundDrawable(new ColorDrawable());
      dialogWindow.setGravity(Gravity.CENTER);
      // Zero dim leaves the screen behind fully visible.
      dialog.getWindow().setDimAmount(0f);
    }
  }

  public void showWithTitleRes(@StringRes int titleRes) {
    progressBar.setVisibility(View.VISIBLE);
    titleView.setVisibility(View.VISIBLE);
    titleView.setText(titleRes);
    dialog.show();
  }

  public void showWithText(@Nullable String title) {
    progressBar.setVisibility(View.VISIBLE);
    titleView.setVisibility(View.VISIBLE);
    // A null title shows as empty text.
    titleView.setText(title);
    dialog.show();
  }
}
