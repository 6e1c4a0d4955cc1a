/*
 * Gives empty bodies for all three ViewPager page-change callbacks, so subclasses override only
 * the ones they need.
 */
package com.obleto.prirarix.item.view.main.listener;

import androidx.viewpager.widget.ViewPager;

/**
 * 选中帮助接口类.
 */

public abstract class OnSelectedListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }
}
