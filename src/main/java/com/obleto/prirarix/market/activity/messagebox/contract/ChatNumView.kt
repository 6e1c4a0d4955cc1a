package com.obleto.prirarix.market.activity.messagebox.contract

import com.obleto.prirarix.base.view.BaseYJView
import com.obleto.prirarix.market.entitys.ChatNumInfoBo

/**
 * 小秘书 RN接口
 */
interface ChatNumView : BaseYJView{

    /**
     * @description 渲染小秘书的提示数
     *
     */
    fun showChatNumInfo(bo : ChatNumInfoBo)
}
