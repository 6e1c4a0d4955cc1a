package com.obleto.prirarix.item.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 *  @Desc 关注的商品数据
 */
data class PayAttentionGoodsBo(
    var data: AttentionDataBean? = null
):BaseYJBo()
