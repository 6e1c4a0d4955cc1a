/*
 * Pins AbstractView to ViewHolder and ItemBo, so binding is handed to a version style whose
 * business handler works on ItemBo.
 */
package com.obleto.prirarix.item.widget.styles

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.personalized.bo.ItemBo

abstract class AbstractMainView<Business : CommonBusHandler<ItemBo>>(style: AbstractVersionStyle<Business, ItemBo>)
    : com.obleto.prirarix.item.widget.styles.AbstractView<ViewHolder, ItemBo>(style){

}
