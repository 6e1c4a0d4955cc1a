/*
 * View callbacks that show bank info for a given card number, or a bank list.
 */
package com.obleto.prirarix.user.activity.staging.data

import com.obleto.prirarix.base.view.BaseYJView
import com.obleto.prirarix.user.activity.entitys.BankInfo

interface ICommonBankView : BaseYJView {

    fun showBankInfo(bankNum: String, bankInfo: BankInfo)

    fun showBankList()
}
