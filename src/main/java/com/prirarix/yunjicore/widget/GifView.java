/*
 * Plays an animated GIF from a raw resource through android.graphics.Movie, decoding each resource
 * id once and sharing the result through a static cache. setGifResource takes a cached Movie or
 * decodes one on an AsyncTask, then requests layout. onMeasure fits the movie inside the
 * measure-spec bounds, onLayout centres it, and onDraw draws the current frame. While not paused,
 * each draw advances the frame time from uptime and posts another redraw, so the animation keeps
 * running only while the visible flag, kept by the visibility and screen callbacks, is true.
 */
package com.prirarix.yunjicore.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.prirarix.yunjicore.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class GifView extends View {
    /**
     * Keyed by resource id and shared by every instance; entries are added in onPostExecute on the
     * main thread and never removed here.
     */
    public static HashMap<Integer, Movie> movieCache = new HashMap<>();
    public Movie movie;
    /**
     * Position within the movie in milliseconds, kept in the range 0 to duration minus one by
     * updateMovieTime.
     */
    public int movieTime;

    /**
     * Starts from the paused attribute, which defaults to true; resume is the only method here
     * that clears it.
     */
    public volatile boolean paused;

    /**
     * Set in onMeasure to 1 or less, so the movie is shrunk to fit but never enlarged.
     */
    public float scale;

    public int scaledWidth;

    public int scaledHeight;

    /**
     * Zero means the clock has not started; the first updateMovieTime call sets it to the current
     * uptime.
     */
    public long startTime;

    public int gifResId;

    public boolean visible = true;

    /**
     * Offsets are in view pixels, which is why drawMovie divides them by scale after scaling the
     * canvas.
     */
    public float offsetX;

    public float offsetY;

    public GifView(Context context) {
        this(context,null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.gifViewStyle);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public final void drawMovie(Canvas canvas) {
        movie.setTime(movieTime);
        canvas.save();
        canvas.scale(scale, scale);
        // With offsetX 50 and scale 0.5, the movie is drawn at 100 in scaled units, which lands at
        // 50 on screen.
        movie.draw(canvas, offsetX / scale, offsetY / scale);
        canvas.restore();
    }

    @SuppressLint("NewApi")
    public final void init(Context context, AttributeSet attrs, int defStyle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.GifView, defStyle, R.style.Widget_GifView);

        // -1 means the gif attribute is absent, and then no movie is loaded.
        gifResId = a.getResourceId(R.styleable.GifView_gif, -1);
        paused = a.getBoolean(R.styleable.GifView_paused, true);

        if (gifResId != -1) {
            setGifResource(gifResId);
        }

        a.recycle();
    }

    @SuppressLint("NewApi")
    public final void invalidateMovie() {
        // When not visible no redraw is posted, so the onDraw loop stops until a visibility
        // callback calls this again.
        if (visible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    public int getGifResource() {
        return gifResId;
    }

    public final void updateMovieTime() {
        long curTime = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = curTime;
        }
        int duration = movie.duration();
        // A zero duration would make the modulo below divide by zero, so one second is used
        // instead.
        if (duration == 0) {
            duration = 1000;
        }
        // With startTime 10000, now 12500 and duration 1000, the frame time is 500.
        movieTime = (int) ((curTime - startTime) % duration);
    }

    @Override public void onDraw(Canvas canvas) {
        if (movie != null) {
            if (!paused) {
                updateMovieTime();
                drawMovie(canvas);
                // Posting the next redraw from inside onDraw is what keeps the animation looping.
                invalidateMovie();
            } else {
                drawMovie(canvas);
            }
        }
    }

    @Override public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With width 300 and scaledWidth 200, offsetX is 50, which centres the movie.
        offsetX = (getWidth() - scaledWidth) / 2.0f;
        offsetY = (getHeight() - scaledHeight) / 2.0f;
        visible = getVisibility() == VISIBLE;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            int movieWidth = movie.width();

            int movieHeight = movie.height();

            float scaleH = 1f;

            float scaleW = 1f;

            int measureModeWidth = MeasureSpec.getMode(widthMeasureSpec);

            // UNSPECIFIED imposes no limit, so that axis keeps a factor of 1.
            if (measureModeWidth != MeasureSpec.UNSPECIFIED) {
                int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);

                if (movieWidth > maximumWidth) {
                    scaleW = (float) movieWidth / (float) maximumWidth;
                }
            }

            int measureModeHeight = MeasureSpec.getMode(heightMeasureSpec);

            if (measureModeHeight != MeasureSpec.UNSPECIFIED) {
                int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > maximumHeight) {
                    scaleH = (float) movieHeight / (float) maximumHeight;
                }
            }

            // A 400x200 movie in a 200x200 bound gives scaleW 2 and scaleH 1, so scale is 0.5 and
            // the view measures 200x100.
            scale = 1f / Math.max(scaleW, scaleH);

            scaledWidth = (int) (movieWidth * scale);

            scaledHeight = (int) (movieHeight * scale);

            setMeasuredDimension(scaledWidth, scaledHeight);
        } else {
            // Before a movie is available the view takes only its minimum size.
            setMeasuredDimension(getSuggestedMinimumWidth(),
                    getSuggestedMinimumHeight());
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        visible = screenState == SCREEN_STATE_ON;
        invalidateMovie();
    }

    @SuppressLint("NewApi")
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == VISIBLE;
        invalidateMovie();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        invalidateMovie();
    }

    public void resume() {
        if (paused) {
            paused = false;
            // Moves the start back by the paused position, so playback continues from the same
            // frame; paused at 300 gives startTime now minus 300.
            startTime = SystemClock.uptimeMillis() - movieTime;
            invalidate();
        }
    }

    public synchronized void setGifResource(final int resId) {
        gifResId = resId;
        // A cached movie is applied at once, with no background decode.
        if (movieCache.containsKey(gifResId)) {
            movie = movieCache.get(gifResId);
            requestLayout();
        } else {
            new AsyncTask<Integer, Void, Movie>() {
                public Resources resources;

                @Override public Movie doInBackground(Integer... params) {
                    SystemClock.elapsedRealtime();
                    // Uses resources captured in onPreExecute on the main thread.
                    InputStream is = resources.openRawResource(params[0]);
                    SystemClock.elapsedRealtime();
                    try {
                        return Movie.decodeStream(is);
                    } finally {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

                @Override public void onPostExecute(Movie movie) {
                    // The decoded movie is cached even if the view has since switched resource,
                    // but it is shown only if resId is still current, so a late decode cannot
                    // replace a newer choice.
                    movieCache.put(resId, movie);
                    if (resId == gifResId) {
                        GifView.this.movie = movie;
                        requestLayout();
                    }
                }

                @Override public void onPreExecute() {
                    this.resources = getResources();
                }
            }.execute(gifResId);
        }
    }
}
