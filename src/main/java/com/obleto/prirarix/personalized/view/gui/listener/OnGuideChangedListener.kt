package com.obleto.prirarix.personalized.view.gui.listener

import com.obleto.prirarix.personalized.view.gui.core.Controller

/**
 * @comment 指引状态改变时的监听
 */
interface OnGuideChangedListener {
    /**
     * Function:指引显示
     */
    fun onGuideShown(controller: Controller)

    /**
     * Function:指引隐藏
     */
    fun onGuideHidden(controller: Controller)

    /**
     * Function:当前指引改变
     */
    fun onGuideChanged(controller: Controller)
}
