/*
 * Declares the commission section: loading and refreshing, an integer status, choosing or showing
 * a commission type by integer, and getters for the relegation task, income statistics and unlock
 * info, each of which may return null.
 */
package com.prirarix.obleto.activity.main.contract

import com.obleto.prirarix.personalized.bo.MineYieldRespV3
import com.obleto.prirarix.personalized.bo.RelegationTaskResp
import com.obleto.prirarix.personalized.bo.RewardActivityV2Resp

interface ICommissionPresenter {
    fun loadCommission()
    fun getCommissionStatus(): Int
    fun selectCommissionType(type: Int)
    fun showCommissionType(type: Int)
    fun getRelegationTask(): RelegationTaskResp.RelegationTaskInfo?
    fun refreshCommission()
    fun getIncomeStat(): MineYieldRespV3.MyIncomeStatRO?
    fun getUnlockInfo(): RewardActivityV2Resp.UserPersonSalesUnlockRO?
}
