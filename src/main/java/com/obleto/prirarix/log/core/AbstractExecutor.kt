/*
 * Dispatches each log record to one worker per printer class, where each worker owns a thread and
 * a task queue, and rebuilds workers that are no longer alive or whose thread is interrupted.
 * execute runs the before hook, then enqueueRecord, which holds mainLock while it offers the
 * record to every usable worker and collects unusable entries in mRemoveWorksKey. Those entries
 * are then rebuilt through addWorker, carrying over their pending tasks plus the current record.
 * RecordTask objects come from a shared linked free list guarded by mSyncObj and capped at 50
 * entries, and they return to it through recycle. Subclasses supply the concrete Worker through
 * createWorker.
 */
package com.obleto.prirarix.log.core

import androidx.annotation.Keep
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.log.bo.RecordInfo
import com.obleto.prirarix.log.bo.Usable
import com.obleto.prirarix.log.config.ConfigWrapper
import com.obleto.prirarix.log.print.Printer
import java.util.Queue
import java.util.concurrent.BlockingDeque
import java.util.concurrent.locks.ReentrantLock

@Keep
abstract class AbstractExecutor : Executor{

    /**
     * Pairs a printer with a record; run recycles the record even when print throws.
     */
    class RecordTask(var printer: Printer? = null, var recordInfo: RecordInfo? = null) : Usable(), Runnable {

        /**
         * Links pooled tasks into the free list headed by mRecordPool; obtain clears it when a
         * task leaves the pool.
         */
        var next: RecordTask? = null

        /**
         * Stops a task from being pushed twice if recycle reaches recycleUnchecked again.
         */
        private var isPooled: Boolean = false

        override fun run() {
            recordInfo?.let {
                try {
                    printer?.print(it)
                } finally {
                    recordInfo?.recycle()
                }
            }
        }

        /**
         * Clears both references first so a pooled task keeps no printer or record reachable.
         */
        private fun recycleUnchecked(){
            printer = null
            recordInfo = null
            synchronized(mSyncObj) {
                // When the pool is full the task is simply dropped for the garbage collector; a task
                // already pooled is not pushed again.
                if (mPoolSize < POOL_MAX_SIZE && !isPooled) {
                    isPooled = true
                    next = mRecordPool
                    mRecordPool = this
                    mPoolSize++
                }
            }
        }


        companion object{

            private const val POOL_MAX_SIZE = 50

            private var mRecordPool: RecordTask? = null
            private var mPoolSize = 0

            private val mSyncObj = Any()

            /**
             * Pops the head of the free list under the lock and only allocates a new task when the
             * list is empty.
             */
            fun obtain(): RecordTask {
                synchronized(mSyncObj) {
                    mRecordPool?.let {
                        mRecordPool = it.next
                        it.next = null
                        it.isPooled = false
                        mPoolSize--
                        return it
                    }
                }
                return RecordTask()
            }
        }

        /**
         * A use count above zero is decremented; once it reaches zero or below it is pinned at -1
         * and the task is pooled. For example, 2 becomes 1 and the task stays out, while 1 becomes
         * 0 and the task is pooled. A later call sees -1 and reaches recycleUnchecked again, but
         * isPooled blocks a second push.
         */
        fun recycle() {
            if (userFlag.get() > 0)
                userFlag.decrementAndGet()
            if (userFlag.get() <= 0) {
                userFlag.set(-1)
                recycleUnchecked()
            }
        }
    }

    /**
     * addWorker starts thread and registers the worker under its printer's class; tasks already
     * queued move to a replacement through taskQueue.
     */
    interface Worker : Runnable{
        var isAlive: Boolean
        var printer: Printer
        val taskQueue: BlockingDeque<RecordTask>
        val hotTaskQueue: Queue<RecordTask>
        val thread : Thread
        fun enqueue(task: RecordTask)
        fun enqueue(record: RecordInfo)
    }

    /**
     * Keys of workers to rebuild; enqueue fills it and enqueueRecord's finally block drains it,
     * both under mainLock.
     */
    private val mRemoveWorksKey : ArrayList<Class<*>> by lazy { ArrayList<Class<*>>() }

    private val mainLock : ReentrantLock by lazy { ReentrantLock() }
    /**
     * One worker per printer class, so a second registration for the same class replaces or skips
     * rather than duplicates.
     */
    private val workers : HashMap<Class<*>, Worker> by lazy { HashMap<Class<*>, Worker>() }


    /**
     * Removal is deferred to mRemoveWorksKey because removing from a HashMap while iterating its
     * keys would throw ConcurrentModificationException. A filtered record is recycled instead of
     * queued, so each worker consumes the record once either way.
     */
    private fun enqueue(recordInfo: RecordInfo){
        for(cls in workers.keys){
            val worker = workers[cls]

            when{
                worker == null -> {
                    mRemoveWorksKey.add(cls)
                }
                worker.isAlive && !worker.thread.isInterrupted -> {
                    if(!worker.printer.isFilter(recordInfo)){
                         worker.enqueue(recordInfo)
                    }else{
                        recordInfo.recycle()
                    }
                }
                else -> {
                    // interrupt can throw SecurityException, which is only logged; the key is
                    // queued for rebuilding regardless.
                    try {
                        if (!worker.thread.isInterrupted) {
                            worker.isAlive = false
                            worker.thread.interrupt()
                        }
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                    }
                    mRemoveWorksKey.add(cls)
                }
            }
        }
    }

