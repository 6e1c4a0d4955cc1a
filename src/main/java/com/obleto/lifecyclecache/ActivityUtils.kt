/*
 * Holds a list of activities that the lifecycle callbacks add to and remove from, with the most
 * recently added one at the front. getTopActivity reads that front entry. Exceptions inside each
 * method are caught and dropped.
 */
package com.obleto.lifecyclecache

import android.app.Activity
import java.util.LinkedList

object ActivityUtils {

    // 最近添加的 Activity 位于队首
    private val activityStack: LinkedList<Activity> = LinkedList()

    /**
     * Returns null when the list is empty.
     */
    fun getTopActivity(): Activity? {
        var activity: Activity? = null
        try {
            if (activityStack.isNotEmpty()) {
                activity = activityStack.peekFirst()
            }
        } catch (e: Exception) {
            // 异常由 TryCatchAspect 切面处理
        }
        return activity
    }

    fun removeActivity(activity: Activity?) {
        try {
            if (activityStack.contains(activity)) {
                activityStack.remove(activity)
            }
        } catch (e: Exception) {
            // 异常由 TryCatchAspect 切面处理
        }
    }

    fun addActivity(activity: Activity?) {
        try {
            activity?.let {
                // 添加Activity
                if (!activityStack.contains(it)) {
                    // A new activity goes to the front, where peekFirst finds it. An activity
                    // already in the list keeps its place.
                    activityStack.offerFirst(it)
                }
            }
        } catch (e: Exception) {
            // 异常由 TryCatchAspect 切面处理
        }
    }
}
