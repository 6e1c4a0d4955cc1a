/*
 * Holds the selected shop and its index, where -1 means nothing is selected.
 */
package com.obleto.prirarix.item.view.selfstore.fragment.viewmodel

import com.obleto.prirarix.item.bo.ShopsBo
import com.obleto.prirarix.personalized.base.BaseViewModel

class SelfShopViewModel : BaseViewModel() {
    var selectedIndex = -1
    var selectedShop: ShopsBo.DataBean? = null
}
