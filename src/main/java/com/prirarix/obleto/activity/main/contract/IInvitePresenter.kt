/*
 * Declares the invite section: loadInvite and refreshInvite fetch data, getters expose the
 * new-user pages, invite info and two kinds of entrance lists, and click and share handlers react
 * to the user. activateEntrance and getActivateEntrance take and return the same
 * ActivateEntranceRo type.
 */
package com.prirarix.obleto.activity.main.contract

import com.prirarix.obleto.bo.ActivateEntranceBo
import com.prirarix.obleto.bo.EntrancesListBo
import com.prirarix.obleto.bo.MineInviteBo
import com.prirarix.obleto.bo.NewUserPages
import com.obleto.prirarix.personalized.bo.EntranceListBo

/**
 * 拉新
 */
interface IInvitePresenter {
    fun loadInvite()
    fun getNewUserPages(): NewUserPages?
    fun getInviteInfo(): MineInviteBo?
    fun onInviteClick()
    fun onInviteShare()
    fun refreshInvite()
    fun getEntranceList(): MutableList<EntranceListBo>?
    fun getEntrancesList(): EntrancesListBo?
    fun activateEntrance(entrance: ActivateEntranceBo.ActivateEntranceRo?)
    fun getActivateEntrance(): ActivateEntranceBo.ActivateEntranceRo?
}
