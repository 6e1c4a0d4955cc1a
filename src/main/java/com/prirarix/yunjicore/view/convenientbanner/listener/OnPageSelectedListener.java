package com.prirarix.yunjicore.view.convenientbanner.listener;

public interface OnPageSelectedListener {
    /**
     * Called with the position of the newly selected page.
     */
    void onPageSelected(int position);
}
