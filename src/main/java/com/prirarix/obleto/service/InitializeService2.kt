/*
 * Runs app start-up initialisation as background work. startService enqueues at most one job per
 * 45 seconds, and onHandleWork builds the task projects and hands them to AnchorsManager. The task
 * callbacks share two flags: StartTask sets initRunning, and EndTask sets initFinished and clears
 * initRunning. A run therefore returns early while another is running and leaves out load_project
 * once initialisation has finished.
 */
package com.prirarix.obleto.service

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.effective.android.anchors.AnchorsManager
import com.effective.android.anchors.Project
import com.effective.android.anchors.Task
import com.prirarix.obleto.service.strategy.EndTask
import com.prirarix.obleto.service.strategy.InitTaskCreate
import com.prirarix.obleto.service.strategy.InitTaskFactory
import com.prirarix.obleto.service.strategy.StartTask
import com.obleto.xaop.annotation.CatchException

class InitializeService2 : JobIntentService(){
    private val tag: String = "InitializeService2"

    private var initFinished = false
    private var initRunning = false

    @CatchException
    public override fun onHandleWork(intent: Intent) {
        // initRunning is set by StartTask and cleared by EndTask or onDestroy.
        if (initRunning) return
        initTasks()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the running flag when the service ends, even if EndTask has not run.
        initRunning = false
    }

    companion object {

        /**
         * Shared by all instances and starts at 0, so the first call always passes the 45-second
         * check.
         */
        private var lastServiceTime = 0L

        @JvmStatic
        @Synchronized
        @CatchException
        fun startService(context: Context) {
            // 45 秒内不重复启动
            if (System.currentTimeMillis() - lastServiceTime > 45 * 1000) {
                // For example, calls at 100000 ms and 130000 ms are 30000 apart, not above 45000,
                // so the second is dropped; a call at 146000 ms is enqueued.
                lastServiceTime = System.currentTimeMillis()
                enqueueWork(context, Intent(context, InitializeService2::class.java))
            }
        }

        fun enqueueWork(context: Context, work: Intent) {
            // JobIntentService expects the same job id, here 1001, for every enqueue of one
            // service class.
            JobIntentService.enqueueWork(context, InitializeService2::class.java, 1001, work)
        }
    }

    @Synchronized
    fun initTasks() {
        val taskFactory = InitTaskCreate()
        taskFactory.context = this
        val anchorsTaskFactory = InitTaskFactory(taskFactory)
        val shareTask = StartTask {
            initRunning = true
        }
        // 结束
        val mInitEndTask:Task = EndTask{
            initFinished = true
            initRunning = false
        }

        val firstBuilder = Project.Builder("realtime_project", anchorsTaskFactory)
        firstBuilder.b("R_Project_MustTask01")
        firstBuilder.b("R_Project_InstantTask01").d("R_Project_MustTask01")
        firstBuilder.b("R_Project_MustDelayTask01").d("R_Project_InstantTask01")
        firstBuilder.b("R_Project_MustDelayTask02").d("R_Project_InstantTask01")
        firstBuilder.b("R_Project_OptionalTask01").d("R_Project_MustDelayTask01")
        val firstTask = firstBuilder.c()
        firstTask.c(shareTask)

        mInitEndTask.c(firstTask)

        // Skipped once an earlier run on this instance has reached EndTask, so only
        // realtime_project is built then.
        if (!initFinished) {
            // start
            val startBuilder = Project.Builder("load_project", anchorsTaskFactory)
            startBuilder.b("L_Project_MustTask01")
            startBuilder.b("L_Project_InstantTask01").d("L_Project_MustTask01")
            startBuilder.b("L_Project_MustDelayTask01").d("L_Project_InstantTask01")
            startBuilder.b("L_Project_OptionalTask01").d("L_Project_MustDelayTask01")
            val startTask = startBuilder.c()
            startTask.c(shareTask)
            // end
            mInitEndTask.c(startTask)
        }
        AnchorsManager.b().a(true)
            .f(shareTask)

    }

}
