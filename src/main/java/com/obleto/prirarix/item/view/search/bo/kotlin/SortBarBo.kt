/*
 * Holds one sort-bar button's state: its order, label, request parameters, child options, check
 * and selection flags, and the drawable and color resource IDs for its normal and selected looks.
 */
package com.obleto.prirarix.item.view.search.bo.kotlin

import com.obleto.prirarix.item.R

data class SortBarBo @JvmOverloads constructor(var buttonOder:Int=-1, var name: String?=null,
                     /** 操作类型 */
                     var operateType:Int = 1,
                     /** 按钮类型 */
                     var buttonType:Int = 2, var paramKey: String?=null, var paramValue1: String?= null,
                     var paramValue2: String?=null, var childs: List<SortChildBo>?=null,

                     var checkStatus: Int = 0, var isSelected: Boolean = false,
                     var leftDrawable : Int= -1,var selectedLeftDrawable: Int= -1,
                     var rightDrawableUp: Int = -1,var rightDrawable: Int = -1,var selectedRightDrawable: Int = -1,var rightDrawableDown: Int = -1,
                     var normalColor: Int = R.color.text_333333, var selectedColor: Int = R.color.text_F10D3B,
                     var backgroundDrawable: Int = -1, var selectedBackgroundDrawable: Int = -1)
