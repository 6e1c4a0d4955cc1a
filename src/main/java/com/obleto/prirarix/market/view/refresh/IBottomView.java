/*
 * Callbacks for a pull-up footer: it supplies its View and is told of pulling, release, rebound
 * animation, load finish and reset.
 */
package com.obleto.prirarix.market.view.refresh;

import android.view.View;

public interface IBottomView {

    View getView();

    /**
     * 上拉中
     */
    void onPullingUp(float y, float refreshH, float moveH);

    /**
     * 上拉释放
     */
    void onPullReleasing(float y, float refreshH, float moveH);

    /**
     * 上拉回弹动画执行
     */
    void startAnim(float y, float refreshH);
    /**
     * 加载完成
     */
    void onFinish();

    /**
     * 重置状态
     */
    void reset();
}
