package com.obleto.prirarix.item.view.main.billions.bo

import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.personalized.bo.ItemBo

/**
 * 千人千面接口返回的数据
 */
data class RecommendDataBo(
    var data: List<ItemBo>,
) : BaseYJBo()
