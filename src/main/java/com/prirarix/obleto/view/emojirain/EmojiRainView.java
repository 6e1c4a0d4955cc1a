package com.prirarix.obleto.view.emojirain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import com.prirarix.obleto.R;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Set;

/**
 * Overlay that drops emoji image views from above its top edge towards the bottom, reusing views
 * through emojiPool.
 */
public class EmojiRainView extends FrameLayout {


    public int intervalMs = 500;			// Interval between items flying in the rain calculated in milliseconds
    public int emojiCount = 3;          // 定义多少个表情（图标）
    public int durationMs = 5000;			// Duration of a single emoji falling in milliseconds
    public int fallDurationMs = 4000;
    public Drawable[] emojiDrawables;			// Array of available emoji as drawables.
    public Pools.SynchronizedPool<ImageView> emojiPool;

    // Container for all the active emoji's (removed from the pool at all times), used to cancel their animations when the rain stops
    public Set<ImageView> activeEmojis;

    public int emojiSize;                   // Default size for each falling emoji, emoji's can't be set to different sizes as of now.

    public int perEmojiSum = 25;

    public boolean clickable = false;
    public Drawable[] snowDrawables;
    public boolean running = false;
    public CompositeDisposable disposables = new CompositeDisposable();
    public String tag = EmojiRainView.class.getSimpleName();

    public int counter = 0;

    public int windowHeight;

    public EmojiRainView(@NonNull Context context) {
        this(context, null);
    }

    public EmojiRainView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiRainView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Static accessors used by the EmojiRainView$ helper classes in this package.
     */
    public static Set activeEmojisOf(EmojiRainView view) {
        return view.activeEmojis;
    }

    public static Pools.SynchronizedPool emojiPoolOf(EmojiRainView view) {
        return view.emojiPool;
    }

    public static int emojiCountOf(EmojiRainView view) {
        return view.emojiCount;
    }

    public static ImageView emojiViewOf(EmojiRainView view) {
        return view.getEmojiView();
    }

    public static ImageView snowEmojiViewOf(EmojiRainView view) {
        return view.getEmojiViewSnow();
    }

    public static void fall(EmojiRainView view, ImageView image) {
        view.animateFall(image);
    }

    /**
     * Get an emoji view from the emoji pool (injected into the view hierarchy while not in use)
     * If there are no more emoji available, create one & inject into the view hierarchy
     * This allows emoji to be recycled instead of having to create a new view every time the user wants to send emoji.
     */
    private ImageView getEmojiView(){
        // A pooled view is already a child, so only a newly created one is added. Index 0 puts it
        // first in drawing order among siblings.
        ImageView emoji = emojiPool.acquire();
        if(emoji == null){
            emoji = createEmojiView();
            addView(emoji,0);    // Inject created emoji into the view hierarchy
        }

        // Set image for the view
        int randomResource = RandomUtils.randomInt(emojiDrawables.length);
        // emojiDrawables must hold at least one drawable; for an empty array randomInt yields 0
        // and this read fails.
        emoji.setImageDrawable(emojiDrawables[randomResource]);

        return emoji;
    }

    private ImageView getEmojiViewSnow(){
        ImageView emoji = emojiPool.acquire();
        if(emoji == null){
            emoji = createEmojiView();
            addView(emoji,0);    // Inject created emoji into the view hierarchy
        }

        // Set image for the view
        int randomResource = RandomUtils.randomInt(snowDrawables.length);
        emoji.setImageDrawable(snowDrawables[randomResource]);

        return emoji;
    }

    private int getWindowHeight() {
        WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.y;
    }


    /**
     * Clear active emoji's & any running animations
     */
    public final void clearActive(){

        // Each view is hidden and its drawable dropped, so a reused view shows no old image before
        // a new one is set.
        if(activeEmojis != null && activeEmojis.size() > 0){
            for (ImageView activeEmoji : activeEmojis) {

                activeEmoji.animate().cancel();
                activeEmoji.clearAnimation();
                activeEmoji.setVisibility(GONE);
                activeEmoji.setImageDrawable(null);

            }

            activeEmojis.clear();
        }
    }

    public int getPerEmojiSum(){
        return perEmojiSum;
    }

