package com.obleto.foundlib.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The live room's like button. Each tap is a like; the very first tap of the room is reported once;
 * taps gather into a praise count that is reported when the viewer pauses; many quick taps in a row
 * count as a "crazy like", reported once per burst.
 */
public class RippleView extends FrameLayout {

    public interface ClickCallBack {
        void onPraise(int count);

        void onCrazyLike();

        void onLike();

        void onFirstLike();
    }

    /** How long after the last tap the gathered praise count is sent. */
    private static final long PRAISE_DELAY_MS = 1000;
    /** Taps in one burst that make a crazy like. */
    private static final int CRAZY_LIKE_TAPS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ClickCallBack callBack;
    private boolean liked;
    private int pendingPraise;
    private boolean crazyReported;

    private final Runnable sendPraise = new Runnable() {
        @Override
        public void run() {
            int count = pendingPraise;
            pendingPraise = 0;
            crazyReported = false;
            if (callBack != null && count > 0) {
                callBack.onPraise(count);
            }
        }
    };

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTap();
            }
        });
    }

    public void setClickCallBack(ClickCallBack callBack) {
        this.callBack = callBack;
    }

    private void onTap() {
        if (callBack == null) {
            return;
        }
        if (!liked) {
            liked = true;
            callBack.onFirstLike();
        }
        callBack.onLike();
        pendingPraise++;
        if (pendingPraise >= CRAZY_LIKE_TAPS && !crazyReported) {
            crazyReported = true;
            callBack.onCrazyLike();
        }
        handler.removeCallbacks(sendPraise);
        handler.postDelayed(sendPraise, PRAISE_DELAY_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(sendPraise);
        sendPraise.run();
    }
}
