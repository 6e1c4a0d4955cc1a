/*
 * A Consumer that reports onItemClick(null, 1) to its owner's listener whenever it accepts any
 * value. owner must be set before accept runs, because its field is read directly.
 */
package com.obleto.prirarix.order.views;

import io.reactivex.rxjava3.functions.Consumer;

class BoGofControlViewV2$1 implements Consumer {
    public BoGofControlViewV2 owner;

    @Override
    public void accept(Object obj) throws Exception {
        BoGofControlViewV2.OnItemClickListener listener = this.owner.itemClickListener;
        if (listener != null) {
            listener.onItemClick(null, 1);
        }
    }
}
