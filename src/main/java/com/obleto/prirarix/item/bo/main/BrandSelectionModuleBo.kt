/*
 * Describes the brand-selection module as a Common3Module of BrandSelectionItemBo entries, with a
 * fixed icon and module type 5.
 */
package com.obleto.prirarix.item.bo.main

import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.kt.selectByCondition
import com.obleto.prirarix.item.R

class BrandSelectionModuleBo : Common3Module<BrandSelectionItemBo> {

    // 名称为空时使用默认标题
    override var moduleName: String? = null
        get() {
            // A null or zero-length stored name falls back to the string resource title hint,
            // fetched on each read, so a null name never reaches callers.
            return (field != null && field!!.length > 0).selectByCondition(field, Cxt.getStr(R.string.yj_item_brands_title_hint))
        }

    override var leftIcon: Int = R.drawable.ic_home_brand_selection
    override var moduleType: Int = 5
    override var dataType: Int = 0
    override var moduleId: Int = 0
    override var tabId: Int = 0
    override var tabName: String? = null

    override var dataList: List<BrandSelectionItemBo>? = null

}
