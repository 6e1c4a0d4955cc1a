/*
 * Schedules per-frame callbacks on a Choreographer, with a main-looper Handler as the other path.
 * Because useChoreographer is the constant true, the constructor takes the Choreographer branch
 * and handler stays null. postCallback and removeCallback therefore use frame callbacks only.
 */
package com.obleto.report.monitor.apm;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

public class ChoreographerCompat {
  public static final boolean useChoreographer = true;

  public static ChoreographerCompat getInstance() {
    return instance;
  }

  public static final ChoreographerCompat instance = new ChoreographerCompat();

  public Choreographer choreographer;
  public Handler handler;

  private ChoreographerCompat() {
    if (useChoreographer) {
      choreographer = getChoreographer();
    } else {
      handler = new Handler(Looper.getMainLooper());
    }
  }

  public void postCallback(FrameCallback callback) {
    if (useChoreographer) {
      postFrameCallback(callback.getFrameCallback());
    } else {
      handler.postDelayed(callback.getRunnable(), 0);
    }
  }

  public void removeCallback(FrameCallback callback) {
    if (useChoreographer) {
      removeFrameCallback(callback.getFrameCallback());
    } else {
      handler.removeCallbacks(callback.getRunnable());
    }
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  public final void postFrameCallback(Choreographer.FrameCallback callback) {
    choreographer.postFrameCallback(callback);
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  public final void removeFrameCallback(Choreographer.FrameCallback callback) {
    choreographer.removeFrameCallback(callback);
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  public final Choreographer getChoreographer() {
    return Choreographer.getInstance();
  }

  /**
   * Subclasses implement onFrame. Each wrapper is created once and cached, so removeCallback
   * passes the same object postCallback registered. A posted callback fires once, so onFrame must
   * post again to keep receiving frames.
   */
  public static abstract class FrameCallback {

    public abstract void onFrame(long frameTimeNanos);

    public Choreographer.FrameCallback frameCallback;
    public Runnable runnable;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public Choreographer.FrameCallback getFrameCallback() {
      if (frameCallback == null) {
        frameCallback =
            new Choreographer.FrameCallback() {
              @Override
              public void doFrame(long frameTimeNanos) {
                onFrame(frameTimeNanos);
              }
            };
      }

      return frameCallback;
    }

    public Runnable getRunnable() {
      if (runnable == null) {
        runnable =
            new Runnable() {
              @Override
              public void run() {
                // A Handler run has no frame timestamp, so the current System.nanoTime is passed
                // as the frame time.
                onFrame(System.nanoTime());
              }
            };
      }

      return runnable;
    }
  }
}
