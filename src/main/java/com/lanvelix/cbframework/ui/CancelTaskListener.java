package com.lanvelix.cbframework.ui;

import com.lanvelix.cbframework.taskexecutor.CBTask;
import com.lanvelix.cbframework.taskexecutor.CBTaskListenerAdapter;

/**
 * 可取消的任务结束后关闭等待框，并不再监听该任务
 */
class CancelTaskListener<T> extends CBTaskListenerAdapter<T> {
	private final CBTask<T> task;

	CancelTaskListener(CBTask<T> task) {
		this.task = task;
	}

	@Override
	public void onComplete(int state, T result) {
		task.removeTaskListener(this);
		CBDialogManager.hideWaitDialog();
	}
}
