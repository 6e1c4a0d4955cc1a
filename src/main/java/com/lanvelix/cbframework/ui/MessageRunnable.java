package com.lanvelix.cbframework.ui;

/**
 * 在主线程上以给定标题、内容显示消息框
 */
class MessageRunnable implements Runnable {
	private final String title;
	private final String msg;

	MessageRunnable(String title, String msg) {
		this.title = title;
		this.msg = msg;
	}

	@Override
	public void run() {
		CBDialogManager.INSTANCE.messageDialog.setTitle(title);
		CBDialogManager.INSTANCE.messageDialog.setMessage(msg);
		CBDialogManager.INSTANCE.messageDialog.show();
	}
}
