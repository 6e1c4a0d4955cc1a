/*
 * Holds one leaderboard module as a mutable data class in which every field has a default, so it
 * can be created empty and then filled field by field.
 */
package com.obleto.prirarix.item.bo.main

/**
 * As a data class, equals and hashCode compare every field, including categoryIdList and
 * itemBoList, which stay null rather than empty until they are set.
 */
data class LeaderBoardModuleBo(
    var category1: Int = 0,
    var category2: Int = 0,
    var category3: Int = 0,
    var categoryIdList: MutableList<Int>? = null,
    var followBuy: String? = null,
    var itemBoList: MutableList<LeaderBoardItemBo>? = null,
    var jumpUrl: String? = null,
    var rankDownImg: String? = null,
    var rankImg: String? = null,
    var rankLogoUrl: String? = null,
    var rankRule: String? = null,
    var rankTitle: String? = null,
    var rankType: Int = 0,
    var rankTypeText: String? = null,
    var storeId: Int = 0,


    var moduleName: String? = null,
    var moduleId: Int = 0,
    var moduleType: Int = 5, //榜单
    var tabId: Int = 0,
    var tabName: String? = null,
)
