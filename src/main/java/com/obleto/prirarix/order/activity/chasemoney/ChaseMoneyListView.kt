/*
 * Callbacks the presenter uses to deliver a loaded list page or a failure.
 */
package com.obleto.prirarix.order.activity.chasemoney

import com.obleto.prirarix.base.view.BaseYJView
import com.obleto.prirarix.order.entity.ChaseMoneyBo

interface ChaseMoneyListView: BaseYJView  {
    fun onChaseMoneyLoaded(result: ChaseMoneyBo)
    fun onLoadFailed()
}
