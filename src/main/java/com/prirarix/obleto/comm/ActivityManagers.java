/*
 * Keeps one process-wide stack of open activities in the order they were added, so callers can
 * find the top one or finish groups of them by class. The stack is static and created by the
 * lazily built singleton. Each kill method calls finish and drops the activities from the stack,
 * whereas removeActivity only drops. Class matching compares getName, so a subclass never matches
 * its parent class.
 */
package com.prirarix.obleto.comm;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * @ClassName ActivityManagers
 * @Description 管理Activity
 * 
 */
public class ActivityManagers {

	private static Stack<Activity> mActivityStack;
	private static ActivityManagers mActivityManagers;

	private ActivityManagers() {
		if (mActivityStack == null) {
			mActivityStack = new Stack<Activity>();
		}
	}

	public static ActivityManagers getInstance() {
		if (mActivityManagers == null) {
			mActivityManagers = new ActivityManagers();
		}
		return mActivityManagers;
	}

	/**
	 * 添加Activity
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		mActivityStack.add(activity);
	}

	/**
	 * 获取最顶层的Activity
	 * 
	 * @return
	 */
	public Activity getTopActivity() {
		Activity activity = null;
		if (!mActivityStack.empty()) {
			// Returns null when the stack is empty, and killTopActivity then does nothing.
			activity = mActivityStack.lastElement();
		}

		return activity;
	}

	/**
	 * 结束最顶层的Activity
	 */
	public void killTopActivity() {
		Activity activity = getTopActivity();
		killActivity(activity);
	}

	/**
	 * 结束Activity
	 * 
	 * @param activity
	 */
	public void killActivity(Activity activity) {
		if (activity != null) {
			mActivityStack.remove(activity);
			activity.finish();
		}
	}

	/**
	 * 移除Activity
	 * 
	 * @param activity
	 */
	public void removeActivity(Activity activity) {
		if (activity != null) {
			mActivityStack.remove(activity);
		}
	}

	/**
	 * 结束所有不在指定class列表中的Activity
	 * 
	 * @param activitys
	 */
	public void removeActivitys(List<Class<?>> activitys) {
		// Collects every activity whose class name matches none of the given classes; a null list
		// leaves nothing to finish.
		Stack<Activity> newStack = new Stack<Activity>();
		if (activitys != null) {
			for (Activity activity : mActivityStack) {
				boolean isSame = true;
				for (Class<?> cl : activitys) {
					if (activity.getClass().getName().equals(cl.getName())) {
						isSame = false;
						break;
					}
				}
				
				if (isSame) {
					newStack.add(activity);
				}
			}
		}

		for (Activity activity : newStack) {
			activity.finish();
		}
		// Removal happens after the loops so the stack is not changed while it is being iterated.
		mActivityStack.removeAll(newStack);
	}

	/**
	 * 结束指定class的Activity
	 * 
	 * @param cls
	 */
	public void killActivity(Class<?> cls) {
		Stack<Activity> newStack = new Stack<Activity>();
		for (Activity activity : mActivityStack) {
			if (activity.getClass().getName().equals(cls.getName())) {
				newStack.add(activity);
			}
		}

		for (Activity activity : newStack) {
			activity.finish();
		}
		mActivityStack.removeAll(newStack);
	}

	/**
	 * 结束指定class的Activity,这些指定class的Activity出现在最顶层
	 * 
	 * @param cls
	 */
	public void killActivitys(Class<?> cls) {
		Stack<Activity> newStack = new Stack<Activity>();
		// Walks down from the top and stops at the first activity of another class; for example,
		// [A, B, B] with B finishes both B's, while [B, A, B] finishes only the top one.
		for (int i = mActivityStack.size() - 1; i >= 0; i--) {
			Activity activity = mActivityStack.get(i);
			if (activity.getClass().getName().equals(cls.getName())) {
				newStack.add(activity);
			} else {
				break;
			}
		}
		
		mActivityStack.removeAll(newStack);

		for (Activity activity : newStack) {
			activity.finish();
		}
	}

	/**
	 * 结束其他所有非指定class的Activity
	 * 
	 * @param cls
	 */
	public void killOtherActivitys(Class<?> cls) {
		List<Activity>  acs = new ArrayList<Activity>();
		
		for (Activity activity : mActivityStack) {
			if (!activity.getClass().getName().equals(cls.getName())) {
				acs.add(activity);
				activity.finish();
			}
		}
		
		// Removed only after the for-each ends, since changing the stack inside it would make its
		// iterator throw ConcurrentModificationException.
		mActivityStack.removeAll(acs);
	}

	/**
	 * 结束所有Activity
	 */
	public void killAllActivity() {
		int size = mActivityStack.size();

		for (int i = 0; i < size; i++) {
			if (null != mActivityStack.get(i)) {
				mActivityStack.get(i).finish();
			}
		}
		// Cleared only after every entry has been finished, and null entries are skipped.
		mActivityStack.clear();
	}

	/**
	 * 退出程序
	 */
	public void AppExit() {
		try {
			killAllActivity();
			// Ends the process with status 0 once the activities are finished; any exception on
			// the way is swallowed.
			System.exit(0);
		} catch (Exception e) {
		}
	}
}
