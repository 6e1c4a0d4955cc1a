package com.lanvelix.cbframework.taskexecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/**
 * 任务执行队列：在给定的线程池上执行任务
 */
public class CBTaskGroup {
	private final ExecutorService executor;

	public CBTaskGroup(ExecutorService executor) {
		this.executor = executor;
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}

	public void execute(Callable<?> task) {
		executor.submit(task);
	}
}
