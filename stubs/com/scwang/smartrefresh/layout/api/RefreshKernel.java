// Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): what a layout lets its header and footer ask of it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();

    RefreshKernel requestDrawBackgroundFor(RefreshInternal internal, int backgroundColor);
}
