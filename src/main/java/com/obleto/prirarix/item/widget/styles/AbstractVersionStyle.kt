package com.obleto.prirarix.item.widget.styles

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder

/**
 * 实现当前版本的View的逻辑
 */
abstract class AbstractVersionStyle<Business : CommonBusHandler<T>, T>(style: AbstractViewStyle<ViewHolder, T, Business>? = null) : AbstractViewStyle<ViewHolder, T, Business>(style)
