/*
 * Callback pair that reports when a RecyclerView is attached and when it is detached.
 */
package com.obleto.prirarix.personalized.listener.shop;

import androidx.recyclerview.widget.RecyclerView;

public interface ShopPurposeListener
{
    public void recyclerViewAttached(RecyclerView view);

    public void recyclerViewDetached(RecyclerView view);

}
