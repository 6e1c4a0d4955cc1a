/*
 * Lists what a message box presenter must provide. Its getters hold the unread count plus main,
 * recent, message, order and item lists. Callers register views by key, start and detach the
 * presenter, load or refresh data, track last-seen message ids, and react to item clicks and
 * deletes.
 */
package com.obleto.prirarix.market.activity.messagebox.contract

import com.obleto.prirarix.base.view.BaseYJView
import com.obleto.prirarix.market.entitys.MessageBoxOrderBo
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.bo.MessageBoxBigIdBo
import com.obleto.prirarix.personalized.bo.MessageBoxMainBo

interface IMessageBoxPresenter {
    fun getUnreadCount(): Int

    fun getMainList(): MutableList<MessageBoxMainBo>

    fun getOrders(): MutableList<MessageBoxOrderBo>

    fun getItems(): MutableList<ItemBo>

    fun getRecentList(): MutableList<MessageBoxMainBo>

    fun getMessageList(): MutableList<MessageBoxMainBo>

    /**
     * Views are stored under an integer key, and a null view may be passed.
     */
    fun putView(viewKey: Int, view: BaseYJView?)

    fun start()

    fun detachView()

    fun isLoading(): Boolean

    fun loadData(isRefresh: Boolean)

    fun refreshAll()

    fun clearUnread()

    fun updateBigId(bigIdBo: MessageBoxBigIdBo)

    fun setBigId(bigIdBo: MessageBoxBigIdBo)

    fun onItemDelete(messageBo: MessageBoxMainBo)

    fun onItemClick(messageBo: MessageBoxMainBo)
}
