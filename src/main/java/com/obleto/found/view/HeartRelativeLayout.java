/*
 * Draws a heart bitmap wherever a press lands within doubleClickInterval ms of the previous press,
 * and animates each heart until it fades out. addHeart adds a HeartBo with a random tilt and
 * starts the tick loop if the list was empty. MyHandler then calls updateHearts every refreshRate
 * ms, invalidates, and posts the next tick while any heart remains. updateHearts moves each
 * heart's scale and alpha forward and removes hearts that reached alpha 0; dispatchDraw paints the
 * rest above the child views. onTouchEvent returns false, so presses still reach the parent.
 */
package com.obleto.found.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.obleto.found.R;
import com.obleto.foundlib.bo.HeartBo;

import io.reactivex.rxjava3.functions.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HeartRelativeLayout extends RelativeLayout {
    /**
     * Hearts on screen: addHeart appends, updateHearts changes and removes them, dispatchDraw
     * reads them, and the tick loop stops once the list is empty.
     */
    public List<HeartBo> hearts = new ArrayList<>();
    /**
     * 画笔的透明度
     */
    public int startAlpha = 255;
    /**
     * 是否播放点赞
     */
    public boolean animating = true;
    /**
     * 动画的刷新频率
     */
    public int refreshRate = 16;
    /**
     * 随机的角度范围
     */
    public int degreesMin = -30, degreesMax = 30;
    /**
     * Built with the no-argument Handler constructor, so ticks run on the looper of the thread
     * that constructs the view.
     */
    public MyHandler handler = new MyHandler();
    /**
     * One matrix serves every heart on every frame; dispatchDraw resets it before each heart so
     * transforms do not pile up.
     */
    public Matrix matrix = new Matrix();
    public Bitmap heartBitmap;
    /**
     * 双击的间隔控制
     */
    public int doubleClickInterval = 400;
    public Action doubleClickAction;
    /**
     * When true, a heart pops in at scale 2.1, shrinks and pulses before fading; when false, it
     * starts fading on its first tick.
     */
    public boolean shake = true;

    public HeartRelativeLayout(Context context) {
        super(context);
        heartBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_heart);
    }

    public HeartRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeartViewGroup);
        // Falls back to ic_heart when the attribute is absent. The context-only constructor
        // always uses ic_heart.
        heartBitmap = BitmapFactory.decodeResource(getResources(), typedArray.getResourceId(R.styleable.HeartViewGroup_heart_swipe_image, R.drawable.ic_heart));
        // Each remaining attribute falls back to its field initializer, such as refreshRate 16 ms
        // and a tilt range of -30 to 30.
        shake = typedArray.getBoolean(R.styleable.HeartViewGroup_heart_shake, shake);
        refreshRate = typedArray.getInt(R.styleable.HeartViewGroup_heart_refresh_rate, refreshRate);
        degreesMin = typedArray.getInt(R.styleable.HeartViewGroup_heart_degrees_interval_min, degreesMin);
        degreesMax = typedArray.getInt(R.styleable.HeartViewGroup_heart_degrees_interval_max, degreesMax);
        typedArray.recycle();
    }

    /**
     * 获取min-max之间的数
     */
    public final int randomInRange(int min, int max) {
        if (min > max) {
            int tmp = max;
            max = min;
            min = tmp;
        }

        Random random = new Random();
        // nextInt excludes its bound, hence the +1: for -30..30 it draws 0..60 and adds -30, so
        // both ends can occur.
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * 这里动态创建一个画笔
     * 可以动态设置透明度
     */
    public final Paint createPaint(int alpha) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setAlpha(alpha);
        return p;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (null != hearts && hearts.size() > 0) {
            for (int i = 0; i < hearts.size(); i++) {
                HeartBo h = hearts.get(i);
                matrix.reset();
                // Scaling and rotating about the heart's centre make it grow and tilt in place;
                // save/restore keeps that transform away from the next heart.
                matrix.postScale(h.scanle, h.scanle, h.X, h.Y);
                matrix.postRotate(h.degrees, h.X, h.Y);
                canvas.save();
                canvas.concat(matrix);

                // Subtracting half the bitmap size (integer division) centres the image on the
                // touch point, which is also the transform pivot.
                canvas.drawBitmap(heartBitmap, h.X - heartBitmap.getWidth() / 2, h.Y - heartBitmap.getHeight() / 2, h.paint);

                canvas.restore();
            }
        }

    }

    public static void updateLayout(HeartRelativeLayout layout) {
        layout.updateHearts();
    }

    public final void updateHearts() {
        if (null != hearts && hearts.size() > 0) {
            for (int i = 0; i < hearts.size(); i++) {
                HeartBo heart = hearts.get(i);
                int count = heart.count + 1;
                heart.count = count;
                // A heart is removed only once fully transparent and after the first tick has
                // cleared animating; i-- keeps the loop on the element that moved into slot i.
                if (!animating && heart.alpha == 0) {
                    hearts.remove(i);
                    i--;
                    heart.paint = null;
                } else {
                    // The first heart processed clears animating, so later addHeart calls append
                    // without posting a second tick message into the running loop.
                    if (animating) {
                        animating = false;
                    }

                    // With shake on, tick 1 sets 2.1, ticks 2-12 subtract 0.1 eleven times to
                    // about 1.0, ticks 13-30 pulse, and from tick 31 the heart fades.
                    if (count <= 1 && shake) {
                        heart.scanle = 2.1f;
                    } else if (count <= 12 && shake) {
                        heart.scanle = (float) (heart.scanle - 0.1);
                    } else {
                        // While fading, scale rises 0.05 per tick until it reaches 2.1 and alpha
                        // drops 5 per tick, clamped at 0; from 255 that takes 51 ticks, about 816
                        // ms at 16 ms.
                        if (count > 30 || !shake) {
                            fadingOut = true;
                            if (heart.scanle >= 2.1f) {
                                fadingOut = false;
                            } else {
                                heart.scanle = (float) (heart.scanle + 0.05);
                            }
                            heart.alpha = heart.alpha - 5;
                            if (heart.alpha < 0) {
                                heart.alpha = 0;
                            }
                        } else {
                            // The pulse steps every three ticks through 1.0, 1.05, 1.1 and 1.05,
                            // then holds 1.0 for ticks 25-30.
                            if (13 == count || 14 == count || 15 == count) {
                                heart.scanle = 1.0f;
                            } else if (16 == count || 17 == count || 18 == count) {
                                heart.scanle = 1.05f;
                            } else if (19 == count || 20 == count || 21 == count) {
                                heart.scanle = 1.1f;
                            } else if (22 == count || 23 == count || 24 == count) {
                                heart.scanle = 1.05f;
                            } else {
                                heart.scanle = 1.0f;
                            }
                        }
                    }

                    heart.paint.setAlpha(heart.alpha);
                }
            }
        }

    }

    /**
     * updateHearts sets this for each fading heart: true while that heart's scale is below 2.1,
     * false once it has reached it, so it ends up reflecting the last fading heart.
     */
    public boolean fadingOut;

    @SuppressLint("HandlerLeak")
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                HeartRelativeLayout.updateLayout(HeartRelativeLayout.this);
                invalidate();
                // Posting only while hearts remain ends the loop once the last heart is removed;
                // addHeart restarts it.
                if (null != hearts && hearts.size() > 0)
                    sendEmptyMessageDelayed(0, refreshRate);

            }
        }
    }

    /**
     * Starts at construction time, so one press within doubleClickInterval of creating the view
     * already counts as a double press.
     */
    public long lastClickTime = System.currentTimeMillis();

    public void addHeart(MotionEvent event) {
        // The callback runs before the heart is added; anything it throws goes to TryCatchAspect
        // with catchJoinPoint and is printed, and the heart is still added.
        if (null != doubleClickAction) {
            try {
                doubleClickAction.run();
            } catch (Throwable throwable) {
                JoinPoint point = Factory.makeJP(catchJoinPoint, this, null, throwable);
                TryCatchAspect.aspectOf().handleException(point);
                throwable.printStackTrace();
            }
        }
        final HeartBo h = new HeartBo();
        h.scanle = 1;
        h.alpha = startAlpha;
        h.X = (int) event.getX();
        h.Y = (int) event.getY();
        h.paint = createPaint(h.alpha);
        h.degrees = randomInRange(degreesMin, degreesMax);
        // An empty list means the loop has stopped, so animating is raised to send a fresh
        // message; otherwise the running loop picks up the new heart.
        if (hearts.size() == 0) animating = true;
        hearts.add(h);
        invalidate();
        if (animating) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The result of super is ignored and false is returned, so after ACTION_DOWN this view
        // gets no further events of that gesture.
        super.onTouchEvent(event);
        // lastClickTime moves on every press, so with the 400 ms default, presses at 0, 300 and
        // 600 ms add hearts at 300 and 600.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime < doubleClickInterval) {
                addHeart(event);
            }
            lastClickTime = currentTime;
        }
        //不消费触摸事件
        return false;
    }

    public void setOnDoubleClick(Action onDoubleClick) {
        doubleClickAction = onDoubleClick;
    }

    public static JoinPoint.StaticPart catchJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Runs at class load from the static block and builds the static description of the catch
     * clause that addHeart passes to TryCatchAspect.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("HeartRelativeLayout.java", HeartRelativeLayout.class);
        catchJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.found.view.HeartRelativeLayout", "java.lang.Throwable", "e"), 192);
    }
}
