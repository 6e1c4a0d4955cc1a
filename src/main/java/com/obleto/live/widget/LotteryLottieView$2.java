/*
 * When run while lottieView is still animating, cancels the animation, changes its visibility and
 * shows a toast about a network error; otherwise it does nothing.
 */
package com.obleto.live.widget;

import com.prirarix.yunjicore.utils.CommonTools;

class LotteryLottieView$2 implements Runnable {
    public LotteryLottieView lottieView;

    @Override
    public void run() {
        if (this.lottieView.isAnimating()) {
            this.lottieView.cancelAnimation();
            this.lottieView.setVisibility(8);
            CommonTools.showGlobalToastMessage("网络异常，可前往消息盒子查询中奖结果");
        }

    }
}
