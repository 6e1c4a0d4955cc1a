/*
 * Holds one brand entry for a multi-type list: group image and name, a jump target from jumpType
 * plus jumpValue, its item list, shop follow flag and benefit text.
 */
package com.obleto.prirarix.item.bo.main

import com.obleto.prirarix.item.comm.IMultipleItem
import com.obleto.prirarix.personalized.bo.ItemBo

class BrandSelectionItemBo : IMultipleItem {
    var brandGroupImg: String? = null
    var brandGroupName: String? = null
    var jumpValue: String? = null
    var jumpType: Int = 0
    var itemBoList: List<ItemBo>? = null

    //是否关注店铺
    var shopFollow: Int = 0

    //集合说明:店铺满60减10元，领券满100元减5元，
    var benefit: String?= null

}
