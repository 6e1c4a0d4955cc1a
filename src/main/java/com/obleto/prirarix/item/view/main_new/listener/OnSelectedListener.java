/*
 * Implements all three ViewPager page-change callbacks as no-ops, so a subclass overrides only the
 * ones it needs.
 */
package com.obleto.prirarix.item.view.main_new.listener;

import androidx.viewpager.widget.ViewPager;

public abstract class OnSelectedListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
