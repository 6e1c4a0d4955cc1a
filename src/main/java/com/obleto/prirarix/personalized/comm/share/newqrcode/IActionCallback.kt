package com.obleto.prirarix.personalized.comm.share.newqrcode

/**
 * Returning true stops further handling of the action; false lets the following logic run.
 */
interface IActionCallback {
    /**
     * 是否处理过此 action 事件
     *
     * @param actionType 事件类型
     * @return true：已处理过，不再继续处理，false：后续逻辑继续处理
     */
    fun onAction(actionType: ItemBuilder): Boolean
}
