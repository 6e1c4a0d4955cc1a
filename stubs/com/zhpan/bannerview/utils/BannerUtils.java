// Stand-in for BannerViewPager's BannerUtils (com.zhpan.bannerview is not on Maven Central): the page of the data that a pager position shows.
package com.zhpan.bannerview.utils;

public class BannerUtils {

    /** A looping pager has one extra page at each end, so its position 1 is the data's page 0. */
    public static int getRealPosition(boolean isCanLoop, int position, int pageSize) {
        if (pageSize <= 0) {
            return 0;
        }
        if (isCanLoop && pageSize > 1) {
            return (position - 1 + pageSize) % pageSize;
        }
        return (position + pageSize) % pageSize;
    }
}
