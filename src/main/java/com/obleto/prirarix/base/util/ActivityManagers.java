/*
 * Keeps a process-wide stack of open activities, oldest at index 0 and newest on top, and lets
 * callers push, remove, look up and finish them. Every lookup compares runtime class names, so a
 * subclass instance never matches its parent class. The stack is a static field created by the
 * private constructor, and instances come only from getInstance, so the stack exists before any
 * instance method runs. Callers must add and remove activities themselves, while the finish
 * methods both call finish and drop the entries from the stack. Exceptions caught in the
 * top-activity checks and the name lookup are handed to TryCatchAspect with a prebuilt static join
 * point, printed, and turned into a false or no-op result.
 */
package com.obleto.prirarix.base.util;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.obleto.aop.TryCatchAspect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * app 管理类
 *
 */
public class ActivityManagers {
    /**
     * Shared by every instance; Stack extends Vector, so index 0 is the oldest entry and
     * lastElement is the top.
     */
    public static Stack<Activity> activities;
    /**
     * volatile so the double-checked locking in getInstance never hands out a reference before the
     * constructor has finished.
     */
    public static volatile ActivityManagers instance;

    private ActivityManagers() {
        if (activities == null) {
            activities = new Stack<Activity>();
        }
    }

    public static ActivityManagers getInstance() {
        // The unsynchronized check skips locking once the instance exists; the second check inside
        // the lock stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (ActivityManagers.class) {
                if (instance == null) {
                    instance = new ActivityManagers();
                }
            }
        }
        return instance;
    }


    /**
     * 退出应用程序
     */
    public void exitApp() {
        // Finishing first empties the stack; killProcess then ends this process by its own pid.
        finishAllActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Scans from the bottom, so with two instances of the same class the oldest is returned; null
     * when none match.
     */
    public Activity findActivity(Class<? extends Activity> className) {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = (Activity) iterator.next();
            if (activity.getClass().getName().equals(className.getName())) {
                return activity;
            }
        }
        return null;
    }

    public Stack<Activity> getActivities() {
        return activities;
    }

    /**
     * Returns the entry directly below the given one. Null when the stack holds at most one entry,
     * when the activity is not in it (indexOf gives -1), or when it sits at the bottom (index 0).
     * Example: stack [A, B, C] with C gives B.
     */
    public Activity getPreviousActivity(Activity activity) {
        Activity act;
        if (activities.size() > 1) {
            int idx = activities.indexOf(activity);
            if (idx > 0) {
                act = activities.get(idx - 1);
            } else {
                act = null;
            }
        } else {
            act = null;
        }
        return act;
    }

    /**
     * 获取倒数第 2 个 Activity
     */
    public Activity getSecondTopActivity() {
        return getActivityFromTop(2);
    }

    /**
     * index counts from the top starting at 1: with 3 entries, index 1 maps to position 2 (the
     * top) and index 2 to position 1. Index 0 or anything above the size falls outside 0..size-1
     * and returns null, as does an empty stack.
     */
    public Activity getActivityFromTop(int index) {
        if (activities != null) {
            if (activities.size() > 0) {
                int i = activities.size() - index;
                if (i < 0 || i >= activities.size()) {
                    return null;
                }
                return activities.get(i);
            }
        }
        return null;
    }

    /**
     * 获取堆栈中最顶层的 activity
     */
    @Nullable
    public Activity getTopActivity() {
        // Checking empty first avoids the NoSuchElementException that lastElement throws on an
        // empty stack.
        if (!activities.empty()) {
            return activities.lastElement();
        }
        return null;
    }

    /**
     * 获取栈顶 Activity 的 name
     */
    public String getTopActivityName() {
        Activity topActivity = getTopActivity();
        if (null != topActivity) {
            return topActivity.getClass().getName();
        }
        // Empty string, not null, when the stack is empty.
        return "";
    }

    public boolean hasActivity(Class<? extends Activity> className) {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = (Activity) iterator.next();
            if (activity.getClass().getName().equals(className.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否有相同名字的 Activity
     * @param activityFullName String 包名 + 类名
     * @return boolean
     *
     */
    public boolean hasActivityWithName(String activityFullName) {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().getName().equals(activityFullName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前 Activity 是否在栈顶
     */
    public boolean isTopActivity(@NonNull Class cls) {
        // Checked despite @NonNull, since the annotation is not enforced at runtime.
        if (cls == null) {
            return false;
        }

        String className;
        try {
            // With an empty stack getTopActivity returns null and this call throws; the catch
            // reports it and returns false.
            className = getTopActivity().getComponentName().getClassName();
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(componentNameExceptionPart, this, null, e));
            e.printStackTrace();
            return false;
        }
        if (className == null) {
            return false;
        }
        try {
            return className.equals(cls.getName());
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(classNameCompareExceptionPart, this, null, e));
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(componentNameExceptionPart, this, null, e));
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 是否为顶部的界面
     *
     * @param activityFullName String activityFullName包名 + 类名
     * @return boolean
     *
     */
    public boolean isTopActivityByName(@NonNull String activityFullName) {
        if (activityFullName == null) {
            return false;
        }
        String className;
        try {
            // Same empty-stack path as isTopActivity: the exception is reported and yields false.
            className = getTopActivity().getComponentName().getClassName();
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(nameCheckExceptionPart, this, null, e));
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(nameEqualsExceptionPart, this, null, e));
            e.printStackTrace();
            return false;
        }
        if (className == null) {
            return false;
        }
        try {
            return className.equals(activityFullName);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(nameEqualsExceptionPart, this, null, e));
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 是否为root Activity,其实就是首页
     *
     * @param activity activity
     * @return boolean
     *
     */
    public boolean isRootActivity(Activity activity) {
        if (activities == null) {
            return false;
        }

        // && binds tighter than ||, so this is true either when the stack is empty, whatever the
        // argument, or when it holds exactly one entry whose class name matches the argument's.
        // Example: stack [Main] with a Main instance gives true; stack [Main, Detail] gives false
        // for both.
        return activities.size() == 1 && activities.get(0).getClass().getName().equals(activity.getClass().getName()) || activities.size() == 0;
    }

    public void finishActivity(Class<?> cls) {
        if (cls == null) {
            return;
        }

        Stack<Activity> removeTempActivities = new Stack<>();
        //	这里必须先用临时的堆栈保存对象,否则会出现java.util.ConcurrentModificationException错误
        for (Activity activity : activities) {
            if (activity.getClass().getName().equals(cls.getName())) {
                removeTempActivities.add(activity);
            }
        }

        // Each matching entry is finished before the stack drops it; every instance of the class
        // is removed, not just the top one.
        for (Activity activity : removeTempActivities) {
            activity.finish();
        }
        activities.removeAll(removeTempActivities);
    }

    public void finishAllActivities() {
        // size is read once before the loop; null entries are skipped rather than finished, and
        // clear then empties the stack including them.
        for (int i = 0, size = activities.size(); i < size; i++) {
            if (null != activities.get(i)) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }

    public void finishOtherActivities(Class<?> className) {
        List<Activity> tmp = new ArrayList<Activity>();
        // Entries whose class name differs are finished during the index loop but removed only
        // afterwards, so the indices stay valid; every instance of the kept class stays, in its
        // order.
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i);
            if (!activity.getClass().getName().equals(className.getName())) {
                tmp.add(activity);
                activity.finish();
            }
        }
        activities.removeAll(tmp);
    }

    /**
     * 关闭 除当前类名外的其他Activity
     *
     * @param activityFullName String
     */
    public void finishOtherActivitiesByName(String activityFullName) {
        try {
            // If the name does not resolve, the exception is reported and printed and no activity
            // is finished.
            Class cls = Class.forName(activityFullName);
            finishOtherActivities(cls);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(forNameExceptionPart, this, null, e));
            e.printStackTrace();
        }

    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            // Removes only the first equal entry; null is ignored.
            activities.remove(activity);
        }
    }

    /**
     * Join-point descriptors built once in initJoinPoints and passed to TryCatchAspect from the
     * catch blocks.
     */
    public static JoinPoint.StaticPart classNotFoundPart;
    public static JoinPoint.StaticPart forNameExceptionPart;
    public static JoinPoint.StaticPart classNameCompareExceptionPart;
    public static JoinPoint.StaticPart componentNameExceptionPart;
    public static JoinPoint.StaticPart nameCheckExceptionPart;
    public static JoinPoint.StaticPart nameEqualsExceptionPart;

    static {
        // Runs at class load, so the descriptors are set before any catch block can use them.
        initJoinPoints();
    }

    public static void initJoinPoints(){
        Factory factory = new Factory("ActivityManagers.java", ActivityManagers.class);
        classNotFoundPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.base.util.ActivityManagers", "java.lang.ClassNotFoundException", "e"), 102);
        forNameExceptionPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.base.util.ActivityManagers", "java.lang.Exception", "e"), 227);
        classNameCompareExceptionPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.base.util.ActivityManagers", "java.lang.Exception", "e"), 300);
        componentNameExceptionPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.base.util.ActivityManagers", "java.lang.Exception", "e"), 300);
        nameCheckExceptionPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.base.util.ActivityManagers", "java.lang.Exception", "e"), 317);
        nameEqualsExceptionPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.base.util.ActivityManagers", "java.lang.Exception", "e"), 317);
    }
}
