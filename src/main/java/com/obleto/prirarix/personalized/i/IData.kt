/*
 * Generic contract that exposes a read-only Kotlin List of T through getDataList().
 */
package com.obleto.prirarix.personalized.i

/**
 * 关联一个数据集合，用于在非list中也能获取到关联的list
 */
interface IData<T> {
    fun getDataList():List<T>
}
