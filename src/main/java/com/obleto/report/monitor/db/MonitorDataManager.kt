/*
 * Buffers monitoring records in memory, writes them in batches to the database through
 * MonitorCrashDao, and tracks how many stored records still await upload. Each save call hands its
 * record to a thread pool, which queues it and writes the whole queue once 20 are waiting, or
 * whenever flushQueueAsync runs. pendingCount grows by the rows saved and shrinks as the upload
 * side reports successes or final failures. Crossing the threshold starts MonitorService only
 * once, and resetServiceFlag must be called before it can start again; the lock keeps batch writes
 * and the startup count from overlapping.
 */
package com.obleto.report.monitor.db

import com.prirarix.utils.Cxt
import com.prirarix.utils.GsonUtils
import com.obleto.prirarix.log.YjLog
import com.obleto.report.monitor.bean.ReportDataInfo
import com.obleto.report.monitor.service.MonitorService
import com.obleto.report.user.MUserManagers
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object MonitorDataManager {

    private val crashDao = MonitorCrashDao()
    private val lock = ReentrantLock()
    /**
     * Count of stored records not yet uploaded or dropped; seeded from the database at startup and
     * adjusted after every batch save and delete.
     */
    private val pendingCount = AtomicInteger()
    /**
     * True means the service may be started; getAndSet(false) lets exactly one caller win the
     * start until resetServiceFlag sets it back.
     */
    private val servicePending = AtomicBoolean(true) // 标识后台服务是否启动
    private val pendingQueue = LinkedBlockingQueue<MonitorCrashVO>()

    /**
     * With an unbounded work queue the pool never grows past its core size, so a 4-processor
     * device runs at most 9 threads and the 30-second keep-alive never applies.
     */
    private val executor: Executor = ThreadPoolExecutor(
        Runtime.getRuntime().availableProcessors() * 2 + 1, Int.MAX_VALUE,
        30L, TimeUnit.SECONDS,
        LinkedBlockingQueue<Runnable>(),
        MonitorThreadFactory()
    )

    class MonitorThreadFactory : ThreadFactory {
        override fun newThread(r: Runnable): Thread {
            val t = Thread(group, r, namePrefix + threadNumber.getAndIncrement())
            // Threads are always made non-daemon, so queued database writes do not stop the JVM
            // from exiting only because they are daemon work.
            if (t.isDaemon) t.isDaemon = false
            return t
        }

        private val threadNumber = AtomicInteger(1)

        private val group: ThreadGroup?

        init {
            val s = System.getSecurityManager()
            // Uses the security manager's thread group when one is installed, otherwise the group
            // of the thread creating the pool.
            group = if (s != null) s.threadGroup else Thread.currentThread().threadGroup
        }

        private val namePrefix: String = "monitor-thread-"
    }

    init {
        // Runs on first use of the object, so the stored backlog is counted without blocking the
        // caller.
        executor.execute { refreshPendingCount() }
    }

    //从数据库查询记录个数，累加到pendingCount
    private fun refreshPendingCount() {
        lock.withLock {
            val count = crashDao.countRecords()
            YjLog.appInfoLog(TAG, "数据库查询个数：$count")
            // Adds rather than sets, keeping any rows already counted by saves that ran before
            // this task.
            pendingCount.addAndGet(count.toInt())
        }
    }

    /**
     * 把缓存的数据保存到数据库
     */
    private fun flushQueue() {
        // If another thread holds the lock, the write is skipped and the records stay queued for a
        // later flush or enqueue.
        if (lock.tryLock()) {
            try {
                val count = pendingQueue.size
                if (count > 0) {
                    // Kotlin's take copies the first count elements without removing them, so
                    // records offered meanwhile are not part of this batch.
                    val tempList = pendingQueue.take(count)
                    val record = crashDao.saveAll(tempList)
                    if (record > 0)
                        YjLog.appInfoLog(TAG, "flush 保存列表数据到数据库，当前个数：" + pendingCount.addAndGet(record))
                    // Records leave the queue only after saveAll returns; if it throws, they stay
                    // queued for the next attempt.
                    pendingQueue.removeAll(tempList)
                }
            } finally {
                lock.unlock()
            }
        }

        // 有待上传数据且上传服务未启动时，启动上传服务
        if (pendingCount.get() > 0 && servicePending.getAndSet(false))
            // Any pending record is enough here, whereas enqueueMonitorData waits for 60.
            MonitorService.start(Cxt.get())
    }

    /**
     * 异步刷新数据到数据库
     */
    fun flushQueueAsync() {
        // Skips scheduling a task when nothing is buffered.
        if (pendingQueue.size > 0) {
            executor.execute { flushQueue() }
        }
    }

    /**
     * 获取数据库中保存的数据
     */
    @JvmStatic
    fun getCrashData(): List<MonitorCrashVO> {
        return crashDao.queryAllRecords()
    }

    /**
     * 为上传失败的数据重试次数+1
     * 如果失败达到三次，则删除这条记录
     *
     * @param failureInfoList 上传失败的记录id和已重试的次数
     */
    @JvmStatic
    @Throws(Exception::class)
    fun retryFailures(failureInfoList: List<MonitorCrashVO.FailureInfo>) {
        if (failureInfoList.isEmpty())
            return
        // The comment on handleFailureInfos requires a transaction, which this batch call
        // provides.
        crashDao.callBatchTasks {
            handleFailureInfos(failureInfoList)
        }
    }

    /**
     * 保证在事务环境中调用
     *
     * @param failureInfoList 上传失败的记录id和已重试的次数
     */
    private fun handleFailureInfos(failureInfoList: List<MonitorCrashVO.FailureInfo>) {
        // An exception stops the loop, so entries after the failing one are left unchanged.
        try {
            for (failureInfo in failureInfoList) {
                val id = failureInfo.id
                // A record that had failed twice becomes 3 and is deleted; one that had failed
                // once becomes 2 and is only updated.
                val failureNumber = failureInfo.failedNumber + 1
                if (failureNumber < 3)
                //如果失败次数小于三次，更新失败次数
                    crashDao.updateFailedNumber(id, failureNumber)
                else {
                    //如果达到三次，则删除这条记录。
                    val record = crashDao.deleteById(id)
                    // Only rows actually deleted are subtracted, so an id that was already gone
                    // leaves the count as it is.
                    if (record > 0) pendingCount.getAndAdd(-record)
                }
            }
        } catch (e: Exception) {
            // 异常由TryCatchAspect统一处理
        }
    }

    /**
     * 当前上传的数据已上传成功，数据库里面对应的记录要删掉
     *
     * @param successIdList 上传成功的记录id列表
     */
    @JvmStatic
    fun deleteUploadedIds(successIdList: List<Int>) {
        if (successIdList.isEmpty()) return
        try {
            var record = 0
            // One id uses the single-row delete, and more than one uses the batch delete.
            if (successIdList.size == 1)
                record = crashDao.deleteById(successIdList[0])
            else if(successIdList.size > 1){
                record = crashDao.deleteIds(successIdList)
            }
            // Deleting 3 rows when 10 are pending leaves 7 and logs; reaching 0 logs nothing.
            val currentPending = pendingCount.addAndGet(-record)
            if (currentPending > 0) {
                YjLog.appInfoLog(TAG, "上传成功，个数为：" + currentPending)
            }
        } catch (e: Exception) {
            // 异常由TryCatchAspect统一处理
        }
    }

    private val reportDataInfo: ReportDataInfo
        get() {
            // Each read builds a new instance with the current time and user details, so callers
            // can change it without affecting later reports.
            val reportDataInfo = ReportDataInfo()
            reportDataInfo.app_id = ReportDataInfo.APP_ID.APP_OBLETO.appId
            reportDataInfo.os_version = MUserManagers.mobileSystem
            reportDataInfo.device_model = MUserManagers.mobileModel
            reportDataInfo.app_version = MUserManagers.extraParams
            reportDataInfo.device_identifier = MUserManagers.mobileId
            reportDataInfo.user_id = MUserManagers.userId
            reportDataInfo.report_time = System.currentTimeMillis()
            reportDataInfo.issue_scene = ReportDataInfo.ISSUE_SCENE.ISSUE_SCENE_UNKNOWN.scene
            reportDataInfo.issue_data_type = ReportDataInfo.ISSUE_DATA_TYPE.ISSUE_DATA_FROM_MEMORY_DATA.type
            return reportDataInfo
        }

    /**
     * 构建上报数据的json
     *
     * @param data String
     * @param issueCategory int
     * @return String
     */
    private fun buildReportJson(data: String?, issueCategory: Int): String {
        val reportDataInfo = reportDataInfo
        reportDataInfo.issue_category = issueCategory
        reportDataInfo.issue_data = data
        // The caller's data is stored as a string field inside this envelope, not merged into it.
        return GsonUtils.toJson(reportDataInfo)
    }

    // 保存卡顿数据
    @JvmStatic
    fun saveApmBlock(apmStr: String) {
        // Unlike the other save methods, block data is wrapped in the report envelope before it is
        // stored.
        val blocks = buildReportJson(apmStr, ReportDataInfo.ISSUE_CATEGORY.ISSUE_CATEGORY_BLOCK.category)
        saveMonitorDataAsync(blocks, "apm")
    }

    /**
     * 提交数据到数据池
     * 1. 把数据加入队列
     * 2. 当队列个数达到20个时，保存队列数据到数据库
     * 3. 当数据库记录个数达到60个时，启动上传服务
     *
     * @param monitorData 监控数据
     * @param type        数据类型
     */
    private fun saveMonitorDataAsync(monitorData: String?, type: String) {
        YjLog.appInfoLog(TAG, "saveMonitorDataAsync")
        // The caller returns at once; queueing and any database write happen on the pool.
        executor.execute { enqueueMonitorData(monitorData, type) }
    }

    private fun enqueueMonitorData(s: String?, type: String) {
        pendingQueue.offer(MonitorCrashVO(s, type))
        // Queue-size check and batch write happen only when the lock is free; otherwise the record
        // waits in the queue.
        if (lock.tryLock()) {
            try {
                val count = pendingQueue.size
                // For example, with 19 already queued, this record makes 20 and the whole queue is
                // written to the database.
                if (count >= 20) {
                    val tempList = pendingQueue.take(count)
                    val record = crashDao.saveAll(tempList)
                    if (record > 0) YjLog.appInfoLog(TAG, "保存列表数据到数据库，当前个数：" + pendingCount.addAndGet(record))
                    pendingQueue.removeAll(tempList)
                }
            } finally {
                lock.unlock()
            }
        }
        // Checked even when the lock was busy, so a count that reached 60 earlier can still start
        // the service.
        if (pendingCount.get() >= 60 && servicePending.getAndSet(false)) MonitorService.start(Cxt.get())
    }

    // 保存H5性能日志
    @JvmStatic
    fun saveH5Performance(apmStr: String) {
        YjLog.appInfoLog(TAG, "ss appm >>> $apmStr")
        saveMonitorDataAsync(apmStr, "page_h5_performance")
    }

    // 保存H5Error错误数据
    @JvmStatic
    fun saveH5Error(apmStr: String) {
        YjLog.appInfoLog(TAG, "error code >>> $apmStr")
        saveMonitorDataAsync(apmStr, "page_h5_error")
    }

    /**
     * 保存H5命中率数据
     *
     * @param str String
     */
    @JvmStatic
    fun saveH5HitRate(str: String) {
        YjLog.appInfoLog(TAG, "error hit rate >>> $str")
        saveMonitorDataAsync(str, "h5_hit_rate_by_app_doc")
    }

    // 保存页面事件、页面结果
    @JvmStatic
    fun savePageEvent(pageEventListStr: String?) {
        saveMonitorDataAsync(pageEventListStr, "page_event")
    }

    @JvmStatic
    fun savePageResult(pageResultStr: String?) {
        saveMonitorDataAsync(pageResultStr, "page_result")
    }

    @JvmStatic
    fun resetServiceFlag() {
        // Lets the next threshold crossing start MonitorService again.
        servicePending.set(true)
    }

    private const val TAG = "MonitorDataManager"
}
