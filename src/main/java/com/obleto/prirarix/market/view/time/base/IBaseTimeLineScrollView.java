/*
 * Declares just the two listener setters, typed with the listener interfaces nested in
 * BaseTimeLineScrollView.
 */
package com.obleto.prirarix.market.view.time.base;

public interface IBaseTimeLineScrollView {
    void setScrollChangedListener(BaseTimeLineScrollView.OnScrollChangedListener scrollChangedListener);
    void setScrollTabClickListener(BaseTimeLineScrollView.OnScrollTabClickListener scrollTabClickListener);
}
