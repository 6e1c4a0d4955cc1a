/*
 * Callbacks for a click on a parent view and for clicks or long clicks at a row and column.
 */
package com.obleto.prirarix.order.activity.logistics.listener;

import android.view.View;

public interface OnLogisticsComClickListener {

    void onViewClick(View parent);

    void onItemClick(int row, int column);

    void onItemLongClick(int row, int column);
}
