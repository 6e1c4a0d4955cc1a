package com.prirarix.obleto.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prirarix.utils.CompatUtils;
import com.prirarix.utils.thread.Task;
import com.prirarix.obleto.R;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Description: 浮窗
 */
public class FloatView extends FrameLayout implements View.OnTouchListener
{
    /**
     * AspectJ static parts and annotations. The static parts are built once in the static block;
     * each annotation is looked up by reflection on its first call and then reused.
     */
    public static JoinPoint.StaticPart handleExceptionPoint;
    public static JoinPoint.StaticPart removeTimerTaskPoint;
    public static Annotation removeTimerTaskAnnotation;
    public static JoinPoint.StaticPart removeViewExceptionPoint;
    public static JoinPoint.StaticPart destroyPoint;
    public static Annotation destroyAnnotation;

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    public float touchOffsetX;
    public float touchOffsetY;

    public boolean alignedRight;

    public boolean attached;
    public Context context;
    public int screenWidth;
    public int screenHeight;
    public boolean firstShow = true;
    public boolean isShowing = false;

    public boolean hideScheduled;
    public final int idleDelay = 10000;
    public Handler handler = new Handler();
    public Runnable hideRunnable;

    public FrameLayout floatContainer;
    public ImageView iconView;

    public Task.SimpleTask<Void> timerTask;

    static
    {
        initJoinPoints();
    }

    /**
     * The view is added to the window right away but starts hidden, so callers must call show to
     * make it visible.
     */
    public FloatView(Context context)
    {
        super(context);
        this.context = context;
        initWindow(context);
        hide();
    }

