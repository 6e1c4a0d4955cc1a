package com.lanvelix.cbframework.ui;

/**
 * 在主线程上关闭等待框
 */
class HideWaitRunnable implements Runnable {
	@Override
	public void run() {
		if (CBDialogManager.INSTANCE.progressDialog.isShowing()) {
			CBDialogManager.INSTANCE.progressDialog.dismiss();
		}
	}
}