    /**
     * Remove the pooled emoji's from the view hierarchy
     */
    public final void recycleViews(){
        // Removes every view currently in the pool. Views still falling are not in the pool and
        // stay attached.
        if (emojiPool!=null){
            ImageView emoji;
            while((emoji = emojiPool.acquire()) != null ){
                if(emoji != null) {
                    emoji.setImageDrawable(null);
                    removeView(emoji);
                }
            }
        }

    }

    /**
     * @return View
     * Styles an emoji view that can be added for a new falling emoji
     */
    public final ImageView createEmojiView() {


        ImageView image = new ImageView(getContext());
        image.setClickable(clickable);
        image.setFocusable(clickable);

        // For sizes of zero or more the size is kept, e.g. 70 against 126 keeps 70.
        int emojiSize = this.emojiSize>(int)(this.emojiSize*1.8)? this.emojiSize/2:this.emojiSize;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(emojiSize, emojiSize);
        //Hide the emoji above the drawable area
        params.topMargin = -emojiSize;

        // Centers the view on a random x between 10% and 90% of screen width. With width 1080,
        // factor 0.5 and size 70, the margin is 540 - 35 = 505.
        params.leftMargin = (int)(-0.5f*emojiSize + (getResources().getDisplayMetrics().widthPixels * RandomUtils.randomBetween(0.1f, 0.9f)));

        image.setLayoutParams(params);
        //Make sure emoji animates above attached content (instead of just in front of the backgrounds of all direct parents)
        image.setElevation(dpToPx(5));
        return image;

    }

    /**
     * Rounds to the nearest pixel, e.g. 40dp at density 2.75 gives 110.5, truncated to 110.
     */
    public final int dpToPx(float dp){
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    //Read styleable attributes from xml if possible or use default values
    public final void readAttributes(Context ctx, AttributeSet attrs) {


        if (attrs != null) {
            TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.EmojiRainView);

            // Indices are positions in R.styleable.EmojiRainView and must follow its attribute
            // order. Without attrs, emojiSize stays 0.
            emojiCount = ta.getInt(3, 3);
            intervalMs = ta.getInt(1, 500);
            fallDurationMs = ta.getInt(4, 4000);
            durationMs = ta.getInt(0, 5000);
            emojiSize = (int) ta.getDimension(2, dpToPx(70));

            ta.recycle();
        }


    }

    public boolean isRunning() {
        return running;
    }

    public final void animateFall(final ImageView image){
        // The view falls past windowHeight by its own height and drifts sideways by up to ±200dp
        // (40dp × [-5, 5)). The duration is 75%–125% of durationMs, e.g. 3750–6250 ms for 5000.
        image.animate()
                .translationY(windowHeight+image.getHeight())
                .translationX(dpToPx(40) * RandomUtils.randomBetween(-5, 5))
                .setDuration((int)(durationMs * RandomUtils.randomAround(1f, 0.25f)))
                .setInterpolator(new FastOutLinearInInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        //Add emoji to active emoji's
                        activeEmojis.add(image);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Translation is reset so a reused view starts from its layout position
                        // again. release throws if the view is already in the pool, and that
                        // exception is dropped.
                        if(emojiPool != null) {
                            image.setTranslationX(0);
                            image.setTranslationY(0);
                            try {
                                emojiPool.release(image);
                            }catch (Exception e){
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        if(emojiPool != null) {
                            image.setTranslationX(0);
                            image.setTranslationY(0);
                            try {
                                emojiPool.release(image);
                            }catch (Exception e){
                            }
                        }
                    }
                }).start();
    }


    /**
     * Stop the rain from coming down,
     * cancelling the emoji's that are already falling.
     */
    public void stop() {
        running = false;

        disposables.clear();
        //Cancel immediate emoji animations.
        clearActive();
        // Runs after clearActive, so views that cancellation returned to the pool are removed as
        // well.
        recycleViews();

        // getHandler() is null while the view is detached, so stop must be called while attached.
        getHandler().removeCallbacks(stopWhenIdle);

    }

    /**
     * Stops only if the rain is still running, so an earlier stop is not repeated.
     */
    public Runnable stopWhenIdle = new Runnable() {
        @Override
        public void run() {
            if (isRunning()) {
                stop();
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

            disposables.clear();

        // With the pool cleared, later animation callbacks skip releasing their views.
        emojiPool = null;
    }


}
