/*
 * Keeps one shared registry, reached through getInstance, that holds a LinkedList of helpers for
 * each exact runtime class. addHelper pushes an instance to the front unless it is already queued,
 * getHelper peeks at that front and removeHelper pops it, so the latest helper of a class wins.
 */
package com.obleto.prirarix.item.view.main.common.helper

import com.prirarix.yunjicore.kt.isNotEmpty
import java.util.LinkedList
import kotlin.jvm.JvmStatic

/**
 * <p> Description : 逻辑处理封装类。<br> *
</p> */
class HelperOperator private constructor(): IOperator {

    private val cacheHelperQueueMap by lazy {
        HashMap<Class<out Any>, LinkedList<out IOperator.IHelper>>()
    }

    fun addHelper(helper: IOperator.IHelper) {
        val helperCls = helper.javaClass
        var helperQueue: LinkedList<IOperator.IHelper>? = cacheHelperQueueMap[helperCls] as? LinkedList<IOperator.IHelper>
        if (helperQueue == null) {
            helperQueue = LinkedList<IOperator.IHelper>()
            cacheHelperQueueMap[helperCls] = helperQueue
        }
        if (helperQueue?.contains(helper) == false) {
            // Adding A then B of one class gives [B, A]: getHelper returns B, and after
            // removeHelper it returns A.
            helperQueue.offerFirst(helper)
        }
    }

    /**
     * Returns null for an unknown class or an empty queue.
     */
    fun <T : IOperator.IHelper> getHelper(helperCls: Class<T>): T? =
            (cacheHelperQueueMap[helperCls] as? LinkedList<IOperator.IHelper>)?.takeIf {
                it.isNotEmpty()
            }?.peekFirst() as? T

    fun <T : IOperator.IHelper> removeHelper(helperCls: Class<T>) {
        (cacheHelperQueueMap[helperCls] as? LinkedList<IOperator.IHelper>)?.takeIf {
            it.isNotEmpty()
        }?.pollFirst()
    }

    companion object {
        @JvmStatic
        fun getInstance() = Holder.operator
    }

    object Holder {
        val operator = HelperOperator()
    }
}
