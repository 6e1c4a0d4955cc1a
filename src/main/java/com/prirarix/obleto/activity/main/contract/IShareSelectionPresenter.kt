/*
 * Declares an enabled check, loading of share selections per store id with a refresh flag, and a
 * list that cannot be null but may hold null items.
 */
package com.prirarix.obleto.activity.main.contract

import com.prirarix.obleto.bo.MineRecItemBo

/**
 * 推荐甄选
 */
interface IShareSelectionPresenter {
    fun isShareSelectionEnabled(): Boolean
    fun loadShareSelection(storeId: Int, isRefresh: Boolean)
    fun getShareSelectionList(): MutableList<MineRecItemBo?>
}
