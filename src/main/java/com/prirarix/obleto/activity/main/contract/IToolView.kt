/*
 * Extends BaseYJView with two ways to show a message that may be null, as a warning or as info.
 */
package com.prirarix.obleto.activity.main.contract

import com.obleto.prirarix.base.view.BaseYJView

/**
 * 工具view
 */
interface IToolView : BaseYJView {
    fun showToolWarning(msg: String?)
    fun showToolInfo(msg: String?)
}
