/*
 * Fills the Common3Module contract for the new-product module with fixed defaults: moduleType 4,
 * dataType 2 and a drawable leftIcon.
 */
package com.obleto.prirarix.item.bo.main

import com.prirarix.utils.Cxt
import com.obleto.prirarix.item.R

/**
 * 新品首发/再上新 模块BO
 */
class NewProductExModuleBo : Common3Module<NewProductExItemBo> {

    /**
     * The getter checks the stored value each read, so a null or empty name returns the resource
     * hint while the setter still stores it as given.
     */
    override var moduleName: String?=null
        get() = field.let { if(it == null || it.length<=0) Cxt.getStr(R.string.yj_item_npe_title_hint) else it }


    override var dataList: List<NewProductExItemBo>? = null

    override var moduleId: Int = 0
    override var tabId: Int = 0
    override var tabName: String? = null

    override var leftIcon: Int = R.drawable.ic_home_newpx  //新品首发-icon

    override var moduleType: Int = 4  //新品首发模块
    override var dataType: Int = 2 //数据类型(不管是新品首发还是再上新都是）
}
