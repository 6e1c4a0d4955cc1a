// Stand-in for the Anchors start-up library's Task (not served by Maven Central): a named step that runs once all it depends on has finished.
package com.effective.android.anchors

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

abstract class Task @JvmOverloads constructor(private val id: String, private val isAsyncTask: Boolean = false) {

    var priority = 0

    /** When the task was started; among equal priorities the earlier one goes first. */
    private var executeTime = 0L
    private val dependTasks = LinkedHashSet<Task>()
    private val behindTasks = ArrayList<Task>()
    private val waitingFor = HashSet<Task>()
    private var started = false

    protected abstract fun run(name: String)

    /** The task's name. */
    fun i() = id

    /** The tasks this one waits for. */
    fun f(): Set<Task> = dependTasks

    /** When the task was started. */
    fun h() = executeTime

    /** Makes this task wait for task. */
    @Synchronized
    open fun c(task: Task) {
        if (task === this || !dependTasks.add(task)) return
        waitingFor.add(task)
        task.addBehind(this)
    }

    @Synchronized
    private fun addBehind(task: Task) {
        behindTasks.add(task)
    }

    /** Runs the task now, on a worker thread if it is asynchronous, else on the main thread. */
    open fun start() {
        synchronized(this) {
            if (started) return
            started = true
            executeTime = System.currentTimeMillis()
        }
        val work = Runnable {
            try {
                run(id)
            } finally {
                finish()
            }
        }
        when {
            isAsyncTask -> executor.execute(work)
            Looper.myLooper() == Looper.getMainLooper() -> work.run()
            else -> mainHandler.post(work)
        }
    }

    /** Tells the tasks behind this one that it is done; each starts once it waits for nothing. */
    protected fun finish() {
        AnchorsManager.b().log("$id finished")
        val behind = synchronized(this) { ArrayList(behindTasks) }
        behind.sortWith { a, b -> Utils.compare(a, b) }
        for (task in behind) task.dependFinished(this)
    }

    private fun dependFinished(task: Task) {
        val ready = synchronized(this) {
            waitingFor.remove(task)
            waitingFor.isEmpty()
        }
        if (ready) start()
    }

    companion object {
        private val executor: ExecutorService = Executors.newCachedThreadPool()
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
