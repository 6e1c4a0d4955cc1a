package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 *    des   :返回的数据对象
 */
data class ShopMaterialListRes(var data: ShopMaterialData?)  : BaseYJBo()
