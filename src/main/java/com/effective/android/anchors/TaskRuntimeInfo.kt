/*
 * Holds the bookkeeping for one run of a Task: a started flag, a tag, and a SparseArray of
 * timestamps keyed by TaskState values. Each timestamp starts at -1 until recordStateTime stores a
 * real time.
 */
package com.effective.android.anchors

import android.util.SparseArray

class TaskRuntimeInfo(var task: Task) {

    var started = false
    var tag = ""
    val timestamps = SparseArray<Long>()

    init {
        recordStateTime(TaskState.START, -1)
        recordStateTime(TaskState.RUNNING, -1)
        recordStateTime(TaskState.FINISH, -1)
    }

    fun resetTask(){
        task = EmptyTask.l
    }

    fun getDependencies() = task.f()

    fun getTaskName() = task.i()

    fun isProject() = task is Project

    /**
     * Matches by identity (===), not by equals.
     */
    fun isTask(task: Task?) = task != null && this.task === task

    fun recordStateTime(state: Int, time: Long) {
        timestamps.put(state, time)
    }

    companion object

}
