/*
 * Callbacks for a pull-down header: it supplies its View and is told of pulling, release, rebound
 * animation and reset; unlike IBottomView, its onFinish also receives an OnAnimEndListener.
 */
package com.obleto.prirarix.market.view.refresh;

import android.view.View;

import com.obleto.prirarix.market.view.refresh.listener.OnAnimEndListener;

public interface IHeaderView {
        View getView();

        /**
         * 下拉中
         */
        void onPullingDown(float y,float refreshH, float moveH);

        /**
         * 下拉释放
         */
        void onPullReleasing(float y,float refreshH, float moveH);
        /**
         * 下拉回弹动画执行
         */
        void startAnim(float y,float refreshH);
        /**
         * 刷新完成
         */
        void onFinish(OnAnimEndListener animEndListener);

        /**
         * 重置状态
         */
        void reset();
}
