/*
 * Resizes a content FrameLayout to the visible window height when that height falls by over a
 * quarter, and restores the full height otherwise.
 */
package com.obleto.prirarix.personalized.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹起/收起时调整内容区高度
 **/
class UIUtil$2
implements ViewTreeObserver.OnGlobalLayoutListener {
    public View rootView;
    /**
     * One-element array holding the last seen visible height, so the value persists between layout
     * passes and only a change triggers work.
     */
    public int[] visibleHeightHolder;
    public FrameLayout contentLayout;
    public FrameLayout.LayoutParams contentParams;

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        this.rootView.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != this.visibleHeightHolder[0]) {
            int usableHeightSansKeyboard = this.contentLayout.getHeight() - this.contentLayout.getPaddingTop() - this.contentLayout.getPaddingBottom();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A drop above a quarter counts as a keyboard: content 2000 with visible 1200 gives
            // difference 800 > 500, so height 1200; visible 1900 gives 100, so height stays 2000.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                this.contentParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                this.contentParams.height = usableHeightSansKeyboard;
            }
            this.rootView.requestLayout();
            this.visibleHeightHolder[0] = usableHeightNow;
        }
    }
}
