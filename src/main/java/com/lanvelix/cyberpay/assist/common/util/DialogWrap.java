/*
 * Wraps an Android Dialog around one content view inflated from a fixed layout, with setters for
 * the message, icon and OK button. Callers configure it first and then call show, which attaches
 * the view and displays the dialog. Back presses and touches outside do not cancel it.
 */
package com.lanvelix.cyberpay.assist.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvelix.cbframework.R;

/**
 * 封装对话框
 * 
 * 
 */

public class DialogWrap implements View.OnClickListener {
	private Dialog dialog;
	private View contentView;

	public DialogWrap(Context context) {
		
		dialog = new Dialog(context, R.style.cyberpay_theme_dialog);
		contentView = View.inflate(context, R.layout.cyberpay_common_dialog,
				null);

		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener l) {
		dialog.setOnCancelListener(l);
	}

	/**
	 * The image is assigned, but the view is set to GONE, so it takes no space and is not
	 * displayed.
	 */
	public void setIcon(int resId) {
		ImageView iv = (ImageView) contentView
				.findViewById(R.id.id_common_dialog_icon);
		iv.setImageResource(resId);
		iv.setVisibility(View.GONE);
	}

	public void setMessage(CharSequence message) {
		TextView tv = (TextView) contentView
				.findViewById(R.id.id_common_dialog_msg);
		tv.setText(message);
		tv.setVisibility(View.VISIBLE);
		// Centers the message horizontally within the text view.
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	public void setOkButton(int textResId, View.OnClickListener l) {
		Button btn = (Button) contentView
				.findViewById(R.id.id_common_dialog_btn_ok);
		btn.setText(textResId);
		// Without a listener, the button falls back to this class's onClick, which just dismisses
		// the dialog.
		if (l == null) {
			btn.setOnClickListener(this);
		} else {
			btn.setOnClickListener(l);
		}
		btn.setVisibility(View.VISIBLE);
	}

	public void show() {
		// The view is attached only here, so setter calls made before show are already in place
		// when the dialog appears.
		dialog.setContentView(contentView);
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public boolean isShowing() {
		return (dialog != null && dialog.isShowing());
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
