package com.prirarix.obleto.view.convenientbanner.listener;

/**
 * Callback that receives only the index of the clicked item, not the item itself.
 */
public interface OnItemClickListener {
    /**
     * handle item click events
     * @param position
     */
    public void onItemClick(int position);
}
