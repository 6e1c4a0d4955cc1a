/*
 * Declares a refresh call and a getter that returns a nullable list of nullable activity entries.
 */
package com.prirarix.obleto.activity.main.contract

import com.prirarix.obleto.bo.MineResourceInfoVos

/**
 * 活动入口
 */
interface IActivityPresenter {
    fun refreshActivities()

    fun getActivityList(): List<MineResourceInfoVos?>?
}
