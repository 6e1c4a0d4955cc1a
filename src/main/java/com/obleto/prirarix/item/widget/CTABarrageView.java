/*
 * Shows one barrage item, a round avatar plus text, as a child of this view and animates it in
 * three timed phases. setAnimY must be called before start, because start builds fresh animators
 * from the stored y values. The enter animation fades in while moving from startY to stopY, the
 * item holds for TIME ms, and the exit animation fades out while moving to endY. Progress goes to
 * onAnimationEndListener: startFirst when entering begins, clearPosition 250 ms after the exit
 * starts, and animationEnd when the exit finishes.
 */
package com.obleto.prirarix.item.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.AnalysisBarrageBo;

/**
 * 动态消息
 */

public class CTABarrageView extends BaseBarrageView {

    /**
     * 标题
     */
    private TextView tvBarrageHint;
    /**
     * 头像
     */
    private ImageView ivBarrageIcon;
    private ObjectAnimator enterAnim;
    private ObjectAnimator exitAnim;
    private View view;
    private float startY;
    private float stopY;
    private float endY;
    /**
     * 动画显示时长
     */
    private int TIME = 1000;

    public CTABarrageView(Context context) {
        super(context);
        initView();
    }

    /**
     * 初始化动画
     */
    private void initAnimation() {
        // The property names alpha and y are resolved on this view, so y sets its absolute
        // vertical position within the parent.
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("y", startY, stopY);
        enterAnim = ObjectAnimator.ofPropertyValuesHolder(CTABarrageView.this, holder1, holder2);
        enterAnim.setDuration(1200);

        enterAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator paramAnonymousAnimator) {
                if (onAnimationEndListener != null)
                    onAnimationEndListener.startFirst();
            }

            @Override
            public void onAnimationEnd(Animator paramAnonymousAnimator) {
                // With TIME 1000 the enter ends at 1200 ms, the exit starts at 2200 ms,
                // clearPosition runs at 2450 ms and the exit ends at 3400 ms after start.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (onAnimationEndListener != null)
                            onAnimationEndListener.clearPosition();
                    }
                }, TIME + 250);
                // The bubble stays fully shown at stopY for TIME ms before it starts to exit.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitAnim.start();
                    }
                }, TIME);
            }
        });

        PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        PropertyValuesHolder holder4 = PropertyValuesHolder.ofFloat("y", stopY, endY);
        exitAnim = ObjectAnimator.ofPropertyValuesHolder(CTABarrageView.this, holder3, holder4);
        exitAnim.setDuration(1200);
        exitAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator paramAnonymousAnimator) {
                if (onAnimationEndListener != null)
                    onAnimationEndListener.animationEnd();
            }
        });
    }

    private void initView() {
        // Inflating with a null root means the root layout parameters from the layout file are not
        // applied when the view is added as a child.
        view = LayoutInflater.from(context).inflate(R.layout.item_barrage_style, null);
        tvBarrageHint = (TextView) view.findViewById(R.id.tv_barrage_hint);
        ivBarrageIcon = (ImageView) view.findViewById(R.id.iv_barrage_icon);
        this.addView(view);
    }

    /**
     * 设置动画起始位置
     * @param startY 开始位置y轴
     * @param stopY 停止位置y轴
     * @param endY 结束位置y轴
     */
    public void setAnimY(float startY, float stopY, float endY) {
        this.startY = startY;
        this.stopY = stopY;
        this.endY = endY;
    }

    /**
     * 播出时长
     * @param duration 播出时长
     */
    public void setDuration(int duration) {
        this.TIME = duration;
    }

    /**
     * 设置数据
     * @param barrageBo 数据内容
     */
    public void setViewData(AnalysisBarrageBo.BarrageBo barrageBo) {
        // The avatar is loaded as a circle, with a placeholder drawable. The text gets a trailing
        // ">" only when the jump type is below 3: type 2 shows "content>", while type 3 shows the
        // content alone.
        if(ivBarrageIcon != null && ivBarrageIcon.getContext() != null){
            ImageLoaderUtils.setImageCircle(barrageBo.getHeadUrl(),ivBarrageIcon, R.drawable.icon_new2018cirle);
        }
        if(tvBarrageHint != null){
            tvBarrageHint.setText(barrageBo.getContent() + "" + (barrageBo.getJumpType() < 3 ? ">" : ""));
        }
    }

    @Override
    public void start() {
        // Animators are rebuilt on every start, so the latest setAnimY values apply. A call before
        // setAnimY animates between y values of 0.
        initAnimation();
        enterAnim.start();
    }

    public interface OnDataRefreshListener {
        void onDataRefresh();
    }
}
