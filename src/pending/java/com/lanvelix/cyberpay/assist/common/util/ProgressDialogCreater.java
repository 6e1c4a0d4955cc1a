/*
 * Shows and hides one shared progress dialog for the process. showWithMessage stores the caller's
 * context and builds the dialog from it only when none exists, so the dialog keeps its original
 * context until dismiss drops it. The next show then builds a new dialog.
 */
package com.lanvelix.cyberpay.assist.common.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.lanvelix.cbframework.R;

/**
 * 加载框创建
 * 
 * 
 */
public class ProgressDialogCreater {
	private static ProgressDialog dialog;
	private static Context context;

	private static void initDialog() {
		dialog = new ProgressDialog(
				context);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
	}

	public static void show(Context ctx) {
		showWithMessage(ctx, null, false);
	}

	/**
	 * 显示等待窗口，并设置等待窗口消息
	 * 
	 * @MethodName showWithMessage
	 * @param ctx
	 * @param message
	 * @param isCancelable
	 */
	public static void showWithMessage(Context ctx, String message,
			boolean isCancelable) {
		context = ctx;
		if (dialog == null) {
			initDialog();
		}
		// Cancelability is reapplied on every call, replacing the false set in initDialog. show
		// always passes false.
		dialog.setCancelable(isCancelable);
		if (dialog != null) {
			// When Util.isAnyEmpty reports the message as empty, the default loading text is used
			// instead. show passes null here.
			if(Util.isAnyEmpty(new String[]{message})){
				dialog.setMessage(context.getString(R.string.cyberpay_pay_loading_text));
			}else{
				dialog.setMessage(message);
			}
			
		}
		// An already visible dialog only gets its message and cancelability updated.
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * 关闭等待窗口
	 * 
	 * @MethodName dismiss
	 */
	public static void dismiss() {
		if (null != dialog) {
			dialog.dismiss();
			// Clearing the reference makes the next show build a fresh dialog with the new
			// context.
			dialog = null;
		}
	}
}
