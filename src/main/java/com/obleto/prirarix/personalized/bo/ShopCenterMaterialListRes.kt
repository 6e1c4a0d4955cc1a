/*
 * Response extending BaseYJBo whose data is a nullable list of ShopMaterialInfo.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class ShopCenterMaterialListRes(
        var data: List<ShopMaterialInfo>?
) : BaseYJBo()
