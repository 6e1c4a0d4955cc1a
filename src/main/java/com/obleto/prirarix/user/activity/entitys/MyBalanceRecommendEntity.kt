/*
 * Wraps a nullable list of ItemBo, null by default, as BaseYJBo.
 */
package com.obleto.prirarix.user.activity.entitys

import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.personalized.bo.ItemBo

class MyBalanceRecommendEntity(val data: List<ItemBo>? = null) : BaseYJBo()
