package com.lanvelix.cbframework.ui;

/**
 * 在主线程上以给定文字显示等待框
 */
class ShowWaitRunnable implements Runnable {
	private final String msg;

	ShowWaitRunnable(String msg) {
		this.msg = msg;
	}

	@Override
	public void run() {
		CBDialogManager.INSTANCE.progressDialog.setMessage(msg);
		CBDialogManager.INSTANCE.progressDialog.show();
	}
}
