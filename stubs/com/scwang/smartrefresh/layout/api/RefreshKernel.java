// Stand-in for SmartRefreshLayout 1.1.x's RefreshKernel (com.scwang.smartrefresh is not on Maven Central).
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** The layout's handle that a header or footer gets in onInitialized. */
public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();

    RefreshKernel setState(@NonNull RefreshState state);

    /** Fills the area behind the given header or footer with a colour (0 draws nothing). */
    RefreshKernel requestDrawBackgroundFor(RefreshInternal internal, int backgroundColor);

    /** Measures the given header or footer again, after its height changed. */
    RefreshKernel requestRemeasureHeightFor(RefreshInternal internal);

    /** Opens the second floor over the whole layout (or closes back when open is false). */
    RefreshKernel startTwoLevel(boolean open);

    /** Closes the second floor. */
    RefreshKernel finishTwoLevel();
}
