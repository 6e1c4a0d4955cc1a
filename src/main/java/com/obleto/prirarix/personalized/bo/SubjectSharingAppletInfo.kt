/*
 * Mutable holder of fullcouponId, name, value, useValue and an optional item list.
 */
package com.obleto.prirarix.personalized.bo

class SubjectSharingAppletInfo {
    var fullcouponId: Int = 0
    var name: String = ""
    var value: Int = 0
    var useValue: Int = 0
    var itemList: List<ItemBo>? = null
}
