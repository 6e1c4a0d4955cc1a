/*
 * Callback for a click on one list item, receiving the view, the item and its position.
 */
package com.obleto.prirarix.market.callback;

import android.view.View;

public interface SingleItemClickListener<T> {
    void onItemClick(View v, T obj, int position);
}
