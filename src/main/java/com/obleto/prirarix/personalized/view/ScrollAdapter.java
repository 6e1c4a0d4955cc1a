/*
 * Gives a scrolling list its item count and one view for each position.
 */
package com.obleto.prirarix.personalized.view;

import android.view.View;

/**
 * 滑动列表适配器
 */
public interface ScrollAdapter {
    int getCount();
    View getView(int position);
}
