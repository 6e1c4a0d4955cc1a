/*
 * Maps task names to InitTask instances for the anchors TaskCreator, passing the stored context to
 * the tasks that need one. The context must be set before createTask is called. Unknown names fall
 * back to a StartTask with no callback.
 */
package com.prirarix.obleto.service.strategy

import android.content.Context
import com.effective.android.anchors.Task
import com.effective.android.anchors.TaskCreator

//创建Task的工厂类
class InitTaskCreate : TaskCreator {

    /**
     * Must be set by the caller before any createTask call; tasks built here keep this reference.
     */
    var context: Context? = null

    override fun createTask(taskName: String): Task {
        // Checked once up front so that each context!! below sees a non-null value.
        if (context == null) throw Exception("context is must init set value ")
        return when (taskName) {

            "L_Project_MustTask01" -> {
                LProjectMustTask01()
            }

            "L_Project_MustDelayTask01" -> {
                LProjectMustDelayTask01(context!!)
            }

            "L_Project_OptionalTask01" -> {
                LProjectOptionalTask01(context!!)
            }

            "L_Project_InstantTask01" -> {
                LProjectInstantTask01()
            }

            "R_Project_MustTask01" -> {
                RProjectMustTask01()
            }

            "R_Project_MustDelayTask01" -> {
                RProjectMustDelayTask01()
            }

            "R_Project_MustDelayTask02" -> {
                RProjectMustDelayTask02(context!!)
            }

            "R_Project_OptionalTask01" -> {
                RProjectOptionalTask01()
            }

            "R_Project_InstantTask01" -> {
                RProjectInstant01()
            }
            else -> return StartTask(null)
        }
    }
}
