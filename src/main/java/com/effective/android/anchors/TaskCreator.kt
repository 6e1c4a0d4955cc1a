package com.effective.android.anchors

/**
 * Makes the task of a given name, for a project's task factory.
 */
interface TaskCreator {
    fun createTask(taskName: String): Task
}
