/*
 * Declares a single refresh entry point for the light head section.
 */
package com.prirarix.obleto.activity.main.contract

/**
 * 轻头像
 */
interface ILightHeadPresenter {
    fun refreshLightHead()
}
