package com.lanvelix.cbframework.taskexecutor;

/**
 * 任务监听器，CBTask 在主线程上逐一通知
 */
public interface CBTaskListener<T> {
	/** 任务开始执行（在执行线程上） */
	public abstract void onStart();

	public abstract void onSuccess(T result);

	public abstract void onError(Exception e);

	public abstract void onTimeout();

	public abstract void onCancel();

	/**
	 * 无论结果如何最后通知
	 * @param state 任务最终状态，见 {@link CBTask#state}
	 * @param result 成功结果，未成功时为 null
	 */
	public abstract void onComplete(int state, T result);
}
