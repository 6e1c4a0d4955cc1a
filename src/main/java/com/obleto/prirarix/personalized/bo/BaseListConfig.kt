/*
 * Holds the settings for one list screen as a single immutable value that can be passed around as
 * one Serializable object.
 */
package com.obleto.prirarix.personalized.bo

import java.io.Serializable
import java.util.HashMap

/**
 * Every property is a val, so changing a setting means building a new instance, for example with
 * copy().
 */
data class BaseListConfig(
    val isNeedRefresh: Boolean,
    val layoutManagerType: Int,
    val hasFixedSize: Boolean,
    val emptyTextId: Int,
    val preLoadNum: Int,
    val isNeedItemAnimation: Boolean,
    val enabledEventBus: Boolean,
    val canOverScrollDrag: Boolean,
    val loadingStyle: Int,
    val errorTextId: Int,
    val isShowLoadMoreView: Boolean,
    val requestParam: HashMap<String, String>,
    val loadMoreViewStyle: Int
) : Serializable
