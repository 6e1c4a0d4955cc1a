package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 *    desc   : 返回数据对象
 */
data class ShopPersonCenterRes(
        var data: ShopPersonCenterInfo?
)  : BaseYJBo()
