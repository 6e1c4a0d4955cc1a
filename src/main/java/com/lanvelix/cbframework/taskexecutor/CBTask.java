/*
 * Runs a unit of background work as a Callable and reports its outcome to listeners through an
 * integer state. call moves the state from -1 to -2, fires onStart on the executing thread and may
 * arm a timeout. success, error, timeout and cancel each move a running task to one final state;
 * they share the instance lock and all check for -2, so only the first of them takes effect. Each
 * final transition posts dispatchRunnable to the main-thread Handler, which delivers the matching
 * callback and then onComplete.
 */
package com.lanvelix.cbframework.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class CBTask<T> implements Callable<Void>{	
	/*定义为默认的空的。不可取消的任务*/
	public static final CBTask<Void> NULL_CANCELABLE_TASK = new CBTask<Void>(){
		public Void doTask() {return null;}};
	
	//主线程Handler，用于结果通知
	static Handler mainHandler = new Handler(Looper.getMainLooper());
	
	//超时时间（毫秒）
	protected long timeoutMillis;
	
	private List<CBTaskListener<T>> taskListeners = new CopyOnWriteArrayList<CBTaskListener<T>>();
	//是否可被取消
	protected boolean cancelable;
	boolean dispatched;
	
	//任务唯一识别ID
	String taskId = UUID.randomUUID().toString();
		
	/**
	 * 任务执行状态：-1=未执行 -2=执行中 -1000/0=成功 1=出错 -100=超时 -200=取消
	 */
	protected volatile int state = -1;
	/**
	 * 成功结果
	 * @see CBTask#success
	 */
	private T result;
	/**错误结果*/
	private Exception error;
	/**
	 * 有内部线程执行的超时，取消以及结果通知
	 * @see {@link #notifyCancel()},{@link #notifyError()},{@link #notifySuccess()},{@link #notifyTimeout()},
	 */
	Runnable dispatchRunnable = new Runnable() {
		@Override
		public void run() {
			// Drops any still-pending copy of this runnable, chiefly the delayed timeout post from
			// call, so a delivered outcome is not followed by a timeout check.
			mainHandler.removeCallbacks(this);
			switch(state){
			// The timer found the task still running: timeout sets -100 and posts this runnable
			// again, and returning here leaves onComplete to that second run so it fires once.
			case -2: //执行中到达超时时间
				timeout();
				return;
			case -100:
				notifyTimeout();
				break;
			case -200:
				notifyCancel();
				break;
			case 1:
				notifyError();
				break;
			// State 0, set by success(result, false), has no case, so only onComplete is delivered
			// for it.
			case -1000:
				notifySuccess();
				break;
			}
			notifyComplete();
		}
	};
	
	public CBTask(){
		initialize(null, 0, null);
	}
	
	public CBTask(int timeout, boolean cancelable){
		initialize(null, timeout, null);
		this.cancelable = cancelable;
	}
	
	public CBTask(int timeout){
		initialize(null, timeout, null);
	}
	
	public CBTask(String queueName){
		initialize(null, 0, queueName);
	}
		
	public CBTask(CBTaskListener<T> listener){
		initialize(listener, 0, null);
	}
	
	public CBTask(CBTaskListener<T> listener,boolean cancelable){
		initialize(listener, 0, null);
		this.cancelable = cancelable;
	}
	
	public CBTask(CBTaskListener<T> listener, int timeout){
		initialize(listener, timeout, null);
	}
	
	
	public CBTask(CBTaskListener<T> listener, int timeout, String queueName){
		initialize(listener, timeout,queueName);
	}

	/**
	 * 开始执行通知
	 */
	private void notifyStart() {
		for(CBTaskListener<T> listener : taskListeners){
			listener.onStart();
		}
	}
	
	/**
	 * 成功结果通知
	 */
	final void notifySuccess() {
		for(CBTaskListener<T> listener : taskListeners){
			listener.onSuccess(result);
		}
	}
	
	/**
	 * 出错结果通知
	 */
	final void notifyError() {
		for(CBTaskListener<T> listener : taskListeners){
			listener.onError(error);
		}
	}
	
	/**
	 * 超时结果通知
	 */
	final void notifyTimeout() {
		for(CBTaskListener<T> listener : taskListeners){
			listener.onTimeout();
		}
	}
	
	/**
	 * 取消结果通知
	 */
	final void notifyCancel() {
		for(CBTaskListener<T> listener : taskListeners){
			listener.onCancel();
		}
	}
	
	/**
	 * 完成结果通知（无条件）
	 */
	final void notifyComplete(){
		for(CBTaskListener<T> listener : taskListeners){
			listener.onComplete(state,result);
		}
	}
	
	/**
	 * 
	 * @param listener 任务监听器
	 * @param timeoutMillis 超时
	 * @param queueName 执行队列名称
	 */
	protected void initialize(CBTaskListener<T> listener,int timeoutMillis,String queueName){
		this.timeoutMillis = timeoutMillis;
		
		if(listener!=null){
			addTaskListener(listener);
		}
		
		// The listener is registered before submission, so it is already in the list when the
		// queue runs call and fires onStart.
		if(queueName!=null){ //如果有队列名称才执行。
			CBTaskExecuteService.excute(queueName, this);
		}
	}
	
	/**
	 * 添加任务监听器，如果多次添加同一个监视器，它的回馈也会重复多次
	 * @param listener 任务监听器
	 */
	public void addTaskListener(CBTaskListener<T> listener){
		taskListeners.add(listener);
	}
	
	@Override
	public final Void call() {
		// Only a task still in state -1 runs; a repeated call does nothing and returns null.
		if(state == -1){
			state = -2; //在此处改变，理论上cancel方法在开始的时候就可以取消调。
			notifyStart();
			if(timeoutMillis > 0){
				// A timeout of 0 or less arms no timer.
				mainHandler.postDelayed(dispatchRunnable, timeoutMillis);
			}
			T result = doTask();
			// A null result leaves the state at -2, so the outcome comes from a later success,
			// error, timeout or cancel call, or from the timer.
			if(result!=null){
				success(result);
			}
		}
		return null;
	}
	
	/**
	 * 取消任务
	 */
	public synchronized void cancel(){
		// Ignored unless the task is cancelable and currently running.
		if(cancelable && state == -2 ){
			state = -200;
			mainHandler.post(dispatchRunnable);
		}
	}
	
	/**
	 * 清除所有任务监听器
	 */
	public void clearTaskListener(){
		taskListeners.clear();
	}
	
	/**
	 * 具体执行的代码，耗时的计算任务就在这个地方实现
	 * @return 任务的最后结果
	 */
	public abstract T doTask();
	
	/**
	 * 任务出错，记录错误并通知
	 */
	public synchronized void error(Exception e){
		if(state == -2 ){
			error = e;
			state = 1;
			mainHandler.post(dispatchRunnable);
		}
	}
	
	/**
	 * 返回任务ID编号
	 * @return
	 */
	public String getTaskId() {
		return taskId;
	}
	
	/**
	 * 判断任务标识
	 * @return 如果任务可以被取消返回true，否则为false
	 */
	public boolean isCancelable() {
		return cancelable;
	}
	
	/**
	 * 删除任务监听器
	 * @param listener 要删除的监听器
	 */
	public void removeTaskListener(CBTaskListener<T> listener){
		taskListeners.remove(listener);
	}
	
	/**
	 * 设置任务是否可被取消
	 */
	public void setCancelable(boolean cancelable){
		this.cancelable = cancelable;
	}
	
	/**
	 * 设置任务超时
	 * @param timeoutMillis 毫秒
	 */
	public void setTimeout(int timeoutMillis){
		this.timeoutMillis = timeoutMillis;
	}
	
	public void success(T result){
		success(result,true);
	}
		
	public synchronized void success(T result,boolean cancelable){
		if(result!=null && state == -2 ){ //在超时的情况下不提供结果
			this.result = result;
			// The flag picks the final state: true gives -1000 (onSuccess then onComplete), false
			// gives 0 (onComplete only); success(r) uses -1000.
			state = cancelable? -1000 : 0;
			mainHandler.post(dispatchRunnable);
		}
	}
	
	/**
	 * 任务超时通知
	 */
	public synchronized void timeout(){
		if(state == -2 ){
			state = -100;
			mainHandler.post(dispatchRunnable);
		}
	}
}
