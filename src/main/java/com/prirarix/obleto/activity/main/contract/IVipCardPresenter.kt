/*
 * Declares a single entry point that loads the VIP card.
 */
package com.prirarix.obleto.activity.main.contract

/**
 * vip卡片
 */
interface IVipCardPresenter {
    fun loadVipCard()
}
