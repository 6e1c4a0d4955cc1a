// Stand-in for BannerViewPager's IIndicator (com.zhpan.bannerview is not on Maven Central): what a banner tells its page indicator.
package com.zhpan.bannerview.indicator;

import android.view.View;

public interface IIndicator {
    void setPageSize(int pageSize);

    void onPageSelected(int position);

    void setIndicatorOptions(int normalColor, int checkedColor, int normalRadius, int checkedRadius, int gap, int style, int slideMode);

    View getView();
}
