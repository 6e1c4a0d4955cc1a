/*
 * Base holder for the adapter, carrying a SparseArray of child views that stays null until
 * something fills it.
 */
package com.prirarix.yunjicore.nineimg.base;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {

    public SparseArray<View> views = null;

    public AbstractViewHolder(View itemView) {
        super(itemView);
    }
}
