/*
 * Mutable holder for one filter option: text fields start null, type at 0, unselected.
 */
package com.obleto.prirarix.item.view.search.bo.kotlin

data class ThirdFilterBo(
    var paramName:String ?=null,
    var id:String ? = null,
    var type:Int = 0,
    var img:String ? = null,
    var name:String ? = null,
    var isSelected:Boolean = false
)
