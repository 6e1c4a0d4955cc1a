package com.lanvelix.cbframework.ui;

import android.content.DialogInterface;

/**
 * 消息框“确定”按钮：关闭消息框
 */
class OkClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
