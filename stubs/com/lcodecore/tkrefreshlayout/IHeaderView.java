// Stand-in for TwinklingRefreshLayout's IHeaderView (not served by Maven Central): the header a twinkling refresh layout drives.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    /** The content is pulled down by this fraction of the header's height. */
    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    void startAnim(float maxHeadHeight, float headHeight);

    /** Ends the refreshing look; the layout closes once the listener hears onAnimEnd. */
    void onFinish(OnAnimEndListener animEndListener);

    void reset();
}
