/*
 * Holds whether an item can be restored and the tag text shown on it.
 */
package com.obleto.prirarix.personalized.bo

data class RecoverableCheck(
    /**
     * 1:可恢复，0不可恢复
     */
    var isRecover: Int,
    /**
     * 商品右上角显示的tag文案
     */
    var showTxt: String? = ""
)
