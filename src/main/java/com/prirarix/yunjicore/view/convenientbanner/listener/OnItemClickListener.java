package com.prirarix.yunjicore.view.convenientbanner.listener;

public interface OnItemClickListener {

    /**
     * Receives the position of the clicked item.
     */
    void onItemClick(int position);

}
