package com.obleto.prirarix.personalized.view.recyclerviewindicator;

/**
 * Told by a {@link LinePageIndicator} when its list's scroll state changes and when another page
 * has come to rest in view.
 */
public interface OnPageChangeListener {
    void onPageScrollStateChanged(int state);

    void onPageSelected(int position);
}
