package com.prirarix.yunjicore.view.convenientbanner.listener;

public interface OnSlideListener {
    /**
     * Receives the same scroll values as ViewPager's onPageScrolled.
     */
    void onPageScrolled(int position, float  positionOffset, int positionOffsetPixels);
}
