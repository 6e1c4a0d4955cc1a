/*
 * Callback contract through which a list presenter delivers a response or reports a failed load.
 */
package com.obleto.foundlib.presenter

import com.obleto.prirarix.base.view.BaseYJView
import com.obleto.prirarix.bsnet.BaseYJBo

interface IBaseListView<T : BaseYJBo> : BaseYJView {
    fun onDataReceived(t: T?)
    fun onLoadError()
}
