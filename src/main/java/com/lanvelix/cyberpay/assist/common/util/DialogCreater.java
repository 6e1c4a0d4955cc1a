package com.lanvelix.cyberpay.assist.common.util;

import android.content.Context;
import android.view.View;

import com.lanvelix.cbframework.R;

/**
 * 对话框创建类
 * 
 */
public class DialogCreater {
	
	/**
	 * Shared by all calls. A new dialog replaces it each time nothing is showing.
	 */
	static DialogWrap dialog;
	public static boolean dialogShowing = false;
	
	private static void createDialog(Context context){
		
		dialog = new DialogWrap(context);
	}
			
	/**
	 * 显示警告
	 * @MethodName showWarning
	 * @param context
	 * @param msg
	 * @param onClickListener
	 */
	public static void showWarning(Context context, String msg,
			final View.OnClickListener onClickListener) {

		// While a dialog is visible, later calls are dropped, so only the first message is shown.
		if (dialog == null || !dialog.isShowing()) {
			createDialog(context);

			dialog.setMessage(msg);
			dialog.setIcon(R.drawable.cyberpay_popup_warn);
			dialog.setOkButton(
					R.string.cyberpay_common_ok,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Dismissing first lets the caller's listener open another dialog from
							// its click.
							dialog.dismiss();
							if (onClickListener != null) {
								onClickListener.onClick(v);
							}
						}
					});
			dialog.show();
		}
	}

	/**
	 * <p>Description: show warning message</p>
	 * @param context
	 * @param msg
	 * @MethodName showWarningMessage
	 * @return void
	 */
	public static void showWarningMessage(Context context, String msg) {
		showWarning(context, msg, null);
	}

	/**
	 * <p>Description: 显示提示</p>
	 * 
	 * @param context
	 * @param msg
	 * @param onClickListener
	 * @MethodName showNotice
	 * @return void
	 */
	public static void showNotice(Context context, String msg,
			final View.OnClickListener onClickListener) {

		// Same behaviour as showWarning, with the same icon and OK label.
		if (dialog == null || !dialog.isShowing()) {
			createDialog(context);

			dialog.setMessage(msg);
			dialog.setIcon(R.drawable.cyberpay_popup_warn);
			dialog.setOkButton(
					R.string.cyberpay_common_ok,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							if (onClickListener != null) {
								onClickListener.onClick(v);
							}
						}
					});
			dialog.show();
		}
	}

	/**
	 * <p>Description: 显示提示</p>
	 * 
	 * @param context
	 * @param msg
	 * @MethodName showNoticeMessage
	 * @return void
	 */
	public static void showNoticeMessage(Context context, String msg) {
		showNotice(context, msg, null);
	}

}
