package com.lanvelix.cbframework.taskexecutor;

/**
 * 任务监听器的空实现，只需覆盖关心的通知
 */
public class CBTaskListenerAdapter<T> implements CBTaskListener<T> {
	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(T result) {
	}

	@Override
	public void onError(Exception e) {
	}

	@Override
	public void onTimeout() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(int state, T result) {
	}
}
