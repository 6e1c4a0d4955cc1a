/*
 * Holds one category entry's id, name and selection flag, plus left drawable ids for its
 * unselected and selected states.
 */
package com.obleto.prirarix.item.view.search.bo.kotlin

data class SortChildBo @JvmOverloads constructor(
    var id: Int = 0, //分类编号
    var name: String? = null, //分类名称
    var isSelected: Boolean = false,
    var leftDrawableId: Int = 0,//drawableLeft
    //选中后显示的drawableLeft
    var leftSelectedDrawableId: Int = 0
)
