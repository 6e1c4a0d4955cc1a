/*
 * Implements the module contract for flash-sale items with fixed defaults: module type 3, data
 * type 1 and the flash-sale icon drawable.
 */
package com.obleto.prirarix.item.bo.main

import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.kt.selectByCondition
import com.obleto.prirarix.item.R

class FlashSaleModuleBo:Common3Module<FlashSaleItemBo> {

  override var dataList: List<FlashSaleItemBo>? = null

  override var moduleId: Int = 0

  override var tabId: Int = 0

  /**
   * 左侧小图标icon
   */
  override var leftIcon: Int = R.drawable.ic_flash_sale

  override var moduleType: Int = 3

  override var dataType: Int = 1

  override var tabName: String? = null

  /**
   * 模块名称
   */
  override var moduleName: String? = null

    get() {
      // Passes the stored name and the fs_limit_title string to selectByCondition, keyed on
      // whether the name is non-empty; a null name counts as empty.
      return (field?.isNotEmpty() == true).selectByCondition(field, Cxt.getStr(R.string.fs_limit_title))
    }

}