    public static void initJoinPoints()
    {
        Factory factory = new Factory("FloatView.java", FloatView.class);
        handleExceptionPoint = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.obleto.view.FloatView", "java.lang.Exception", "e"), 81);
        removeTimerTaskPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "removeTimerTask", "com.prirarix.obleto.view.FloatView", "", "", "", "void"),
                192);
        removeViewExceptionPoint = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.obleto.view.FloatView", "java.lang.Exception", "ex"), 202);
        destroyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "destroy", "com.prirarix.obleto.view.FloatView", "", "", "", "void"), 290);
    }

    /**
     * 销毁浮窗
     */
    public static final void destroyBody(FloatView view, JoinPoint point)
    {
        view.hide();
        view.removeFromWindow();
    }

    /**
     * Body of removeTimerTask. It also clears every pending callback on this handler, including
     * the auto-hide runnable.
     */
    public static final void cancelHideTask(FloatView view, JoinPoint point)
    {
        Task task = view.timerTask;
        if (task != null)
        {
            task.cancel();
            view.timerTask = null;
        }
        view.handler.removeCallbacksAndMessages(null);
    }

    public final void initWindow(Context context)
    {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = CompatUtils.getFloatType(context);
        layoutParams.format = 1;
        // A window that cannot take focus also passes touches outside its bounds to the windows
        // behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With TOP|LEFT gravity, x and y are offsets from the top-left corner of the screen,
        // starting at 10 dp and 300 dp.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        layoutParams.x = PhoneUtils.dpToPx(context,10);
        layoutParams.y = PhoneUtils.dpToPx(context,300);
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        View view = createFloatView(context);
        addView(view);

        // If adding the view fails, the exception is reported and attached stays false. The object
        // stays usable but is not on screen.
        try
        {
            windowManager.addView(this, layoutParams);
            attached = true;
        } catch (Exception e)
        {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(handleExceptionPoint, this, null, e));
            e.printStackTrace();
            attached = false;
        }
    }

    public final View createFloatView(Context context)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so its root layout params are not applied.
        // Measuring with UNSPECIFIED gives the view its natural size.
        View floatView = layoutInflater.inflate(R.layout.layout_float_view, null);
        floatContainer = floatView.findViewById(R.id.fl_float_view);
        iconView = floatView.findViewById(R.id.iv_float_view);
        // The touch listener is set on the inflated root, not on this FrameLayout.
        floatView.setOnTouchListener(this);
        floatView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return floatView;
    }

    public void setClickFloatView(View.OnClickListener onClickListener)
    {
        floatContainer.setOnClickListener(onClickListener);
    }

    public void setLongClickFloatView(View.OnLongClickListener onLongClickListener)
    {
        floatContainer.setOnLongClickListener(onLongClickListener);
    }

    /**
     * isShowing is set even when the view is already visible. Alpha is pushed to the window only
     * on the first show.
     */
    public void show()
    {
        isShowing = true;
        if (getVisibility() != View.VISIBLE)
        {
            setVisibility(View.VISIBLE);
            if (firstShow)
            {
                layoutParams.alpha = 1f;
                windowManager.updateViewLayout(this, layoutParams);
                firstShow = false;
            }
        }
    }

    public void hideView()
    {
        setVisibility(View.GONE);
    }

    public void hide()
    {
        isShowing = false;
        setVisibility(GONE);
        removeTimerTask();
    }

    /**
     * 销毁浮窗
     */
    @CatchException
    public void destroy()
    {
        try
        {
            JoinPoint point = Factory.makeJP(destroyPoint, this, this);
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] closureState = {this, point};
            ProceedingJoinPoint proceedingPoint = new FloatView$DestroyClosure(closureState).linkClosureAndJoinPoint(69648);
            Annotation annotation = FloatView.destroyAnnotation;
            if (annotation == null)
            {
                annotation = FloatView.class.getDeclaredMethod("destroy").getAnnotation(CatchException.class);
                FloatView.destroyAnnotation = annotation;
            }
            aspect.aroundCatchException(proceedingPoint, (CatchException) annotation);
        } catch (Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    public final void setGravityEdge(boolean alignedRight)
    {
        if (alignedRight)
        {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();
            layoutParams.gravity = Gravity.RIGHT;
            iconView.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) floatContainer.getLayoutParams();
            contentLayoutParams.gravity = Gravity.RIGHT;
            floatContainer.setLayoutParams(contentLayoutParams);
        } else
        {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.gravity = Gravity.LEFT;
            iconView.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) floatContainer.getLayoutParams();
            contentLayoutParams.gravity = Gravity.LEFT;
            floatContainer.setLayoutParams(contentLayoutParams);
        }
    }

    public final void removeFromWindow()
    {
        try
        {
            windowManager.removeView(this);
        } catch (Exception ex)
        {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(removeViewExceptionPoint, this, null, ex));
            ex.printStackTrace();
        }
    }

    /**
     * 设置浮窗未读状态
     *
     * @param isUnRead
     */
    public void setUnreadState(boolean isUnRead, boolean isShow)
    {
        if (isUnRead)
        {
            if (isShow)
            {
                show();
            }
            scheduleAutoHide();

            isShowing = true;
            iconView.setBackgroundResource(R.drawable.icon_qiyuan_unread_message);
            return;
        }
        iconView.setBackgroundResource(R.drawable.icon_qiyuan_message);
    }

    /**
     * removeTimerTask clears all handler callbacks, so an earlier pending hide is dropped and only
     * this one stays. The delay is 3 * 60 * 1000 = 180000 ms, or three minutes.
     */
    public void scheduleAutoHide()
    {
        hideScheduled = true;
        removeTimerTask();
        hideRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // Hides only while the flag is still set, and clears it so the runnable acts at
                // most once.
                if (hideScheduled)
                {
                    hideScheduled = false;
                    hide();
                }
            }
        };
        if (hideScheduled) handler.postDelayed(hideRunnable, 3 * 60 * 1000);
    }

    @CatchException
    private void removeTimerTask()
    {
        // Wrapped by the SecureAspectJ CatchException advice; the body is cancelHideTask, reached
        // through the closure. Checked throwables come back out unchecked through sneakyThrow.
        try
        {
            JoinPoint point = Factory.makeJP(removeTimerTaskPoint, this, this);
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] closureState = {this, point};
            ProceedingJoinPoint proceedingPoint = new FloatView$RemoveTimerTaskClosure(closureState).linkClosureAndJoinPoint(69648);
            Annotation annotation = FloatView.removeTimerTaskAnnotation;
            if (annotation == null)
            {
                annotation = FloatView.class.getDeclaredMethod("removeTimerTask").getAnnotation(CatchException.class);
                FloatView.removeTimerTaskAnnotation = annotation;
            }
            aspect.aroundCatchException(proceedingPoint, (CatchException) annotation);
        } catch (Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }


    /**
     * Restores visibility only when the view is hidden but still marked as showing, for example
     * after hideView, which leaves isShowing unchanged.
     */
    public void showIfNeeded()
    {
        int visible = getVisibility();// 表示的是View的可见属性：值可以是：{VISIBLE, INVISIBLE, GONE}。
        YjLog.d("==floatService==", "visible=" + visible + " isShowView=" + isShowing);
        if (visible != View.VISIBLE)
        {
            if (isShowing) setVisibility(View.VISIBLE);
        }
    }

    /**
     * Screen size is read again after rotation. A right-aligned view moves its x to the new screen
     * width, a left-aligned one keeps its x, and y never changes here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        int leftX = layoutParams.x;
        int leftY = layoutParams.y;
        switch (newConfig.orientation)
        {
            case Configuration.ORIENTATION_LANDSCAPE: {
                if (alignedRight)
                {
                    leftX = screenWidth;
                    leftY = layoutParams.y;
                }
                break;
            }
            case Configuration.ORIENTATION_PORTRAIT: {
                leftX = alignedRight ? screenWidth : layoutParams.x;
                leftY = layoutParams.y;
                break;
            }
            default:
                break;
        }
        layoutParams.x = leftX;
        layoutParams.y = leftY;
        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Raw coordinates are relative to the screen, while getX and getY are relative to the
        // touched view. rawX minus the grab offset therefore keeps the grab point under the
        // finger.
        final int rawX = (int) event.getRawX();
        final int rawY = (int) event.getRawY();
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN: {
                // A touch cancels the auto-hide and makes the window fully opaque.
                removeTimerTask();
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                layoutParams.alpha = 1f;
                windowManager.updateViewLayout(this, layoutParams);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float offsetX = event.getX();
                float offsetY = event.getY();
                // Dragging starts only when both axes have moved more than 3 px from the down
                // point, so a purely horizontal or vertical move does not drag.
                if (Math.abs(touchOffsetX - offsetX) > 3 && Math.abs(touchOffsetY - offsetY) > 3)
                {
                    layoutParams.x = (int) (rawX - touchOffsetX);
                    layoutParams.y = (int) (rawY - touchOffsetY);
                    windowManager.updateViewLayout(this, layoutParams);
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // On release the view snaps to the side whose half holds x. For example, with
                // screenWidth 1080 an x of 600 is at or past 540 and goes right.
                if (layoutParams.x >= screenWidth / 2)
                {
                    layoutParams.x = PhoneUtils.dpToPx(context, (screenWidth - 10) - iconView.getWidth());
                    alignedRight = true;
                } else if (layoutParams.x < screenWidth / 2)
                {
                    alignedRight = false;
                    layoutParams.x = PhoneUtils.dpToPx(context, 10);
                }
                setGravityEdge(alignedRight);
                windowManager.updateViewLayout(this, layoutParams);
                touchOffsetX = touchOffsetY = 0;

                break;
            }
            default:
                break;
        }
        return false;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

}
