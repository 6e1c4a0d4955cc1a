/*
 * Declares loading of the material entrance and two getters, for a found list and a single
 * FoundBo, that may both return null.
 */
package com.prirarix.obleto.activity.main.contract

import com.obleto.prirarix.personalized.bo.FoundBo

/**
 * 素材库
 */
interface IMaterilEnterPresenter {
    fun loadMaterialEnter()
    fun getFoundList(): MutableList<FoundBo?>?
    fun getFoundBo(): FoundBo?
}
