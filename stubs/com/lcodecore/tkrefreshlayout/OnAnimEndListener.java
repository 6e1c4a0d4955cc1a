// Stand-in for TwinklingRefreshLayout's OnAnimEndListener (not served by Maven Central): told when a header's finish animation is over.
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimEnd();
}
