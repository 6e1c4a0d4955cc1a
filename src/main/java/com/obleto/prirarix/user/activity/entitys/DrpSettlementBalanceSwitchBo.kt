/*
 * Wraps one nullable DrpSettlementBalanceSwitch as data in a BaseYJBo response.
 */
package com.obleto.prirarix.user.activity.entitys

import com.obleto.prirarix.bsnet.BaseYJBo

class DrpSettlementBalanceSwitchBo(val data: DrpSettlementBalanceSwitch?) : BaseYJBo()
