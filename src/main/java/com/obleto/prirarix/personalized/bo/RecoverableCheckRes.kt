package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * 可养护校验接口
 */
data class RecoverableCheckRes @JvmOverloads constructor (
    var data: RecoverableCheck? = null
) : BaseYJBo()
