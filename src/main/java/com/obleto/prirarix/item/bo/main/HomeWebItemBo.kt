/*
 * Holds a required URL and an integer bottomLineType defaulting to 0.
 */
package com.obleto.prirarix.item.bo.main

data class HomeWebItemBo(var bottomLineType: Int = 0, var url: String)
