package com.lanvelix.cbframework.taskexecutor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * 按队列名称分派任务；未登记的队列名称使用默认队列 "default"
 */
public class CBTaskExecuteService {
	public static final String DEFAULT_QUEUE = "default";

	private static final Map<String, CBTaskGroup> groups = new ConcurrentHashMap<String, CBTaskGroup>();

	static {
		groups.put(DEFAULT_QUEUE, new CBTaskGroup(Executors.newCachedThreadPool()));
	}

	/**
	 * 登记执行队列，同名队列被替换
	 */
	public static void addTaskGroup(String queueName, CBTaskGroup group) {
		groups.put(queueName, group);
	}

	public static void excute(CBTask<?> task) {
		excute(DEFAULT_QUEUE, task);
	}

	public static void excute(String queueName, CBTask<?> task) {
		getGroup(queueName).execute(task);
	}

	public static void excute(Runnable runnable) {
		getGroup(DEFAULT_QUEUE).execute(runnable);
	}

	private static CBTaskGroup getGroup(String queueName) {
		CBTaskGroup group = queueName == null ? null : groups.get(queueName);
		return group == null ? groups.get(DEFAULT_QUEUE) : group;
	}
}