    private fun enqueueRecord(recordInfo: RecordInfo){
        // The value passed is one less than the worker count, floored at 0: three workers pass 2,
        // and zero or one worker pass 0.
        recordInfo.makeUse(if (workers.size <= 0) { 0 } else {  workers.size - 1 })
        try {
            mainLock.lock()

            try {
                enqueue(recordInfo)
            }finally {
                // Dead workers are replaced; their pending tasks move to the new worker
                var queue : ArrayList<RecordTask>? = null
                // A missing worker, or one with an empty queue, is rebuilt with the current record
                // as its first task. Otherwise the old pending tasks plus a new task wrapping this
                // record go to the new worker.
                for(k in mRemoveWorksKey){
                    // queue is shared across keys, so it is cleared here to keep one key's tasks
                    // from reaching another worker.
                    queue?.clear()
                    val worker = workers[k]
                    workers.remove(k)

                    when{
                        worker?.taskQueue?.isEmpty() != false ->addWorker(k, recordInfo)
                        else -> {
                            queue = queue ?: ArrayList()
                            queue.addAll(worker.taskQueue)
                            val recordTask = RecordTask.obtain()
                            recordTask.makeUse()
                            recordTask.printer = worker.printer
                            recordTask.recordInfo = recordInfo
                            queue.add(recordTask)

                            // addWorker takes mainLock again; ReentrantLock lets this thread
                            // re-enter while it already holds the lock.
                            addWorker(k, null, *queue.toTypedArray())
                        }
                    }
                }
                mRemoveWorksKey.clear()
            }
        }catch (e : Exception){
            e.printStackTrace()
        }finally {
            mainLock.unlock()
        }
    }

    /**
     * Blocks the caller by spinning until the printer's queue is empty or outTimeMillis passes,
     * calls YjLog.sendMessage, then spins for one more second. A class with no worker returns
     * immediately.
     */
    internal fun checkWorkerTask(printerCls : Class<*>, outTimeMillis : Long){
        workers[printerCls]?.taskQueue?.let {
            // Busy-waits until the queue drains or the timeout passes
            val start = System.currentTimeMillis()
            while (!it.isEmpty()) {
                if (System.currentTimeMillis() - start >= outTimeMillis) {
                    break
                }
            }

            YjLog.sendMessage()
            val sendStart = System.currentTimeMillis()
            while (System.currentTimeMillis() - sendStart < 1000){}
        }
    }

    fun size() : Int {
        return workers.size
    }

    open fun onBeforeExecute(config: ConfigWrapper?){

    }

    open fun onAfterExecute(config: ConfigWrapper?){

    }

    abstract fun createWorker(printer: Printer, record: RecordInfo?): Worker

    override fun execute(record: RecordInfo) {
        onBeforeExecute(record.config)
        enqueueRecord(record)
        onAfterExecute(record.config)
    }

    /**
     * Returns null when no worker is registered for printerCls.
     */
    fun getPrint(printerCls : Class<*>): Worker? {
        return if (workers.containsKey(printerCls)) {
            workers[printerCls]
        } else {
            null
        }
    }


    /**
     * Starts the thread and registers the worker only if the thread is not interrupted; otherwise
     * any entry for that printer class is removed.
     */
    private fun addWorker(old:Worker){
        val thread = old.thread
        if (!thread.isInterrupted) {
            thread.start()
            workers[old.printer.javaClass] = old
        } else {
            workers.remove(old.printer.javaClass)

        }
    }

    /**
     * Does nothing if the class already has a worker. The printer is built reflectively through
     * its no-arg constructor, and nothing is added if that fails or the result is not a Printer.
     * Carried-over tasks are rebound to the new printer instance.
     */
    fun addWorker(clsPrinter: Class<*>, firstTask: RecordInfo? = null, vararg tasks: RecordTask){
        try {
            mainLock.lock()
            if (workers.containsKey(clsPrinter)) {
                return
            }

            var printer: Printer? = null
            try {
                printer = clsPrinter.newInstance() as? Printer
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if(printer != null){
                val worker = createWorker(printer, firstTask)
                for(t in tasks){
                    t.printer = printer
                    worker.enqueue(t)
                }

                addWorker(worker)
            }

       }catch (e : Exception){
            e.printStackTrace()
        }finally {
            mainLock.unlock()
        }
    }

    /**
     * Replaces any worker for this printer's class unless it already uses this same printer and is
     * alive. Pending tasks move to the new worker with their printer rebound.
     */
    fun addWorker(printer: Printer){
        try {
            mainLock.lock()
            val cls = printer.javaClass
            val queue : ArrayList<RecordTask> ?

            try {
                if (workers.containsKey(cls)) {
                    val oldWorker = workers[cls]

                    if (oldWorker != null && printer == oldWorker.printer && oldWorker.isAlive) {
                        return
                    }

                    try {
                        workers.remove(cls)
                        try {
                            oldWorker?.isAlive = false
                        } catch (e: SecurityException) {
                            e.printStackTrace()
                        }
                        if (oldWorker?.taskQueue?.isNotEmpty() == true) {
                            queue = ArrayList(oldWorker.taskQueue)
                            // Clearing the old queue leaves the moved tasks only in the new
                            // worker's queue.
                            oldWorker.taskQueue.clear()
                        }else{
                            queue = null
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }

                }else{
                    queue = null
                }
            }catch (e : Exception){
                e.printStackTrace()
                return
            }

            try {
                val worker = createWorker(printer, null)
                if (queue?.isNotEmpty() == true) {
                    for(q in queue){
                        q.printer = printer
                        worker.enqueue(q)
                    }
                }
                addWorker(worker)
            }catch (e : Exception){
                e.printStackTrace()
            }
        }finally {
            mainLock.unlock()
        }
    }
}
