/*
 * Wraps one optional HeadlinesBo in data, on top of BaseYJBo.
 */
package com.obleto.prirarix.item.bo.main

import com.obleto.prirarix.bsnet.BaseYJBo

data class MineHeadlinesBo(
    var data: HeadlinesBo? = null
) : BaseYJBo()
