/*
 * Abstract LinearLayout base for one barrage item. Subclasses implement start() to run their own
 * animation and report back through the OnAnimationEndListener set beforehand. The context from
 * any constructor is kept for subclasses, and position is a plain value that callers set and read.
 */
package com.obleto.prirarix.item.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public abstract class BaseBarrageView extends LinearLayout {
    /**
     * 当前view展示的条数
     */
    protected int position;

    protected OnAnimationEndListener onAnimationEndListener;

    protected Context context;

    public BaseBarrageView(Context context) {
        super(context);
        this.context = context;
    }

    public BaseBarrageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaseBarrageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 子类需要自己实现，负责自己的动画实现
     */
    public abstract void start();

    /**
     * 设置动画结束的监听
     */
    public void setOnAnimationEndListener(OnAnimationEndListener onAnimationEndListener) {
        this.onAnimationEndListener = onAnimationEndListener;
    }

    /**
     * This class never calls these methods itself; each subclass decides when animationEnd,
     * startFirst and clearPosition fire.
     */
    public interface OnAnimationEndListener{
        void animationEnd();

        void startFirst();

        void clearPosition();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
