/*
 * Holds two top-level flags that are shared across the whole process and both start false; JvmName
 * exposes them to Java as static accessors on MineContractKt.
 */
@file:JvmName("MineContractKt")

package com.prirarix.obleto.activity.main.contract

// 初始化状态
var mineInitialized = false
var mineRefreshing = false
