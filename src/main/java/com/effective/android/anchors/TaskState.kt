/*
 * Declares the task states START, RUNNING and FINISH as int constants, with a source-retained
 * IntDef so lint can check callers.
 */
package com.effective.android.anchors

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(TaskState.START, TaskState.RUNNING, TaskState.FINISH)
annotation class TaskState {
    companion object {
        const val START = 1

        const val RUNNING = 2

        const val FINISH = 3
    }
}
