package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * 选择荷包
 * */
class SelectByTypeBo @JvmOverloads constructor (
    var data: List<DataInfoBo>? = null
): BaseYJBo()
