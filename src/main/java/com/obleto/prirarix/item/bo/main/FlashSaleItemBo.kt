/*
 * Extends the shared item with a limited-stock percentage, a shop-follow flag (1 followed, 0 not)
 * and total sales.
 */
package com.obleto.prirarix.item.bo.main

import com.obleto.prirarix.item.comm.IMultipleItem
import com.obleto.prirarix.personalized.bo.ItemBo

class FlashSaleItemBo:ItemBo(),IMultipleItem{
  //限购商品百分比
  var stockPercentage:Int = 0
  //是否关注店铺，1：已关注 0：未关注
  var shopFollow:Int = 0
  //销量
  var totalSales:Int = 0
}
