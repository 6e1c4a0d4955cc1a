/*
 * Shows queued texts one at a time in a single text view, each for its own duration in
 * milliseconds, and hides itself when the queue runs out. enqueue adds entries and starts the
 * display if nothing is shown. showNext takes the next entry and schedules itself again through
 * the handler with message 1. Clicks go to the current entry's listener, and detaching from the
 * window cancels pending messages and empties the queue.
 */
package com.prirarix.obleto.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayDeque;

/**
 * 文本依次显示
 */
public class SequentialDisplayView extends AppCompatTextView implements View.OnClickListener {
    public static class Entity {

        public int duration;//持续时间
        public CharSequence text;
        public View.OnClickListener listener;

        public Entity(int duration, CharSequence text, View.OnClickListener listener) {
            super();
            this.duration = duration;
            this.text = text;
            this.listener = listener;
        }
    }

    public interface OnDisplayListener {
        void onEntityShown(Entity entity);

        void onDismissed();
    }


    public OnDisplayListener displayListener; //显示监听

    public ArrayDeque<Entity> entityQueue;
    public Entity current;

    public SequentialDisplayView(Context context) {
        this(context, null);
    }

    public SequentialDisplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SequentialDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        entityQueue = new ArrayDeque<>();
        current = null;

        setOnClickListener(this);
    }

    public void enqueue(final CharSequence text, final int duration,
                        final View.OnClickListener listener) {
        // Empty text with nothing waiting hides the view and is dropped. The entry on screen was
        // already polled out of the queue, so this also hides it while its timer keeps running.
        // Empty text while other entries wait is still queued.
        if (TextUtils.isEmpty(text) && entityQueue.isEmpty()) {
            setVisibility(View.GONE);

            return;
        }
        Entity entity = new Entity(duration, text, listener);
        entityQueue.offer(entity);
        // current is null only when nothing is on screen, so this call starts the chain; otherwise
        // the pending message reaches the new entry in turn.
        if (current == null) {
            showNext();
        }
    }

    //显示执行下一条
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (1 == msg.what) {
                showNext();
            }
        }
    };

    public final void showNext() {
        // Clears any pending step first, so a direct call cannot leave an older timer that would
        // skip the next entry early. Example: entries of 2000 and 3000 ms show the first, switch
        // after 2000 ms, then hide and report onDismissed after 3000 more.
        handler.removeMessages(1);

        current = entityQueue.poll();
        if (current != null) {
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
            setText(current.text);
            if (displayListener != null) {
                displayListener.onEntityShown(current);
            }
            handler.sendEmptyMessageDelayed(1, current.duration);
        } else {
            setVisibility(View.GONE);
            if (displayListener != null) {
                displayListener.onDismissed();
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (current != null && current.listener != null) {
            current.listener.onClick(v);
            if (displayListener != null) {
                displayListener.onDismissed();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (entityQueue != null) {
            entityQueue.clear();
        }
        if (current != null) {
            current = null;
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // A listener set from outside becomes the current entry's listener, while the view keeps
        // itself as the click handler. The constructor's call runs while current is null, so it
        // stores nothing.
        if (current != null) {
            current.listener = l;
        }
        super.setOnClickListener(this);
    }

    public void setOnDisplayListener(OnDisplayListener displayListener) {
        this.displayListener = displayListener;
    }
}
