/*
 * Tracks open payment activities in one static list so they can be finished one at a time or all
 * together. The single instance comes from a nested holder class. The list is created by the first
 * addActivity and discarded by finishAll, so an add after finishAll starts a fresh list. Only
 * addActivity is synchronized.
 */
package com.lanvelix.cyberpay.assist.common.manager;

import android.app.Activity;

import java.util.ArrayList;

public class PayActivityManager {
	private PayActivityManager() {
	}

	private static ArrayList<Activity> activities;

	public static PayActivityManager getInstance() {
		return PayActivityManager.SinglePayActivityManager.instance;
	}

	static class SinglePayActivityManager {

		private static PayActivityManager instance = new PayActivityManager();

		private SinglePayActivityManager() {
		}
	}

	/**
	 * <p>Description:添加Activity到PayActivities集合中</p>
	 * @param activity
	 * @MethodName addActivity
	 * @return void
	 */
	public synchronized void addActivity(Activity activity) {
		if (activities==null) {
			activities = new ArrayList<Activity>();
		}
		activities.add(activity);
	}
	
	/**
	 * <p>Description:removeActivity</p>
	 * @param activity
	 * @MethodName removeActivity
	 * @return void
	 */
	public void removeActivity(Activity activity) {
		// An activity that was never added is neither removed nor finished.
		if (activity != null && activities != null && activities.contains(activity)) {
			activities.remove(activity);
			activity.finish();
		}
	}

	/**
	 * <p>Description:finishAll</p>
	 * @MethodName finishAll
	 * @return void
	 */
	public void finishAll() {
		
		if(activities == null || activities.size() <= 0){
			return;
		}
		
		for (Activity activity : activities) {
			if (activity != null)
				activity.finish();
		}
		
		activities.clear();
		// Dropping the list lets the next addActivity build a new one.
		activities=null;
		
	}
}
