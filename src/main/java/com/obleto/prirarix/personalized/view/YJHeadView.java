/*
 * Pull-to-refresh header that shows one numbered image frame per drag position, then plays a timed
 * frame sequence followed by a looping drawable animation while loading. The refresh layout calls
 * onPullingDown while dragging, startAnim when loading starts, and onFinish or reset at the end.
 * The shared animDisposable lets reset cancel the timer started in startAnim before it stops the
 * animation drawable.
 */
package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;
import com.obleto.prirarix.personalized.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class YJHeadView extends FrameLayout implements IHeaderView {
    public ImageView imageView;
    public Disposable animDisposable;

    public YJHeadView(Context context) {
        this(context, null);
    }

    public YJHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YJHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // The layout is inflated without a parent and then added to this FrameLayout, which
        // getView hands to the refresh layout.
        View view = View.inflate(getContext(), R.layout.layout_yj_refresh_head_new, null);
        imageView = (ImageView) view.findViewById(R.id.iv_refresh_layout);
        view.setBackgroundColor(0);
        addView(view);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float offset, float maxHeadHeight) {
        // Below half a pull the first frame shows, and past a full pull the last, so only
        // fractions from 0.5 to 1 reach the formula.
        if (fraction < 0.5) {
            imageView.setImageResource(R.drawable.icon_yj_refresh1);
            return;
        } else if (fraction > 1) {
            imageView.setImageResource(R.drawable.icon_yj_refresh9);
            return;
        }
        // Map the pull fraction to one of the frames icon_yj_refresh1..9
        int refresh = (int) ((((double) (fraction + 0) - 0.5) / 5 * 80) + 1);
        // The formula works out to (fraction - 0.5) * 16 + 1, so 0.5 gives 1, 0.75 gives 5 and 1.0
        // gives 9; the clamp keeps the name within the nine frames.
        if (refresh > 9) {
            refresh = 9;
        } else if (refresh < 1) {
            refresh = 1;
        }
        int recordID = getResources().getIdentifier("icon_yj_refresh" + refresh, "drawable", getContext().getPackageName());
        imageView.setImageResource(recordID);
    }

    @Override
    public void onPullReleasing(float fraction, float offset, float headHeight) {

    }

    @Override
    public void startAnim(float headHeight, float offsetToKeepHeaderWhileLoading) {
        // Ticks 0, 1, 2 and so on every 40 ms; observeOn delivers them on the main thread, where
        // the ImageView may be changed.
        animDisposable = Observable.interval(40, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // With the offset of 10, ticks 0 to 15 show frames icon_yj_refresh10 to 25
                        // over about 640 ms; tick 16 gives 26 and ends the sequence.
                        long num = aLong + 10;
                        if (num < 26) {
                            int drawableId = getResources().getIdentifier("icon_yj_refresh" + num, "drawable", getContext().getPackageName());
                            imageView.setImageResource(drawableId);
                        } else {
                            // The timer disposes itself before switching drawables, so no later
                            // tick overwrites the running animation.
                            if (animDisposable != null && !animDisposable.isDisposed()) {
                                animDisposable.dispose();
                            }
                            imageView.setImageResource(R.drawable.animation_yj_refresh);
                            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                            animationDrawable.start();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        reset();
                    }
                });

    }

    @Override
    public void reset() {
        if (animDisposable != null && !animDisposable.isDisposed()) {
            animDisposable.dispose();
        }
        // Only an AnimationDrawable is stopped; the current image stays until the next pull sets a
        // frame.
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.stop();
        }
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        // The listener is told the finish animation ended before reset stops the header's own
        // animation.
        animEndListener.onAnimEnd();
        reset();
    }
}
