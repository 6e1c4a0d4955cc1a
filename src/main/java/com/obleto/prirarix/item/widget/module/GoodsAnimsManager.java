/*
 * Fades a view in, holds it visible, then fades it out, with callbacks around the fade-out. Each
 * instance is set up with chained setters and then start(), which runs an alpha 0→1 animator; when
 * that ends, a delayed task posted on the view starts the 1→0 animator. Every started animator is
 * recorded in a static list shared by all instances, so the static clear() cancels them all at
 * once.
 */
package com.obleto.prirarix.item.widget.module;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 描述：商品动画集合管理类
 */

public class GoodsAnimsManager {

    private View view;                                      //需要渐变的View
    private long enterTime = 500;                           //入场时间
    private long remainTime = 1000;                         //停留时间
    private long exitTime = 500;                            //出场时间
    /**
     * Guards against re-entry. start() sets it, and it goes back to false only when the fade-out
     * begins, so with isExit false a second start() on the same instance does nothing.
     */
    private boolean isExecute = false;                      //是否在执行，不可重入
    private AnimatorListenerAdapter exitAnimatorList;       //view消失时回调
    /**
     * When false, the view stays visible after the fade-in and no delayed fade-out is posted.
     */
    private boolean isExit = true;                          //view是否能够消失

    /**
     * Weak references let finished animators be garbage-collected while still allowing clear() to
     * cancel any that are alive.
     */
    private static ArrayList<WeakReference<ObjectAnimator>> mAnims = new ArrayList<>();     //用于生命周期销毁
    private static int mClearCount = 0;                     //clear()调用次数，用于作废已post的停留任务

    //动画渐变
    public GoodsAnimsManager(View view) {
        this.view = view;
    }

    //新建
    public static GoodsAnimsManager init(View view) {
        return new GoodsAnimsManager(view);
    }

    public GoodsAnimsManager setExitAnimatorList(AnimatorListenerAdapter exitAnimatorList) {
        this.exitAnimatorList = exitAnimatorList;
        return this;
    }

    //设置是否在进入后再执行点击时，默认是true:
    public GoodsAnimsManager setIsEnter(boolean isEnter) {
        // Passing false sets the guard in advance, so start() returns without animating until the
        // guard is reset.
        this.isExecute = !isEnter;
        return this;
    }

    public GoodsAnimsManager setIsExit(boolean isExit) {
        this.isExit = isExit;
        return this;
    }

    //设置动画时长
    public GoodsAnimsManager setTime(long enterTime, long remainTime, long exitTime) {
        this.enterTime = enterTime;
        this.remainTime = remainTime;
        this.exitTime = exitTime;

        return this;
    }


    //开始
    public void start() {
        if (!isExecute) {
            isExecute = true;
            //alpha 0～1
            PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
            ObjectAnimator anim1 = ObjectAnimator.ofPropertyValuesHolder(view, holder).setDuration(enterTime);
            //停留
            anim1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    //是否需要消失
                    if (isExit && view != null) {
                        // The clear count is captured now and compared when the delayed task runs.
                        // If clear() ran in between (count 2 here, 3 later), the fade-out is
                        // skipped, because clear() does not remove tasks already posted with
                        // postDelayed.
                        final int clearCount = mClearCount;
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (view == null || clearCount != mClearCount) {
                                    return;
                                }
                                //消失
                                PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
                                ObjectAnimator anim2 = ObjectAnimator.ofPropertyValuesHolder(view, holder).setDuration(exitTime);
                                anim2.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                        //出场动画开始时允许再次执行
                                        isExecute = false;
                                        if (exitAnimatorList != null) {
                                            exitAnimatorList.onAnimationStart(animation);
                                        }
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (exitAnimatorList != null) {
                                            exitAnimatorList.onAnimationEnd(animation);
                                        }
                                    }
                                });
                                anim2.start();
                                mAnims.add(new WeakReference<>(anim2));
                            }
                        }, remainTime);
                    }

                }
            });

            anim1.start();
            mAnims.add(new WeakReference<>(anim1));
        }
    }

    /**
     * 移除所有的
     */
    public static void clear() {
        // Listeners are removed before cancel so the cancelled animators do not fire their end
        // callbacks. Otherwise those callbacks would post fade-outs or call exitAnimatorList.
        mClearCount++;
        for (WeakReference<ObjectAnimator> anim : mAnims) {
            if (anim != null && anim.get() != null) {
                anim.get().removeAllListeners();
                anim.get().cancel();
            }
        }
        mAnims.clear();
    }

}
