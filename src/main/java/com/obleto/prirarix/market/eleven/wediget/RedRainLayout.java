/*
 * Animates a run of tappable chick images falling through the layout, one per list entry, and
 * reports start, taps and the end of the run through RedPacketListener. startRain resets the
 * counters and posts the first message to dropHandler. The handler re-posts itself at a rate
 * derived from the list size and dropSpeed, and adds one view per message. Each view gets a random
 * image pair and a 3-second animator from above the top edge to the bottom; when it ends, the view
 * is removed and pooled for reuse. The last view is tagged 0 so that the end of its animation
 * triggers onRainFinished.
 */
package com.obleto.prirarix.market.eleven.wediget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.entitys.YJChick;
import com.obleto.prirarix.personalized.view.evaluator.BezierEvaluator;

import java.util.List;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

public class RedRainLayout extends RelativeLayout
{
    /**
     * Set by stopRain and cleared by startRain. The handler checks it before each drop.
     */
    private boolean stopped;
    private int chickHeight;
    private int chickWidth;
    /**
     * Divisor in getDropRate; for example, the default 10 with 30 chicks gives 3 drops per second.
     */
    private long dropSpeed = 10;     //default drop speed
    private int chickCount = 0;
    private int layoutWidth;
    private int layoutHeight;


    /**
     * 1 selects BezierEvaluator; any other value, including the default 0, selects PointEvaluator,
     * which keeps x at the random start column. It is read per drop, so a change affects only
     * later drops.
     */
    private int animType = 0;
    /**
     * Index into chicks of the next view to drop. The handler treats 0 as the start of a run and
     * fires onRainStart then.
     */
    private int dropIndex = 0;
    private boolean allDropped = false;
    /**
     * One pair per variant: [i][0] is shown while falling and [i][1] after a tap.
     */
    private Drawable[][] chickDrawables;
    private List<YJChick> chicks;
    private RelativeLayout.LayoutParams chickLayoutParams;
    private Random random = new Random();
    /**
     * Views whose animation has ended. dropChick reuses one before creating a new ImageView, and
     * onDetachedFromWindow empties the pool.
     */
    private LinkedBlockingQueue<View> viewPool = new LinkedBlockingQueue<>();
    private RedPacketListener redPacketListener;

    public RedRainLayout(Context context) {
        super(context);

        initChickResources();
    }

