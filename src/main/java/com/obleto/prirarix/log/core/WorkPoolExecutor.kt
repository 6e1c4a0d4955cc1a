/*
 * Gives a printer a worker that owns one thread. enqueue wraps a record in a task and puts it in a
 * bounded deque. The thread's run loop drains the deque until it is stopped or interrupted. Tasks
 * that do not fit go to a side queue, and tasks still queued at exit are recycled.
 */
package com.obleto.prirarix.log.core

import androidx.annotation.Keep
import com.obleto.prirarix.log.bo.RecordInfo
import com.obleto.prirarix.log.bo.Usable
import com.obleto.prirarix.log.print.Printer
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.LinkedBlockingDeque

@Keep
class WorkPoolExecutor : AbstractExecutor() {

    override fun createWorker(printer: Printer, record: RecordInfo?): Worker {
        return WorkerImpl(printer)
    }

    fun addPrinter(printer: Printer) {
        addWorker(printer)
    }

    fun registerPrinter(clsPrinter: Class<*>, record: RecordInfo? = null) {
        addWorker(clsPrinter, record)
    }

    class WorkerImpl(override var printer: Printer, record: RecordInfo? = null) : Worker {

        /**
         * Volatile so that a stop set from another thread is seen by the loop, which checks it
         * around each task.
         */
        @Volatile
        override var isAlive: Boolean = true

        override val taskQueue by lazy {
            // Capacity 1000; when full, offers return false rather than block.
            LinkedBlockingDeque<RecordTask>(MAX_TASK_SIZE)
        }

        override val hotTaskQueue: Queue<RecordTask> by lazy {
            LinkedList<RecordTask>()
        }

        override val thread: Thread by lazy {
            Thread(this, printer.name()).apply {
                // Non-daemon, so a live worker keeps the JVM running.
                isDaemon = false
            }
        }

        /**
         * Runs before either queue is read; null when no record was given.
         */
        private var firstTask: RecordTask? = record?.let {
            createRecordTask(it)
        }

        private fun checkTaskLeaksAndClear() {
            if (taskQueue.isNotEmpty()) {
                taskQueue.forEach {
                    it.recordInfo?.recycle()
                    it.recycle()
                }
                taskQueue.clear()
            }
        }

        private fun createRecordTask(record: RecordInfo): RecordTask {
            return RecordTask.obtain().apply {
                makeUse()
                this.printer = this@WorkerImpl.printer
                this.recordInfo = record
            }
        }

        override fun enqueue(record: RecordInfo) {
            createRecordTask(record).apply {
                // Types 1 and 3 go to the tail, and every other type goes to the head to run next.
                // For example, with 1000 tasks queued, a type-2 record does not fit and goes to
                // hotTaskQueue, which the loop polls before the deque.
                if (record.eventType == 1
                        || record.eventType == 3) {
                    taskQueue.offerLast(this)
                } else if (!taskQueue.offerFirst(this)){
                    // LinkedList is not thread-safe, so both sides lock on the printer.
                    synchronized(this@WorkerImpl.printer) { hotTaskQueue.offer(this) }
                }
            }
        }

        override fun enqueue(task: RecordTask) {
            taskQueue.offerLast(task)
        }

        private fun doWork() {
            var task = firstTask

            while (isAlive && !thread.isInterrupted) {
                task?.let {
                    try {
                        it.run()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        it.recycle()
                    }
                }

                // Avoids blocking in takeFirst after a stop was requested during a task.
                if(!isAlive) break
                task = synchronized(printer) { hotTaskQueue.poll() }
                    ?: try {
                    taskQueue.takeFirst()
                } catch (e: InterruptedException) {
                    isAlive = false
                    null
                }
            }
            // Queued tasks that never ran are recycled along with their records.
            checkTaskLeaksAndClear()
        }

        override fun run() {
            doWork()
        }

        companion object {
            private const val MAX_TASK_SIZE = 1000
        }
    }
}
