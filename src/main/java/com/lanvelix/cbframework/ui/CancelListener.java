package com.lanvelix.cbframework.ui;

import android.content.DialogInterface;

import com.lanvelix.cbframework.taskexecutor.CBTask;

/**
 * 用户取消等待框时取消对应的任务
 */
class CancelListener implements DialogInterface.OnCancelListener {
	private final CBTask<?> task;

	CancelListener(CBTask<?> task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel();
	}
}