    public RedRainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChickResources();
    }

    public RedRainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChickResources();
    }

    /**
     * Returns a value in [0, range). Zero or negative ranges are treated as 1, giving 0. For
     * example, before the first measure layoutWidth is 0, so layoutWidth − chickWidth is negative
     * and every start column is 0.
     */
    private int randomIndex(int range){
        try
        {
            if(range <=0)
                range = 1;
            return random.nextInt(range);
        }catch (Exception e)
        {
            // fall back to an unbounded value below
        }

        return random.nextInt();
    }

    /**
     * Each what-1 message drops one view and first schedules the next while more remain. With 3
     * chicks, the messages at dropIndex 0 and 1 schedule a follower and the one at 2 does not, so
     * there are exactly 3 drops.
     */
    protected Handler dropHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1) {
                if(dropIndex == 0 && redPacketListener != null){

                    redPacketListener.onRainStart();
                }
                //come to an end
                if(stopped){ return; }
                if(dropIndex < chickCount - 1) {

                    // 1000 divided by the rate is the gap in milliseconds. The max turns a rate of
                    // 0 into 1, so 4 chicks at speed 10 (0.4 + 0.5 rounds down to 0) drop 1000 ms
                    // apart instead of dividing by zero.
                    dropHandler.sendEmptyMessageDelayed(1, 1000 / Math.max(1, getDropRate()));
                }

                dropChick();
            }
        }
    };


    /**
     * Assumes startRain has set chicks and that dropIndex < chickCount, which the handler's
     * scheduling keeps.
     */
    private void dropChick() {

        View objectView;

        if (viewPool.isEmpty()) {
            objectView = new ImageView(getContext());
        } else {
            objectView = viewPool.poll();
        }

        // Pooled views may still carry the 0 tag from an earlier run's last view, so the tag is
        // reset and only this run's final view is tagged below.
        objectView.setTag(null);
        objectView.setLayoutParams(chickLayoutParams);
        // A random variant among the 5 pairs. It is stored on the chick so the tap listener can
        // show the matching tapped image.
        int random = randomIndex(chickDrawables.length);
        YJChick chick  = chicks.get(dropIndex);
        chick.random = random;
        ((ImageView)objectView).setImageDrawable(chickDrawables[random][0]);
        // A fresh listener per drop, so tap state from the view's previous use does not carry
        // over.
        objectView.setOnClickListener(new RPClickListener(chick));
        addView(objectView);

       dropIndex ++;

        if (dropIndex == chickCount) {
            objectView.setTag(0);
            allDropped = true;
        }

        ValueAnimator animator = animType == 1 ? createBezierAnimator(objectView) : createPointAnimator(objectView);
        animator.start();


    }


    /**
     * chickCount / dropSpeed, rounded half up by adding 0.5 before the cast: 25 chicks at speed 10
     * give 2.5 + 0.5 = 3. A dropSpeed of 0 makes the float quotient infinite, which casts to
     * Integer.MAX_VALUE, so the delay becomes 0 ms.
     */
    public int getDropRate() {

        return (int) ((float) chickCount / dropSpeed + 0.5f);
    }

    private ValueAnimator createBezierAnimator(View objectView) {
        // Starts at a random column one chick height above the top and ends at a random column
        // with y = layoutHeight, so each view enters and leaves out of sight.
        ValueAnimator animator =
                ValueAnimator.ofObject(new BezierEvaluator(randomControlPoint(1), randomControlPoint(2)), new PointF(randomIndex(layoutWidth - chickWidth), -chickHeight)
                        , new PointF(randomIndex(layoutWidth - chickWidth), layoutHeight));

                  animator.addUpdateListener(new BezierListener(objectView));
                  animator.addListener(new AnimatorEndListener(objectView));
                  animator.setTarget(objectView);
        animator.setDuration(3000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        return animator;
    }

    private ValueAnimator createPointAnimator(View objectView) {
        ValueAnimator animator =
                ValueAnimator.ofObject(new PointEvaluator(randomControlPoint(1), randomControlPoint(2)), new PointF(randomIndex(layoutWidth - chickWidth), -chickHeight)
                        , new PointF(randomIndex(layoutWidth - chickWidth), layoutHeight));

        animator.addUpdateListener(new BezierListener(objectView));
        animator.addListener(new AnimatorEndListener(objectView));
        animator.setTarget(objectView);

        animator.setDuration(3000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        return animator;
    }


    @Override
    protected void onDetachedFromWindow() {
        // Stopping clears queued drop messages; views already falling keep their animators.
        super.onDetachedFromWindow();
        stopRain();
        if (viewPool != null) {
            viewPool.clear();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Cached for start, end and control points; both stay 0 until the first measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        layoutWidth = getMeasuredWidth();
        layoutHeight = getMeasuredHeight();
    }

    //贝塞尔曲线的折点
    private PointF randomControlPoint(int yUnit) {
        // x ranges over layoutWidth − 100. y ranges over (layoutHeight − 100) × yUnit / 2, so with
        // height 1100 the first control point (yUnit 1) falls within 0–500 and the second (yUnit
        // 2) within 0–1000.
        PointF point = new PointF();
        point.x = randomIndex(layoutWidth - 100);
        point.y = randomIndex((layoutHeight - 100) * yUnit / 2);
        return point;
    }

    /**
     * Moves its view to each animated point; both animator types use it.
     */
    private class BezierListener implements ValueAnimator.AnimatorUpdateListener {
        private View target;

        public BezierListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            PointF pointF = (PointF) valueAnimator.getAnimatedValue();
            target.setX(pointF.x);
            target.setY(pointF.y);
        }
    }

    /**
     * @description 动画结束监听器
     */
    private class AnimatorEndListener extends AnimatorListenerAdapter {
        private View chickView;
        public AnimatorEndListener(View target) {
            this.chickView = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The click listener and drawable are cleared before the view is removed and pooled,
            // so a pooled view keeps no reference to its old chick or image.
            super.onAnimationEnd(animation);
            chickView.setOnClickListener(null);
            ((ImageView)chickView).setImageDrawable(null);
            removeView(chickView);
            viewPool.add(chickView);
            // Only the run's last view carries tag 0, and allDropped is set when it drops, so
            // onRainFinished fires once. Every view runs 3000 ms, so earlier views have already
            // ended by then.
            if (allDropped && chickView != null && chickView.getTag() != null
                    && ((Integer)chickView.getTag()) == 0 && redPacketListener != null) {
                redPacketListener.onRainFinished();
            }
        }
    }


    private class RPClickListener implements View.OnClickListener {

        /**
         * Starts null and is set on the first tap, after which the equals check returns early, so
         * each view reports at most one tap.
         */
        private YJChick selectedChick;
        private YJChick chick;

        public RPClickListener(YJChick chick) {

            this.chick = chick;
        }

        @Override
        public void onClick(View view) {

            if (chick == null || chick.equals(selectedChick)) {

                return;
            }
            this.selectedChick = chick;
            if (redPacketListener != null) {

                redPacketListener.onChickClick(view, chick);
            }

            // Index 1 is the tapped image of the variant chosen at drop time.
            int location = 1;
            Drawable  chickId = chickDrawables[chick.random][location];

            ((ImageView)view).setImageDrawable(chickId);

        }
    }


    private void initChickResources()
    {
        // Five variants: variant 0 has its own falling image, while 1–4 share one falling image
        // and differ only in the tapped image.
        chickDrawables = new Drawable[5][2];
        chickDrawables[0][0] = getResources().getDrawable(R.drawable.eleven_ck_red_0);
        chickDrawables[0][1] = getResources().getDrawable(R.drawable.eleven_ck_1);

        chickDrawables[1][0] = getResources().getDrawable(R.drawable.eleven_ck_red_1);
        chickDrawables[1][1] = getResources().getDrawable(R.drawable.eleven_ck_2);

        chickDrawables[2][0] = getResources().getDrawable(R.drawable.eleven_ck_red_1);
        chickDrawables[2][1] = getResources().getDrawable(R.drawable.eleven_ck_3);

        chickDrawables[3][0] = getResources().getDrawable(R.drawable.eleven_ck_red_1);
        chickDrawables[3][1] = getResources().getDrawable(R.drawable.eleven_ck_4);

        chickDrawables[4][0] = getResources().getDrawable(R.drawable.eleven_ck_red_1);
        chickDrawables[4][1] = getResources().getDrawable(R.drawable.eleven_ck_5);

        // Chicks are square, 88 dp per side converted to pixels, and every dropped view shares
        // this one LayoutParams object.
        chickHeight = chickWidth = PhoneUtils.dpToPx(getContext(),88);
        chickLayoutParams = new RelativeLayout.LayoutParams(chickWidth, chickHeight);
        // −1 equals RelativeLayout.TRUE, pinning each view to the top before the animator sets its
        // x and y.
        chickLayoutParams.addRule(ALIGN_PARENT_TOP, -1);
    }


    public void startRain(List<YJChick> list, int dropSpeed) {

        // A null or empty list returns before any state changes, so a running rain continues.
        if(list == null || list.size() ==0) return;

        chicks = list;

        chickCount = list.size();
        this.dropSpeed = dropSpeed;
        dropIndex = 0;
        allDropped = false;
        stopped = false;
        // Removing a queued message before posting keeps a restart from running two drop chains;
        // views from an earlier run still finish their animations.
        dropHandler.removeMessages(1);
        dropHandler.sendEmptyMessage(1);
    }

    /**
     * Falling views finish normally, and onRainFinished still fires if the last view had already
     * dropped.
     */
    public void stopRain() {

        stopped = true;
        if (dropHandler != null) {

            dropHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setAnimType(int type) {

        this.animType = type;
    }

    public void setRedPacketListener(RedPacketListener listener) {

        this.redPacketListener = listener;
    }

    public interface RedPacketListener {

        void onRainStart();

        void onRainFinished();

        void onChickClick(View view, YJChick chick);
    }
}
