/*
 * Extends ItemBo as a multiple-item entry, adding a pandoraIndex double and an integer shop-follow
 * flag.
 */
package com.obleto.prirarix.item.bo.main

import com.obleto.prirarix.item.comm.IMultipleItem
import com.obleto.prirarix.personalized.bo.ItemBo

/**
 * 新品首发/再上新 弹出窗口商品数据BO
 */
class NewProductExItemBo : ItemBo(), IMultipleItem {

    var pandoraIndex: Double = 0.0

    var shopFollow = 0      //item是否关注  0 未关注 1已关注
}
