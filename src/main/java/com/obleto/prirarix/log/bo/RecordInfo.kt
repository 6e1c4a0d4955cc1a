/*
 * Holds one log record and reuses instances through a static singly linked free list capped in
 * size. obtain takes the head under mSyncObj, or allocates a new record when the list is empty.
 * recycle lowers the userFlag count inherited from Usable. Once that count is at or below zero, it
 * resets every field to its default and pushes the record back onto the list. Callers should stop
 * touching a record after recycling it, since obtain may hand the same instance out again.
 */
package com.obleto.prirarix.log.bo

import androidx.annotation.Keep

import com.obleto.prirarix.log.config.ConfigWrapper

@Keep
data class RecordInfo(
        var level: Int = 3,
        var bussType: String? = null,
        var tag: String? = null,
        var message: Any? = null,
        var time: Long = 0,
        var config: ConfigWrapper? = null,
        var isDispatchToFile: Boolean = true,
        @EventType
        var eventType: Int = EVENT_LOG
) : Usable() {

    /**
     * 对象池中的下一个节点
     */
    var next: RecordInfo? = null

    /**
     * 是否已在对象池中
     */
    private var isPooled: Boolean = false

    companion object {
        private var mRecordPool: RecordInfo? = null
        private var mPoolSize: Int = 0
        private const val POOL_MAX_SIZE = 50
        private val mSyncObj = Any()

        /**
         * Clearing next and isPooled detaches the popped record, so a later recycle can push it
         * again.
         */
        fun obtain(): RecordInfo {
            synchronized(mSyncObj) {
                mRecordPool?.let {
                    mRecordPool = it.next
                    it.next = null
                    it.isPooled = false
                    mPoolSize--
                    return it
                }
            }
            return RecordInfo()
        }

        /**
         * 默认日志类型
         */
        const val EVENT_LOG = 1

        /**
         * 异常的信息
         */
        const val EVENT_MESSAGE = 2

        /**
         * 延迟flush
         */
        const val EVENT_DELAY_FLUSH = 3
    }

    /**
     * 回收
     */
    private fun recycleUnchecked() {
        // Fields are cleared before taking the lock, so a pooled record holds no message or config
        // reference.
        tag = null
        time = 0L
        message = null
        config = null
        level = 3
        bussType = null
        eventType = EVENT_LOG
        isDispatchToFile = true

        synchronized(mSyncObj) {
            // Past 50 pooled records the instance is simply dropped; a record already pooled is not pushed again.
            if (mPoolSize < POOL_MAX_SIZE && !isPooled) {
                isPooled = true
                next = mRecordPool
                mRecordPool = this
                mPoolSize += 1
            }
        }
    }

    /**
     * 事件类型
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class EventType

    /**
     * 解引用减一后回收
     * 满减防止多次回收
     */
    fun recycle() {
        // With a count of 1, the count drops to 0 and the record is marked -1 and recycled. A
        // repeat call does not decrement, but it resets the fields again, while isPooled blocks a
        // second push.
        if (userFlag.get() > 0) userFlag.decrementAndGet()
        if (userFlag.get() <= 0) {
            userFlag.set(-1)
            recycleUnchecked()
        }
    }

}
