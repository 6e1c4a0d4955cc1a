/*
 * Implements the refresh layout's header callbacks with no behaviour: the pull, release,
 * animation, finish and reset callbacks are all empty.
 */
package com.obleto.prirarix.item.widget;

import android.view.View;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

public class ClassifyHeadView implements IHeaderView {

    @Override
    public View getView() {
        // Supplies null, so this header provides no view of its own.
        return null;
    }

    @Override
    public void onPullingDown(float scrollDis, float percent, float limitPercent) {

    }

    @Override
    public void onPullReleasing(float scrollDis, float percent, float limitPercent) {

    }

    @Override
    public void startAnim(float scrollDis, float percent) {

    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {

    }

    @Override
    public void reset() {

    }
}
