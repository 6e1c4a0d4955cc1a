/*
 * A RelativeLayout that spawns short-lived image views, scales each one up, moves it along a
 * curved path while it fades, and then removes it. startFloating adds a randomly chosen drawable
 * at the bottom center, then starts an 800 ms scale animation and a 3000 ms path animation
 * together on it. The random points are built from viewWidth and viewHeight, which onMeasure
 * records. Calls made before the first measure therefore work with a size of zero. The drawable
 * lists are filled once in the constructor, before any view can be added.
 */
package com.obleto.foundlib.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.foundlib.R;
import com.obleto.prirarix.personalized.view.evaluator.BezierEvaluator;

import java.util.ArrayList;
import java.util.List;

public class FloatingIv extends RelativeLayout {


    /**
     * After loadDrawables, this list holds the four point drawables followed by all eleven heart
     * drawables, 15 in total.
     */
    public List<Drawable> pointDrawables;
    public List<Drawable> heartDrawables ;
    public Context context;
    /**
     * Measured size from the last onMeasure; it stays 0 until the layout has been measured.
     */
    public int viewWidth;
    public int viewHeight;

    public FloatingIv(Context context){
        this(context,null);
    }


    public FloatingIv(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }


    public FloatingIv(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Loading here guarantees that both lists are non-empty before addFloatingView indexes
        // into them.
        loadDrawables();
    }



    /**
     * Gives a control point with x in [0, viewWidth) and y in [0, viewHeight / 4). For a 400 by
     * 800 view, y is always below 200.
     */
    private PointF getPointF(){
        PointF modifyPoint = new PointF();
        modifyPoint.x = (float) (Math.random() * viewWidth);
        modifyPoint.y = (float) (Math.random() * viewHeight / 4) ;
        return modifyPoint;
    }


    /**
     * 增加移动类型
     */
    public final ImageView addFloatingView(boolean clickPurchaseCar){

        ImageView imageView = new ImageView(context);
        if(clickPurchaseCar){
            // Math.random() is below 1, so the index stays in 0..size-1. For the eleven heart
            // drawables, the index is 0 to 10.
            imageView.setImageDrawable(heartDrawables.get((int) (Math.random() * heartDrawables.size() )));

        }else{
            imageView.setImageDrawable(pointDrawables.get((int) (Math.random() * pointDrawables.size()) ));
        }

        // The bottom-center rules give the new child a starting place until the path animator sets
        // X and Y directly.
        imageView.setLayoutParams(getWrapLayoutParams());
        addView(imageView);
        return imageView;
    }


    /**
     * Both animators run on the same view at once. The scale finishes after 800 ms, and the path
     * animation removes the view when its 3000 ms end.
     */
    public void startFloating(boolean clickPurchaseCar){
        ImageView heartImage = addFloatingView(clickPurchaseCar);
        AnimatorSet animator = createScaleAnimator(heartImage);
        animator.start();
        ValueAnimator valueAnimatorBezier = createBezierAnimator(heartImage);
        valueAnimatorBezier.start();
    }



    public final ValueAnimator createBezierAnimator(final ImageView target){
        // The two random control points from getPointF shape the curve between the start and end
        // points passed to ofObject below.
        BezierEvaluator bezierEvaluator = new BezierEvaluator(getPointF(),getPointF());
        // Half the drawable's intrinsic width is subtracted from the start x. If 30dp converts to
        // 90 px, a 400 px wide view with a 60 px drawable starts at x = 400 - 90 - 30 = 280.
        int width = target.getDrawable().getIntrinsicWidth();
        PointF modifyPoint =  new PointF();
        // The end point lands in the left two thirds of the width and within 50 px of the top.
        modifyPoint.x = (float) (Math.random() * viewWidth *2.0/3);
        modifyPoint.y = (float) (Math.random() * 50) ;

        // The start y equals viewHeight, so the path begins at the bottom edge.
        ValueAnimator valueAnimatorBezier = ValueAnimator.ofObject(bezierEvaluator, new PointF(viewWidth - CommonTools.dpToPx(30) - width / 2,viewHeight),
                 modifyPoint);
        valueAnimatorBezier.addUpdateListener(new BezierListener(target));
        valueAnimatorBezier.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing the finished child keeps views from piling up in the layout after
                // repeated startFloating calls.
                removeView(target);
            }
        });

        valueAnimatorBezier.setTarget(target);
        valueAnimatorBezier.setDuration(3000);
        return valueAnimatorBezier;
    }



    /**
     * On each frame, moves the target to the evaluated point and sets its alpha to 1 minus the
     * animated fraction, so a fraction of 0.25 gives an alpha of 0.75 and the end gives 0.
     */
    public  class BezierListener implements ValueAnimator.AnimatorUpdateListener{
        public View target;

        public BezierListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF pointF = (PointF) animation.getAnimatedValue();
            target.setX(pointF.x);
            target.setY(pointF.y);
            target.setAlpha(1-animation.getAnimatedFraction());
        }
    }

    public  void loadDrawables(){
         pointDrawables = new ArrayList<>();
         heartDrawables = new ArrayList<>();
         pointDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.live_point_1));
        pointDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.live_point_2));
        pointDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.live_point_3));
        pointDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.live_point_4));


        heartDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.live_heart));
         heartDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.live_shopping_car));
        heartDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.live_flower));
        heartDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.live_mic));
        heartDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.live_gift_icon));
        heartDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.live_smile_face));
        heartDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.live_star_yellow));
        heartDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.live_star_red));
        heartDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.live_music_icon1));
        heartDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.live_music_icon2));
        heartDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.live_dimond_icon));


        // The heart drawables are appended, so the non-heart choice in addFloatingView picks from
        // all fifteen drawables.
        pointDrawables.addAll(heartDrawables);
    }




    /**
     * Grows both axes together from 20% to full size, at a constant rate over 800 ms.
     */
    public final AnimatorSet createScaleAnimator(ImageView heartImage){
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(heartImage, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(heartImage, View.SCALE_Y, 0.2f, 1f);
        AnimatorSet animatorSetScale = new AnimatorSet();
        animatorSetScale.setDuration(800);
        animatorSetScale.setInterpolator(new LinearInterpolator());
        animatorSetScale.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSetScale.setTarget(heartImage);
        return animatorSetScale;
    }

    public LayoutParams getWrapLayoutParams() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        return params;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These values are read only when the next animation is built, so a size change after
        // measuring affects only views spawned afterwards.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }
}
