/*
 * Sorts tasks with higher priority first; equal priorities fall back to h(), smaller first, and
 * only a tie on both returns 0.
 */
package com.effective.android.anchors

object Utils {

    /**
     * 返回1，o放在前面
     * 返回-1，task放在前面
     * 返回0，task/o位置不变
     */
    @JvmStatic
    fun compare(task: Task, o: Task) =
            if (task.priority < o.priority) 1 else
                if (task.priority > o.priority) -1 else
                    if (task.h() < o.h()) -1 else
                        if (task.h() > o.h()) 1 else 0
}
