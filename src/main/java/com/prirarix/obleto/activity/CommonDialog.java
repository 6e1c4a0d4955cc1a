/*
 * Builds a Dialog with the CommonDialog style and the smssdk_progress_dialog layout, returning it
 * unshown; the null branches run only for a resource id of zero or less.
 */
package com.prirarix.obleto.activity;

import android.app.Dialog;
import android.content.Context;

import com.prirarix.obleto.R;

/**
 * Dialog的收集
 */
public class CommonDialog {
	
	
	
	
	public static final Dialog ProgressDialog(Context context) {
		int style=R.style.CommonDialog;
		if (style > 0) {
			Dialog dialog = new Dialog(context, style);
			int view = R.layout.smssdk_progress_dialog;
			if (view > 0) {
				dialog.setContentView(view);
			}
			else {
				return null;
			}
			
			return dialog;
		}
		else {
			return null;
		}
		
	}

}
