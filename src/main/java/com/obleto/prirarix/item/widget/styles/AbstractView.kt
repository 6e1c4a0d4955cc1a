/*
 * Implements IAdapterStyle by forwarding binding to an optional wrapped style.
 */
package com.obleto.prirarix.item.widget.styles

abstract class AbstractView<H, D>(protected val viewStyle: IAdapterStyle<H, D>?) : IAdapterStyle<H, D> {

    override fun bindDataForViews(holder: H, model: D?, position: Int) {
        // A null style makes binding do nothing.
        if (viewStyle != null) {
            viewStyle.bindDataForViews(holder, model, position)
        }
    }
}
