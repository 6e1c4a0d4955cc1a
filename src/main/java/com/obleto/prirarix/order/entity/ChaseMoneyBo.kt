/*
 * Holds optional chase-money data; data-class equality compares only that property, not inherited
 * ones.
 */
package com.obleto.prirarix.order.entity

import com.obleto.prirarix.bsnet.BaseYJBo

data class ChaseMoneyBo(
        var data: ChaseMoneyDataBo? = null
) : BaseYJBo()
