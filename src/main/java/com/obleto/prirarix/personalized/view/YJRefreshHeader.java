/*
 * A pull-to-refresh header for SmartRefreshLayout that steps through numbered drawable frames
 * while the user drags. Once refreshing starts it plays a timed run of frames and then switches to
 * a looping AnimationDrawable. Frames are looked up by name at run time. The RxJava ticker in
 * animDisposable and the running drawable are the shared state; stopRefreshAnimation stops both
 * and is called when a refresh finishes, when the ticker fails and when the view is detached.
 */
package com.obleto.prirarix.personalized.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.obleto.prirarix.personalized.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 *  刷新控件
 */
@SuppressLint("RestrictedApi")
public class YJRefreshHeader extends FrameLayout implements RefreshHeader {

    public ImageView refreshIcon;

    public View headerView;

    public int headerHeight;

    /**
     * Raw pixel values, applied in onMeasure only when the height is not exact.
     */
    public int paddingTop = 20;

    public int paddingBottom = 20;

    public SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    /**
     * Shifts the refreshing frame numbers by 28 per step and picks animation_yj_refresh for 0,
     * animation_yj_refresh2 for any other value.
     */
    public int colorType = 0;

    public YJRefreshHeader(Context context) {
        this(context, null);
    }

    public YJRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YJRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        headerView = View.inflate(getContext(), R.layout.layout_yj_refresh_head_new, null);
        refreshIcon = (ImageView) headerView.findViewById(R.id.iv_refresh_layout);
        headerView.setBackgroundColor(Color.TRANSPARENT);
        addView(headerView);
        // 100 dp in pixels, for example 300 at density 3. It sets the drag distances used by
        // onMoving.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    public void setHeadBackgroundColor(@ColorRes int resId){
        headerView.setBackgroundColor(Cxt.getColor(resId));
    }

    @Override
    @NonNull
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        stopRefreshAnimation();
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        if (kernel != null) {
            // Sets the rebound animation to 500 ms for the layout this header is attached to.
            kernel.getRefreshLayout().setReboundDuration(500);
        }

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging) {
            // With headerHeight 300, offsets below 150 show frame 1 and offsets above 300 show
            // frame 9. Between them the frame is (offset - 150) * 8 / 150 + 1, so 225 gives 5 and
            // 300 gives 9.
            if (offset < headerHeight / 2) {
                refreshIcon.setImageResource(R.drawable.icon_yj_refresh1);
            } else if (offset > headerHeight) {
                refreshIcon.setImageResource(R.drawable.icon_yj_refresh9);
            } else {
                int drawableIndex = (offset - headerHeight / 2) * 8 / (headerHeight / 2) + 1;
                if (drawableIndex > 9) {
                    drawableIndex = 9;
                } else if (drawableIndex < 1) {
                    drawableIndex = 1;
                }
                // getIdentifier returns 0 when no drawable of that name exists.
                int resId = getResources().getIdentifier("icon_yj_refresh" + drawableIndex, "drawable", getContext().getPackageName());
                refreshIcon.setImageResource(resId);
            }
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, final RefreshState newState) {
        if (newState == RefreshState.Refreshing) {
            // The ticker emits 0, 1, 2… every 40 ms. observeOn moves each tick to the main thread,
            // where the ImageView can be changed.
            animDisposable = Observable.interval(40, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                            // For colorType 0 this plays frames 10 to 25, sixteen ticks or about
                            // 640 ms; for colorType 1 it plays 38 to 53.
                            long imgIndex = (aLong + 10) + (colorType * 28);
                            if (imgIndex < (colorType * 28 + 26)) {
                                int resId = getResources().getIdentifier("icon_yj_refresh" + imgIndex, "drawable", getContext().getPackageName());
                                refreshIcon.setImageResource(resId);
                            } else {
                                // The ticker is disposed before the loop starts, so later ticks
                                // stop replacing the animated drawable.
                                if (animDisposable != null && !animDisposable.isDisposed()) {
                                    animDisposable.dispose();
                                }
                                if (colorType == 0) {
                                    refreshIcon.setImageResource(R.drawable.animation_yj_refresh);
                                } else {
                                    refreshIcon.setImageResource(R.drawable.animation_yj_refresh2);
                                }
                                // The cast requires both animation resources to inflate as
                                // AnimationDrawable.
                                AnimationDrawable animDrawable= ((AnimationDrawable) refreshIcon.getDrawable());
                                animDrawable.start();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            stopRefreshAnimation();
                        }
                    });
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final boolean spinnerFixedWidth = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        // An exact height removes the vertical padding; any other mode applies paddingTop and
        // paddingBottom.
        if (spinnerFixedWidth) {
            setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
        } else {
            setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), paddingBottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticker so ticks no longer reach a view that has left the window.
        stopRefreshAnimation();
    }

    public Disposable animDisposable;

    public final void stopRefreshAnimation() {
        if (animDisposable != null && !animDisposable.isDisposed()) {
            animDisposable.dispose();
        }
        Drawable drawable = refreshIcon.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }
}
